package com.meltara.speech.voicereadsdk.landing;

import android.os.CountDownTimer;

/**
 * Counts down the wait before the close button may show, keeping the fragment's closeWaitMillis
 * current so that a pause resumes from what is left.
 */
public class CloseCountDownTimer extends CountDownTimer {

    public final LandingQuitFragment fragment;

    public CloseCountDownTimer(LandingQuitFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.closeWaitMillis = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        fragment.closeWaitMillis = 0;
        fragment.refreshCloseButton();
    }
}
