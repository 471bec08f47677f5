/*
 * Links a read-progress dialog to ReadLandingActivity.openReadPage, holding the server's start
 * result until the dialog goes away.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Context;
import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

/**
 * Opens the read page once the read-progress dialog is gone.
 */
public class ReadProgressDismissListener implements DialogInterface.OnDismissListener {

    public final ReadLandingActivity page;
    public final Context context;
    public final ReadPlanData.ReadPlan readPlan;
    public final UploadReadStartResult result;

    public ReadProgressDismissListener(ReadLandingActivity page, Context context, ReadPlanData.ReadPlan readPlan, UploadReadStartResult result) {
        this.page = page;
        this.context = context;
        this.readPlan = readPlan;
        this.result = result;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether by a button, the back key or dismiss() from code;
        // forceOpen false lets openReadPage fall back to the pending ReadPlanStarter when no app
        // can view readUrl.
        page.openReadPage(context, readPlan, result.getOpenType(), result.getReadUrl(), false);
    }
}
