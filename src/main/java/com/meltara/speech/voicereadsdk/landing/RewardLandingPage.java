/*
 * Drives a reward advert's landing page: it picks the reward and the matching tips, and decides
 * how leaving is handled. buildReward and initViews branch on the same RewardUtils.isRewardTwo
 * test. handleExit uses readFinished to choose between the quit dialog and ending read-plan
 * tracking, and the quit dialog may gain a reward title image.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.core.RewardUtils;
import com.meltara.speech.voicereadsdk.util.TipsTextBuilder;
import com.meltara.speech.voicereadsdk.util.ReadPlanTracker;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;
import com.meltara.speech.voicereadsdk.bean.resp.landing.RewardTipsConfig;
import com.meltara.speech.voicereadsdk.image.ImageLoaderHolder;
import com.meltara.speech.voicereadsdk.download.AppInstallStatus;
import com.meltara.speech.voicereadsdk.dialog.LandingPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RewardLandingPage extends LandingQuitFragment {

    public static final int DEFAULT_MODE = 0;

    /**
     * Chooses the exit path in handleExit: false opens the quit dialog, true ends read-plan
     * tracking instead.
     */
    public boolean readFinished;

    /**
     * Install state is tested before download state, so an app that is both installed and
     * downloaded reports 3, not 2.
     */
    @Override
    public Map<String, Object> buildQuitEventParams(boolean hasEasilyTask) {
        AdvertDistributeDetails advertDetails = landingPageDetails.getAdvertDetails();
        AppInstallStatus status = AppInstallStatus.of(getContext(), advertDetails.getAdId(), advertDetails.getLogId(),
                advertDetails.getPackageName());

        Map<String, Object> params = new HashMap<>();
        // 3 = installed, 2 = downloaded, 1 = neither
        params.put("packageStatus", status.isInstalled() ? 3 : status.isDownloaded() ? 2 : 1);
        params.put("hasEasilyTask", hasEasilyTask ? 1 : 0);
        return params;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        // Second-reward adverts get a list of two tips, countdown success first and then task
        // tips; all other adverts show only the task tips through showCountDownTips.
        if (RewardUtils.isRewardTwo(advertDetails.getAdvertTypeData())) {
            ArrayList<CharSequence> tips = new ArrayList<>();
            RewardTipsConfig rewardTipsConfig = landingPageDetails.getRewardTipsConfig();
            tips.add(TipsTextBuilder.build(getContext(), rewardTipsConfig.getCountdownSuccessTips()));
            tips.add(TipsTextBuilder.build(getContext(), rewardTipsConfig.getTaskTips()));
            countDownSwitcher.setTextList(tips);

        } else {
            showCountDownTips(landingPageDetails.getRewardTipsConfig().getTaskTips());
        }
    }

    @Override
    public AdReward buildReward() {
        AdvertTypeData advertTypeData = advertDetails.getAdvertTypeData();
        // Uses the same test as initViews, so the granted reward matches the tips the page showed.
        if (RewardUtils.isRewardTwo(advertTypeData)) {
            return RewardUtils.convertReward(advertTypeData.getRewardTwo());
        } else {
            return RewardUtils.convertReward(advertTypeData.getRewardOne());
        }
    }

    @Override
    public void handleExit() {
        // An unfinished read always goes through the quit dialog; tracking is only finished once
        // readFinished is true.
        if (!readFinished) {
            createQuitDialog(false);
        } else {
            ReadPlanTracker.Holder.INSTANCE.finishTracking();
        }
    }

    @Override
    public LandingPageView createQuitDialog(boolean hasEasilyTask) {
        LandingPageView quitView = super.createQuitDialog(hasEasilyTask);
        AdvertDistributeDetails advertDetails = landingPageDetails.getAdvertDetails();
        AdvertTypeData advertTypeData = advertDetails.getAdvertTypeData();

        // All four conditions must hold: advert type "3", task type not 2, not an experience task,
        // and readNoReward not 1. Otherwise rewardImageView is left as the base method returned
        // it.
        if (TextUtils.equals(advertDetails.getAdvertType(), "3")
                && advertTypeData.getTaskType() != 2
                && advertTypeData.getIsExperience() != 1
                && advertTypeData.getReadNoReward() != 1) {
            ImageLoaderHolder.getInstance().loadImage(getContext(), R.drawable.xlx_voice_quit_diloag_reward_title, quitView.rewardImageView);
        }

        return quitView;
    }
}
