/*
 * Builds a dark cover with a centred "点击播放" label in code, and it starts hidden. show makes it
 * visible. A click anywhere on it hides it and then calls the registered callback, which is how
 * the player is told to start.
 */
package com.melbelio.blossom.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The cover shown over a video that has not started yet; a tap on it starts the video. */
public class PolyvPlayerPreviewView extends FrameLayout {
    private Callback callback;

    public interface Callback {
        void onClickStart();
    }

    public PolyvPlayerPreviewView(Context context) {
        this(context, null);
    }

    public PolyvPlayerPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF202020);
        TextView start = new TextView(context);
        start.setText("点击播放");
        start.setTextColor(Color.WHITE);
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover is hidden before the callback runs, so it is gone when playback
                // begins. With no callback set, a click only hides it.
                hide();
                if (callback != null) {
                    callback.onClickStart();
                }
            }
        });
        // Stays hidden until show is called.
        setVisibility(View.GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Shows the cover for the video {@code vid}. */
    public void show(String vid) {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
