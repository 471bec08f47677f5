/*
 * Sends one reward notice per call through ApiService, built from the advert's adId and logId; the
 * call is queued with enqueue and its reply goes to EventTracker.IGNORE.
 */
package com.meltara.speech.voicereadsdk.util;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.net.ApiService;
import com.meltara.speech.voicereadsdk.net.EventTracker;

public final class RewardNotifier {

    private RewardNotifier() {
    }

    /**
     * Tells the ad server that the advert's reward is earned.
     */
    public static void notifyRewarded(AdvertDistributeDetails advertDetails) {
        ApiService.Holder.INSTANCE.notifyRewarded(advertDetails.getAdId(), advertDetails.getLogId())
                .enqueue(EventTracker.IGNORE);
    }
}
