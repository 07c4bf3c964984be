/*
 * Stand-in for the Polyv VOD SDK's media-controller base (the real SDK needs native players). The
 * app's own controller extends it; the stand-in PolyvVideoView hands itself over on
 * setMediaController and tells the controller when the video is released or destroyed.
 */
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PolyvBaseMediaController extends FrameLayout {

    public PolyvBaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The video view this controller drives. */
    public abstract void setMediaPlayer(PolyvVideoView player);

    /** The video was released: its state is gone. */
    public abstract void release();

    /** The video view was destroyed. */
    public abstract void destroy();
}
