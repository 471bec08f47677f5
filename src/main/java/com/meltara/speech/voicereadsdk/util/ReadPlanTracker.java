package com.meltara.speech.voicereadsdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the landing pages of the current flow, so that quitting it finishes them all.
 */
public class ReadPlanTracker {

    public static class Holder {
        public static final ReadPlanTracker INSTANCE = new ReadPlanTracker();
    }

    private final List<Activity> pages = new ArrayList<>();

    public void track(Activity page) {
        pages.add(page);
    }

    public void quit() {
        for (Activity page : pages) {
            page.finish();
        }
        pages.clear();
    }

    public void finishTracking() {
        quit();
    }
}
