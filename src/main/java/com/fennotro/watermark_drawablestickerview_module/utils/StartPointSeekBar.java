/*
 * Draws a horizontal seek bar over a range of doubles and turns touches into clamped progress
 * values. setRange and setProgress both go through the clamp in setProgress. onDraw maps values to
 * x positions with toX, and onTouchEvent applies the inverse mapping before it notifies the
 * listener, which happens only when the clamped value changed.
 */
package com.fennotro.watermark_drawablestickerview_module.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The panels' seek bar. Its range may run below zero (-30..30, -180..180); the track is filled
 * from the start point, zero or the range's nearest end, to the thumb. Only a drag by the user
 * reaches the listener: setProgress moves the thumb silently.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(StartPointSeekBar seekBar, double progress);
    }

    /**
     * The default range is -100..100, and progress starts at 0, inside it.
     */
    private double min = -100;
    private double max = 100;
    private double progress;
    private OnSeekBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(double min, double max) {
        this.min = min;
        this.max = max;
        // Re-clamps the current progress into the new range, so a progress of 50 becomes 30 after
        // setRange(-30, 30); min must stay below max, because toX divides by max - min.
        setProgress(progress);
    }

    public void setProgress(double value) {
        progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The thumb radius is a third of the height, so the thumb spans two thirds of it.
     */
    private float radius() {
        return getHeight() / 3f;
    }

    /**
     * Maps a value onto a track inset by the radius at both ends, so the thumb never crosses an
     * edge; with width 300, height 30 (r 10) and range -100..100, value 0 maps to 10 + 0.5 * 280 =
     * 150.
     */
    private float toX(double value) {
        float r = radius();
        return (float) (r + (value - min) / (max - min) * (getWidth() - 2 * r));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height defaults to 32dp in pixels, and resolveSize lets an exact or smaller parent
        // spec override it.
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 10f);
        paint.setColor(Color.GRAY);
        canvas.drawLine(toX(min), y, toX(max), y, paint);
        paint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        // The fill starts at zero clamped into the range: it starts at 10 for a 10..50 range and
        // at the centre for -30..30.
        canvas.drawLine(toX(Math.max(min, Math.min(max, 0))), y, toX(progress), y, paint);
        canvas.drawCircle(toX(progress), y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Cancel and pointer events are consumed but move nothing.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return true;
        }
        if (getParent() != null) {
            // While the user presses or drags, parents such as scroll views may not take the
            // gesture; once the finger lifts they may intercept again.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
        }
        float r = radius();
        // This is the inverse of toX: with width 300, r 10 and range -30..30, x 290 gives -30 +
        // 280/280 * 60 = 30, and touches past the ends are clamped by setProgress.
        double value = min + (event.getX() - r) / (getWidth() - 2 * r) * (max - min);
        double old = progress;
        setProgress(value);
        // Only a real change is sent, so further moves at an already clamped end send nothing.
        if (progress != old && listener != null) {
            listener.onProgressChanged(this, progress);
        }
        return true;
    }
}
