/*
 * Clips the image to a rounded rectangle on every draw. Each setter stores one corner radius and
 * asks for a redraw. onDraw then gives each corner the larger of the all-sides radius and that
 * corner's own radius, and draws the image inside that clip.
 */
package com.fennotro.DisplayLogoView.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners: the all-sides radius rounds every corner, and a corner's
 * own radius rounds it further.
 */
public class BackgroundImageView extends AppCompatImageView {
    /**
     * Radii start at 0, which leaves the corners square.
     */
    private int allSides, topLeft, topRight, bottomLeft, bottomRight;
    private final Path clip = new Path();

    public BackgroundImageView(Context context) {
        super(context);
    }

    public BackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerAllSideRadius(int radius) {
        allSides = radius;
        invalidate();
    }

    public void setCornerRadiusTopLeft(int radius) {
        topLeft = radius;
        invalidate();
    }

    public void setCornerRadiusTopRight(int radius) {
        topRight = radius;
        invalidate();
    }

    public void setCornerRadiusBottomLeft(int radius) {
        bottomLeft = radius;
        invalidate();
    }

    public void setCornerRadiusBottomRight(int radius) {
        bottomRight = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With allSides 12 and topLeft 20, the top-left corner rounds by 20 and the others by 12,
        // so a corner radius below allSides has no effect.
        float tl = Math.max(allSides, topLeft), tr = Math.max(allSides, topRight);
        float bl = Math.max(allSides, bottomLeft), br = Math.max(allSides, bottomRight);
        // Resetting drops the previous frame's outline so shapes don't pile up.
        clip.reset();
        // The array holds x/y pairs clockwise from top-left, so bottom-right comes before
        // bottom-left.
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        // Clipping before super.onDraw keeps the image's pixels inside the rounded shape.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
