/*
 * Read plans and their total reward, reached through AdvertTypeConfig; ReadLandingActivity builds
 * one clickable row per entry of readPlan and builds no rows only when the whole ReadPlanData is
 * null.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import com.meltara.speech.voicereadsdk.bean.resp.Reward;

import java.io.Serializable;
import java.util.List;

public class ReadPlanData implements Serializable {

    private List<ReadPlan> readPlan;
    /**
     * The total reward of all plans.
     */
    private Reward countReward;

    public List<ReadPlan> getReadPlan() { return readPlan; }

    public Reward getCountReward() { return countReward; }

    /**
     * One plan: its id goes to the start call and, together with totalReadTimes and
     * targetReadTimes, into its row's text as done/target.
     */
    public static class ReadPlan implements Serializable {

        private String id;
        private boolean complete;
        private List<Reward> reward;
        private int targetReadTimes;
        /**
         * Reads done so far; hasReadList holds their titles.
         */
        private int totalReadTimes;
        private List<String> hasReadList;

        public String getId() { return id; }

        public boolean isComplete() { return complete; }

        public List<Reward> getReward() { return reward; }

        public int getTargetReadTimes() { return targetReadTimes; }

        public int getTotalReadTimes() { return totalReadTimes; }

        public List<String> getHasReadList() { return hasReadList; }
    }
}
