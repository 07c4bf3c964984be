package com.melbelio.blossom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.melbelio.blossom.R;

/**
 * The ring around the record button. Progress counts ticks of 100 ms up to MAX (10 s) and is drawn
 * as an arc; reaching MAX calls the end listener once. The cancel state shows the bare ring.
 */
public class VideoProgressBar extends View {
    private static final int MAX = 100;

    public interface OnProgressEndListener {
        void onProgressEndListener();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnProgressEndListener onProgressEndListener;
    private int progress;
    private boolean cancel;

    public VideoProgressBar(Context context) {
        this(context, null);
    }

    public VideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(width);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.record_ring_color));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.record_progress_color));
    }

    public void setOnProgressEndListener(OnProgressEndListener onProgressEndListener) {
        this.onProgressEndListener = onProgressEndListener;
    }

    /** Shows progress ticks out of MAX and leaves the cancel state. */
    public void setProgress(int progress) {
        boolean ended = this.progress < MAX && progress >= MAX;
        this.progress = Math.min(progress, MAX);
        cancel = false;
        invalidate();
        if (ended && onProgressEndListener != null) {
            onProgressEndListener.onProgressEndListener();
        }
    }

    /** true: back to zero, drawn without progress; false: progress drawn again. */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
        if (cancel) {
            progress = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, ringPaint);
        if (!cancel && progress > 0) {
            canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
        }
    }
}
