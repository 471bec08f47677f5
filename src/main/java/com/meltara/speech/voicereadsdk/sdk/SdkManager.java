package com.meltara.speech.voicereadsdk.sdk;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.AdSlot;

/**
 * Set up once by the host with its application context and ad slot.
 */
public class SdkManager {

    public static class Holder {
        public static final SdkManager INSTANCE = new SdkManager();
    }

    public Context context;
    public AdSlot adSlot;

    public void init(Context context, AdSlot adSlot) {
        this.context = context.getApplicationContext();
        this.adSlot = adSlot;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }
}
