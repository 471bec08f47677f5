/*
 * A BaseQuitDialog filled from a GlobalQuitDialogConfig whose continue button runs the public
 * callback field. The caller sets that field after construction, and while it is null the click
 * does nothing.
 */
package com.meltara.speech.voicereadsdk.widget;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.landing.GlobalQuitDialogConfig;
import com.meltara.speech.voicereadsdk.dialog.BaseQuitDialog;

/**
 * Asks the user to reply before reading on; its button runs callback.
 */
public class ReplyTipsDialog extends BaseQuitDialog {

    public Runnable callback;

    public ReplyTipsDialog(Context context, GlobalQuitDialogConfig config) {
        super(context);
        setConfig(config);
        continueClickListener = (dialog, which) -> {
            if (callback != null) {
                callback.run();
            }
        };
    }
}
