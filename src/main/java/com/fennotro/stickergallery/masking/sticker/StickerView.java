package com.fennotro.stickergallery.masking.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ElbeRel.watermark.R;
import com.fennotro.sticker.ImageOrientation;

import java.util.ArrayList;
import java.util.List;

/**
 * The masking canvas: a photo, a {@link BitmapSticker}, shows through a sticker's shape (the
 * mask). A drag off the icons moves the photo; its corner icons flip it (top left), turn its hue
 * (bottom left) and resize it about its centre (bottom right). The photo lives in the mask's own
 * pixels, which are fitted into the view to be shown.
 */
public class StickerView extends View {
    public static final int ICON_FLIP = 0, ICON_HUE = 1, ICON_ZOOM = 2;

    private final List<StickerIcon> icons = new ArrayList<>();
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint hintPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** From the mask's pixels to the view's, and back. */
    private final Matrix toView = new Matrix(), toMask = new Matrix();
    private Bitmap mask;
    private BitmapSticker sticker;
    private StickerIcon currentIcon;
    private boolean iconDone;
    /** The touch in mask pixels: its x where it went down, where it was last, where it is. */
    private float downX, lastX, lastY, touchX, touchY;
    private float startWidth, startHeight, startDistance;
    private int startHue;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        hintPaint.setAlpha(64);
        iconPaint.setColor(Color.WHITE);
        addIcon(R.drawable.sticker_flip, ICON_FLIP);
        addIcon(R.drawable.sticker_hue, ICON_HUE);
        addIcon(R.drawable.sticker_expand, ICON_ZOOM);
    }

    private void addIcon(int drawable, int type) {
        StickerIcon icon = new StickerIcon(ContextCompat.getDrawable(getContext(), drawable), type);
        icon.setTouchListener(new ClickStickerListener());
        icons.add(icon);
    }

    public void setMask(Bitmap mask) {
        this.mask = mask;
        fitMask();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitMask();
    }

    private void fitMask() {
        if (mask != null && getWidth() > 0) {
            toView.setRectToRect(new RectF(0, 0, mask.getWidth(), mask.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            toView.invert(toMask);
            invalidate();
        }
    }

    /**
     * Puts the photo at path under the mask, covering it and centred on it.
     */
    public void setPhoto(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        boolean turned = ImageOrientation.getRotationDegrees(path) % 180 != 0;
        float width = turned ? bounds.outHeight : bounds.outWidth;
        float height = turned ? bounds.outWidth : bounds.outHeight;
        float scale = Math.max(mask.getWidth() / width, mask.getHeight() / height);

        StickerData data = new StickerData();
        data.setPath(path);
        data.setSourceType("Local");
        data.setAlpha(255);
        data.setWidth((int) (width * scale));
        data.setHeight((int) (height * scale));
        data.setX((mask.getWidth() - data.getWidth()) / 2f);
        data.setY((mask.getHeight() - data.getHeight()) / 2f);
        setSticker(new BitmapSticker(getContext(), data));
    }

    private void setSticker(BitmapSticker sticker) {
        if (this.sticker != null) {
            this.sticker.release();
        }
        this.sticker = sticker;
        invalidate();
    }

    /**
     * The photo as far as the mask's shape is opaque, at the mask's size.
     */
    public Bitmap createMaskedBitmap() {
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        drawMasked(new Canvas(result));
        return result;
    }

    private void drawMasked(Canvas canvas) {
        if (sticker != null) {
            sticker.draw(canvas);
        }
        canvas.drawBitmap(mask, 0, 0, maskPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mask == null) {
            return;
        }
        canvas.save();
        canvas.concat(toView);
        // The shape shows faintly where the photo doesn't cover it.
        canvas.drawBitmap(mask, 0, 0, hintPaint);
        canvas.saveLayer(null, null);
        drawMasked(canvas);
        canvas.restore();
        canvas.restore();

        if (sticker != null) {
            float[] corners = {sticker.getX(), sticker.getY(),
                    sticker.getX() + sticker.getWidth(), sticker.getY() + sticker.getHeight()};
            toView.mapPoints(corners);
            for (StickerIcon icon : icons) {
                icon.setCenterX(icon.getType() == ICON_ZOOM ? corners[2] : corners[0]);
                icon.setCenterY(icon.getType() == ICON_FLIP ? corners[1] : corners[3]);
                icon.draw(canvas, iconPaint);
            }
        }
    }

    private StickerIcon findIcon(float x, float y) {
        for (StickerIcon icon : icons) {
            if (Math.hypot(icon.getCenterX() - x, icon.getCenterY() - y) <= 2 * icon.getRadius()) {
                return icon;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sticker == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        toMask.mapPoints(point);
        touchX = point[0];
        touchY = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = findIcon(event.getX(), event.getY());
                downX = touchX;
                iconDone = false;
                startWidth = sticker.getWidth();
                startHeight = sticker.getHeight();
                startDistance = (float) Math.hypot(touchX - centreX(), touchY - centreY());
                startHue = sticker.saveState().getHue();
                if (currentIcon != null) {
                    currentIcon.onTouchDown(this, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.onTouchMove(this, event);
                } else {
                    sticker.setX(sticker.getX() + touchX - lastX);
                    sticker.setY(sticker.getY() + touchY - lastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentIcon != null) {
                    currentIcon.onTouchUp(this, event);
                    currentIcon = null;
                }
                break;
        }
        lastX = touchX;
        lastY = touchY;
        return true;
    }

    private float centreX() {
        return sticker.getX() + sticker.getWidth() / 2;
    }

    private float centreY() {
        return sticker.getY() + sticker.getHeight() / 2;
    }

    /**
     * What the touched icon does as it is dragged: flip the photo once a touch, turn its hue by
     * the drag's width, or resize it about its centre as far as the drag is from that centre.
     */
    public void onIconAction() {
        switch (currentIcon.getType()) {
            case ICON_FLIP:
                if (!iconDone) {
                    StickerData data = sticker.saveState();
                    data.setFlipped(!data.isFlipped());
                    setSticker(new BitmapSticker(getContext(), data));
                    iconDone = true;
                }
                break;
            case ICON_HUE:
                sticker.setHue(Math.max(-180, Math.min(180, startHue + (int) (touchX - downX))));
                break;
            case ICON_ZOOM:
                float scale = (float) Math.hypot(touchX - centreX(), touchY - centreY()) / startDistance;
                float centreX = centreX(), centreY = centreY();
                // Below 15 px a side keeps its size, as on the sticker canvas.
                if (startWidth * scale > 15 && startHeight * scale > 15) {
                    sticker.setWidth((int) (startWidth * scale));
                    sticker.setHeight((int) (startHeight * scale));
                    sticker.setX(centreX - sticker.getWidth() / 2);
                    sticker.setY(centreY - sticker.getHeight() / 2);
                }
                break;
        }
        invalidate();
    }
}
