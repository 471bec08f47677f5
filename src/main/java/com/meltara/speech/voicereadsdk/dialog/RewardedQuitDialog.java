package com.meltara.speech.voicereadsdk.dialog;

import android.content.Context;

/**
 * The quit dialog shown once the reward is earned.
 */
public class RewardedQuitDialog extends BaseQuitDialog {

    public RewardedQuitDialog(Context context) {
        super(context);
    }
}
