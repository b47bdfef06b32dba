package com.BribeNor.removebg.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows its image fitted and centred, and lets two fingers zoom it (1x to 8x the fitted size)
 * about the point between them and pan it; one finger pans as well unless setPan(false). A zoomed
 * image is kept covering the view on each side it overflows.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 8f;

    private final Matrix matrix = new Matrix();
    /** Zoom relative to the fitted image, and the pan away from the centred position, in pixels. */
    private float zoom = 1f, panX, panY;
    private boolean pan = true;
    private float lastX, lastY, lastSpan;
    private int lastCount;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Zooms relative to the fitted image and centres it again. */
    public void setZoom(float zoom) {
        this.zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
        panX = panY = 0;
        updateMatrix();
    }

    /** Whether one finger pans the image. */
    public void setPan(boolean pan) {
        this.pan = pan;
    }

    /** View pixels per image pixel. */
    public float getCurrentZoom() {
        return fitScale() * zoom;
    }

    /** Where the image's top-left corner is in the view. */
    public PointF getTransForm() {
        float[] values = new float[9];
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int leaving = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0, span = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != leaving) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != leaving) {
                span += (float) Math.hypot(event.getX(i) - x, event.getY(i) - y) / count;
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            count = 0;
        } else if (action == MotionEvent.ACTION_MOVE && count == lastCount && (count > 1 || pan)) {
            float newZoom = count > 1 && lastSpan > 0 ? Math.max(1f, Math.min(MAX_ZOOM, zoom * span / lastSpan)) : zoom;
            // The image point under the last focus moves under the new one, scaled about it.
            PointF trans = getTransForm();
            float factor = newZoom / zoom;
            zoom = newZoom;
            float scale = getCurrentZoom();
            panX = x - (lastX - trans.x) * factor - centredX(scale);
            panY = y - (lastY - trans.y) * factor - centredY(scale);
            updateMatrix();
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastCount = count;
        return true;
    }

    private float fitScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return 1f;
        }
        return Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
    }

    private float centredX(float scale) {
        return getDrawable() == null ? 0 : (getWidth() - getDrawable().getIntrinsicWidth() * scale) / 2;
    }

    private float centredY(float scale) {
        return getDrawable() == null ? 0 : (getHeight() - getDrawable().getIntrinsicHeight() * scale) / 2;
    }

    private void updateMatrix() {
        float scale = getCurrentZoom();
        float spareX = Math.max(0, -centredX(scale)), spareY = Math.max(0, -centredY(scale));
        panX = Math.max(-spareX, Math.min(spareX, panX));
        panY = Math.max(-spareY, Math.min(spareY, panY));
        matrix.setScale(scale, scale);
        matrix.postTranslate(centredX(scale) + panX, centredY(scale) + panY);
        setImageMatrix(matrix);
    }
}
