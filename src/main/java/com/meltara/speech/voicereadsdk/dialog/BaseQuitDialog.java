/*
 * Base for the SDK's quit dialogs. The constructor inflates xlx_voice_dialog_quit and routes both
 * buttons through click, and setConfig fills the texts from a GlobalQuitDialogConfig. Subclasses
 * such as LandingPageView call setConfig after construction, because the views exist only once the
 * constructor has run.
 */
package com.meltara.speech.voicereadsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.GlobalQuitDialogConfig;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;

/**
 * A quit dialog: title, content, a continue button and an exit button. Each button dismisses the
 * dialog, then calls its listener, read at click time, with the dialog.
 */
public class BaseQuitDialog extends Dialog {

    /**
     * Public and mutable so callers can set them after construction; a null listener leaves its
     * button only dismissing.
     */
    public DialogInterface.OnClickListener exitClickListener;
    public DialogInterface.OnClickListener continueClickListener;

    public final TextView titleText;
    public final TextView contentText;
    public final XlxVoiceVerticalTextSwitcher buttonTextSwitcher;
    public final TextView exitButtonText;

    public BaseQuitDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xlx_voice_dialog_quit);
        titleText = findViewById(R.id.xlx_voice_tv_title);
        contentText = findViewById(R.id.xlx_voice_tv_content);
        buttonTextSwitcher = findViewById(R.id.xlx_voice_tv_continue);
        exitButtonText = findViewById(R.id.xlx_voice_tv_exit);
        buttonTextSwitcher.setOnClickListener(v -> click(continueClickListener, DialogInterface.BUTTON_POSITIVE));
        exitButtonText.setOnClickListener(v -> click(exitClickListener, DialogInterface.BUTTON_NEGATIVE));
    }

    private void click(DialogInterface.OnClickListener listener, int which) {
        // Dismissing first lets the listener show another dialog or finish the activity with this
        // one already gone; which is BUTTON_POSITIVE for continue and BUTTON_NEGATIVE for exit.
        dismiss();
        if (listener != null) {
            listener.onClick(this, which);
        }
    }

    protected void setConfig(GlobalQuitDialogConfig config) {
        // Legacy-mode HTML parsing lets tags such as <b> style the title, while content and exit
        // text are set as plain text.
        titleText.setText(Html.fromHtml(config.getTitle(), Html.FROM_HTML_MODE_LEGACY));
        contentText.setText(config.getContent());
        buttonTextSwitcher.setTextList(config.getButton());
        exitButtonText.setText(config.getExitButton());
    }
}
