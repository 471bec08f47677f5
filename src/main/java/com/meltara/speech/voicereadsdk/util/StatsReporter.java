/*
 * Builds analytics events for EventTracker. report copies the caller's params into a new HashMap
 * and adds the advert's adId, logId and advertType, so the caller's map is left unchanged.
 * reportLanding does the same for a landing page's advert, with no extra params.
 */
package com.meltara.speech.voicereadsdk.util;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.net.EventTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class StatsReporter {

    private StatsReporter() {
    }

    /**
     * Sends the event with the advert's adId, logId and advertType added to the params.
     */
    public static void report(String event, AdvertDistributeDetails advertDetails, Map<String, ?> params) {
        // The puts come after the copy, so any adId, logId or advertType key in params is
        // overwritten by the advert's own value.
        Map<String, Object> map = new HashMap<>(params);
        map.put("adId", advertDetails.getAdId());
        map.put("logId", advertDetails.getLogId());
        map.put("advertType", advertDetails.getAdvertType());
        EventTracker.track(event, map);
    }

    public static void reportLanding(String event, LandingPageDetails landingPageDetails) {
        report(event, landingPageDetails.getAdvertDetails(), Collections.emptyMap());
    }
}
