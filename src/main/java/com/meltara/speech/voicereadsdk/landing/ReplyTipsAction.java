/*
 * Runnable for the reply-tips dialog button that holds one start result; running it flags the page
 * and opens the read URL from that result.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

/**
 * The reply-tips button: the next start opens directly, and this one opens the read page now.
 */
public class ReplyTipsAction implements Runnable {

    public final ReadLandingActivity page;
    public final Context context;
    public final ReadPlanData.ReadPlan readPlan;
    public final UploadReadStartResult result;

    public ReplyTipsAction(ReadLandingActivity page, Context context, ReadPlanData.ReadPlan readPlan, UploadReadStartResult result) {
        this.page = page;
        this.context = context;
        this.readPlan = readPlan;
        this.result = result;
    }

    @Override
    public void run() {
        // Set before opening, so the flag holds even when openReadPage finds no viewer and hands
        // off to the pending starter.
        page.openDirectly = true;
        page.openReadPage(context, readPlan, result.getOpenType(), result.getReadUrl(), false);
    }
}
