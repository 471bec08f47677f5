/*
 * A quit dialog that also exposes an easily-task row with its checkbox and a reward image from the
 * base layout; its bind fills the base texts through setConfig and then writes the reward line.
 */
package com.meltara.speech.voicereadsdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.landing.GlobalQuitDialogConfig;

import java.text.DecimalFormat;

/**
 * The quit dialog shown before the reward: it names the reward that leaving gives up, and may offer
 * an easily task.
 */
public class LandingPageView extends BaseQuitDialog {

    public final View easilyTaskLayout;
    public final CheckBox easilyTaskCheckBox;
    public final ImageView rewardImageView;

    public LandingPageView(Context context) {
        super(context);
        easilyTaskLayout = findViewById(R.id.xlx_voice_layout_easily_task);
        easilyTaskCheckBox = findViewById(R.id.xlx_voice_cb_easily_task);
        rewardImageView = findViewById(R.id.xlx_voice_iv_reward_title);
    }

    public void bind(GlobalQuitDialogConfig config, AdReward reward) {
        setConfig(config);
        TextView rewardText = findViewById(R.id.xlx_voice_tv_reward);
        // DecimalFormat 0.## drops trailing zeros and keeps at most two decimals, so 5.0 coin
        // shows as 5 coin, 12.5 as 12.5 and 1.234 as 1.23.
        rewardText.setText(new DecimalFormat("0.##").format(reward.getRewardCount()) + " " + reward.getRewardName());
    }
}
