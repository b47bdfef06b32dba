/*
 * A round on-canvas control that draws a circle of its radius at its center point, with its
 * drawable centered on top. Touch events go to an optional listener such as DeleteIconListener.
 * The caller positions it with setCenterX and setCenterY before drawing; position is only stored
 * and returned.
 */
package com.fennotro.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

public class StickerIcon implements StickerTouchListener {
    private Drawable drawable;
    private float radius = 18f;
    private int position = 0;
    private Rect bounds;

    private float centerX;
    private float centerY;

    private StickerTouchListener touchListener;

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
        // Bounds match the drawable's intrinsic size, so renderToBitmap draws it at natural size.
        // A drawable without a positive intrinsic size cannot be rendered, because createBitmap
        // rejects it.
        bounds = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * Allocates a new bitmap on each call, and draw calls it every time.
     */
    private Bitmap renderToBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        return bitmap;
    }

    public void setRadius(float radius) {

    }

    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
        // With no listener set, touches on the icon are ignored.
        if (this.touchListener != null) {
            this.touchListener.onTouchDown(stickerView, motionEvent);
        }
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
        if (this.touchListener != null) {
            this.touchListener.onTouchMove(stickerView, motionEvent);
        }
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
        if (this.touchListener != null) {
            this.touchListener.onTouchUp(stickerView, motionEvent);
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(centerX, centerY, radius, paint);
        Bitmap bitmapToCompare = renderToBitmap();
        // The half sizes use integer division, so a 25 pixel icon is offset by 12 and sits half a
        // pixel off center.
        canvas.drawBitmap(bitmapToCompare, centerX - bitmapToCompare.getWidth() / 2, centerY - bitmapToCompare.getHeight() / 2, new Paint());
    }

    public float getRadius() {
        return this.radius;
    }

    public int getPosition() {
        return this.position;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getCenterX() {
        return this.centerX;
    }

    public float getCenterY() {
        return this.centerY;
    }

    public void setTouchListener(StickerTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
