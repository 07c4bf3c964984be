package com.melbelio.blossom.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A label over the video that shows a gesture's value and hides when the gesture ends. */
class PolyvPlayerGestureValueView extends TextView {

    PolyvPlayerGestureValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setGravity(Gravity.CENTER);
        setPadding(24, 12, 24, 12);
        setVisibility(View.GONE);
    }

    void showValue(String text, boolean end) {
        setText(text);
        setVisibility(end ? View.GONE : View.VISIBLE);
    }
}
