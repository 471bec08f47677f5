/*
 * Reward name and count as Gson reads them from the server; RewardUtils turns it into AdReward.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

public class Reward implements Serializable {

    private String rewardName;
    private float rewardCount;

    public String getRewardName() { return rewardName; }

    public float getRewardCount() { return rewardCount; }
}
