/*
 * Sends a stats event with the fragment's advert details on each change of a checkbox's state.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.widget.CompoundButton;

import com.meltara.speech.voicereadsdk.util.StatsReporter;

import java.util.Collections;

/**
 * Reports each change of the quit dialog's easily-task box: checkStatus 1 checked, 0 unchecked.
 */
public class EasilyTaskCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final LandingQuitFragment fragment;

    public EasilyTaskCheckedChangeListener(LandingQuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Also fires when code calls setChecked and the state changes, so a toggle made from code
        // is reported too; the advert details are read from the fragment at report time.
        StatsReporter.report("landing_quit_dialog_easily_task_check", fragment.landingPageDetails.getAdvertDetails(),
                Collections.singletonMap("checkStatus", isChecked ? 1 : 0));
    }
}
