/*
 * Tests what the top bar's close button leads to. clickClose launches the page with
 * extra_landing_close_count 0 so the close button shows at once, then clicks it. The tests inspect
 * the latest dialog through ShadowDialog, the next started activity through the activity's shadow,
 * and the lines reaching the AdServerStub. Cases cover quitting without a dialog, easily-task
 * routing by type with its loading dialog and 5 s time-out, the quit dialog before and after the
 * reward, the reward landing page's states, and verifyEasilyTask's answer per user.
 */
package com.meltara.speech.voicereadsdk.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.dialog.BaseQuitDialog;
import com.meltara.speech.voicereadsdk.dialog.LandingPageView;
import com.meltara.speech.voicereadsdk.dialog.LoadingDialog;
import com.meltara.speech.voicereadsdk.dialog.RewardedQuitDialog;
import com.meltara.speech.voicereadsdk.sdk.SdkManager;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyDialog1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyListActivity;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyQuitDialogActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class QuitFlowTest extends LandingTestBase {

    /** Launches the page with the close button shown at once and clicks it. */
    static ReadLandingActivity clickClose(String... edits) throws Exception {
        ReadLandingActivity page = launch(details(edits), new Intent().putExtra("extra_landing_close_count", 0L)).get();
        topBar(page).closeText.performClick();
        return page;
    }

    static String reward(Dialog dialog) {
        // Reads the reward count text from the dialog's xlx_voice_tv_reward view.
        return ((TextView) dialog.findViewById(R.id.xlx_voice_tv_reward)).getText().toString();
    }

    @Test
    public void closeClickReportsAndQuitsAtOnceWithoutDialog() throws Exception {
        // pageQuitDialogIsShow 0 turns the quit dialog off, so the click finishes the page at
        // once.
        ReadLandingActivity page = clickClose("pageQuitDialogIsShow", "0");
        assertTrue(page.isFinishing());
        // The click is still reported to the server even though no dialog appears.
        awaitServer("event landing_quit_click");

        page = launch(details(), new Intent()).get();
        // A second top bar is added over the page content, built from a copy of the details with
        // the quit dialog turned off.
        LandingQuitFragment material = LandingQuitFragment.newInstance(page.getSupportFragmentManager(), android.R.id.content,
                details("pageQuitDialogIsShow", "0"), false, true);
        material.isMaterial = true;
        // idle(0) runs pending main-looper work, such as the fragment commit, before closeText is
        // clicked.
        idle(0);
        material.closeText.performClick();
        assertTrue(page.isFinishing());
        // With isMaterial set, the click's report carries the sample page's materialId.
        awaitServer("\"materialId\":\"material-7\"");
    }

    /** Easily tasks of the requested type, routed by type; type 5 has none and takes the exit path. */
    static ReadLandingActivity clickCloseForTasks(int easyTaskType) throws Exception {
        // The easyTaskConfig value is raw JSON that replaces the sample's whole object.
        ReadLandingActivity page = clickClose("easyTaskConfig", "{\"easyTaskIsShow\":1,\"easyTaskType\":" + easyTaskType + "}");
        // The click first shows a LoadingDialog while the tasks are fetched; once it closes, the
        // server's answer has been handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        await(() -> !loading.isShowing());
        return page;
    }

    @Test
    public void easilyTasksAreRoutedByType() throws Exception {
        // Types 3 and 4 both open the list activity in mode 0.
        for (int type : new int[] {3, 4}) {
            Intent list = shadowOf(clickCloseForTasks(type)).getNextStartedActivity();
            assertEquals(SpeechVoiceEasilyListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(0, list.getIntExtra("extra_mode", -1));
        }
        // Type 2 opens the quit-dialog activity with the fetched data under extra_easily_data.
        Intent quit = shadowOf(clickCloseForTasks(2)).getNextStartedActivity();
        assertEquals(SpeechVoiceEasilyQuitDialogActivity.class.getName(), quit.getComponent().getClassName());
        assertNotNull(quit.getSerializableExtra("extra_easily_data"));

        // Type 1 shows the quit dialog with the easily-task row visible and checked. Exiting with
        // the box checked starts the first easily dialog activity and leaves the page running.
        ReadLandingActivity page = clickCloseForTasks(1);
        LandingPageView dialog = (LandingPageView) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.easilyTaskLayout.getVisibility());
        assertTrue(dialog.easilyTaskCheckBox.isChecked());
        dialog.exitButtonText.performClick();
        assertEquals(SpeechVoiceEasilyDialog1Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(page.isFinishing());

        // Unchecking the box before exit makes exit finish the page, and the check event is
        // reported.
        page = clickCloseForTasks(1);
        dialog = (LandingPageView) ShadowDialog.getLatestDialog();
        dialog.easilyTaskCheckBox.performClick();
        dialog.exitButtonText.performClick();
        assertTrue(page.isFinishing());
        awaitServer("event landing_quit_dialog_easily_task_check {");

        // For type 5 the quit dialog still shows, but without the easily-task row.
        clickCloseForTasks(5);
        dialog = (LandingPageView) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.easilyTaskLayout.getVisibility());

        // No answer within 5 s: the server can't log, and so can't answer, while the test holds its log.
        synchronized (server.received) {
            // idle(5000) lets the page's wait for the answer run out, so the loading dialog closes
            // and the quit dialog opens in its place.
            clickClose("easyTaskConfig", "{\"easyTaskIsShow\":1,\"easyTaskType\":1}");
            Dialog loading = ShadowDialog.getLatestDialog();
            idle(5000);
            assertFalse(loading.isShowing());
            assertTrue(ShadowDialog.getLatestDialog() instanceof LandingPageView && ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void quitDialogBeforeTheRewardNamesWhatLeavingGivesUp() throws Exception {
        // No edits, so this dialog uses the sample page's texts from before the reward.
        ReadLandingActivity page = clickClose();
        LandingPageView dialog = (LandingPageView) ShadowDialog.getLatestDialog();
        assertEquals("确定要离开吗？", dialog.titleText.getText().toString());
        assertEquals("坚持阅读即可领取奖励", dialog.contentText.getText().toString());
        assertEquals("继续阅读", text(dialog.buttonTextSwitcher));
        assertEquals("残忍离开", dialog.exitButtonText.getText().toString());
        // the unfinished plans' rewards: 100 + 50 + 20 + 30, the complete plan's 70 left out
        assertEquals("200 金币", reward(dialog));
        // The listener is swapped on the top bar after the dialog exists. The count of 1 shows
        // that the dialog calls whatever listener the bar holds at click time.
        List<Integer> continued = new ArrayList<>();
        topBar(page).continueClickListener = (d, which) -> continued.add(which);
        dialog.buttonTextSwitcher.performClick();
        assertEquals(1, continued.size());
        // Continuing keeps the page open and reports the continue click.
        assertFalse(page.isFinishing());
        awaitServer("event landing_quit_dialog_continue_click");

        // With advertType "1" the dialog offers 100 in place of the plans' 200.
        page = clickClose("advertDetails.advertType", "\"1\"");
        assertEquals("100 金币", reward(ShadowDialog.getLatestDialog()));
        // Exit is clicked through its view id; the page finishes and the exit click is reported.
        ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_exit).performClick();
        assertTrue(page.isFinishing());
        awaitServer("event landing_quit_dialog_exit_click");
    }

    @Test
    public void afterTheRewardOnlyAdvertTypesZeroAndOneGetTheRewardedDialog() throws Exception {
        // extra_rewarded true starts the bar in the rewarded state, and the close count of 0 shows
        // the close button at once.
        Intent rewarded = new Intent().putExtra("extra_rewarded", true).putExtra("extra_landing_close_count", 0L);
        ReadLandingActivity page = launch(details("advertDetails.advertType", "\"1\""), rewarded).get();
        topBar(page).closeText.performClick();
        BaseQuitDialog dialog = (BaseQuitDialog) ShadowDialog.getLatestDialog();
        // For advertType 1 the rewarded dialog appears, titled with the same reward-arrived text
        // that TopBarTest sees on the count-down after the reward.
        assertTrue(dialog instanceof RewardedQuitDialog);
        assertEquals("奖励已到账", dialog.titleText.getText().toString());
        dialog.exitButtonText.performClick();
        assertTrue(page.isFinishing());

        // The sample's advertType is neither 0 nor 1, so the close finishes the page without a new
        // dialog, and the latest dialog is still the earlier one.
        page = launch(details(), rewarded).get();
        topBar(page).closeText.performClick();
        assertTrue(page.isFinishing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rewardLandingPagePicksRewardTipsAndExit() throws Exception {
        Intent rewarded = new Intent().putExtra("extra_rewarded", true).putExtra("extra_landing_close_count", 0L);
        // With isReadPlan 0 the top bar is a RewardLandingPage, and rewardTwo supplies the 300
        // reward shown in its quit dialog.
        ReadLandingActivity page = launch(details("advertDetails.advertTypeData.isReadPlan", "0",
                "advertDetails.advertTypeData.rewardTwo", "{\"rewardName\":\"金币\",\"rewardCount\":300}"), rewarded).get();
        RewardLandingPage bar = (RewardLandingPage) topBar(page);
        // The tip rolls: the reward-arrived text comes first, then after 3000 ms, the switcher's
        // roll interval, the task tip.
        assertEquals("奖励已到账", text(bar.countDownSwitcher));
        idle(3000);
        assertEquals("完成阅读任务即可领取奖励", text(bar.countDownSwitcher));
        bar.closeText.performClick();
        LandingPageView dialog = (LandingPageView) ShadowDialog.getLatestDialog();
        assertEquals("300 金币", reward(dialog));
        // No reward image for this advert, while type 3 below sets one.
        assertNull(dialog.rewardImageView.getDrawable());

        // advertType 3 makes the reward 100 and ties each close click to an app download whose
        // state is reported as packageStatus.
        page = launch(details("advertDetails.advertTypeData.isReadPlan", "0", "advertDetails.advertType", "\"3\""), rewarded).get();
        bar = (RewardLandingPage) topBar(page);
        bar.closeText.performClick();
        dialog = (LandingPageView) ShadowDialog.getLatestDialog();
        assertEquals("100 金币", reward(dialog));
        assertNotNull(dialog.rewardImageView.getDrawable());
        // With no file and no installed package the status is 1.
        awaitServer("\"packageStatus\":1");
        // An apk in the downloads folder named from the adId and logId counts as downloaded,
        // giving status 2.
        new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ad-1001_log-1001.apk").createNewFile();
        bar.closeText.performClick();
        awaitServer("\"packageStatus\":2");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.novel";
        // Once the package is installed the status becomes 3.
        shadowOf(page.getPackageManager()).installPackage(installed);
        bar.closeText.performClick();
        awaitServer("\"packageStatus\":3");

        // With the read marked finished, the close click quits the page.
        bar.readFinished = true;
        bar.closeText.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void verifyEasilyTaskAnswersWhetherTasksWereFound() throws Exception {
        LandingQuitFragment bar = topBar(launch(details(), new Intent()).get());
        List<Boolean> answers = new ArrayList<>();
        // For user-1 the server has easily tasks, so the answer is true and the list opens in mode
        // 1 with the 50 reward passed along.
        bar.verifyEasilyTask(new AdReward(50, "金币"), answers::add);
        await(() -> answers.size() == 1);
        assertTrue(answers.get(0));
        Intent list = shadowOf(bar.requireActivity()).getNextStartedActivity();
        assertEquals(1, list.getIntExtra("extra_mode", -1));
        assertEquals(50, ((AdReward) list.getSerializableExtra("extra_reward")).getRewardCount(), 0);

        // Re-initialising SdkManager as user-2, who has no tasks on the server, turns the answer
        // to false.
        SdkManager.Holder.INSTANCE.init(bar.requireContext(), new AdSlot("user-2", "sample"));
        bar.verifyEasilyTask(new AdReward(50, "金币"), answers::add);
        await(() -> answers.size() == 2);
        assertFalse(answers.get(1));
    }
}
