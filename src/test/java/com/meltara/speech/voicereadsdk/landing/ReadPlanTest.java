/*
 * Tests the read-plan rows on the landing page. launchWithBrowser registers a browser activity for
 * the three plan URLs so that VIEW intents for them resolve. clickPlan clicks a row, checks that
 * the loading dialog appears and waits for the server's reply to close it. With the sample data,
 * row 0 starts plan-1 and opens it, row 1 shows read progress first, row 2 asks for a reply first,
 * and row 3 names plan-9, which the server does not know.
 */
package com.meltara.speech.voicereadsdk.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.LinearLayout;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.dialog.BaseQuitDialog;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperOpenFailureActivity;
import com.meltara.speech.voicereadsdk.widget.ReadProgressDialog;
import com.meltara.speech.voicereadsdk.widget.ReplyTipsDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReadPlanTest extends LandingTestBase {

    /**
     * Shared with the static helpers; each test sets it through launchWithBrowser or launch.
     */
    static ReadLandingActivity page;

    /** Clicks the plan's row and waits for the server's reply to dismiss the loading dialog. */
    static void clickPlan(int row) throws Exception {
        ((LinearLayout) page.findViewById(R.id.xlx_voice_read_plan_list)).getChildAt(row).performClick();
        // Checked before waiting, so the test proves that this click opened the loading dialog.
        assertTrue(page.loadingDialog.isShowing());
        await(() -> !page.loadingDialog.isShowing());
    }

    static ReadLandingActivity launchWithBrowser() throws Exception {
        page = launch(details(), new Intent()).get();
        // Only plan-1 to plan-3 get a handler; the failure-page test launches without this step so
        // that nothing can open the page.
        for (int plan = 1; plan <= 3; plan++) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "com.example.browser";
            browser.activityInfo.name = "com.example.browser.Browser";
            shadowOf(page.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://read.example.com/plan-" + plan)), browser);
        }
        return page;
    }

    static void assertReadPageOpened(String planId) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call checks a
        // new start and returns null when nothing further was started.
        Intent read = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, read.getAction());
        assertEquals("https://read.example.com/" + planId, read.getDataString());
    }

    @Test
    public void rowsStartTheirPlanAndOpenTheReadPage() throws Exception {
        launchWithBrowser();
        // The sample page has four plans, one row each.
        assertEquals(4, ((LinearLayout) page.findViewById(R.id.xlx_voice_read_plan_list)).getChildCount());
        clickPlan(0);
        // The server logs the start of plan-1, and the VIEW intent carries that plan's URL.
        awaitServer("read start plan-1");
        assertReadPageOpened("plan-1");
    }

    @Test
    public void noSendsLeftAsksForAReplyThenOpensDirectlyOnce() throws Exception {
        launchWithBrowser();
        // Row 2's plan has no sends left, so a ReplyTipsDialog shows and nothing opens yet.
        clickPlan(2);
        ReplyTipsDialog tips = (ReplyTipsDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先回复消息", tips.titleText.getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
        awaitServer("event read_plan_need_reply_page_view");
        // The button runs the dialog's callback, which sets openDirectly and opens plan-3.
        tips.buttonTextSwitcher.performClick();
        assertTrue(page.openDirectly);
        assertReadPageOpened("plan-3");

        // A second click opens plan-3 directly: openDirectly is cleared again, and only one
        // ReplyTipsDialog is ever shown.
        clickPlan(2);
        assertFalse(page.openDirectly);
        assertReadPageOpened("plan-3");
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ReplyTipsDialog).count());
    }

    @Test
    public void readsDoneShowProgressAndOpenOnDismiss() throws Exception {
        launchWithBrowser();
        // Row 1's plan has 2 of 3 reads done, so the progress dialog lists the two read titles and
        // holds back the page until its button is clicked.
        clickPlan(1);
        BaseQuitDialog progress = (BaseQuitDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ReadProgressDialog);
        assertEquals("已阅读 2/3 篇", progress.titleText.getText().toString());
        assertEquals("早间新闻\n科技周报", progress.contentText.getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
        progress.buttonTextSwitcher.performClick();
        // idle(0) lets the dismissal run before the open is checked.
        idle(0);
        assertReadPageOpened("plan-2");
    }

    @Test
    public void unknownPlanShowsTheServersMessage() throws Exception {
        launchWithBrowser();
        // plan-9 is unknown to the server, whose message is shown as a toast while nothing opens.
        clickPlan(3);
        assertEquals("阅读计划不存在: plan-9", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void nothingToOpenTheReadPageOpensTheFailurePageWhileStarted() throws Exception {
        // Launched without the browser handlers, so the VIEW intent for plan-1 resolves to
        // nothing.
        ActivityController<ReadLandingActivity> controller = launch(details(), new Intent());
        page = controller.get();
        clickPlan(0);
        Intent failure = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeechVoiceReadPaperOpenFailureActivity.class.getName(), failure.getComponent().getClassName());
        assertEquals("plan-1", ((ReadPlanData.ReadPlan) failure.getSerializableExtra("extra_read_plan")).getId());
        // 270 is every plan's reward, 100 + 50 + 20 + 30 + 70, the complete plan's included.
        assertEquals(270, ((AdReward) failure.getSerializableExtra("extra_total_reward")).getRewardCount(), 0);
        assertTrue(failure.hasExtra("extra_landing_page_details"));

        ((LinearLayout) page.findViewById(R.id.xlx_voice_read_plan_list)).getChildAt(0).performClick();
        // The page is stopped before the reply arrives. When the reply comes nothing is started,
        // because the failure page opens only while the page is started.
        controller.pause().stop();
        await(() -> !page.loadingDialog.isShowing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
