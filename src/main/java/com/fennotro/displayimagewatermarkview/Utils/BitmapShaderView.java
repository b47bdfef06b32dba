package com.fennotro.displayimagewatermarkview.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.fennotro.sticker.util.ColorFilterFactory;

import app.watermark.WatermarkPresenterImpl.EditMode;
import app.watermark.WatermarkPresenterImpl.StickerShape;
import app.watermark.WatermarkShader;

/**
 * Preview of the tile and cross watermarks over an image, drawn in view pixels the way
 * WatermarkService draws them at full size: TILE repeats the mark, scaled to a square of
 * tileScale px and spaced by tileMargin px, turned tileRotation degrees about the view's centre;
 * CROSS draws four light lines towards the centred mark (from the corners for CROSS, from the
 * edge midpoints for PLUS), the mark scaled by crossScale and turned crossRotation degrees.
 * FREESTYLE draws nothing (the sticker view shows the mark).
 */
public class BitmapShaderView extends View {
    private Bitmap mark;
    private EditMode mode = EditMode.FREESTYLE;
    private StickerShape shape = StickerShape.CROSS;
    /** The screen's tile rotation bar starts at -45. */
    private float tileRotation = -45f;
    private float tileScale;
    private float tileMargin;
    private float crossRotation;
    private float crossScale = 1f;
    private float hue;
    private int color;
    /** The repeat pattern of the mark at tileScale and tileMargin, built again when one of them changes. */
    private BitmapShader tileShader;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BitmapShaderView(Context context) {
        this(context, null);
    }

    public BitmapShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#f5f5f5"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(15f);
        updateFilter();
        // The screen's opacity bar starts at 128.
        setShaderAlpha(128);
    }

    public void setWMarkBitmap(Bitmap bitmap, EditMode mode, StickerShape shape) {
        this.mark = bitmap;
        this.mode = mode;
        this.shape = shape;
        tileShader = null;
        invalidate();
    }

    public void setShaderBitmap(Bitmap bitmap, WatermarkShader.ShaderCallback callback, WatermarkShader.ShaderParams params) {
        this.mark = bitmap;
        tileShader = null;
        invalidate();
    }

    public void setTileRotation(float tileRotation) {
        this.tileRotation = tileRotation;
        invalidate();
    }

    public void setTileScale(float tileScale) {
        this.tileScale = tileScale;
        tileShader = null;
        invalidate();
    }

    public void setTileMargin(float tileMargin) {
        this.tileMargin = tileMargin;
        tileShader = null;
        invalidate();
    }

    public void setCrossRotation(float crossRotation) {
        this.crossRotation = crossRotation;
        invalidate();
    }

    public void setCrossScale(float crossScale) {
        this.crossScale = crossScale;
        invalidate();
    }

    /**
     * Opacity 0..255 of the mark and the lines, as the view's own alpha (which the callers also
     * set to the same value).
     */
    public void setShaderAlpha(float alpha) {
        setAlpha(alpha / 255f);
    }

    /** Hue turn in degrees; 0 leaves the colour set by setWMarkColor in force. */
    public void setHue(float hue) {
        this.hue = hue;
        updateFilter();
    }

    /** Paints the mark in one colour (its alpha kept), while the hue is 0. */
    public void setWMarkColor(int color) {
        this.color = color;
        updateFilter();
    }

    /** The service's rule: hue wins over colour, and neither gives a 1 degree turn. */
    private void updateFilter() {
        paint.setColorFilter(hue != 0 ? ColorFilterFactory.createColorFilter(hue)
                : color != 0 ? new LightingColorFilter(0x000000, color) : ColorFilterFactory.createColorFilter(1));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (mark == null || w == 0 || h == 0) {
            return;
        }
        if (mode == EditMode.TILE && (int) tileScale > 0) {
            if (tileShader == null) {
                Bitmap tile = BitmapUtils.createTileBitmap(Bitmap.createScaledBitmap(mark, (int) tileScale, (int) tileScale, true), (int) tileMargin);
                tileShader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(tileRotation, w / 2f, h / 2f);
            tileShader.setLocalMatrix(matrix);
            paint.setShader(tileShader);
            canvas.drawRect(0, 0, w, h, paint);
            paint.setShader(null);
        } else if (mode == EditMode.CROSS) {
            float markW = mark.getWidth() * crossScale, markH = mark.getHeight() * crossScale;
            float left = w / 2f - markW / 2, top = h / 2f - markH / 2;
            if (shape == StickerShape.CROSS) {
                canvas.drawLine(0, 0, left, top, linePaint);
                canvas.drawLine(w, 0, left + markW, top, linePaint);
                canvas.drawLine(0, h, left, top + markH, linePaint);
                canvas.drawLine(w, h, left + markW, top + markH, linePaint);
            } else {
                canvas.drawLine(w / 2f, 0, w / 2f, top, linePaint);
                canvas.drawLine(w / 2f, h, w / 2f, top + markH, linePaint);
                canvas.drawLine(0, h / 2f, left, h / 2f, linePaint);
                canvas.drawLine(w, h / 2f, left + markW, h / 2f, linePaint);
            }
            Matrix matrix = new Matrix();
            matrix.postScale(crossScale, crossScale, mark.getWidth() / 2f, mark.getHeight() / 2f);
            matrix.postRotate(crossRotation, mark.getWidth() / 2f, mark.getHeight() / 2f);
            matrix.postTranslate(w / 2f - mark.getWidth() / 2f, h / 2f - mark.getHeight() / 2f);
            canvas.drawBitmap(mark, matrix, paint);
        }
    }
}
