package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.io.Serializable;
import java.util.List;

/**
 * The shape shared by the quit, rewarded-quit and reply-tips dialogs. The title is HTML.
 */
public class GlobalQuitDialogConfig implements Serializable {

    private boolean isShow;
    private String title;
    private String content;
    private List<String> button;
    private String exitButton;

    public boolean isShow() { return isShow; }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public List<String> getButton() { return button; }

    public String getExitButton() { return exitButton; }
}
