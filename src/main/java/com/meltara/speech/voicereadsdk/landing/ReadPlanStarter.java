package com.meltara.speech.voicereadsdk.landing;

import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

/**
 * Kept by the page while its plan starts; run once, it clears itself from the page and hands the
 * plan to the callback.
 */
public class ReadPlanStarter implements Runnable {

    public final ReadLandingActivity page;
    public final ReadPlanData.ReadPlan readPlan;
    public final ValueCallback<ReadPlanData.ReadPlan> callback;

    public ReadPlanStarter(ReadLandingActivity page, ReadPlanData.ReadPlan readPlan, ValueCallback<ReadPlanData.ReadPlan> callback) {
        this.page = page;
        this.readPlan = readPlan;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (page.readPlanStarter != this) {
            return;
        }
        page.readPlanStarter = null;
        callback.onReceiveValue(readPlan);
    }
}
