/*
 * Static helpers turning server Reward values into the AdReward objects that the dialogs and
 * intents use.
 */
package com.meltara.speech.voicereadsdk.core;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.Reward;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;

import java.util.ArrayList;
import java.util.List;

public final class RewardUtils {

    private RewardUtils() {
    }

    /**
     * True when the advert carries a second reward.
     */
    public static boolean isRewardTwo(AdvertTypeData advertTypeData) {
        return advertTypeData != null && advertTypeData.getRewardTwo() != null;
    }

    /**
     * Copies count and name one to one; reward must be non-null.
     */
    public static AdReward convertReward(Reward reward) {
        return new AdReward(reward.getRewardCount(), reward.getRewardName());
    }

    /**
     * Flattens in list order and keeps duplicates, so [[a],[b,c]] gives [a,b,c]; no inner list may
     * be null.
     */
    public static List<Reward> mergeRewards(List<List<Reward>> rewardLists) {
        List<Reward> merged = new ArrayList<>();
        for (List<Reward> rewards : rewardLists) {
            merged.addAll(rewards);
        }
        return merged;
    }

    /**
     * Sums the counts under the first reward's name; an empty list gives 0 and "".
     */
    public static AdReward toAdReward(List<Reward> rewards) {
        float count = 0;
        for (Reward reward : rewards) {
            count += reward.getRewardCount();
        }
        // Names after the first are ignored: rewards of 2 coin and 3.5 gem give 5.5 coin.
        return new AdReward(count, rewards.isEmpty() ? "" : rewards.get(0).getRewardName());
    }

    public static AdReward fromAdvertDetails(AdvertDistributeDetails advertDetails) {
        // Needs advertTypeData and its rewardOne to be non-null; rewardTwo is never read here.
        return convertReward(advertDetails.getAdvertTypeData().getRewardOne());
    }
}
