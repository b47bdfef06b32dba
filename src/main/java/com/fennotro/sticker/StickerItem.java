/*
 * An abstract base for an item drawn on a canvas. Subclasses supply the drawing, bitmap, size,
 * position, rotation and visibility, while this class keeps a transform matrix and two flip flags
 * and derives a center point from them. The center is first computed in the item's own coordinates
 * as half of getWidth and getHeight, then mapPoints passes it through the stored matrix to find
 * where it lands after the transform. The matrix object is never replaced: getMatrix hands out the
 * live object, and setMatrix copies values into it. The flip flags are only stored and read back
 * here.
 */
package com.fennotro.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class StickerItem {
    /**
     * The field is final and created once. Every transform is applied by changing this object or
     * copying into it, so a reference obtained from getMatrix stays valid and sees later changes.
     */
    private final Matrix matrix = new Matrix();
    private boolean flippedHorizontally = false;
    private boolean flippedVertically = false;
    public StickerItem() {
        new RectF();
    }
    public void reset() {
    }
    /**
     * getWidth and getHeight from the subclass feed fillCenterPoint below, so a size of 0 on one
     * axis puts the center at 0 on that axis.
     */
    public abstract void draw(Canvas canvas);
    public abstract Bitmap getBitmap();
    public abstract float getHeight();
    public abstract float getWidth();
    public abstract float getRotation();
    public abstract void setAlpha2(int i);
    public abstract void setY(float f);
    public abstract void setX(float f);
    public abstract boolean isVisible();
    public abstract void setRotation(float f);
    public abstract float getPivotX();
    public abstract float getPivotY();
    public abstract void setLayer(int i);
    /**
     * Other names for the setters above: setPivotX and setPivotY, matching the getters, place the
     * left and top as setX and setY do; setWidth is setLayer and setHeight is setAlpha2.
     */
    public void setPivotX(float x) {
        setX(x);
    }
    public void setPivotY(float y) {
        setY(y);
    }
    public void setWidth(int width) {
        setLayer(width);
    }
    public void setHeight(int height) {
        setAlpha2(height);
    }
    /**
     * Allocates a new PointF on each call. For a width of 200 and a height of 100 it returns (100,
     * 50) in local coordinates, with the matrix ignored.
     */
    public PointF getCenterPoint() {
        PointF pointF = new PointF();
        fillCenterPoint(pointF);
        return pointF;
    }
    /**
     * Writes into the caller's point instead of allocating, so one PointF can be reused across
     * calls.
     */
    public void fillCenterPoint(PointF outPoint) {
        outPoint.set((getWidth() * 1.0f) / 2.0f, (getHeight() * 1.0f) / 2.0f);
    }
    /**
     * Gives the same center as getCenterPoint, but transformed by the matrix. With a matrix that
     * only translates by (10, 20), the center (100, 50) becomes (110, 70). Two scratch arrays are
     * allocated on each call.
     */
    public PointF getMappedCenterPoint() {
        PointF outPoint = getCenterPoint();
        mapCenterPoint(outPoint, new float[2], new float[2]);
        return outPoint;
    }
    /**
     * Both arrays need at least two elements. point is loaded with the unmapped center and tmp
     * receives the mapped pair. outPoint is overwritten twice, so whatever it held before is
     * ignored.
     */
    public void mapCenterPoint(PointF outPoint, float[] tmp, float[] point) {
        fillCenterPoint(outPoint);
        point[0] = outPoint.x;
        point[1] = outPoint.y;
        mapPoints(tmp, point);
        outPoint.set(tmp[0], tmp[1]);
    }
    /**
     * Delegates to Matrix.mapPoints, which reads points as x,y pairs and writes the mapped pairs
     * into mappedPoints; with an identity matrix the output equals the input.
     */
    public void mapPoints(float[] mappedPoints, float[] points) {
        this.matrix.mapPoints(mappedPoints, points);
    }
    /**
     * Returns the internal matrix itself, not a copy, so a caller that edits it changes this
     * item's transform directly.
     */
    public Matrix getMatrix() {
        return this.matrix;
    }
    /**
     * Copies the argument's values into the held matrix, so later changes to the argument do not
     * reach this item. It returns this so calls can be chained.
     */
    public StickerItem setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }
    public boolean isFlippedHorizontally() {
        return this.flippedHorizontally;
    }
    /**
     * Both flip flags start false, and each setter returns this, so
     * item.setFlippedHorizontally(true).setFlippedVertically(true) sets both in one expression.
     */
    public StickerItem setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
        return this;
    }
    public boolean isFlippedVertically() {
        return this.flippedVertically;
    }
    public StickerItem setFlippedVertically(boolean flippedVertically) {
        this.flippedVertically = flippedVertically;
        return this;
    }
}
