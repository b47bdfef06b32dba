package com.fennotro.stickergallery.masking.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The sticker on {@link StickerView}
 *
 */
public abstract class Sticker {

    protected final RectF dstRect = new RectF();
    /**
     * getMatrix returns this instance itself, so callers change the mapping in place and mapPoints
     * and mapCenter use it directly.
     */
    private final Matrix matrix = new Matrix();

    public abstract void draw(Canvas canvas);

    /**
     * Gets mapped matrix
     *
     * @return matrix
     */
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Gets center point of sticker
     *
     * @param center Set center point to this
     */
    public void getCenter(PointF center) {
        // The center is in the sticker's own coordinates and ignores x and y; a 200x100 sticker
        // gives (100, 50).
        center.set(getWidth() * 1.0f / 2, getHeight() * 1.0f / 2);
    }

    public void mapPoints(float[] dst, float[] src) {
        matrix.mapPoints(dst, src);
    }

    /**
     * Maps center point
     *
     * @param center Get center point
     * @param tmp    array receiving the mapped x, y values
     * @param tmpXY  array holding the unmapped x, y values
     */
    public void mapCenter(PointF center, float[] tmp, float[] tmpXY) {
        // Overwrites center with the mapped point. tmp and tmpXY need at least two elements each.
        getCenter(center);
        tmpXY[0] = center.x;
        tmpXY[1] = center.y;
        mapPoints(tmp, tmpXY);
        center.set(tmp[0], tmp[1]);
    }

    /**
     * @return the height of this sticker.
     */
    public abstract float getHeight();

    /**
     * @return the width of this sticker.
     */
    public abstract float getWidth();

    public abstract float getX();

    public abstract float getY();

    public abstract float getRotation();

    public abstract boolean isVisible();

    /**
     * Release the resource hold
     */
    public void release() {
        //do nothing
    }

    public abstract void setHeight(int height);

    public abstract void setRotation(float rotation);

    public abstract void setWidth(int width);

    public abstract void setX(float x);

    public abstract void setY(float y);
}
