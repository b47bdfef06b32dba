/*
 * Draws one sticker on a canvas and converts it back to a StickerData record. A sticker is either
 * a bitmap loaded from a file or URI, or a vector shape stroked and filled from path data. The
 * constructor and loadData copy placement, rotation, alpha, filter and lock state out of a
 * StickerData, and every alpha or filter change rebuilds the shared paint through
 * updateColorFilter. draw picks drawShape or drawImage by type, and both end in drawBitmapFitted,
 * which fits the bitmap into the width by height box at posX, posY. The shape-only setters use the
 * stroke and fill paints, which only the SHAPE branch of the constructor creates.
 */
package com.fennotro.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;

import com.fennotro.sticker.util.ColorFilterFactory;
import com.fennotro.sticker.util.PathParser;

import java.io.File;

public class BitmapSticker extends StickerItem {

    /**
     * A color string for Color.parseColor, or empty for none. setColorFilter and setFilterLevel
     * keep it and filterLevel from both being in effect.
     */
    private String colorFilter = "";
    private int alpha = 255;
    /**
     * Preset number passed to ColorFilterFactory; 0 means no preset, and colorFilter then decides.
     */
    private int filterLevel = 0;
    public StickerData data;
    private float rotation = 0;
    /**
     * Paint used by drawBitmapFitted; each updateColorFilter call replaces it, so it carries the
     * current alpha and filter.
     */
    private Paint paint;
    private boolean locked = false;
    private boolean mirrored = false;
    /**
     * These paints and the path are created only for SHAPE stickers and stay null for image
     * stickers.
     */
    private Paint strokePaint;
    private Paint fillPaint;
    private Path shapePath;
    private Context context;
    /**
     * Top-left corner of the box the sticker is drawn in, in canvas coordinates.
     */
    private float posX, posY;
    private float width, height;
    private boolean visible = true;

    String fillColor = "#000000";
    String strokeColor = "#fc8d12";
    String dashStyle = "Style1";
    String texturePath = "";
    int fillAlpha = 255;
    int strokeAlpha = 255;
    /**
     * Stroke width in dp, converted to pixels with dpToPx wherever it is applied.
     */
    int strokeWidth = 5;
    private String source = "Local";
    private String shapeData = "";
    private String fileName = "";
    private String type = "STICKER";
    /**
     * For image stickers this is the loaded image; for shapes it is the last bitmap rendered by
     * drawShape. It is null when nothing has been loaded or drawn yet.
     */
    private Bitmap bitmap = null;

    /**
     * Order matters here: data fields are copied first, then the type decides whether paints and a
     * path or a bitmap are built. Filter, alpha and mirroring are applied last, so the final paint
     * reflects all of them.
     */
    public BitmapSticker(Context context, StickerData data) {
        this.visible = data.isVisible();
        this.context = context;
        this.data = data;
        posX = data.getLeft();
        posY = data.getTop();
        width = data.getWidth();
        height = data.getHeight();

        colorFilter = data.getColorFilter();
        data.getZoom();
        rotation = data.getRotation();
        alpha = data.getAlpha();
        filterLevel = data.getFilterLevel();
        texturePath = data.getTexturePath();
        updateColorFilter();

        // Only the exact string "Lock" locks the sticker; null or any other value leaves it
        // unlocked.
        if (data.getLockStatus() != null && data.getLockStatus().equals("Lock")) {
            locked = true;
        } else {
            locked = false;
        }

        source = data.getSource();
        shapeData = data.getShapeData();
        type = data.getType();
        fileName = data.getFileName();
        // A null file name becomes empty, so the loaders and toStickerData get a non-null value.
        if (fileName == null) {
            fileName = "";
        }

        // SHAPE stickers get their own stroke and fill paints and a parsed path instead of a
        // bitmap; every other type loads an image.
        if (type.equals("SHAPE")) {
            strokeColor = data.getStrokeColor();
            strokeAlpha = data.getStrokeAlpha();

            fillColor = data.getFillColor();
            fillAlpha = data.getFillAlpha();

            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            strokePaint.setColor(Color.parseColor(strokeColor));
            // StickerData carries no stroke width, so shapes start from the 5 dp default.
            strokePaint.setStrokeWidth(StickerBitmapUtils.dpToPx(context, strokeWidth));
            // This call must come after strokePaint is created, because setDashStyle writes into
            // it.
            setDashStyle(data.getDashStyle());
            strokePaint.setStyle(Paint.Style.STROKE);

            fillPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.parseColor(fillColor));
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);

            // Alphas are set after setColor, because setColor replaces the paint's alpha with the
            // color's own.
            strokePaint.setAlpha(strokeAlpha);
            fillPaint.setAlpha(fillAlpha);

            shapePath = PathParser.parsePath(shapeData);
        } else {
            try {
                Bitmap bitmap;
                // editImage reads from the source URI. Other types go by source: Local values
                // containing a colon go to createCroppedSticker, other Local values go to
                // decodeEncryptedSticker, and Server files load only when already cached.
                if (type.equals("editImage")) {
                    bitmap = StickerBitmapUtils.createStickerFromUri(context, data.getSourceUri(), fileName);
                    this.bitmap = bitmap;
                } else {
                    if (source.equals("Local")) {
                        if (data.getSourceUri().contains(":")) {
                            bitmap = StickerBitmapUtils.createCroppedSticker(context, data.getSourceUri(), fileName);
                            this.bitmap = bitmap;
                        } else {
                            // The decode size is the longer side; for example, a 120 by 80 box
                            // gives 120.
                            int size = (int) Math.max(width, height);
                            bitmap = StickerBitmapUtils.decodeEncryptedSticker(context, data.getSourceUri(), size, fileName);
                            this.bitmap = bitmap;
                        }
                    } else if (source.equals("Server")) {
                        // When the file is not in the cache, no bitmap is assigned here.
                        if (isFileCached(data.getSourceUri())) {
                            int size = (int) Math.max(width, height);
                            bitmap = StickerBitmapUtils.loadFileSticker(context, data.getSourceUri(), size, fileName);
                            this.bitmap = bitmap;
                        }
                    } else {
                        // Any source other than Local or Server shows the ic_loaderror drawable,
                        // looked up by name.
                        int errorImageId = context.getResources().getIdentifier("ic_loaderror", "drawable", context.getPackageName());
                        bitmap = BitmapFactory.decodeResource(context.getResources(), errorImageId);
                        this.bitmap = bitmap;
                    }
                }
            } catch (Exception | Error e) {
                int errorImageId = context.getResources().getIdentifier("ic_loaderror", "drawable", context.getPackageName());
                this.bitmap = BitmapFactory.decodeResource(context.getResources(), errorImageId);
            }
        }

        // A nonzero filterLevel wins over colorFilter because setFilterLevel clears the color
        // string. For example, level 3 with "#ff0000" ends as level 3 and an empty color.
        if (filterLevel != 0) {
            setFilterLevel(filterLevel);
        } else if (!colorFilter.equals("")) {
            setColorFilter(colorFilter);
        }

        // setAlpha3 rebuilds the paint once more, so the final paint holds the chosen filter and
        // alpha.
        setAlpha3(alpha);
        setMirrored(data.isMirrored());
    }

    public int getAlpha() {
        return alpha;
    }

    public String getColorFilter() {
        return colorFilter;
    }

    /**
     * Builds a fresh record from the current state rather than reusing data. Width and height are
     * truncated to int (120.7 becomes 120), and zoom, flags and skews are written as 0 with empty
     * text. stickerId, logoId and layer keep StickerData's defaults.
     */
    public StickerData toStickerData() {
        StickerData sticker = new StickerData();
        sticker.setType(type);
        sticker.setSourceUri(data.getSourceUri());
        sticker.setLeft(posX);
        sticker.setTop(posY);
        sticker.setWidth((int) width);
        sticker.setHeight((int) height);
        sticker.setColorFilterValue(colorFilter);
        sticker.setFilterLevel(filterLevel);
        sticker.setAlpha(alpha);
        sticker.setMirrored(mirrored);
        sticker.setZoom(0);
        // Stroke, fill, dash and texture values apply only to shapes, so image stickers write
        // empty strings and zero alphas.
        if (type.equals("SHAPE")) {
            sticker.setTexturePath(texturePath);
            sticker.setDashStyle(dashStyle);
            sticker.setStrokeColor(strokeColor);
            sticker.setStrokeAlpha(strokeAlpha);
            sticker.setFillColor(fillColor);
            sticker.setFillAlpha(fillAlpha);
        } else {
            sticker.setTexturePath("");
            sticker.setDashStyle("");
            sticker.setStrokeColor("");
            sticker.setStrokeAlpha(0);
            sticker.setFillColor("");
            sticker.setFillAlpha(0);
        }
        sticker.setRotation(rotation);
        sticker.setFlags(0);
        sticker.setSkewX(0);
        sticker.setSkewY(0);
        // Written as "Lock" or "UnLock"; the constructor reads "Lock" back as locked.
        sticker.setLockStatus(isLocked() ? "Lock" : "UnLock");
        sticker.setSource(source);
        sticker.setFileName(fileName);
        sticker.setShapeData(shapeData);
        sticker.setText("");
        sticker.setVisible(visible);
        return sticker;
    }

    public int getFilterLevel() {
        return filterLevel;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getType() {
        return type;
    }

    /**
     * Use this only on SHAPE stickers, since only they have a strokePaint. The double is
     * truncated, so 127.9 becomes 127.
     */
    public void setStrokeAlpha(double alpha) {
        this.strokeAlpha = (int) alpha;
        strokePaint.setAlpha(strokeAlpha);
    }

    /**
     * An empty path switches the fill back to solid black; a non-empty path is only stored here
     * and read later by drawShape.
     */
    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
        if (texturePath.equals("")) {
            fillColor = "#000000";
            fillPaint.setColor(Color.parseColor(fillColor));
            fillPaint.setAlpha(fillAlpha);
        }
    }

    /**
     * Use this only on SHAPE stickers; the value is truncated to int before it becomes the fill
     * paint's alpha.
     */
    public void setFillAlpha(double alpha) {
        this.fillAlpha = (int) alpha;
        fillPaint.setAlpha(fillAlpha);
    }

    /**
     * Rebuilds the paint so the next draw uses the new alpha, and returns this for chaining.
     */
    public BitmapSticker setAlpha3(int alpha) {
        this.alpha = alpha;
        updateColorFilter();
        return this;
    }

    /**
     * Alpha is reapplied after setColor because setColor overwrites it with the alpha of the color
     * string.
     */
    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
        strokePaint.setColor(Color.parseColor(strokeColor));
        strokePaint.setAlpha(strokeAlpha);
    }

    /**
     * The width is truncated to whole dp before conversion, and it also enlarges the bitmap that
     * drawShape allocates.
     */
    public void setStrokeWidth(double strokeWidth) {
        this.strokeWidth = (int) strokeWidth;
        strokePaint.setStrokeWidth(StickerBitmapUtils.dpToPx(context, this.strokeWidth));
    }

    /**
     * Each style sets the dash intervals (alternating on and off lengths), the phase, and the
     * joins and caps. Names other than Style1 to Style7 get the Style1 settings.
     */
    public void setDashStyle(String dashStyle) {
        this.dashStyle = dashStyle;
        DashPathEffect dashPathEffect;
        if (dashStyle.equals("Style1")) {
            dashPathEffect = new DashPathEffect(new float[]{0, 0}, 1);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
        } else if (dashStyle.equals("Style2")) {
            dashPathEffect = new DashPathEffect(new float[]{5, 5}, 1);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
        } else if (dashStyle.equals("Style3")) {
            dashPathEffect = new DashPathEffect(new float[]{5, 10, 13, 20}, 0);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
        } else if (dashStyle.equals("Style4")) {
            dashPathEffect = new DashPathEffect(new float[]{10, 10, 10, 10}, 1);
            strokePaint.setStrokeJoin(Paint.Join.BEVEL);
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
        } else if (dashStyle.equals("Style5")) {
            dashPathEffect = new DashPathEffect(new float[]{0, 50}, 0);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
        } else if (dashStyle.equals("Style6")) {
            dashPathEffect = new DashPathEffect(new float[]{50, 50}, 0);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
        } else if (dashStyle.equals("Style7")) {
            dashPathEffect = new DashPathEffect(new float[]{0, 50}, 2);
            strokePaint.setStrokeJoin(Paint.Join.BEVEL);
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
        } else {
            dashPathEffect = new DashPathEffect(new float[]{0, 0}, 1);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
        }
        strokePaint.setPathEffect(dashPathEffect);
    }

    /**
     * Clears filterLevel so the color string is the only filter in effect.
     */
    public StickerItem setColorFilter(String color) {
        filterLevel = 0;
        this.colorFilter = color;
        updateColorFilter();
        return this;
    }

    /**
     * For image stickers this becomes what drawImage draws; for shapes the next drawShape replaces
     * it.
     */
    public void setBitmap(Bitmap bmp) {
        this.bitmap = bmp;
    }

    /**
     * Refreshes placement, filter, alpha, lock, visibility, source and mirroring from new data. It
     * keeps the existing bitmap, shape path, paints, type and file name.
     */
    public void loadData(StickerData data) {
        this.data = data;
        posX = data.getLeft();
        posY = data.getTop();
        width = data.getWidth();
        height = data.getHeight();
        colorFilter = data.getColorFilter();
        data.getZoom();
        rotation = data.getRotation();
        alpha = data.getAlpha();
        filterLevel = data.getFilterLevel();
        visible = data.isVisible();
        updateColorFilter();
        if (data.getLockStatus() != null && data.getLockStatus().equals("Lock")) {
            locked = true;
        } else {
            locked = false;
        }

        source = data.getSource();

        if (filterLevel != 0) {
            setFilterLevel(filterLevel);
        } else if (!colorFilter.equals("")) {
            setColorFilter(colorFilter);
        }

        setAlpha3(alpha);
        setMirrored(data.isMirrored());
    }

    /**
     * Keeps the horizontal flip flag that StickerView toggles in step with the drawn mirroring.
     */
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
        setFlippedHorizontally(mirrored);
    }

    /**
     * Clears the color string so the preset is the only filter in effect, and returns this for
     * chaining.
     */
    public BitmapSticker setFilterLevel(int level) {
        colorFilter = "";
        this.filterLevel = level;
        updateColorFilter();
        return this;
    }

    public StickerItem setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public void setSpacing(float spacing) {
    }

    /**
     * Returns the value it was given.
     */
    public boolean setVisible(boolean visible) {
        this.visible = visible;
        return visible;
    }

    /**
     * A nonzero filterLevel uses that ColorFilterFactory preset. Otherwise, a non-empty
     * colorFilter uses a LightingColorFilter with a zero multiplier and the color added, which
     * turns each pixel into that color while keeping its alpha; with neither, preset 1 is used. A
     * null filter leaves the paint unfiltered.
     */
    private void updateColorFilter() {
        paint = new Paint();
        paint.setAlpha(alpha);

        ColorFilter filter;
        if (filterLevel == 0) {
            if (!colorFilter.equals("")) {
                filter = new LightingColorFilter(0x00000000, Color.parseColor(colorFilter));
            } else {
                filter = ColorFilterFactory.createColorFilter(1);
            }
        } else {
            filter = ColorFilterFactory.createColorFilter(filterLevel);
        }

        if (filter != null) {
            paint.setColorFilter(filter);
        }

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    /**
     * Example: a 200 by 100 bitmap in a 300 by 300 box has an aspect ratio of 2 and a scaledHeight
     * of 150, which fits. It is drawn 300 by 150 with y moved down 75. A new scaled bitmap is made
     * on each call.
     */
    private void drawBitmapFitted(Bitmap bitmap, Canvas canvas, float x, float y, float imageWidth, float imageHeight) {
        float imageAspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        float scaledHeight = imageWidth / imageAspectRatio;
        float scaledWidth = imageHeight * imageAspectRatio;

        // fit the bitmap into the box keeping its aspect ratio, centered on the free axis
        if (scaledHeight <= imageHeight) {
            y += (imageHeight - scaledHeight) / 2.0f;
            imageHeight = scaledHeight;
        } else if (scaledWidth <= imageWidth) {
            x += (imageWidth - scaledWidth) / 2.0f;
            imageWidth = scaledWidth;
        }

        // A box that truncates to zero pixels on either side draws nothing, since
        // createScaledBitmap needs positive sizes.
        if ((int) imageWidth > 0 && (int) imageHeight > 0) {
            Bitmap bmp = Bitmap.createScaledBitmap(bitmap, (int) imageWidth, (int) imageHeight, true);
            int halfWidth = (int) (imageWidth / 2);
            int halfHeight = (int) (imageHeight / 2);
            Matrix matrix = new Matrix();

            // Rotation and mirroring pivot on the scaled bitmap's center. Because preScale follows
            // preRotate, the flip acts on points before the rotation, and postTranslate then moves
            // the result to the box origin.
            matrix.preRotate(rotation, halfWidth, halfHeight);
            if (mirrored) {
                matrix.preScale(-1, 1, halfWidth, halfHeight);
            }

            matrix.postTranslate(x, y);
            canvas.drawBitmap(bmp, matrix, paint);
        }
    }

    /**
     * Renders the path into a square bitmap whose side is the stroke width in pixels plus 400.
     * Path coordinates are in that bitmap's pixel space, and anything beyond it is clipped.
     */
    private void drawShape(Canvas canvas, float posX, float posY, float width, float height) {
        int padding = (int) StickerBitmapUtils.dpToPx(context, strokeWidth) + 400;
        Bitmap processedBitmap = Bitmap.createBitmap(padding, padding, Bitmap.Config.ARGB_8888);

        Canvas processedCanvas = new Canvas(processedBitmap);
        Bitmap strokeBitmap = Bitmap.createBitmap(padding, padding, Bitmap.Config.ARGB_8888);
        Canvas strokeCanvas = new Canvas(strokeBitmap);

        // The stroke is drawn first and the fill or texture on top, so the fill covers the inner
        // half of the stroke.
        strokeCanvas.drawPath(shapePath, strokePaint);
        processedCanvas.drawBitmap(strokeBitmap, 0, 0, new Paint());

        if (!texturePath.equals("")) {
            try {
                Bitmap textureBitmap = StickerBitmapUtils.createGradientBitmap(texturePath, padding, shapePath, fillAlpha);
                processedCanvas.drawBitmap(textureBitmap, 0, 0, new Paint());
            } catch (Exception | Error ex) {
                ex.printStackTrace();
            }
        } else {
            processedCanvas.drawPath(shapePath, fillPaint);
        }

        // Stored so getBitmap returns the latest rendered shape; a new bitmap is allocated on
        // every draw.
        this.bitmap = processedBitmap;
        drawBitmapFitted(processedBitmap, canvas, posX, posY, width, height);
    }

    private void drawImage(Canvas canvas, float posX, float posY, float width, float height) {
        drawBitmapFitted(this.bitmap, canvas, posX, posY, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // Invisible stickers and shapes without a parsed path draw nothing. Any exception or error
        // while drawing is printed and not rethrown.
        if (visible) {
            try {
                if (type.equals("SHAPE")) {
                    if (shapePath != null) {
                        drawShape(canvas, posX, posY, width, height);
                    }
                } else {
                    drawImage(canvas, posX, posY, width, height);
                }
            } catch (Exception | Error ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Choosing a solid color clears the texture, so drawShape uses fillPaint; alpha is reapplied
     * because setColor overwrites it.
     */
    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
        texturePath = "";
        fillPaint.setColor(Color.parseColor(fillColor));
        fillPaint.setAlpha(fillAlpha);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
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

    /**
     * Both pivot getters return the box's top-left corner, the same origin that drawBitmapFitted
     * translates to.
     */
    @Override
    public float getPivotX() {
        return posX;
    }

    @Override
    public float getPivotY() {
        return posY;
    }

    /**
     * Recycles the current bitmap after the base reset, which frees its pixels; that bitmap cannot
     * be drawn afterwards.
     */
    @Override
    public void reset() {
        super.reset();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Looks in the Stickers folder under the app's external Pictures directory; if the folder is
     * missing, it creates it and returns false. Otherwise it returns true only when an entry's
     * full path equals the argument, so the argument must be a full path.
     */
    private boolean isFileCached(String fileName) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!file.exists()) {
            file.mkdirs();
            return false;
        } else {
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (fileName.equals(files[i].getPath())) {
                        return true;
                    }
                }
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void setAlpha2(int alpha) {
        this.height = alpha;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setLayer(int layer) {
        this.width = layer;
    }

    @Override
    public void setX(float x) {
        this.posX = x;
    }

    @Override
    public void setY(float y) {
        this.posY = y;
    }
}
