/*
 * A TextSwitcher that shows the first entry of a list and, while the list holds more than one
 * entry, cycles through them on a timer posted to the view's own message queue. setTextList
 * cancels any pending roll before it swaps the list, so only one chain of posts runs at a time.
 * Detaching from the window also cancels the chain.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the first of its texts and, when there are more, rolls on to the next every few seconds.
 */
public class XlxVoiceVerticalTextSwitcher extends TextSwitcher {

    private static final long ROLL_MILLIS = 3000;

    private List<? extends CharSequence> textList;
    private int index;

    /**
     * Advances with wraparound: with three texts the index runs 0, 1, 2, 0. Each run reposts
     * itself, so the roll keeps going until removeCallbacks stops it.
     */
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % textList.size();
            setText(textList.get(index));
            postDelayed(this, ROLL_MILLIS);
        }
    };

    public XlxVoiceVerticalTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The switcher holds two child views made by this factory and swaps between them on
        // setText; setCurrentText changes the shown one without switching.
        setFactory(() -> {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            return textView;
        });
    }

    public void setTextList(List<? extends CharSequence> textList) {
        removeCallbacks(roll);
        this.textList = textList;
        index = 0;
        // An empty list leaves a blank view, and a one-entry list shows that entry without ever
        // posting the roll.
        setCurrentText(textList.isEmpty() ? "" : textList.get(0));
        if (textList.size() > 1) {
            postDelayed(roll, ROLL_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
