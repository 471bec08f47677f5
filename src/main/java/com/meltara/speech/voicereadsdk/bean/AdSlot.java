package com.meltara.speech.voicereadsdk.bean;

import java.io.Serializable;

/**
 * The host's ad slot: who asks for adverts and the extra data it passes along.
 */
public class AdSlot implements Serializable {

    private String userId;
    private String extra;

    public AdSlot(String userId, String extra) {
        this.userId = userId;
        this.extra = extra;
    }

    public String getUserId() { return userId; }

    public String getExtra() { return extra; }
}
