/*
 * Holds one reward amount and name, with no setters; RewardUtils builds it from server rewards,
 * and being Serializable lets it travel as an Intent extra.
 */
package com.meltara.speech.voicereadsdk.bean;

import java.io.Serializable;

public class AdReward implements Serializable {

    private float rewardCount;
    private String rewardName;

    public AdReward(float rewardCount, String rewardName) {
        this.rewardCount = rewardCount;
        this.rewardName = rewardName;
    }

    public float getRewardCount() { return rewardCount; }

    public String getRewardName() { return rewardName; }
}
