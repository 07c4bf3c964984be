package com.melbelio.blossom.views;

import android.content.Context;
import android.util.AttributeSet;

/** Shows the volume level while a volume gesture goes on. */
public class PolyvPlayerVolumeView extends PolyvPlayerGestureValueView {

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** volume 0..100; hidden when the gesture ends. */
    public void setViewVolumeValue(int volume, boolean end) {
        showValue("音量 " + volume + "%", end);
    }
}
