/*
 * Draws one image sticker onto a canvas and turns its state into StickerData and back. The
 * constructor copies position, size, rotation, alpha, hue, lighting color, flip and lock state
 * from a StickerData, loads the bitmap and builds the Paint. The hue and lighting setters cancel
 * each other out, and each one rebuilds the Paint through updatePaint. draw scales the bitmap to
 * the current size, flips and rotates it about its center, and moves it to x, y. release recycles
 * the bitmap; a later draw then fails, and draw swallows that failure.
 */
package com.fennotro.stickergallery.masking.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import com.fennotro.stickergallery.utils.BitmapLoader;

public class BitmapSticker extends Sticker {

    private Paint paint;
    /**
     * Kept only for its name and path, which both save methods copy into their snapshots.
     */
    public StickerData data;
    private float x, y, width, height;
    private int lightingColor = 0;
    private int alpha = 255;
    private int hue = 0;
    private float rotation = 0;
    private boolean locked = false;
    private boolean flipped = false;
    private boolean visible = true;
    /**
     * Only "Local" loads from the sticker path; any other value shows the load-error drawable.
     */
    private String sourceType = "Local";
    private Bitmap bitmap = null;

    /**
     * Initializes the props from the stickerData object
     *
     * @param context     - context
     * @param stickerData - sticker data object
     */
    public BitmapSticker(Context context, StickerData stickerData) {

        this.data = stickerData;
        visible = true;
        x = stickerData.getX();
        y = stickerData.getY();
        width = stickerData.getWidth();
        height = stickerData.getHeight();
        lightingColor = stickerData.getColor();
        stickerData.getSkewX();
        rotation = stickerData.getRotation();
        alpha = stickerData.getAlpha();
        hue = stickerData.getHue();
        updatePaint();

        // Only the exact string "Lock" locks the sticker; null or any other string, including
        // "UnLock", leaves it unlocked.
        if (stickerData.getLockState() != null) {
            if (stickerData.getLockState().equals("Lock")) {
                locked = true;
            } else {
                locked = false;
            }
        } else {
            locked = false;
        }

        sourceType = stickerData.getSourceType();

        try {
            Bitmap resource = null;
            // A null source type throws here and lands in the catch below, so it also shows the
            // load-error drawable.
            if (sourceType.equals("Local")) {
                // The larger side sets the target size, so a 300x200 sticker asks the loader for
                // 300.
                if (width > height) {
                    resource = BitmapLoader.loadScaledBitmap(context, stickerData.getPath(), (int) width);
                } else {
                    resource = BitmapLoader.loadScaledBitmap(context, stickerData.getPath(), (int) height);
                }

            } else {
                int drawable1 = context.getResources().getIdentifier("ic_loaderror", "drawable", context.getPackageName());
                resource = BitmapFactory.decodeResource(context.getResources(), drawable1);
            }


            bitmap = resource;
        } catch (Exception | Error e) {
            // Any Exception or Error, such as running out of memory while decoding, falls back to
            // the same load-error drawable.
            int drawable1 = context.getResources().getIdentifier("ic_loaderror", "drawable", context.getPackageName());
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawable1);
        }

        // Hue is checked first, and setHue clears lightingColor, so a StickerData with both set
        // keeps only the hue.
        if (hue != 0) {
            setHue(hue);
        } else if (lightingColor != 0) {
            setLightingColor(lightingColor);
        }
        setAlpha4(alpha);
        flipped = stickerData.isFlipped();
    }

    /**
     * Sizes are truncated to int, and nothing is drawn below 1px. A scaled copy is made on each
     * call and recycled right after drawing; at the bitmap's own size there is no copy.
     */
    private void drawScaled(Canvas canvas, float x, float y, float width, float height) {
        if ((int) width > 0 && (int) height > 0) {
            int scaledWidth = (int) width;
            int scaledHeight = (int) height;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);

            // pivot at the integer center of the scaled bitmap
            int pivotX = scaledWidth / 2;
            int pivotY = scaledHeight / 2;


            Matrix matrix = new Matrix();

            // Both transforms are pre-applied and the translate is post-applied, so each point is
            // flipped first, then rotated about the center, then shifted so the unrotated top-left
            // sits at x, y. Example: width 120.7 and height 80 scale to 120x80, with the pivot at
            // 60,40.
            matrix.preRotate(rotation, pivotX, pivotY);

            if (flipped) {
                matrix.preScale(-1, 1, pivotX, pivotY);
            }

            matrix.postTranslate(x, y);
            canvas.drawBitmap(scaledBitmap, matrix, paint);
            if (scaledBitmap != bitmap) {
                scaledBitmap.recycle();
            }
        }
    }


    @Override
    public void draw(Canvas canvas) {
        // Any Exception or Error while scaling or drawing, such as using the bitmap after release,
        // is printed, and this sticker is skipped for the frame.
        try {
            if (visible) {
                drawScaled(canvas, x, y, width, height);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void release() {
        super.release();
        // Guards against a null bitmap, which a failed decode can leave behind.
        if (bitmap != null) {
            bitmap.recycle();
        }

    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }

    /**
     * Builds a StickerData snapshot of the current state, with x and y stored as the sticker's center
     */
    public StickerData saveStateCentered() {

        StickerData stickerData = new StickerData();

        stickerData.setName(data.getName());
        stickerData.setPath(data.getPath());
        // The center uses integer halves: width 101.6 gives (int)101.6 / 2 = 50, so x + 50 is
        // stored.
        stickerData.setX(x + (int) width / 2);
        stickerData.setY(y + (int) height / 2);
        stickerData.setWidth((int) width);
        stickerData.setHeight((int) height);
        stickerData.setColor(lightingColor);
        stickerData.setHue(hue);
        stickerData.setAlpha(alpha);
        stickerData.setFlipped(flipped);
        // Skew, stroke, border, shadow and text fields are always written as zero or empty, since
        // this sticker keeps none of them.
        stickerData.setSkewX(0);
        stickerData.setRotation(rotation);

        stickerData.setStrokeColor(0);
        stickerData.setBorderColor(0);
        stickerData.setShadowColor(0);

        // Writes "Lock" or "UnLock", the values the constructor reads back; calling isLocked also
        // logs the state.
        stickerData.setLockState(isLocked() ? "Lock" : "UnLock");
        stickerData.setSourceType(sourceType);

        stickerData.setText("");
        stickerData.setSubText("");
        stickerData.setDescription("");
        stickerData.setVisible(visible);

        return stickerData;
    }

    /**
     * Builds a StickerData snapshot of the current state
     */
    public StickerData saveState() {

        StickerData stickerData = new StickerData();

        stickerData.setName(data.getName());
        stickerData.setPath(data.getPath());
        // Unlike saveStateCentered, x and y stay at the top-left corner, so passing the result to
        // the constructor restores the same position.
        stickerData.setX(x);
        stickerData.setY(y);
        stickerData.setWidth((int) width);
        stickerData.setHeight((int) height);
        stickerData.setColor(lightingColor);
        stickerData.setHue(hue);
        stickerData.setAlpha(alpha);
        stickerData.setFlipped(flipped);
        stickerData.setSkewX(0);
        stickerData.setRotation(rotation);

        stickerData.setStrokeColor(0);
        stickerData.setBorderColor(0);
        stickerData.setShadowColor(0);

        stickerData.setLockState(isLocked() ? "Lock" : "UnLock");
        stickerData.setSourceType(sourceType);

        stickerData.setText("");
        stickerData.setSubText("");
        stickerData.setDescription("");
        stickerData.setVisible(visible);

        return stickerData;
    }

    public boolean isLocked() {
        Log.i("lockStatus", " " + locked);
        return locked;
    }

    /**
     * Sets the alpha and refreshes the paint
     */
    public BitmapSticker setAlpha4(int alpha) {
        // Paint alpha runs from 0 to 255; returns this so calls can be chained.
        this.alpha = alpha;
        updatePaint();
        return this;
    }

    /**
     * Sets the lighting color, clears the hue and refreshes the paint
     */
    public Sticker setLightingColor(int lightingColor) {
        // Hue is cleared first because updatePaint looks at lightingColor only when hue is zero.
        this.hue = 0;
        this.lightingColor = lightingColor;
        updatePaint();
        return this;
    }

    /**
     * Sets the hue, clears the lighting color and refreshes the paint
     */
    public BitmapSticker setHue(int hue) {
        // Clearing lightingColor keeps the two filters exclusive, so a later save stores only the
        // hue.
        this.lightingColor = 0;
        this.hue = hue;
        updatePaint();
        return this;
    }

    public boolean setVisible(boolean boo) {
        visible = boo;
        return boo;
    }

    /**
     * Update paint with latest updated props
     */
    private void updatePaint() {
        // A new Paint is made on each call, so alpha, filter, antialiasing and bitmap filtering
        // are all reset together.
        paint = new Paint();
        paint.setAlpha(alpha);
        ColorFilter filter = null;
        if (hue == 0) {
            if (lightingColor != 0) {
                // A multiply of zero drops the bitmap's own RGB, so every pixel takes the lighting
                // color while its alpha, and so the sticker's shape, is kept.
                filter = new LightingColorFilter(0x00000000, lightingColor);
            } else {
                // With neither hue nor lighting color set, a hue filter built from 1.0 is still
                // applied.
                filter = HueColorFilter.createHueFilter(1.0f);
            }
        } else {
            filter = HueColorFilter.createHueFilter(hue);

        }

        if (filter != null) {
            paint.setColorFilter(filter);
        }

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

}
