/*
 * Handles the exit button of the quit dialog that offers an easily task. It first reports the exit
 * click with the easily-task flag set. If the task checkbox is still checked, it opens the easily dialog
 * activity with the landing details and the task response; otherwise it quits the read plan.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.DialogInterface;
import android.content.Intent;

import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.dialog.LandingPageView;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyDialog1Activity;
import com.meltara.speech.voicereadsdk.util.ReadPlanTracker;

public class QuitDialogClickListener implements DialogInterface.OnClickListener {

    public final LandingQuitFragment fragment;
    public final LandingPageView dialog;
    public final EasilyTaskResp easilyTaskResp;

    @Override
    public void onClick(DialogInterface clickedDialog, int which) {
        LandingQuitFragment.reportQuitExit(fragment, true);

        // The box starts checked, so unchecking it is the only way to quit directly.
        if (dialog.easilyTaskCheckBox.isChecked()) {
            Intent intent = new Intent(fragment.getContext(), SpeechVoiceEasilyDialog1Activity.class);
            intent.putExtra("extra_landing_page_details", fragment.landingPageDetails);
            intent.putExtra("extra_easily_data", easilyTaskResp);
            fragment.startActivity(intent);
        } else {
            ReadPlanTracker.Holder.INSTANCE.quit();
        }
    }

    public QuitDialogClickListener(LandingQuitFragment fragment, LandingPageView dialog, EasilyTaskResp data) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.easilyTaskResp = data;
    }
}
