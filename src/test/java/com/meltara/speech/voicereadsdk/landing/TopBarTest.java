/*
 * Tests the top bar fragment's count-down, close button, mute box and state hand-off. In the
 * sample page the reward needs 30 s of reading and the close button waits 5 s. The tests advance
 * the main looper's clock with idle and read the bar's switchers and views. The count-down pauses
 * while the quit dialog is open and while the page is paused, rewards once, and can be copied to
 * an intent for the next page or kept across recreation.
 */
package com.meltara.speech.voicereadsdk.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.dialog.BaseQuitDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class TopBarTest extends LandingTestBase {

    @Test
    public void barShowsLabelTipAndCloseAfterItsWait() throws Exception {
        LandingQuitFragment bar = topBar(launch(details(), new Intent()).get());
        assertEquals("广告", text(bar.requireView().findViewById(R.id.xlx_voice_tv_ad_mark)));
        assertEquals("再阅读30秒可领取奖励", text(bar.countDownSwitcher));
        assertEquals("关闭", bar.closeText.getText().toString());
        // After 4 s the tip shows 26 s left and the close row is still hidden; at 5 s it appears.
        idle(4000);
        assertEquals("再阅读26秒可领取奖励", text(bar.countDownSwitcher));
        assertEquals(View.GONE, bar.closeLayout.getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, bar.closeLayout.getVisibility());
    }

    @Test
    public void closeWaitAndTipRules() throws Exception {
        // the intent's close count wins over the configured wait, and 0 shows the button at once
        LandingQuitFragment bar = topBar(launch(details(), new Intent().putExtra("extra_landing_close_count", 0L)).get());
        assertEquals(View.VISIBLE, bar.closeLayout.getVisibility());

        // buttonIsShow 0 keeps the close row hidden past the wait, and a wait of 15.5 s is shown
        // rounded up to 16.
        bar = topBar(launch(details("closeButtonConfig.buttonIsShow", "0", "rewardWaitSecond", "15.5"), new Intent()).get());
        assertEquals("再阅读16秒可领取奖励", text(bar.countDownSwitcher));
        idle(10000);
        assertEquals(View.GONE, bar.closeLayout.getVisibility());
    }

    @Test
    public void countDownRewardsOnceAndPausesForDialogAndPage() throws Exception {
        ActivityController<ReadLandingActivity> controller = launch(details(), new Intent());
        LandingQuitFragment bar = topBar(controller.get());
        int[] rewards = {0};
        // Counts rewardListener calls to prove it fires once.
        bar.rewardListener = () -> rewards[0]++;
        idle(10000);
        bar.closeText.performClick();
        BaseQuitDialog dialog = (BaseQuitDialog) ShadowDialog.getLatestDialog();
        // The first 10 s count. The 30 s with the dialog open do not, leaving 20 s.
        idle(30000);
        assertEquals("再阅读20秒可领取奖励", text(bar.countDownSwitcher));
        // Continue closes the dialog, and idle(0) lets the count resume.
        dialog.buttonTextSwitcher.performClick();
        idle(0);
        controller.pause();
        // The 60 s while paused don't count. After resume, 19 s leave 1 s, so there is no reward
        // yet, and the last second brings it.
        idle(60000);
        controller.resume();
        idle(19000);
        assertFalse(bar.rewarded);
        idle(1000);
        assertTrue(bar.rewarded);
        assertEquals("奖励已到账", text(bar.countDownSwitcher));
        // Another 60 s bring no second listener call.
        idle(60000);
        assertEquals(1, rewards[0]);
        // The server logs the reward notice with the advert's adId and logId.
        awaitServer("reward adId=ad-1001 logId=log-1001");
    }

    @Test
    public void hostDrivenProgressRewardsOnce() throws Exception {
        ReadLandingActivity page = launch(details(), new Intent()).get();
        // This bar is driven by the host's progress calls instead of its own timer, so it shows
        // the task tip until progress arrives.
        LandingQuitFragment bar = LandingQuitFragment.newInstance(page.getSupportFragmentManager(), android.R.id.content, details(), false, false);
        idle(0);
        assertEquals("完成阅读任务即可领取奖励", text(bar.countDownSwitcher));
        int[] rewards = {0};
        bar.rewardListener = () -> rewards[0]++;
        // Progress is in milliseconds read: 12000 of 30000 leaves 18 s.
        bar.updateRewardProgress(12000);
        assertEquals("再阅读18秒可领取奖励", text(bar.countDownSwitcher));
        // Reaching 30000 rewards, and 31000 afterwards doesn't reward again.
        bar.updateRewardProgress(30000);
        bar.updateRewardProgress(31000);
        assertTrue(bar.rewarded);
        assertEquals(1, rewards[0]);
        awaitServer("reward adId=ad-1001");
    }

    @Test
    public void muteBoxReportsAndReachesThePage() throws Exception {
        // extra_has_sound_control makes the mute box visible.
        LandingQuitFragment bar = topBar(launch(details(), new Intent().putExtra("extra_has_sound_control", true)).get());
        assertEquals(View.VISIBLE, bar.muteLayout.getVisibility());
        Boolean[] sound = {null};
        // Only setSoundEnabled records anything; the other callbacks do nothing.
        bar.pageListener = new LandingQuitFragment.QuitPageListener() {
            @Override
            public boolean onQuitDialogOpened() {
                return false;
            }

            @Override
            public void onPageClosed() {
            }

            @Override
            public void setSoundEnabled(boolean enabled) {
                sound[0] = enabled;
            }
        };
        ((CheckBox) bar.muteLayout).performClick();
        // Clicking the box from its start state passes false to setSoundEnabled and reports
        // control_type 1.
        assertEquals(false, sound[0]);
        awaitServer("event voice_control_click {\"control_type\":1}");
    }

    @Test
    public void stateTravelsToTheNextPageAndSurvivesRecreation() throws Exception {
        ActivityController<ReadLandingActivity> first = launch(details(), new Intent());
        LandingQuitFragment bar = topBar(first.get());
        // 12 s are counted on the first page.
        idle(12000);
        Intent next = new Intent();
        // The next page starts with 18 s left and the close row already shown, instead of waiting
        // 5 s again.
        bar.putStateToIntent(next);
        LandingQuitFragment nextBar = topBar(launch(details(), next).get());
        assertEquals("再阅读18秒可领取奖励", text(nextBar.countDownSwitcher));
        assertEquals(View.VISIBLE, nextBar.closeLayout.getVisibility());

        // Another 18 s on the first bar reach 30 s and reward it, and restoreFromIntent carries
        // the rewarded flag across the same way.
        idle(18000);
        assertTrue(bar.rewarded);
        bar.putStateToIntent(next);
        nextBar.restoreFromIntent(next);
        assertTrue(nextBar.rewarded);

        // After recreation, the fragment held by the new activity is still rewarded.
        first.recreate();
        assertTrue(topBar(first.get()).rewarded);
    }
}
