/*
 * Stand-in for the Polyv VOD SDK's PolyvVideoView (the real player decodes with native code that
 * cannot run on the JVM). A plain black view that keeps a player's state, driven by the main
 * looper and its clock:
 * - setVid / setVidWithStudentId load a video: the buffering indicator shows and, posted on the
 *   main looper, the video is prepared (duration from the vid: 60 s + (vid hash % 241) s),
 *   playback starts, the prepared listener is called and the indicator hides.
 * - A vid not made of letters, digits, '_' and '-' fails instead with onVideoPlayError(1); a
 *   local-only load fails with onVideoPlayError(2), as nothing is ever downloaded here.
 * - While playing, the position moves with SystemClock.uptimeMillis(); at the end the video is in
 *   the completed state.
 * - With setNeedGestureDetector(true), a tap (or performClick) calls the click gesture; a vertical
 *   drag on the left half calls brightness up/down, on the right half volume up/down, one callback
 *   per move; a horizontal drag calls swipe left/right, one second per move; lifting the finger
 *   calls the last of these again with end = true.
 * Advertisements, teasers, questions, subtitles, marquees and timeouts are accepted and ignored.
 */
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, COMPLETED = 5, ERROR = 6;
    private static final int NO_GESTURE = 0, LEFT_VERTICAL = 1, RIGHT_VERTICAL = 2, HORIZONTAL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PolyvBaseMediaController mediaController;
    private View bufferingIndicator;
    private boolean needGestureDetector;
    private int state = IDLE;
    private int duration;
    private int position;
    private long playStartedAt;
    private int volume = -1;
    private int gesture = NO_GESTURE;
    private float downX, downY, lastX, lastY;
    private boolean gestureStart, lastForward;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            state = COMPLETED;
        }
    };

    public PolyvVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setMediaController(PolyvBaseMediaController controller) {
        mediaController = controller;
        controller.setMediaPlayer(this);
    }

    public void setPlayerBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setNeedGestureDetector(boolean need) {
        needGestureDetector = need;
    }

    // Advertisements, teasers, questions, subtitles, preloading, marquees, auto-continue and
    // timeouts belong to the real player's network and decoding, which nothing here simulates.
    public void setOpenAd(boolean open) {
    }

    public void setOpenTeaser(boolean open) {
    }

    public void setOpenQuestion(boolean open) {
    }

    public void setOpenSRT(boolean open) {
    }

    public void setOpenPreload(boolean open, int minute) {
    }

    public void setOpenMarquee(boolean open) {
    }

    public void setAutoContinue(boolean auto) {
    }

    public void setLoadTimeoutSecond(int second) {
    }

    public void setBufferTimeoutSecond(int second) {
    }

    public void setVid(final String vid, int bitrate, final boolean mustFromLocal) {
        handler.removeCallbacksAndMessages(null);
        state = PREPARING;
        position = 0;
        duration = 0;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.VISIBLE);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepare(vid, mustFromLocal);
            }
        });
    }

    public void setVidWithStudentId(String vid, int bitrate, boolean mustFromLocal, String studentId) {
        setVid(vid, bitrate, mustFromLocal);
    }

    private void prepare(String vid, boolean mustFromLocal) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.GONE);
        }
        int error = mustFromLocal ? 2 : (vid == null || !vid.matches("[A-Za-z0-9_-]+") ? 1 : 0);
        if (error != 0) {
            state = ERROR;
            if (onVideoPlayErrorListener != null) {
                onVideoPlayErrorListener.onVideoPlayError(error);
            }
            return;
        }
        duration = (60 + (vid.hashCode() & 0x7fffffff) % 241) * 1000;
        state = PREPARED;
        start();
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
    }

    public void start() {
        if (state == PREPARED || state == PAUSED || state == COMPLETED) {
            if (position >= duration) {
                position = 0;
            }
            state = PLAYING;
            restartCompletionClock();
        }
    }

    public void pause() {
        if (state == PLAYING) {
            position = getCurrentPosition();
            state = PAUSED;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(int msec) {
        if (!isInPlaybackState()) {
            return;
        }
        position = Math.max(0, Math.min(msec, duration));
        if (state == PLAYING) {
            restartCompletionClock();
        }
    }

    /** Playing from position on: the clock starts now and the video completes at its end. */
    private void restartCompletionClock() {
        playStartedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, duration - position);
    }

    public int getCurrentPosition() {
        if (state == PLAYING) {
            return (int) Math.min(duration, position + SystemClock.uptimeMillis() - playStartedAt);
        }
        return isInPlaybackState() ? position : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? duration : 0;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isInPlaybackState() {
        return state >= PREPARED && state <= COMPLETED;
    }

    public boolean isCompletedState() {
        return state == COMPLETED;
    }

    public boolean isExceptionCompleted() {
        return state == ERROR;
    }

    /** The window's brightness 0..100; the system setting while the window follows it. */
    public int getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) * 100 / 255;
        }
        return Math.round(brightness * 100);
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(lp);
    }

    /** The music volume 0..100. */
    public int getVolume() {
        if (volume < 0) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            volume = am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
    }

    /** Pauses a playing video; true when it was playing. */
    public boolean onActivityStop() {
        if (state == PLAYING) {
            pause();
            return true;
        }
        return false;
    }

    public void onActivityResume() {
        start();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        position = 0;
        duration = 0;
        if (mediaController != null) {
            mediaController.release();
        }
    }

    public void destroy() {
        release();
        if (mediaController != null) {
            mediaController.destroy();
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (needGestureDetector && onGestureClickListener != null) {
            onGestureClickListener.callback(true, true);
            return true;
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!needGestureDetector) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                gesture = NO_GESTURE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (gesture == NO_GESTURE) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(x - downX) < slop && Math.abs(y - downY) < slop) {
                        break;
                    }
                    gesture = Math.abs(x - downX) > Math.abs(y - downY) ? HORIZONTAL
                            : downX < getWidth() / 2f ? LEFT_VERTICAL : RIGHT_VERTICAL;
                    gestureStart = true;
                }
                if (gesture == HORIZONTAL ? x != lastX : y != lastY) {
                    lastForward = gesture == HORIZONTAL ? x > lastX : y < lastY;
                    gestureCallback(gestureStart, 1, false);
                    gestureStart = false;
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gesture == NO_GESTURE) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                } else {
                    gestureCallback(false, 0, true);
                }
                gesture = NO_GESTURE;
                break;
        }
        return true;
    }

    /** lastForward is "up" for a vertical drag and "right" for a horizontal one. */
    private void gestureCallback(boolean start, int seconds, boolean end) {
        if (gesture == LEFT_VERTICAL) {
            if (lastForward && onGestureLeftUpListener != null) {
                onGestureLeftUpListener.callback(start, end);
            } else if (!lastForward && onGestureLeftDownListener != null) {
                onGestureLeftDownListener.callback(start, end);
            }
        } else if (gesture == RIGHT_VERTICAL) {
            if (lastForward && onGestureRightUpListener != null) {
                onGestureRightUpListener.callback(start, end);
            } else if (!lastForward && onGestureRightDownListener != null) {
                onGestureRightDownListener.callback(start, end);
            }
        } else if (lastForward && onGestureSwipeRightListener != null) {
            onGestureSwipeRightListener.callback(start, seconds, end);
        } else if (!lastForward && onGestureSwipeLeftListener != null) {
            onGestureSwipeLeftListener.callback(start, seconds, end);
        }
    }
}
