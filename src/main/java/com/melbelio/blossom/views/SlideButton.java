/*
 * All state is held in mChecked. setChecked changes it without telling the listener, while
 * performClick flips it, redraws and reports the new value. onDraw derives every size from the
 * current width and height: a stroke width from the height, a track inset by half the stroke, and
 * a knob inside the track's rounded end. The five colours default to grey, orange, transparent and
 * white, and setBigCircleModel replaces all of them at once.
 */
package com.melbelio.blossom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A slide switch: a rounded track with a round knob, left when off and right when on. A click
 * toggles it and tells the listener.
 */
public class SlideButton extends View {

    /** Told the new state after every click. */
    public interface SlideButtonOnCheckedListener {
        void onCheckedChangeListener(boolean isChecked);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private int mStrokeColor = Color.parseColor("#cccccc");
    private int mCheckedColor = Color.parseColor("#ff9e00");
    private int mBackColor = Color.TRANSPARENT;
    private int mCircleColor = Color.WHITE;
    private int mCircleCheckedColor = Color.WHITE;
    private boolean mChecked;
    private SlideButtonOnCheckedListener mListener;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so a tap reaches performClick, where the toggle happens.
        setClickable(true);
    }

    /**
     * The colours: the track's outline when off, the track when on, the track when off, the knob
     * when off and the knob when on.
     */
    public void setBigCircleModel(int strokeColor, int checkedColor, int backColor, int circleColor,
                                  int circleCheckedColor) {
        mStrokeColor = strokeColor;
        mCheckedColor = checkedColor;
        mBackColor = backColor;
        mCircleColor = circleColor;
        mCircleCheckedColor = circleCheckedColor;
        invalidate();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void setOnCheckedListener(SlideButtonOnCheckedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // Flipped before the listener runs, so the listener receives the new state.
        mChecked = !mChecked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChangeListener(mChecked);
        }
        // The base class then runs any OnClickListener, after this listener has been told.
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One sixteenth of the height but at least 2 px; e.g. height 48 gives 3 px, height 20
        // gives 2 px.
        float stroke = Math.max(2f, getHeight() / 16f);
        float half = stroke / 2;
        // Inset by half the stroke so the outline is not clipped at the view's edges.
        mTrack.set(half, half, getWidth() - half, getHeight() - half);
        // Half the track height makes both ends semicircles; e.g. height 48 with stroke 3 gives a
        // track 45 tall and a radius of 22.5.
        float radius = mTrack.height() / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? mCheckedColor : mBackColor);
        // Fill first, then the outline over it; when checked, both use mCheckedColor.
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mChecked ? mCheckedColor : mStrokeColor);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        // Shrinking by one stroke leaves a gap between knob and outline; e.g. 22.5 - 3 = 19.5.
        float knob = radius - stroke;
        // The knob's centre is the centre of the track's left or right round end.
        float cx = mChecked ? mTrack.right - radius : mTrack.left + radius;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? mCircleCheckedColor : mCircleColor);
        canvas.drawCircle(cx, mTrack.centerY(), knob, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mChecked ? mCheckedColor : mStrokeColor);
        canvas.drawCircle(cx, mTrack.centerY(), knob, mPaint);
    }
}
