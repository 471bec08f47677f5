/*
 * Filled by Gson from ApiService.startReadPlan; ReadProgressDismissListener and ReplyTipsAction
 * pass its openType and readUrl to ReadLandingActivity.openReadPage.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * The ad server's reply to a read-plan start.
 */
public class UploadReadStartResult implements Serializable {

    private int openType;
    private String readUrl;
    private int canSendMsgTimes;

    public int getOpenType() { return openType; }

    public String getReadUrl() { return readUrl; }

    public int getCanSendMsgTimes() { return canSendMsgTimes; }
}
