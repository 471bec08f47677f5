/*
 * Runnable that starts a read plan on its ReadLandingActivity and, when the start reports back a
 * plan, opens the failure page for it. The callback is wrapped in a ReadPlanStarter and runs only
 * when that starter invokes it, so the page may no longer be in the foreground by then.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.lifecycle.Lifecycle;

import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.core.RewardUtils;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperOpenFailureActivity;

public class ReadPlanOpenTask implements Runnable {

    public final ReadLandingActivity page;
    public final ReadPlanData.ReadPlan readPlan;
    public final Context context;

    public ReadPlanOpenTask(ReadLandingActivity page, ReadPlanData.ReadPlan readPlan, Context context) {
        this.page = page;
        this.readPlan = readPlan;
        this.context = context;
    }

    @Override
    public void run() {
        page.startReadPlan(readPlan, new ReadPlanStarter(page, readPlan, new ValueCallback<ReadPlanData.ReadPlan>() {

            @Override
            public void onReceiveValue(ReadPlanData.ReadPlan newPlan) {
                // Only open the failure page while the activity is visible
                if (!page.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    return;
                }
                // The plan passed to the callback, not the plan this task was built with, is sent
                // as extra_read_plan. It goes along with the landing details and the converted
                // total of the page's count reward.
                Intent intent = new Intent(context, SpeechVoiceReadPaperOpenFailureActivity.class);
                intent.putExtra("extra_landing_page_details", page.landingPageDetails);
                intent.putExtra("extra_read_plan", newPlan);
                intent.putExtra("extra_total_reward", RewardUtils.convertReward(page.rewardInfo.getCountReward()));
                page.startActivity(intent);
            }
        }));
    }
}
