/*
 * Shared main-looper Handler; ApiService posts Retrofit callbacks through it so they run on the
 * main thread.
 */
package com.meltara.speech.voicereadsdk.core;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }
}
