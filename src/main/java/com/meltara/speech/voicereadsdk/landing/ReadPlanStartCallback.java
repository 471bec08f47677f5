/*
 * Handles the server reply to starting a read plan for ReadLandingActivity. Both outcomes first
 * dismiss the page's loading dialog, and a failure shows a toast. A success takes the first
 * matching path in a fixed order: forced open, one-time direct open, reply prompt, read-progress
 * dialog, and otherwise a plain open.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Context;

import com.meltara.speech.voicereadsdk.utils.ErrorToastHelper;
import com.meltara.speech.voicereadsdk.util.StatsReporter;
import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.widget.ReadProgressDialog;
import com.meltara.speech.voicereadsdk.widget.ReplyTipsDialog;
import com.meltara.speech.voicereadsdk.net.ApiError;
import com.meltara.speech.voicereadsdk.net.ApiRequest;

public class ReadPlanStartCallback extends ApiRequest<UploadReadStartResult> {

    public final ReadLandingActivity page;
    public final Context context;
    public final ReadPlanData.ReadPlan readPlan;
    /**
     * When true, success skips every prompt and opens the read page with the final openReadPage
     * flag set.
     */
    public final boolean forceOpen;

    public ReadPlanStartCallback(ReadLandingActivity page, Context context, ReadPlanData.ReadPlan readPlan, boolean forceOpen) {
        this.page = page;
        this.context = context;
        this.readPlan = readPlan;
        this.forceOpen = forceOpen;
    }

    @Override
    public void onError(ApiError error) {
        // Dismissed before the toast, so a failed request does not leave the loading dialog up.
        page.loadingDialog.dismiss();
        ErrorToastHelper.showError(error.message, false);
    }

    @Override
    public void onSuccess(UploadReadStartResult result) {
        page.loadingDialog.dismiss();
        if (forceOpen) {
            page.openReadPage(context, readPlan, result.getOpenType(), result.getReadUrl(), true);
            return;
        }
        // Open once without any prompt
        if (page.openDirectly) {
            // Cleared before opening, so only the first successful reply after the flag is set
            // skips the checks below.
            page.openDirectly = false;
            page.openReadPage(context, readPlan, result.getOpenType(), result.getReadUrl(), false);
            return;
        }
        // No message sending left: ask the user to reply first
        if (result.getCanSendMsgTimes() < 1) {
            ReplyTipsDialog tipsDialog = new ReplyTipsDialog(context, page.landingPageDetails.getAdvertTypeConfig().getReadTipsDialogConfig());
            tipsDialog.callback = new ReplyTipsAction(page, context, readPlan, result);
            tipsDialog.show();
            StatsReporter.reportLanding("read_plan_need_reply_page_view", page.landingPageDetails);
            return;
        }
        // Show read progress first, open the page once it is dismissed
        if (readPlan.getTotalReadTimes() > 0) {
            ReadProgressDialog progressDialog = new ReadProgressDialog(context, readPlan.getTargetReadTimes(),
                    readPlan.getTotalReadTimes(), readPlan.getHasReadList());
            progressDialog.setOnDismissListener(new ReadProgressDismissListener(page, context, readPlan, result));
            progressDialog.show();
            return;
        }
        page.openReadPage(context, readPlan, result.getOpenType(), result.getReadUrl(), false);
    }
}
