/*
 * Fire-and-forget event reporting: track sends the event through ApiService.track and drops the
 * outcome through IGNORE.
 */
package com.meltara.speech.voicereadsdk.net;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EventTracker {

    /**
     * Events and notices are fire-and-forget: their replies are not read.
     */
    public static final Callback<Void> IGNORE = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
        }
    };

    private EventTracker() {
    }

    public static void track(String event, Map<String, ?> params) {
        // Copying into a HashMap gives the call the Map<String, Object> it takes and freezes the
        // entries at call time; params must not be null.
        ApiService.Holder.INSTANCE.track(event, new HashMap<>(params)).enqueue(IGNORE);
    }
}
