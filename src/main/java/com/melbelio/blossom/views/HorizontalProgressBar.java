/*
 * Each frame draws two rounded rectangles: a grey track across the whole view, then an orange fill
 * whose right edge is width × progress / 100. setProgress clamps the value and asks for a redraw,
 * so onDraw always sees 0..100.
 */
package com.melbelio.blossom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A flat horizontal bar filled from the left up to the progress (0..100). */
public class HorizontalProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 150 gives 100 and -5 gives 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The rectangle is reused for the fill. E.g. width 300 and progress 40 gives a fill 120
        // wide; the radius is half the height, so both ends are round.
        mRect.right = getWidth() * mProgress / 100f;
        mPaint.setColor(Color.parseColor("#ff9e00"));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
