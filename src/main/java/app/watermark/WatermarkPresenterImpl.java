/*
 * Drives a watermark editor. Construction loads the user's image and a sticker image, scales both,
 * shows the image in a WatermarkView and places one sticker centred on it. Most appearance setters
 * store their value and push it to the WatermarkView only when the current EditMode uses it:
 * FREESTYLE changes the free sticker, while TILE and CROSS change the shader layer. Touch and
 * editing-state calls go to the weakly held PresenterView. saveSticker reads the first sticker
 * from the StickerView given by setStickerView and writes its placement and the stored values to a
 * LogoDatabase.
 */
package app.watermark;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;

import app.imaging.database.LogoDatabase;
import app.imaging.model.StickerModel;
import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerBitmapUtils;
import com.fennotro.sticker.StickerData;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;

import java.lang.ref.WeakReference;

public class WatermarkPresenterImpl implements WatermarkPresenter{
    /**
     * Null until setStickerView runs; saveSticker reads it.
     */
    StickerView stickerView;
    /**
     * Both are set in loadBitmaps from the display size; the height is the screen height less 230
     * dp.
     */
    private int availableWidth;
    private int availableHeight;
    private WatermarkView watermarkView = null;
    String imageUri = "";
    String stickerUri = "";
    /**
     * The image after scaling to the target size. If it stays null, no image is shown and no
     * sticker is added.
     */
    private Bitmap imageBitmap = null;
    private Bitmap stickerBitmap = null;
    /**
     * Decides which WatermarkView call each setter below makes; only setEditMode changes it.
     */
    public EditMode editMode = EditMode.FREESTYLE;
    public StickerShape stickerShape = StickerShape.CROSS;
    /**
     * These hold the last value given whatever the mode, so saveSticker and applyShaderParams see
     * it even when the view was not updated.
     */
    String filter = "";
    int opacity = 255;
    int hue = 0;
    private float shaderX = 0.0f;
    private float shaderY = 0.0f;
    private float shaderAngle = 0.0f;
    private float shaderOffset = 0.0f;
    private float shaderDensity = 0.0f;
    /**
     * Copied from the Builder; 0 when setTargetSize was never called.
     */
    int targetWidth, targetHeight;
    /**
     * WeakReference keeps the presenter from holding the context and host view reachable on its
     * own.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<PresenterView> viewRef;

    /**
     * Rejects a null context or view with a RuntimeException before any field is set. Then it
     * copies the URIs from the builder: null if unset, replacing the "" initialisers.
     */
    private WatermarkPresenterImpl(Builder builder) {
        if (builder.context == null)
            throw new RuntimeException("Context cannot be null");
        else if (builder.view == null) {
            throw new RuntimeException("DisplayWatermarkPresenterImpl cannot be null");
        }
        this.imageUri = builder.imageUri;
        this.stickerUri = builder.stickerUri;
        this.targetWidth = builder.targetWidth;
        this.targetHeight = builder.targetHeight;
        this.contextRef = new WeakReference<>(builder.context);
        this.viewRef = new WeakReference<>(builder.view);
        // The WatermarkView must exist before loadBitmaps, which shows the image and adds the
        // sticker through it.
        this.watermarkView = new WatermarkView(contextRef.get(), this);
        loadBitmaps();
    }

    public static Builder newBuilder(Context context, PresenterView view) {
        return new Builder(context, view);
    }

    /**
     * Loads the image, scales it to the target size, loads the sticker at a side no larger than
     * the image, then shows the image and adds the sticker. Any Exception or Error is printed and
     * loading stops, so a failed image load leaves the presenter with nothing displayed.
     */
    private void loadBitmaps() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) contextRef.get()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            availableWidth = metrics.widthPixels;
            // Both images load bounded by the larger of the screen width and this reduced height.
            // For example, if dpToPx returns 690 for 230, a 1080x2000 screen gives 1310, and 1310
            // is the bound.
            int height = availableHeight = metrics.heightPixels - (int) StickerBitmapUtils.dpToPx(contextRef.get(), 230.0F);
            int maxSize = Math.max(availableWidth, height);
            try {
                Bitmap bitmap = StickerBitmapUtils.loadScaledBitmap(Uri.parse(imageUri), contextRef.get(), maxSize);
                // The raw bitmap is stored before scaling, so if scaleToFit throws, the unscaled
                // image is still shown.
                this.imageBitmap = bitmap;
                if (bitmap != null) {
                    this.imageBitmap = StickerBitmapUtils.scaleToFit(bitmap, targetWidth, targetHeight);
                    this.stickerBitmap = StickerBitmapUtils.loadScaledBitmap(Uri.parse(this.stickerUri), contextRef.get(), maxSize);
                    int stickerSize = (int) contextRef.get().getResources().getDimension(R.dimen.watermark_sticker_width);
                    // keep the sticker within the image bounds
                    if (stickerSize <= imageBitmap.getWidth()) {
                        if (stickerSize > imageBitmap.getHeight()) {
                            stickerSize = imageBitmap.getHeight();
                        } else if (stickerSize > imageBitmap.getWidth() && stickerSize > imageBitmap.getHeight()) {
                            if (imageBitmap.getWidth() < imageBitmap.getHeight()) {
                                stickerSize = imageBitmap.getWidth();
                            } else {
                                stickerSize = imageBitmap.getHeight();
                            }
                        }
                    } else {
                        stickerSize = Math.min(imageBitmap.getWidth(), imageBitmap.getHeight());
                    }
                    this.stickerBitmap = StickerBitmapUtils.scaleToFit(this.stickerBitmap, stickerSize, stickerSize);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        if (this.imageBitmap != null) {
            showImageBitmap();
            addSticker(this.stickerUri, "editImage", "");
        }
    }

    public void update() {
        viewRef.get().update();
    }

    /**
     * Converts sticker bounds from a width x height display space to image pixels by dividing by
     * each axis's scale. For a 1000 px wide image shown 500 wide, xScale is 0.5, so left 100
     * becomes 200 and width 50 becomes 100. A null stickerData does nothing.
     */
    public void rescaleSticker(int width, int height, StickerData stickerData) {
        if (stickerData != null) {
            float xScale = (float) width / imageBitmap.getWidth(), yScale = (float) height / imageBitmap.getHeight();
            float left = stickerData.getLeft() / xScale, top = stickerData.getTop() / yScale;
            int stickerWidth = (int) (stickerData.getWidth() / xScale), stickerHeight = (int) (stickerData.getHeight() / yScale);
            stickerData.setLeft(left);
            stickerData.setTop(top);
            stickerData.setWidth(stickerWidth);
            stickerData.setHeight(stickerHeight);
            watermarkView.setUpdateDrawableInfo(stickerData);
        }
    }

    /**
     * In TILE mode x goes to setTileRotation2; in other modes it is only stored.
     */
    public void setShaderX(float x) {
        shaderX = x;
        if (editMode == EditMode.TILE) {
            watermarkView.setTileRotation2(x);
        }

    }

    /**
     * In TILE mode y goes to setTileScale2.
     */
    public void setShaderY(float y) {
        shaderY = y;
        if (editMode == EditMode.TILE) {
            watermarkView.setTileScale2(y);
        }
    }

    public EditMode getEditMode() {
        return editMode;
    }

    /**
     * FREESTYLE shows the sticker view and hides the shader view; TILE and CROSS do the reverse.
     * Any other value, null included, is stored without changing visibility.
     */
    public void setEditMode(EditMode mode) {
        this.editMode = mode;
        if (mode == EditMode.FREESTYLE) {
            watermarkView.setStickerViewVisibility(true);
            watermarkView.setShaderViewVisibility(false);
        } else if (mode == EditMode.TILE || mode == EditMode.CROSS) {
            watermarkView.setStickerViewVisibility(false);
            watermarkView.setShaderViewVisibility(true);
        }
    }

    public void addTouchListener(StickerItem touchListener) {
        viewRef.get().addTouchListener(touchListener);
    }

    /**
     * The same string is sticker text in FREESTYLE and the watermark colour in TILE or CROSS.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        if (editMode == EditMode.FREESTYLE) {
            watermarkView.setStickerText(filter);
        } else if (editMode == EditMode.TILE || editMode == EditMode.CROSS) {
            watermarkView.setWatermarkColor(filter);
        }
    }

    /**
     * Pushes all five stored shader values to the host view in a fixed order, whatever the current
     * mode.
     */
    public void applyShaderParams() {
        viewRef.get().setShaderX(shaderX);
        viewRef.get().setShaderY(shaderY);
        viewRef.get().setShaderAngle(shaderAngle);
        viewRef.get().setShaderOffset(shaderOffset);
        viewRef.get().setShaderDensity(shaderDensity);
    }

    public void removeTouchListener(StickerItem touchListener) {
        viewRef.get().removeTouchListener(touchListener);
    }

    /**
     * Always pushed, with the sticker bitmap and current mode, so the WatermarkView decides how
     * the shape applies.
     */
    public void setStickerShape(StickerShape shape) {
        this.stickerShape = shape;
        watermarkView.setStickerShape(stickerBitmap, editMode, shape);
    }

    public void setShaderAngle(float shaderAngle) {
        this.shaderAngle = shaderAngle;
        if (editMode == EditMode.TILE) {
            // In TILE mode the angle goes to setTileMargin2.
            watermarkView.setTileMargin2(shaderAngle);
        }
    }

    @Override
    public void setShaderDensity(float density) {
        shaderDensity = density;
        // Density reaches the view only in CROSS mode, through setCrossScale2.
        if (editMode == EditMode.CROSS) {
            watermarkView.setCrossScale2(density);
        }
    }

    @Override
    public void setStickerHue(int hue) {
        this.hue = hue;
        // In FREESTYLE the hue goes to setStickerShadow; TILE and CROSS use setHue2.
        if (editMode == EditMode.FREESTYLE) {
            watermarkView.setStickerShadow(hue);
        } else if (editMode == EditMode.TILE || editMode == EditMode.CROSS) {
            watermarkView.setHue2(hue);
        }
    }

    @Override
    public void setStickerOpacity(int opacity) {
        this.opacity = opacity;
        // FREESTYLE sets the sticker's alpha and the shader modes set the shader's alpha; the
        // default 255 is saved if never set.
        if (editMode == EditMode.FREESTYLE) {
            watermarkView.setStickerAlpha(opacity);
        } else if (editMode == EditMode.TILE || editMode == EditMode.CROSS) {
            watermarkView.setShaderAlpha(opacity);
        }
    }

    public void reset() {
        viewRef.get().reset();
    }

    public void clearTouchListener(StickerItem touchListener) {
    }

    public void pauseEditing() {
        viewRef.get().pauseEditing();
    }

    public void setInteractionEnabled(boolean enabled, boolean clearIcons) {
        viewRef.get().setInteractionEnabled(enabled, clearIcons);
    }

    public void resumeEditing() {
        viewRef.get().resumeEditing();
    }

    public void setShaderOffset(float offset) {
        shaderOffset = offset;
        // Offset reaches the view only in CROSS mode, through setCrossRotation2.
        if (editMode == EditMode.CROSS) {
            watermarkView.setCrossRotation2(offset);
        }
    }

    /**
     * The view reports whether the dragged sticker's centre meets the image's centre lines; this
     * screen draws no guides, so the report is not used.
     */
    @Override
    public void onCenterAlignmentChanged(boolean alignX, boolean alignY) {
    }

    /**
     * Requires setStickerView to have been called first, and reads only the sticker at index 0.
     * Any failure returns -1. dbHandler stays open for the caller's next image; the caller closes
     * it.
     */
    public int saveSticker(LogoDatabase dbHandler, int width) {
        // Errors such as a null stickerView, an empty view, or a first sticker that is not a
        // BitmapSticker are caught below and give -1.
        try {
            StickerData stickerData = ((BitmapSticker) stickerView.getStickerAt(0)).toStickerData();
            StickerModel model = new StickerModel();
            model.setStickerX(stickerData.getLeft());
            model.setStickerY(stickerData.getTop());
            model.setStickerWidth(stickerData.getWidth());
            model.setStickerHeight(stickerData.getHeight());
            model.setImagePath(imageUri);
            model.setStickerPath(stickerUri);
            model.setOpacity(opacity);
            model.setFilter(filter);
            model.setHue(hue);
            // The mode decides what the three shader fields mean; see StickerModel. In FREESTYLE
            // shaderX carries the sticker's rotation.
            if (editMode == EditMode.TILE) {
                model.setType("TILE");
                model.setShaderX(shaderX);
                model.setShaderY(shaderY);
                model.setShaderAngle(shaderAngle);
            } else if (editMode == EditMode.CROSS) {
                model.setType("CROSS");
                model.setShaderX(shaderOffset);
                model.setShaderY(shaderDensity);
                model.setShaderAngle(0f);
            } else {
                model.setType("FREESTYLE");
                model.setShaderX(stickerData.getRotation());
                model.setShaderY(0f);
                model.setShaderAngle(0f);
            }
            // A null stickerShape saves as the empty string.
            if (stickerShape == StickerShape.PLUS) {
                model.setShape("PLUS");
            } else if (stickerShape == StickerShape.CROSS) {
                model.setShape("CROSS");
            } else {
                model.setShape("");
            }
            model.setLayer(0);
            model.setMirror(0);
            model.setAlignment(0);
            model.setFlipped(stickerData.isMirrored());
            model.setViewWidth(width);
            model.setImageWidth(imageBitmap.getWidth());
            model.setImageHeight(imageBitmap.getHeight());
            model.setLabelA("");
            model.setLabelB("");
            model.setLabelC("");
            model.setLabelD("");
            model.setLabelE("");
            long id = (int) dbHandler.insertStickerData(model);
            // Only a positive insert id is returned; zero or a negative result becomes -1.
            if (id > 0) {
                int count = (int) id;
                return count;
            } else {
                return -1;
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Adds one square sticker centred on the image. Its side is the drawable_sticker_width
     * dimension reduced to min(side, imageWidth, imageHeight). uri and type go into StickerData,
     * and extraData is stored through setSource. It needs imageBitmap to be non-null.
     */
    public void addSticker(String uri, String type, String extraData) {
        int size = (int) contextRef.get().getResources().getDimension(R.dimen.drawable_sticker_width);
        // keep the sticker within the image bounds
        if (size <= imageBitmap.getWidth()) {
            if (size <= imageBitmap.getHeight()) {
                if (size > imageBitmap.getWidth() && size > imageBitmap.getHeight()) {
                    if (imageBitmap.getWidth() < imageBitmap.getHeight()) {
                        size = imageBitmap.getWidth();
                    } else {
                        size = imageBitmap.getHeight();
                    }
                }
            } else {
                size = imageBitmap.getHeight();
            }
        } else {
            size = Math.min(imageBitmap.getWidth(), imageBitmap.getHeight());
        }
        // center the sticker on the image
        int centerX = imageBitmap.getWidth() / 2;
        // With an 800x600 image and a 300 px side, left is 400-150=250 and top is 300-150=150.
        // Integer division drops halves on odd sizes.
        int halfSize = size / 2;
        float top = imageBitmap.getHeight() / 2 - halfSize;
        StickerData stickerData = new StickerData();
        stickerData.setType(type);
        stickerData.setSourceUri(uri);
        stickerData.setLeft(centerX - halfSize);
        stickerData.setTop(top);
        stickerData.setWidth(size);
        stickerData.setHeight(size);
        // The sticker starts unfiltered, fully opaque, unzoomed and unrotated.
        stickerData.setColorFilterValue("");
        stickerData.setFilterLevel(0);
        stickerData.setAlpha(255);
        stickerData.setZoom(1.0F);
        stickerData.setRotation(0.0F);
        stickerData.setSource(extraData);
        // The view gets the same top-left corner as the StickerData, plus its size and rotation.
        PointF position = new PointF();
        position.x = stickerData.getLeft();
        position.y = stickerData.getTop();
        BitmapSticker sticker = new BitmapSticker(contextRef.get(), stickerData);
        watermarkView.addSticker(sticker, position, stickerData.getWidth(), stickerData.getHeight(), stickerData.getRotation());
    }

    public void showImageBitmap() {
        if (this.imageBitmap != null) {
            // The view is resized to the image's pixel size before it receives the bitmap.
            watermarkView.resizeWatermark(this.imageBitmap.getWidth(), this.imageBitmap.getHeight());
            watermarkView.setUserImageBitmap(this.imageBitmap);
        }
    }

    /**
     * Stored here for saveSticker and also handed to the host view.
     */
    public void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
        viewRef.get().setStickerView(stickerView);
    }

    public View getView() {
        // Always the WatermarkView created in the constructor.
        return (View) watermarkView;
    }

    public void prepare() {
        contextRef.get();
    }

    /**
     * Collects the constructor's inputs. Context and view are required and checked in the
     * constructor. URIs default to null and the target size to 0.
     */
    public static class Builder {
        private String imageUri;
        private String stickerUri;
        private int targetWidth;
        private int targetHeight;
        private final Context context;
        private final PresenterView view;

        private Builder(Context context, PresenterView view) {
            this.context = context;
            this.view = view;

        }

        /**
         * Loading and the first sticker happen during this call, on the calling thread.
         */
        public WatermarkPresenterImpl build() {
            return new WatermarkPresenterImpl(this);
        }

        public Builder setTargetSize(int targetWidth, int targetHeight) {
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
            return this;
        }

        public Builder setImageUri(String imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Builder setStickerUri(String stickerUri) {
            this.stickerUri = stickerUri;
            return this;
        }
    }

    /**
     * Shapes passed to WatermarkView.setStickerShape and saved as "PLUS" or "CROSS".
     */
    public enum StickerShape {
        PLUS, CROSS
    }

    /**
     * Chooses whether the free sticker view or the shader view is visible and which setters reach
     * the view.
     */
    public enum EditMode {
        CROSS, TILE, FREESTYLE
    }
}
