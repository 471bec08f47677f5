/*
 * Per-advert rewards and int flags from the server. RewardUtils.fromAdvertDetails reads rewardOne,
 * isRewardTwo tests rewardTwo for null, and ReadLandingActivity shows LandingQuitFragment only
 * when isReadPlan is 1.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

import com.meltara.speech.voicereadsdk.bean.resp.Reward;

import java.io.Serializable;

public class AdvertTypeData implements Serializable {

    private Reward rewardOne;
    private Reward rewardTwo;
    private int taskType;
    private int isExperience;
    private int readNoReward;
    private int isReadPlan;

    public Reward getRewardOne() { return rewardOne; }

    public Reward getRewardTwo() { return rewardTwo; }

    public int getTaskType() { return taskType; }

    public int getIsExperience() { return isExperience; }

    public int getReadNoReward() { return readNoReward; }

    public int getIsReadPlan() { return isReadPlan; }
}
