/*
 * Landing activity for one advert: onCreate reads LandingPageDetails from the Intent, registers
 * with ReadPlanTracker, adds a top-bar fragment and builds one clickable row per read plan.
 * startReadPlan remembers a ReadPlanStarter, shows the loading dialog and asks the server to start
 * the plan; openReadPage opens the returned URL or else runs the remembered starter.
 * ReplyTipsAction sets openDirectly, and ReadPlanStarter clears readPlanStarter.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.dialog.LoadingDialog;
import com.meltara.speech.voicereadsdk.net.ApiService;
import com.meltara.speech.voicereadsdk.util.ReadPlanTracker;

/**
 * The landing page that the host launches with extra_landing_page_details: the top bar, and a row a
 * read plan whose click starts the plan on the ad server.
 */
public class ReadLandingActivity extends FragmentActivity {

    public LandingPageDetails landingPageDetails;
    public ReadPlanData rewardInfo;
    public LoadingDialog loadingDialog;
    /**
     * Set by the reply-tips button; the next successful start opens the read page without prompts.
     */
    public boolean openDirectly;
    public ReadPlanStarter readPlanStarter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_read_landing);
        ReadPlanTracker.Holder.INSTANCE.track(this);
        // The Intent must carry this extra, and its config needs advertTypeConfig; otherwise the
        // next line throws.
        landingPageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        rewardInfo = landingPageDetails.getAdvertTypeConfig().getReadPlanData();
        loadingDialog = new LoadingDialog(this);

        // Only on a fresh start, because after recreation the FragmentManager restores the
        // fragment already added and adding it again would stack a second one.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            boolean hasSoundControl = getIntent().getBooleanExtra("extra_has_sound_control", false);
            // isReadPlan 1 picks LandingQuitFragment, through newInstance with two true flags when
            // sound control was reported and newInstanceDefault otherwise; any other value picks
            // RewardLandingPage.
            if (landingPageDetails.getAdvertDetails().getAdvertTypeData().getIsReadPlan() == 1) {
                if (hasSoundControl) {
                    LandingQuitFragment.newInstance(fm, R.id.xlx_voice_top_bar, landingPageDetails, true, true);
                } else {
                    LandingQuitFragment.newInstanceDefault(fm, R.id.xlx_voice_top_bar, landingPageDetails);
                }
            } else {
                Bundle args = new Bundle();
                args.putParcelable("extra_landing_page_details", landingPageDetails);
                args.putBoolean("extra_has_sound_control", hasSoundControl);
                // Passed as arguments, the settings survive recreation; auto countdown is always
                // on from here.
                args.putBoolean("extra_auto_count_down", true);
                RewardLandingPage page = new RewardLandingPage();
                page.setArguments(args);
                fm.beginTransaction().add(R.id.xlx_voice_top_bar, page).commit();
            }
        }

        LinearLayout rows = findViewById(R.id.xlx_voice_read_plan_list);
        if (rewardInfo != null) {
            for (ReadPlanData.ReadPlan plan : rewardInfo.getReadPlan()) {
                TextView row = new TextView(this);
                row.setPadding(0, 24, 0, 24);
                // A plan with id p1 and 2 of 5 reads done shows p1 followed by 2/5.
                row.setText("阅读计划 " + plan.getId() + "  已读 " + plan.getTotalReadTimes() + "/" + plan.getTargetReadTimes());
                row.setOnClickListener(v -> new ReadPlanOpenTask(this, plan, this).run());
                rows.addView(row);
            }
        }
    }

    /**
     * Storing the starter before the request makes it the pending one; any earlier starter then no
     * longer matches page.readPlanStarter and does nothing if run later.
     */
    public void startReadPlan(ReadPlanData.ReadPlan readPlan, ReadPlanStarter starter) {
        readPlanStarter = starter;
        loadingDialog.show();
        ApiService.Holder.INSTANCE.startReadPlan(landingPageDetails.getAdvertDetails().getLogId(), readPlan.getId())
                .enqueue(new ReadPlanStartCallback(this, this, readPlan, false));
    }

    /**
     * Opens readUrl for viewing. When nothing can open it and the open is not forced, the pending
     * starter hands its plan on.
     */
    public void openReadPage(Context context, ReadPlanData.ReadPlan readPlan, int openType, String readUrl, boolean forceOpen) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(readUrl));
        // Checking for a handler first avoids ActivityNotFoundException; the intent is built from
        // readUrl alone.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else if (!forceOpen && readPlanStarter != null) {
            readPlanStarter.run();
        }
    }
}
