/*
 * Groups the read-plan data with three dialog configs that share GlobalQuitDialogConfig's shape.
 * ReadLandingActivity takes readPlanData from here to build its plan rows; the getGet prefix on
 * one getter follows from the field name getRewardQuitDialogConfig.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.io.Serializable;

public class AdvertTypeConfig implements Serializable {

    private ReadPlanData readPlanData;
    private GlobalQuitDialogConfig quitDialogConfig;
    private GlobalQuitDialogConfig getRewardQuitDialogConfig;
    private GlobalQuitDialogConfig readTipsDialogConfig;

    public ReadPlanData getReadPlanData() { return readPlanData; }

    public GlobalQuitDialogConfig getQuitDialogConfig() { return quitDialogConfig; }

    public GlobalQuitDialogConfig getGetRewardQuitDialogConfig() { return getRewardQuitDialogConfig; }

    public GlobalQuitDialogConfig getReadTipsDialogConfig() { return readTipsDialogConfig; }
}
