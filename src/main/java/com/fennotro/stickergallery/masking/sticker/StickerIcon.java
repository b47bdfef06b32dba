/*
 * A round control icon on a sticker view that passes its touch events to a listener that can be
 * swapped. draw paints a filled circle at the current center with the caller's paint, then renders
 * the drawable into a new bitmap and centers it on top. Touch calls go to the listener set by
 * setTouchListener and are ignored while none is set.
 */
package com.fennotro.stickergallery.masking.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

public class StickerIcon implements StickerTouchListener {
    private float radius = 18.0f;

    private Drawable drawable;

    private Rect bounds;

    private float centerX;

    private float centerY;

    private int type = 0;

    private StickerTouchListener touchListener;

    public StickerIcon(Drawable drawable, int type) {
        this.drawable = drawable;
        this.type = type;
        // The bounds match the drawable's intrinsic size, which is the same size renderBitmap
        // allocates.
        bounds = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    private Bitmap renderBitmap() {
        // A new ARGB_8888 bitmap is allocated and drawn on each call, so every draw of the icon
        // creates one.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onTouchDown(StickerView view, MotionEvent event) {
        // With no listener set, the event is dropped.
        if (touchListener != null) {
            touchListener.onTouchDown(view, event);
        }
    }

    @Override
    public void onTouchMove(StickerView view, MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouchMove(view, event);
        }
    }

    @Override
    public void onTouchUp(StickerView view, MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouchUp(view, event);
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(centerX, centerY, radius, paint);

        Bitmap bitmap = renderBitmap();
        // Integer halves center the image: an icon 25px wide is placed at centerX - 12.
        canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2,
                centerY - bitmap.getHeight() / 2, new Paint());
    }

    public void setRadius(float radius) {
    }

    public float getRadius() {
        return radius;
    }

    public int getType() {
        return type;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setTouchListener(StickerTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
