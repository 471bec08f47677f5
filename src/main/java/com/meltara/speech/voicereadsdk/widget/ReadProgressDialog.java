/*
 * Reuses the BaseQuitDialog layout to show read progress. The title carries totalReadTimes over
 * targetReadTimes, the content lists each read title on its own line, the button holds one fixed
 * label, and the exit text is hidden.
 */
package com.meltara.speech.voicereadsdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.voicereadsdk.dialog.BaseQuitDialog;

import java.util.Collections;
import java.util.List;

/**
 * Shows how many reads of the plan are done and the titles read.
 */
public class ReadProgressDialog extends BaseQuitDialog {

    public ReadProgressDialog(Context context, int targetReadTimes, int totalReadTimes, List<String> hasReadList) {
        super(context);
        // With 2 reads done of a target of 3, the title contains 2/3, as ReadPlanTest checks.
        titleText.setText("已阅读 " + totalReadTimes + "/" + targetReadTimes + " 篇");
        contentText.setText(TextUtils.join("\n", hasReadList));
        // A one-entry list, so the switcher shows the label without rolling.
        buttonTextSwitcher.setTextList(Collections.singletonList("继续阅读"));
        exitButtonText.setVisibility(View.GONE);
    }
}
