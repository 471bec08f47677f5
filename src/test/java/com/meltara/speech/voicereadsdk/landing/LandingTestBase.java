/*
 * Shared host setup for the landing tests. Before each test it starts the AdServerStub if the
 * static field is still null, clears the server's received log and re-inits SdkManager for user-1.
 * Helpers build LandingPageDetails from the sample JSON with edits, launch ReadLandingActivity
 * through Robolectric and find the top-bar fragment. The main looper is driven either over a fixed
 * clock span with idle or, while replies arrive from other threads, until a condition holds with
 * await.
 */
package com.meltara.speech.voicereadsdk.landing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.sdk.SdkManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.AdServerStub;

/** The host's part for the tests: the stand-in ad server, SdkManager.init and the sample page. */
@RunWith(RobolectricTestRunner.class)
public abstract class LandingTestBase {

    static AdServerStub server;

    @Before
    public void startHost() throws Exception {
        // Later tests in this class reuse the same server and property; only the log is reset
        // below.
        if (server == null) {
            server = AdServerStub.start(0);
            System.setProperty("voicereadsdk.server", server.url());
        }
        // Clearing here keeps awaitServer from matching lines sent during an earlier test.
        server.received.clear();
        // Re-initialising on every test undoes tests that change the slot, such as the user-2 init
        // in QuitFlowTest.
        SdkManager.Holder.INSTANCE.init(RuntimeEnvironment.getApplication(), new AdSlot("user-1", "sample"));
    }

    /** The sample page with each "path.to.field", JSON value pair replaced. */
    static LandingPageDetails details(String... edits) throws Exception {
        JsonObject root = JsonParser.parseString(Files.readString(Paths.get("stubs/landing-page.json"))).getAsJsonObject();
        // Edits come in pairs. For example, ("advertDetails.advertType", "\"1\"") walks into
        // advertDetails and sets advertType to the JSON string "1". Each value is parsed as JSON,
        // so strings need their own quotes while "0" becomes a number.
        for (int i = 0; i < edits.length; i += 2) {
            String[] path = edits[i].split("\\.");
            JsonObject node = root;
            for (int j = 0; j < path.length - 1; j++) {
                node = node.getAsJsonObject(path[j]);
            }
            // Every path segment but the last walks through objects already in the sample; add
            // then replaces any member of that name.
            node.add(path[path.length - 1], JsonParser.parseString(edits[i + 1]));
        }
        return new Gson().fromJson(root, LandingPageDetails.class);
    }

    static ActivityController<ReadLandingActivity> launch(LandingPageDetails details, Intent intent) {
        // setClass keeps the extras of the caller's Intent, such as a close count, and adds the
        // details under the key the page reads.
        intent.setClass(RuntimeEnvironment.getApplication(), ReadLandingActivity.class).putExtra("extra_landing_page_details", details);
        return Robolectric.buildActivity(ReadLandingActivity.class, intent).setup();
    }

    static LandingQuitFragment topBar(ReadLandingActivity page) {
        // The top bar is the fragment in the xlx_voice_top_bar container; tests cast it to
        // RewardLandingPage when the page uses that kind.
        return (LandingQuitFragment) page.getSupportFragmentManager().findFragmentById(R.id.xlx_voice_top_bar);
    }

    static String text(View switcher) {
        return ((TextView) ((TextSwitcher) switcher).getCurrentView()).getText().toString();
    }

    static void idle(long millis) {
        // Runs the tasks that fall due within the span while advancing the clock, so postDelayed
        // timers such as the count-down fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while replies arrive from the server. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, sleeping 20 ms between tries, about 10 s in all. idle runs only
        // work already posted, so the sleeps give network threads time to post their replies to
        // the main looper.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // The message includes the server's log to show what did arrive.
        fail("timed out; the server saw " + server.received);
    }

    static void awaitServer(String text) throws InterruptedException {
        // Matches each logged line by substring, for example "event landing_quit_click".
        await(() -> server.received.stream().anyMatch(line -> line.contains(text)));
    }
}
