package com.melbelio.blossom.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * The player's control bar: a play/pause button along the bottom of the video, shown on a tap
 * and hidden again after a few seconds. It also switches the player between portrait (a 16:9 box
 * as wide as the screen) and landscape (the whole screen).
 */
public class PolyvPlayerMediaController extends PolyvBaseMediaController {
    private static final int HIDE_DELAY_MS = 5000;

    private final TextView playPause;
    private PolyvVideoView videoView;
    private ViewGroup parentContainer;
    private boolean disabled;

    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PolyvPlayerMediaController(Context context) {
        this(context, null);
    }

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        playPause = new TextView(context);
        playPause.setTextColor(Color.WHITE);
        playPause.setBackgroundColor(0x99000000);
        playPause.setPadding(24, 12, 24, 12);
        playPause.setText("播放");
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null || disabled) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                updatePlayPause();
                show();
            }
        });
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        setVisibility(View.GONE);
    }

    @Override
    public void setMediaPlayer(PolyvVideoView player) {
        videoView = player;
    }

    /** The container that holds the video and its overlays; its height follows the orientation. */
    public void initConfig(ViewGroup parentContainer) {
        this.parentContainer = parentContainer;
    }

    public void changeToLandscape() {
        activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContainerHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void changeToPortrait() {
        activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContainerHeight(PolyvScreenUtils.generateHeight16_9(activity()));
    }

    private void setContainerHeight(int height) {
        ViewGroup.LayoutParams lp = parentContainer.getLayoutParams();
        lp.height = height;
        parentContainer.setLayoutParams(lp);
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** The video is prepared: the button follows its state. */
    public void preparedView() {
        disabled = false;
        updatePlayPause();
    }

    /** Subtitles are ready. This bar shows no subtitles. */
    public void preparedSRT(PolyvVideoView videoView) {
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        updatePlayPause();
        setVisibility(View.VISIBLE);
        removeCallbacks(autoHide);
        postDelayed(autoHide, HIDE_DELAY_MS);
    }

    public void hide() {
        removeCallbacks(autoHide);
        setVisibility(View.GONE);
    }

    /** Back to the state before any video: hidden, showing "play". */
    public void resetView() {
        hide();
        playPause.setText("播放");
    }

    /** The screen is going away: no more control of the video. */
    public void disable() {
        hide();
        disabled = true;
    }

    public void resume() {
        updatePlayPause();
        if (isShowing()) {
            postDelayed(autoHide, HIDE_DELAY_MS);
        }
    }

    /** Stops the controller's own pending work; the video is left alone. */
    public void pause() {
        removeCallbacks(autoHide);
    }

    @Override
    public void release() {
        hide();
    }

    @Override
    public void destroy() {
        disable();
    }

    private void updatePlayPause() {
        playPause.setText(videoView != null && videoView.isPlaying() ? "暂停" : "播放");
    }
}
