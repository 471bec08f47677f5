/*
 * Runs the top bar of a landing page and its quit flow. The bar shows the ad label, a reward
 * countdown tip, an optional mute toggle and a close button. Reward progress is the elapsed time
 * in rewardCountDown, measured against rewardWaitMillis. It is advanced either by the fragment's
 * own CountDownTimer (autoCountDown) or by the host through updateRewardProgress, and it is
 * carried between activities through intent extras and saved state. A close click reports a stat,
 * then either quits at once, fetches easily tasks under a 5-second timeout and routes by their
 * type, or falls back to handleExit. An auto timer is paused while a quit dialog is open.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.Reward;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.CloseButtonConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.EasilyTaskConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.GlobalQuitDialogConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.core.MainHandler;
import com.meltara.speech.voicereadsdk.core.RewardUtils;
import com.meltara.speech.voicereadsdk.dialog.BaseQuitDialog;
import com.meltara.speech.voicereadsdk.dialog.LandingPageView;
import com.meltara.speech.voicereadsdk.dialog.LoadingDialog;
import com.meltara.speech.voicereadsdk.dialog.RewardedQuitDialog;
import com.meltara.speech.voicereadsdk.net.ApiError;
import com.meltara.speech.voicereadsdk.net.ApiRequest;
import com.meltara.speech.voicereadsdk.net.ApiService;
import com.meltara.speech.voicereadsdk.net.EventTracker;
import com.meltara.speech.voicereadsdk.sdk.SdkManager;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyListActivity;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyQuitDialogActivity;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;
import com.meltara.speech.voicereadsdk.util.CommonUtils;
import com.meltara.speech.voicereadsdk.util.OnViewClickListener;
import com.meltara.speech.voicereadsdk.util.ReadPlanTracker;
import com.meltara.speech.voicereadsdk.util.RewardNotifier;
import com.meltara.speech.voicereadsdk.util.StatsReporter;
import com.meltara.speech.voicereadsdk.util.TipsTextBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LandingQuitFragment extends Fragment {

    /**
     * Read from the arguments in onCreate; initViews and every click path dereference it, so
     * nothing here works before onCreate.
     */
    public LandingPageDetails landingPageDetails;
    public AdvertDistributeDetails advertDetails;

    public XlxVoiceVerticalTextSwitcher countDownSwitcher;
    public View closeLayout;
    public TextView closeText;
    /**
     * Replaced in onCreate by the configured reward wait; 60000 applies only if onCreate never
     * runs.
     */
    public long rewardWaitMillis = 60000L;
    /**
     * When true the fragment drives progress with rewardTimer from onResume; when false the host
     * pushes elapsed time through updateRewardProgress.
     */
    public boolean autoCountDown = false;
    public CountDownTimer rewardTimer;
    /**
     * Decides whether the mute checkbox and divider are shown, and which views setCloseVisible
     * toggles.
     */
    public boolean hasSoundControl = false;
    public View muteLayout;
    public View muteDivider;
    /**
     * Becomes true once elapsed time reaches rewardWaitMillis; updateCountDown never sets it back
     * to false.
     */
    public boolean rewarded;
    /**
     * Elapsed milliseconds of the reward wait, clamped to rewardWaitMillis once rewarded.
     */
    public long rewardCountDown;
    public boolean closeButtonShow = true;
    public String closeButtonText = "关闭";
    /**
     * Remaining wait before the close button may appear; the button stays hidden while this is
     * positive. It is also reported as closeSurplusMillis on material quit clicks.
     */
    public long closeWaitMillis;
    public CountDownTimer closeTimer;
    /**
     * Selects the material variant: the material close config, material_* events, no close count
     * taken from intents, and no easily-task offer.
     */
    public boolean isMaterial = false;
    /**
     * Reported as processStatus 2 when true and 1 when false.
     */
    public boolean taskDone;

    /**
     * Optional host hook run after the continue-click stat is reported.
     */
    public DialogInterface.OnClickListener continueClickListener;
    /**
     * Run after the exit-click stat in the listener installed by showQuitDialog; by default it
     * quits the read plan.
     */
    public DialogInterface.OnClickListener defaultClickListener = (dialog, which) -> ReadPlanTracker.Holder.INSTANCE.quit();

    public QuitPageListener pageListener;
    public RewardCompleteListener rewardListener;

    /**
     * Called from onViewCreated, so it relies on landingPageDetails and advertDetails already set
     * in onCreate.
     */
    public void initViews(View view) {
        countDownSwitcher = view.findViewById(R.id.xlx_voice_tv_count_down);
        closeLayout = view.findViewById(R.id.xlx_voice_layout_close);
        closeText = view.findViewById(R.id.xlx_voice_tv_close);
        XlxVoiceVerticalTextSwitcher textSwitcher = view.findViewById(R.id.xlx_voice_tv_ad_mark);
        textSwitcher.setTextList(advertDetails.getAdvertLabelText());

        muteLayout = view.findViewById(R.id.xlx_voice_cb_mute);
        muteLayout.setVisibility(hasSoundControl ? View.VISIBLE : View.GONE);
        muteDivider = view.findViewById(R.id.xlx_voice_divider_close);
        muteDivider.setVisibility(hasSoundControl ? View.VISIBLE : View.GONE);
        // Applies the configured close visibility before any close timer starts, so a positive
        // wait starts hidden.
        refreshCloseButton();

        ((CheckBox) view.findViewById(R.id.xlx_voice_cb_mute)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // control_type is 0 when the box becomes checked and 1 when unchecked.
                EventTracker.track("voice_control_click", Collections.singletonMap("control_type", isChecked ? 0 : 1));
                if (pageListener != null) {//控制开关播放
                    pageListener.setSoundEnabled(isChecked);
                }
            }
        });

        closeText.setText(closeButtonText);
        closeText.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The material branch reports the material id together with the remaining close
                // wait.
                if (isMaterial) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("materialId", landingPageDetails.getMaterialConfig().getId());
                    map.put("closeSurplusMillis", closeWaitMillis);
                    StatsReporter.report("material_quit_click", landingPageDetails.getAdvertDetails(), map);
                } else {
                    // hasEasilyTask tells whether this click will go on to offer easily tasks.
                    StatsReporter.report("landing_quit_click", landingPageDetails.getAdvertDetails(), buildQuitEventParams(shouldShowEasilyTask()));
                }
                onQuitClick();
            }
        });

        // Initial tip: the success tip if already rewarded; the task tip when the host drives
        // progress and one is configured; otherwise the countdown text for the current progress.
        if (rewarded) {
            showCountDownTips(landingPageDetails.getRewardTipsConfig().getCountdownSuccessTips());
        } else {
            if (!autoCountDown && !TextUtils.isEmpty(landingPageDetails.getRewardTipsConfig().getTaskTips())) {
                showCountDownTips(landingPageDetails.getRewardTipsConfig().getTaskTips());
            } else {
                updateCountDown(rewardCountDown);
            }
        }
    }

    public void showCountDownTips(CharSequence countTips) {
        // 如果没有 add 上就不处理
        if (!isAdded()) {
            return;
        }

        countDownSwitcher.setCurrentText(TipsTextBuilder.build(getContext(), countTips));
    }

    public void refreshCloseButton() {
        // Example: showWaitSecond 5 gives closeWaitMillis 5000, so the button stays hidden until
        // that value is 0 or below.
        boolean show = closeButtonShow && closeWaitMillis <= 0;
        setCloseVisible(show);
    }

    public void readCloseCountFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // -1 marks an absent extra, so the configured wait is kept; an explicit 0 is accepted and
        // shows the button at once.
        long time = intent.getLongExtra("extra_landing_close_count", -1);
        if (time >= 0) {
            this.closeWaitMillis = time;
        }
    }

    public final void setCloseVisible(boolean visible) {
        // 如果没有 add 上就不处理
        if (!isAdded()) {
            return;
        }

        int visibility = visible ? View.VISIBLE : View.GONE;
        // With sound control, the close text and divider share a row with the mute box, so only
        // they are hidden; otherwise the whole close layout is.
        if (hasSoundControl) {
            closeText.setVisibility(visibility);
            muteDivider.setVisibility(visibility);
        } else {
            closeLayout.setVisibility(visibility);
        }
    }

    /**
     * Host-driven progress. Completion is fired only on the false-to-true transition, so later
     * calls after the reward do not notify again.
     */
    public void updateRewardProgress(long countDown) {
        boolean beforeRewarded = rewarded;
        updateCountDown(countDown);
        if (!beforeRewarded && rewarded) {
            if (rewardListener != null) {
                rewardListener.onRewardComplete();
            }
            RewardNotifier.notifyRewarded(advertDetails);
        }
    }

    /**
     * countDown is elapsed time. Example: wait 30000 and countDown 12000 put the remaining 18000
     * into ${duration}; any countDown of 30000 or more shows the success tip, sets rewarded and
     * clamps the count to 30000.
     */
    public void updateCountDown(long countDown) {
        if (rewardWaitMillis > countDown) {
            rewardCountDown = countDown;
            String time = CommonUtils.formatDuration(rewardWaitMillis - countDown);
            showCountDownTips(landingPageDetails.getRewardTipsConfig()
                    .getCountdownTips()
                    .replace("${duration}", time));
        } else {
            showCountDownTips(landingPageDetails.getRewardTipsConfig()
                    .getCountdownSuccessTips());
            rewarded = true;
            rewardCountDown = rewardWaitMillis;
        }
    }

    public void onQuitClick() {
        // A flag of 0 skips every dialog and quits directly.
        if (landingPageDetails.getPageQuitDialogIsShow() == 0) {
            ReadPlanTracker.Holder.INSTANCE.quit();
            return;
        }

        if (shouldShowEasilyTask()) {
            // Without an experience task, type 3 is requested regardless of configuration.
            int easyTaskType = hasExperienceTask ?
                    landingPageDetails.getEasyTaskConfig().getEasyTaskType() : 3;
            requestEasilyTask(easyTaskType, new EasilyTaskCallback() {
                @Override
                public void onEasilyTaskLoaded(EasilyTaskResp resp) {
                    // Type 3, or a response that contains the EASILY_READ_ADVERT_TYPE advert type,
                    // opens the list activity in mode 0 with the full response.
                    if (easyTaskType == 3 ||  resp.containsAdvertType(EASILY_READ_ADVERT_TYPE)) {
                        Intent intent = new Intent(getContext(), SpeechVoiceEasilyListActivity.class);
                        intent.putExtra("extra_mode", 0);
                        intent.putExtra("extra_landing_page_details", landingPageDetails);
                        intent.putExtra("extra_has_experience_task", hasExperienceTask);
                        intent.putExtra("extra_task_resp", resp);
                        startActivity(intent);
                    } else if (easyTaskType == 2) {
                        Intent intent = new Intent(getContext(), SpeechVoiceEasilyQuitDialogActivity.class);
                        intent.putExtra("extra_landing_page_details", landingPageDetails);
                        intent.putExtra("extra_easily_data", resp);
                        startActivity(intent);
                    } else {
                        // Any other type shows the in-place quit dialog with its easily-task row
                        // visible and pre-checked.
                        LandingPageView dialog = createQuitDialog(true);
                        dialog.easilyTaskLayout.setVisibility(View.VISIBLE);
                        dialog.easilyTaskCheckBox.setChecked(true);
                        dialog.easilyTaskCheckBox.setOnCheckedChangeListener(new EasilyTaskCheckedChangeListener(LandingQuitFragment.this));
                        // Replaces the exit listener that showQuitDialog installed, so exit
                        // follows the checkbox state in QuitDialogClickListener.
                        dialog.exitClickListener = new QuitDialogClickListener(LandingQuitFragment.this, dialog, resp);
                    }
                }

                @Override
                public void onEasilyTaskSkipped() {
                    // An empty result, a failure or the timeout all fall back to the normal exit
                    // path.
                    handleExit();
                }
            });
        } else {
            handleExit();
        }
    }

    private static final String EASILY_READ_ADVERT_TYPE = "15";

    /**
     * Exactly one callback method fires per call. The flag is shared by the timeout runnable,
     * success and failure, and whichever clears it first wins.
     */
    public final void requestEasilyTask(int easyTaskType, EasilyTaskCallback callback) {
        AdSlot adSlot = advertDetails.getAdSlot();
        if (adSlot == null) {
            // Falls back to the SDK-wide slot when the advert carries none; the user id and extra
            // come from whichever slot is used.
            adSlot = SdkManager.Holder.INSTANCE.getAdSlot();
        }

        AtomicBoolean flag = new AtomicBoolean(true);
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        Runnable runnable = () -> {
            loadingDialog.dismiss();
            if (flag.getAndSet(false)) {
                callback.onEasilyTaskSkipped();
            }
        };
        loadingDialog.show();
        ApiService.Holder.INSTANCE.getEasilyTasks(easyTaskType,
                        adSlot.getUserId(),
                        adSlot.getExtra())
                .enqueue(new ApiRequest<EasilyTaskResp>() {
                    @Override
                    public void onSuccess(EasilyTaskResp resp) {
                        // Cancels the pending timeout so it cannot fire after a response.
                        MainHandler.HANDLER.removeCallbacks(runnable);
                        loadingDialog.dismiss();

                        // If the timeout already fired and skipped, a late response is dropped.
                        if (!flag.getAndSet(false)) {
                            return;
                        }

                        // A response with no task data is treated the same as a skip.
                        if (CommonUtils.isEmpty(resp.getEasyTaskData())) {
                            callback.onEasilyTaskSkipped();
                        } else {
                            callback.onEasilyTaskLoaded(resp);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        MainHandler.HANDLER.removeCallbacks(runnable);
                        loadingDialog.dismiss();

                        if (flag.getAndSet(false)) {
                            callback.onEasilyTaskSkipped();
                        }
                    }
                });

        // 5s 认为超时
        MainHandler.HANDLER.postDelayed(runnable, 5000);
    }

    /**
     * One of these two methods is called once per requestEasilyTask call.
     */
    public interface EasilyTaskCallback {

        void onEasilyTaskLoaded(EasilyTaskResp resp);

        void onEasilyTaskSkipped();
    }

    public boolean shouldShowEasilyTask() {
        // 如果没有 add 上不展示轻松赚
        if (!isAdded()) {
            return false;
        }

        EasilyTaskConfig easilyTaskConfig = landingPageDetails.getEasyTaskConfig();
        // Offered only for non-material pages whose easy-task config exists and has isShow equal
        // to 1.
        return !isMaterial && easilyTaskConfig != null && easilyTaskConfig.getEasyTaskIsShow() == 1;
    }

    public void verifyEasilyTask(AdReward reward, ValueCallback<Boolean> callback) {
        // Always requests type 3 and leaves handling of the response to VerifyEasilyTaskCallback.
        requestEasilyTask(3, new VerifyEasilyTaskCallback(this, callback, reward));
    }

    /**
     * When false, onQuitClick requests type 3 instead of the configured easy-task type.
     */
    public boolean hasExperienceTask = true;

    public static LandingQuitFragment newInstance(FragmentManager fm,
                                                  int containerId,
                                                  LandingPageDetails landingPageDetails,
                                                  boolean hasSoundControl,
                                                  boolean autoCountDown) {
        // Reuses a fragment already in the container, for example after activity recreation,
        // instead of stacking a second one.
        Fragment fragment = fm.findFragmentById(containerId);
        if (fragment instanceof LandingQuitFragment) {
            return (LandingQuitFragment) fragment;
        }

        Bundle args = new Bundle();
        args.putParcelable("extra_landing_page_details", landingPageDetails);
        args.putBoolean("extra_has_sound_control", hasSoundControl);
        args.putBoolean("extra_auto_count_down", autoCountDown);

        fragment = new LandingQuitFragment();
        fragment.setArguments(args);

        // commit is asynchronous, so the returned new fragment has not yet run onCreate and its
        // fields are still unset.
        fm.beginTransaction()
                .add(containerId, fragment)
                .commit();

        return (LandingQuitFragment) fragment;
    }

    public static LandingQuitFragment newInstanceDefault(FragmentManager fm,
                                                         int containerId,
                                                         LandingPageDetails landingPageDetails) {
        // Default variant: no sound control, with the fragment running its own reward timer.
        return newInstance(fm, containerId, landingPageDetails, false, true);
    }

    public Map<String, Object> buildQuitEventParams(boolean hasEasilyTask) {
        Map<String, Object> params = new HashMap<>();
        params.put("processStatus", taskDone ? 2 : 1);
        params.put("hasEasilyTask", hasEasilyTask ? 1 : 0);
        return params;
    }

    /**
     * For a read-plan ad of EASILY_READ_ADVERT_TYPE, merges the rewards of incomplete plans only.
     * Example: three plans with the first complete merge the reward lists of the other two.
     */
    public AdReward buildReward() {
        if (TextUtils.equals(advertDetails.getAdvertType(), EASILY_READ_ADVERT_TYPE) && advertDetails.getAdvertTypeData().getIsReadPlan() == 1) {
            List<ReadPlanData.ReadPlan> readPlanList = landingPageDetails.getAdvertTypeConfig().getReadPlanData().getReadPlan();
            ArrayList<List<Reward>> rewardList = new ArrayList<>();
            for (int i = 0; i < readPlanList.size(); i++) {
                ReadPlanData.ReadPlan readPlan = readPlanList.get(i);
                if (!readPlan.isComplete()) {
                    List<Reward> rewards = readPlan.getReward();
                    rewardList.add(rewards);
                }
            }

            return RewardUtils.toAdReward(RewardUtils.mergeRewards(rewardList));
        }

        // Every other ad takes its reward straight from the advert details.
        return RewardUtils.fromAdvertDetails(advertDetails);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreate, so the intent's reward state is set before onCreate checks saved
        // state.
        Intent intent = getActivity().getIntent();
        rewarded = intent.getBooleanExtra("extra_rewarded", false);
        rewardCountDown = intent.getLongExtra("extra_reward_count_down", 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        landingPageDetails = getArguments().getParcelable("extra_landing_page_details");
        // Converts seconds to milliseconds, and the cast truncates any fraction: 15.5 gives 15500.
        rewardWaitMillis = (long) (landingPageDetails.getRewardWaitSecond() * 1000.0F);
        advertDetails = landingPageDetails.getAdvertDetails();
        autoCountDown = getArguments().getBoolean("extra_auto_count_down", false);
        hasSoundControl = getArguments().getBoolean("extra_has_sound_control", false);

        // Without a config the defaults stay: button shown, no wait, and the built-in text.
        CloseButtonConfig closeButtonConfig = isMaterial ?
                landingPageDetails.getMaterialCloseButtonConfig() :
                landingPageDetails.getCloseButtonConfig();
        if (closeButtonConfig != null) {
            closeButtonShow = closeButtonConfig.getButtonIsShow() == 1;
            closeWaitMillis = closeButtonConfig.getShowWaitSecond() * 1000L;
            closeButtonText = closeButtonConfig.getButtonText();
        }

        // Material pages ignore the close count carried in the intent.
        Intent intent = getActivity() != null ? getActivity().getIntent() : null;
        if (!isMaterial) {
            readCloseCountFromIntent(intent);
        }

        // A true value from the intent wins; saved state is consulted only when the intent reports
        // no reward.
        if (!rewarded && savedInstanceState != null) {
            rewarded = savedInstanceState.getBoolean("state_rewarded", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xlx_voice_fragment_top_mark, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Lets the reward survive process death; onCreate reads it back.
        outState.putBoolean("state_rewarded", rewarded);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Missing extras keep the current values. This refreshes the close button and countdown text
     * but never starts a timer.
     */
    public void restoreFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        rewardCountDown = intent.getLongExtra("extra_reward_count_down", rewardCountDown);
        rewarded = intent.getBooleanExtra("extra_rewarded", rewarded);

        if (!isMaterial) {
            readCloseCountFromIntent(intent);
            refreshCloseButton();
        }

        updateCountDown(rewardCountDown);
    }

    public void handleExit() {
        // Before the reward, the plain quit dialog is shown without the easily-task flag.
        if (!rewarded) {
            createQuitDialog(false);
            return;
        }

        GlobalQuitDialogConfig exitDialogConfig = landingPageDetails.getAdvertTypeConfig().getGetRewardQuitDialogConfig();
        // The rewarded exit dialog appears only when configured, enabled and the advert type is
        // "0" or "1"; every other case quits directly.
        if (exitDialogConfig == null
                || !exitDialogConfig.isShow()
                || (!TextUtils.equals(advertDetails.getAdvertType(), "1")
                && !TextUtils.equals(advertDetails.getAdvertType(), "0"))) {
            ReadPlanTracker.Holder.INSTANCE.quit();
            return;
        }

        RewardedQuitDialog dialog = new RewardedQuitDialog(getContext());
        dialog.titleText.setText(Html.fromHtml(exitDialogConfig.getTitle()));
        dialog.contentText.setText(exitDialogConfig.getContent());
        dialog.buttonTextSwitcher.setTextList(exitDialogConfig.getButton());
        dialog.exitButtonText.setText(exitDialogConfig.getExitButton());
        showQuitDialog(dialog, false);
    }

    /**
     * Writes the same keys that onAttach, restoreFromIntent and readCloseCountFromIntent read
     * back.
     */
    public void putStateToIntent(Intent intent) {
        intent.putExtra("extra_rewarded", rewarded);
        intent.putExtra("extra_reward_count_down", rewardCountDown);
        if (!isMaterial) {
            intent.putExtra("extra_landing_close_count", closeWaitMillis);
        }
    }

    /**
     * Binds the quit-dialog config and the reward from buildReward, then shows the dialog; callers
     * may adjust its views afterwards.
     */
    public LandingPageView createQuitDialog(boolean hasEasilyTask) {
        LandingPageView dialog = new LandingPageView(getContext());
        dialog.bind(
                landingPageDetails.getAdvertTypeConfig().getQuitDialogConfig(),
                buildReward()
        );
        showQuitDialog(dialog, hasEasilyTask);
        return dialog;
    }

    public final void showQuitDialog(BaseQuitDialog dialog, final boolean hasEasilyTask) {
        if (pageListener != null) {
            pageListener.onQuitDialogOpened();
        }

        // Pauses the auto timer while the dialog is open. Elapsed time stays in rewardCountDown,
        // so the restart on dismiss resumes the remaining wait.
        final boolean wasAutoCountDown = autoCountDown;
        if (wasAutoCountDown) {
            if (rewardTimer != null) {
                rewardTimer.cancel();
                rewardTimer = null;
            }
            autoCountDown = false;
        }
        dialog.setOnDismissListener(dismissedDialog -> {
            if (wasAutoCountDown) {
                autoCountDown = true;
                startRewardTimer();
            }

            if (pageListener != null) {
                pageListener.onPageClosed();
            }
        });

        // Reports the exit stat, then delegates to defaultClickListener; callers such as
        // onQuitClick may overwrite this listener.
        dialog.exitClickListener = (clickedDialog, which) -> {
            reportQuitExit(LandingQuitFragment.this, hasEasilyTask);
            if (defaultClickListener != null) {
                defaultClickListener.onClick(clickedDialog, which);
            }
        };
        dialog.continueClickListener = (clickedDialog, which) -> {
            if (isMaterial) {
                StatsReporter.reportLanding("material_quit_dialog_continue_click", landingPageDetails);
            } else {
                StatsReporter.report(
                        "landing_quit_dialog_continue_click",
                        landingPageDetails.getAdvertDetails(),
                        buildQuitEventParams(hasEasilyTask)
                );
            }
            if (continueClickListener != null) {
                continueClickListener.onClick(clickedDialog, which);
            }
        };
        // The page-view stat carries the same easily-task flag as the click stats.
        dialog.show();
        if (isMaterial) {
            StatsReporter.reportLanding("material_quit_dialog_page_view", landingPageDetails);
        } else {
            StatsReporter.report("landing_quit_dialog_page_view", landingPageDetails.getAdvertDetails(), buildQuitEventParams(hasEasilyTask));
        }
    }

    /**
     * Static so QuitDialogClickListener can report the same exit event.
     */
    public static void reportQuitExit(LandingQuitFragment fragment, boolean hasEasilyTask) {
        if (fragment.isMaterial) {
            StatsReporter.reportLanding("material_quit_dialog_exit_click", fragment.landingPageDetails);
        } else {
            StatsReporter.report(
                    "landing_quit_dialog_exit_click",
                    fragment.landingPageDetails.getAdvertDetails(),
                    fragment.buildQuitEventParams(hasEasilyTask)
            );
        }
    }

    public interface QuitPageListener {

        boolean onQuitDialogOpened();

        void onPageClosed();

        void setSoundEnabled(boolean enabled);
    }

    public interface RewardCompleteListener {

        void onRewardComplete();
    }

    /**
     * Runs the remaining wait. Example: wait 30000 with 10000 elapsed gives a 20000 ms timer
     * ticking each second; a tick at 15000 remaining maps back to 15000 elapsed.
     */
    public void startRewardTimer() {
        if (rewarded) {
            return;
        }
        rewardTimer = new CountDownTimer(rewardWaitMillis - rewardCountDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountDown(rewardWaitMillis - millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Forces completion and notifies directly, without going through
                // updateRewardProgress.
                updateCountDown(rewardWaitMillis);
                if (rewardListener != null) {
                    rewardListener.onRewardComplete();
                }
                RewardNotifier.notifyRewarded(advertDetails);
            }
        };
        rewardTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both timers are dropped so they stop while paused; onResume rebuilds them from the
        // stored progress and remaining close wait.
        if (rewardTimer != null) {
            rewardTimer.cancel();
            rewardTimer = null;
        }
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the fragment-driven timer, and only before the reward.
        if (!rewarded && autoCountDown) {
            startRewardTimer();
        }

        if (closeWaitMillis > 0 && closeButtonShow) {
            // Starts from the remaining close wait and only when the button is allowed to appear.
            closeTimer = new CloseCountDownTimer(this, closeWaitMillis, 1000);
            closeTimer.start();
        }
    }
}
