/*
 * Three Gson-read tip strings shown around the reward countdown and task; the getters return them
 * unchanged, so any placeholder substitution happens where they are shown.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.io.Serializable;

public class RewardTipsConfig implements Serializable {

    /**
     * Holds ${duration}, replaced by the whole seconds left.
     */
    private String countdownTips;
    private String countdownSuccessTips;
    private String taskTips;

    public String getCountdownTips() { return countdownTips; }

    public String getCountdownSuccessTips() { return countdownSuccessTips; }

    public String getTaskTips() { return taskTips; }
}
