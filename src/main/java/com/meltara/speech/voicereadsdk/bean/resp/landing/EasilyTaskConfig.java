/*
 * Two Gson-read ints for the easily-task display; the type matches the int easyTaskType query of
 * ApiService.getEasilyTasks.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.io.Serializable;

public class EasilyTaskConfig implements Serializable {

    private int easyTaskIsShow;
    private int easyTaskType;

    public int getEasyTaskIsShow() { return easyTaskIsShow; }

    public int getEasyTaskType() { return easyTaskType; }
}
