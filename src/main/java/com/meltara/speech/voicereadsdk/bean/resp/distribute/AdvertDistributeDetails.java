/*
 * One distributed advert as Gson reads it from the server, shared by landing pages, easily tasks
 * and stats reports. logId keys ReadLandingActivity's read-plan start call, advertType is what
 * EasilyTaskResp.containsAdvertType compares, and advertTypeData holds the rewards RewardUtils
 * reads.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

import com.meltara.speech.voicereadsdk.bean.AdSlot;

import java.io.Serializable;
import java.util.List;

public class AdvertDistributeDetails implements Serializable {

    private String adId;
    private String logId;
    private String packageName;
    private String advertType;
    private List<String> advertLabelText;
    private AdvertTypeData advertTypeData;
    private AdSlot adSlot;

    public String getAdId() { return adId; }

    public String getLogId() { return logId; }

    public String getPackageName() { return packageName; }

    public String getAdvertType() { return advertType; }

    public List<String> getAdvertLabelText() { return advertLabelText; }

    public AdvertTypeData getAdvertTypeData() { return advertTypeData; }

    public AdSlot getAdSlot() { return adSlot; }
}
