/*
 * Gson-read close-button settings: an int show flag, an int wait and a label; LandingPageDetails
 * carries one for the page and one for material.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

import java.io.Serializable;

public class CloseButtonConfig implements Serializable {

    private int buttonIsShow;
    private int showWaitSecond;
    private String buttonText;

    public int getButtonIsShow() { return buttonIsShow; }

    public int getShowWaitSecond() { return showWaitSecond; }

    public String getButtonText() { return buttonText; }
}
