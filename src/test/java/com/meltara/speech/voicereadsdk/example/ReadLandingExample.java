/*
 * Runs the host's setup steps in order under Robolectric. It starts the AdServerStub, points the
 * voicereadsdk.server property at it and inits SdkManager. It then reads the sample landing JSON
 * with Gson and launches ReadLandingActivity with that JSON as an extra. Finally it advances the
 * main looper to print what the top bar shows at 0 and 5 seconds, followed by the text of each
 * read-plan row.
 */
package com.meltara.speech.voicereadsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.landing.ReadLandingActivity;
import com.meltara.speech.voicereadsdk.sdk.SdkManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdServerStub;

/**
 * The start (README): does the host's part under Robolectric and prints what the landing page
 * shows. Run with: mvn -q test -Dtest=ReadLandingExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReadLandingExample {

    @Test
    public void start() throws Exception {
        AdServerStub server = AdServerStub.start(0);
        System.setProperty("voicereadsdk.server", server.url());
        SdkManager.Holder.INSTANCE.init(RuntimeEnvironment.getApplication(), new AdSlot("user-1", "example"));
        // The path is relative, so the test must run from a directory that holds
        // stubs/landing-page.json.
        LandingPageDetails details = new Gson().fromJson(Files.readString(Paths.get("stubs/landing-page.json")), LandingPageDetails.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadLandingActivity.class)
                .putExtra("extra_landing_page_details", details);
        // setup drives the activity through create, start and resume, so its views exist before
        // the loop reads them.
        ReadLandingActivity page = Robolectric.buildActivity(ReadLandingActivity.class, intent).setup().get();

        // Two passes, with second = 0 and then 5. idleFor is relative, so the second pass moves
        // the clock a further 5 s, to 5 s since launch.
        for (int second = 0; second <= 5; second += 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(second));
            TextView close = page.findViewById(R.id.xlx_voice_tv_close);
            System.out.println("after " + second + " s:");
            System.out.println("  ad label:       " + text(page, R.id.xlx_voice_tv_ad_mark));
            System.out.println("  count-down tip: " + text(page, R.id.xlx_voice_tv_count_down));
            // isShown also requires every ancestor to be visible, so the label reports whether the
            // close button can actually be seen.
            System.out.println("  close button:   " + close.getText() + (close.isShown() ? " (shown)" : " (hidden)"));
        }
        LinearLayout rows = page.findViewById(R.id.xlx_voice_read_plan_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("  read-plan row:  " + ((TextView) rows.getChildAt(i)).getText());
        }
        server.stop();
    }

    private static CharSequence text(ReadLandingActivity page, int switcherId) {
        // The ad label and count-down tip are TextSwitchers, and the text on screen is that of the
        // current child view.
        return ((TextView) ((TextSwitcher) page.findViewById(switcherId)).getCurrentView()).getText();
    }
}
