package com.melbelio.blossom.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

/** Shows the seek target while a swipe gesture goes on, e.g. ">> 01:05 / 03:20". */
public class PolyvPlayerProgressView extends PolyvPlayerGestureValueView {
    private int maxValue;

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The video's duration in ms. */
    public void setViewMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void resetMaxValue() {
        maxValue = 0;
    }

    /** position and duration in ms; forward tells the direction; hidden when the gesture ends. */
    public void setViewProgressValue(int position, int duration, boolean end, boolean forward) {
        int total = duration > 0 ? duration : maxValue;
        showValue((forward ? ">> " : "<< ") + time(Math.max(position, 0)) + " / " + time(total), end);
    }

    private static String time(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
