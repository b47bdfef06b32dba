/*
 * Image view that draws a dashed guide grid over its picture, with lines at both edges, the
 * quarters and the centre on each axis. Each guide is drawn twice, in yellow and then in black
 * with a small offset, so it stays visible on light and dark images. setHighlights turns the
 * centre vertical and/or horizontal black line red. onDraw clears those flags, so a highlight
 * lasts for one frame only.
 */
package com.ElbeRel.watermark.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GuidelineImageView extends AppCompatImageView {
    /**
     * Replaced in initPaint by 2 dp in pixels; it is also the inset and offset for the edge lines.
     */
    float strokeWidth = 2.f;
    private Paint paint;
    boolean highlightX = false, highlightY = false;

    public GuidelineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void drawLine(Canvas canvas, int startx, int starty, int stopx, int stopy, Paint paint) {
        Path path = new Path();
        path.moveTo(startx, starty);
        path.lineTo(stopx, stopy);

        canvas.drawPath(path, paint);
    }

    private void initPaint(Context context) {
        strokeWidth = AppUtils.dpToPx(context, 2);
        paint = new Paint();
        // Overwritten at the start of every onDraw.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
        // Dashes are 5 px on and 5 px off with a phase of 1, and the style must be STROKE for
        // paths to render as lines.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5}, 1);
        paint.setPathEffect(dashPathEffect);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setHighlights(boolean highlightX, boolean highlightY) {
        this.highlightX = highlightX;
        this.highlightY = highlightY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(Color.YELLOW);
        // Edge lines are inset by strokeWidth so the stroke is not clipped at the view border.
        drawLine(canvas, (int) strokeWidth, 0, (int) strokeWidth, height, paint);
        drawLine(canvas, width / 4, 0, width / 4, height, paint);
        drawLine(canvas, width / 2, 0, width / 2, height, paint);
        drawLine(canvas, 3 * width / 4, 0, 3 * width / 4, height, paint);
        drawLine(canvas, width - (int) strokeWidth, 0, width - (int) strokeWidth, height, paint);

        drawLine(canvas, 0, (int) strokeWidth, width, (int) strokeWidth, paint);
        drawLine(canvas, 0, height / 4, width, height / 4, paint);
        drawLine(canvas, 0, height / 2, width, height / 2, paint);
        drawLine(canvas, 0, 3 * height / 4, width, 3 * height / 4, paint);
        drawLine(canvas, 0, height - (int) strokeWidth, width, height - (int) strokeWidth, paint);

        paint.setColor(Color.BLACK);
        // Black partners use twice the inset at the edges and a 2 px offset elsewhere.
        drawLine(canvas, (int) strokeWidth * 2, 0, (int) strokeWidth * 2, height, paint);
        drawLine(canvas, width / 4 + 2, 0, width / 4 + 2, height, paint);
        // The flag is reset as soon as it is used, so callers must call setHighlights again before
        // each redraw to keep the red line.
        if (highlightX) {
            paint.setColor(Color.RED);
            this.highlightX = false;
        }
        drawLine(canvas, width / 2 + 2, 0, width / 2 + 2, height, paint);
        // The colour must go back to black after the centre line, or every later line would be
        // red.
        paint.setColor(Color.BLACK);
        drawLine(canvas, 3 * width / 4 + 2, 0, 3 * width / 4 + 2, height, paint);
        drawLine(canvas, 0, height / 4 + 2, width, height / 4 + 2, paint);
        drawLine(canvas, width - (int) strokeWidth * 2, 0, width - (int) strokeWidth * 2, height, paint);

        drawLine(canvas, 0, (int) strokeWidth * 2, width, (int) strokeWidth * 2, paint);
        drawLine(canvas, 0, height - (int) strokeWidth * 2, width, height - (int) strokeWidth * 2, paint);
        if (highlightY) {
            paint.setColor(Color.RED);
            this.highlightY = false;
        }
        drawLine(canvas, 0, height / 2 + 2, width, height / 2 + 2, paint);
        paint.setColor(Color.BLACK);
        drawLine(canvas, 0, 3 * height / 4 + 2, width, 3 * height / 4 + 2, paint);
    }
}
