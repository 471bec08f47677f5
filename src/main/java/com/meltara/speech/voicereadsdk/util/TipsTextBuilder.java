package com.meltara.speech.voicereadsdk.util;

import android.content.Context;
import android.text.Html;

public final class TipsTextBuilder {

    private TipsTextBuilder() {
    }

    /**
     * The tips are HTML, such as a highlighted count of seconds.
     */
    public static CharSequence build(Context context, CharSequence tips) {
        return Html.fromHtml(String.valueOf(tips), Html.FROM_HTML_MODE_LEGACY);
    }
}
