/*
 * Answers LandingQuitFragment's easily-task lookup: it turns the outcome into a Boolean for the
 * waiting ValueCallback and launches SpeechVoiceEasilyListActivity when tasks came back.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Intent;
import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyListActivity;

/**
 * Found tasks open the easily list in mode 1 with the reward, and answer true; none answer false.
 */
public class VerifyEasilyTaskCallback implements LandingQuitFragment.EasilyTaskCallback {

    public final LandingQuitFragment fragment;
    public final ValueCallback<Boolean> callback;
    public final AdReward reward;

    public VerifyEasilyTaskCallback(LandingQuitFragment fragment, ValueCallback<Boolean> callback, AdReward reward) {
        this.fragment = fragment;
        this.callback = callback;
        this.reward = reward;
    }

    @Override
    public void onEasilyTaskLoaded(EasilyTaskResp resp) {
        // The fragment must still be attached, because getContext() and startActivity need a host
        // activity.
        Intent intent = new Intent(fragment.getContext(), SpeechVoiceEasilyListActivity.class);
        intent.putExtra("extra_mode", 1);
        // The details travel as Parcelable, carrying their Gson string, while resp and reward
        // travel as Serializable, which every bean they contain must be; hasExperienceTask is read
        // from the fragment at launch time.
        intent.putExtra("extra_landing_page_details", fragment.landingPageDetails);
        intent.putExtra("extra_has_experience_task", fragment.hasExperienceTask);
        intent.putExtra("extra_task_resp", resp);
        intent.putExtra("extra_reward", reward);
        fragment.startActivity(intent);
        callback.onReceiveValue(true);
    }

    @Override
    public void onEasilyTaskSkipped() {
        // No activity is started on this path.
        callback.onReceiveValue(false);
    }
}
