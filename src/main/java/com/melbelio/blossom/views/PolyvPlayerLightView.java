package com.melbelio.blossom.views;

import android.content.Context;
import android.util.AttributeSet;

/** Shows the brightness level while a brightness gesture goes on. */
public class PolyvPlayerLightView extends PolyvPlayerGestureValueView {

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** brightness 0..100; hidden when the gesture ends. */
    public void setViewLightValue(int brightness, boolean end) {
        showValue("亮度 " + brightness + "%", end);
    }
}
