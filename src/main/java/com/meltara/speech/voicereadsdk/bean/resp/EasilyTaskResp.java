/*
 * Gson-read reply listing easily tasks as AdvertDistributeDetails; being Serializable lets
 * VerifyEasilyTaskCallback put the whole reply into an Intent.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

import java.io.Serializable;
import java.util.List;

public class EasilyTaskResp implements Serializable {

    private List<AdvertDistributeDetails> easyTaskData;

    public List<AdvertDistributeDetails> getEasyTaskData() { return easyTaskData; }

    /**
     * Linear scan that stops at the first match; TextUtils.equals treats two nulls as equal, so a
     * null advertType matches a task whose type is null, and a null list gives false.
     */
    public boolean containsAdvertType(String advertType) {
        if (easyTaskData != null) {
            for (AdvertDistributeDetails task : easyTaskData) {
                if (TextUtils.equals(task.getAdvertType(), advertType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
