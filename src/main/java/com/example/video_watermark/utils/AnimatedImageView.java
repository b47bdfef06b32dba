package com.example.video_watermark.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The preview's moving copy of the watermark. The bitmap is drawn at the view's top-left corner at
 * the sticker's size; the TranslateAnimation OverlayActivity starts on the view carries it across.
 */
public class AnimatedImageView extends View {
    private Bitmap bitmap;
    private final Rect bounds = new Rect();

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * x and y are where the sticker stands; the animation's offsets already hold them, so the copy
     * is drawn at the origin.
     */
    public void setAnimationBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        this.bitmap = bitmap;
        bounds.set(0, 0, width, height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
    }
}
