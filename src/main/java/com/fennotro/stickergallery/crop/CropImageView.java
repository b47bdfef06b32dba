/*
 * toView maps the bitmap's pixels onto the view (fit centre) and toImage undoes it. onDraw draws
 * through toView, while onTouchEvent maps each touch through toImage, so cropRect, lastX/lastY and
 * every limit stay in image pixels. setImageBitmap refits and resets; the ratio setters only
 * reset; a size change only refits, leaving the rectangle where it is on the image.
 */
package com.fennotro.stickergallery.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image with a crop rectangle over it, shared by the sticker and background crop screens. The
 * image is fitted into the view; a drag inside the rectangle moves it, a drag near a corner moves
 * that corner (keeping the aspect ratio when it is fixed). A new image, ratio or mode starts from
 * the largest rectangle that fits, centred. The rectangle is held in the image's own pixels.
 */
public class CropImageView extends View {
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** From the image's pixels to the view's, and back. */
    private final Matrix toView = new Matrix(), toImage = new Matrix();
    private final RectF cropRect = new RectF();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectX = 1, aspectY = 1;
    /** What the touch drags: -1 nothing, 0-3 a corner (left top, right top, right bottom, left bottom), 4 the rectangle. */
    private int dragged = -1;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitImage();
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetCropRect();
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        resetCropRect();
    }

    /** The crop rectangle in the image's pixels. */
    public RectF getActualCropRect() {
        // A copy, so callers cannot move the live rectangle.
        return new RectF(cropRect);
    }

    private void resetCropRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
        } else {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            if (fixedAspectRatio) {
                // Cuts the longer side to the ratio: a 400×300 image at 1:1 gives 300×300 at left
                // 50, top 0; at 16:9 it gives 400×225 at top 37.5.
                if (w * aspectY > h * aspectX) {
                    w = h * aspectX / aspectY;
                } else {
                    h = w * aspectY / aspectX;
                }
            }
            float left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
            cropRect.set(left, top, left + w, top + h);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        // Before layout the view has width 0; the matrices stay as they were, and onSizeChanged
        // fits the image once the size is known.
        if (bitmap != null && getWidth() > 0) {
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            toView.invert(toImage);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, toView, bitmapPaint);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF crop = new RectF(cropRect);
        toView.mapRect(image);
        toView.mapRect(crop);
        Path shade = new Path();
        // Even-odd fill cancels the overlap, so only the image outside the crop rectangle is
        // shaded.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(image, Path.Direction.CW);
        shade.addRect(crop, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(crop, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        toImage.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The 24 dp reach in image pixels: at density 2, with the image shown at half
                // size, 48 view pixels become 96.
                dragged = touchedPart(point[0], point[1], toImage.mapRadius(24 * getResources().getDisplayMetrics().density));
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged == 4) {
                    // Clamped so the rectangle stays on the image: with left 10 and right 390 on a
                    // 400-wide image, a drag of +30 moves it 10.
                    float dx = Math.max(-cropRect.left, Math.min(point[0] - lastX, bitmap.getWidth() - cropRect.right));
                    float dy = Math.max(-cropRect.top, Math.min(point[1] - lastY, bitmap.getHeight() - cropRect.bottom));
                    cropRect.offset(dx, dy);
                } else if (dragged >= 0) {
                    moveCorner(point[0], point[1]);
                }
                invalidate();
                break;
            // Up, cancel and every other action, a second finger included, end the drag.
            default:
                dragged = -1;
        }
        // Kept on every event, the down included, so the first move measures from where the finger
        // went down.
        lastX = point[0];
        lastY = point[1];
        // False when nothing is dragged, so a down outside the rectangle and its corners leaves
        // the rest of the gesture to other views.
        return dragged >= 0;
    }

    private int touchedPart(float x, float y, float reach) {
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        // Corners are tested before the inside, in dragged's numbering, so a touch near a corner
        // resizes rather than moves.
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= reach) {
                return i;
            }
        }
        return cropRect.contains(x, y) ? 4 : -1;
    }

    /** The dragged corner goes to (x, y) within the image, the opposite corner staying put. */
    private void moveCorner(float x, float y) {
        boolean right = dragged == 1 || dragged == 2, bottom = dragged >= 2;
        float anchorX = right ? cropRect.left : cropRect.right, anchorY = bottom ? cropRect.top : cropRect.bottom;
        // The smallest side allowed is a tenth of the image's shorter side, 30 for 400×300.
        float minSize = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        // Width is the finger's distance from the anchor, capped by the room to the image edge on
        // the dragged side; abs means dragging past the anchor does not flip the rectangle.
        float w = Math.max(minSize, Math.min(Math.abs(x - anchorX), right ? bitmap.getWidth() - anchorX : anchorX));
        float h = Math.max(minSize, Math.min(Math.abs(y - anchorY), bottom ? bitmap.getHeight() - anchorY : anchorY));
        if (fixedAspectRatio) {
            float maxW = right ? bitmap.getWidth() - anchorX : anchorX, maxH = bottom ? bitmap.getHeight() - anchorY : anchorY;
            // Width is raised to what the height needs, then capped by both room limits, and
            // height follows: at 1:1, with the anchor at (50, 0) on 400×300, dragging to (200,
            // 250) gives w 150 and h 250, then w 250 (caps 350 and 300) and h 250.
            w = Math.min(Math.max(w, h * aspectX / aspectY), Math.min(maxW, maxH * aspectX / aspectY));
            h = w * aspectY / aspectX;
        }
        cropRect.set(right ? anchorX : anchorX - w, bottom ? anchorY : anchorY - h,
                right ? anchorX + w : anchorX, bottom ? anchorY + h : anchorY);
    }
}
