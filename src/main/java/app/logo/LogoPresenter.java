/*
 * Runs a logo-design editor. It builds a background bitmap from one of four background specs,
 * places stored image and text stickers on a canvas controller, and writes the design back to a
 * LogoDatabase. Loading needs a set order: setShadowColor(id) reads the record and its stickers
 * into stickerMap, then showControls resets the canvas and calls loadLogoRecord. loadLogoRecord
 * copies the record into the spec fields, applies the corner radii, picks the background type and
 * starts BackgroundLoadTask. That task builds the bitmap off the UI thread, then on the UI thread
 * installs it, applies the mask and alpha, and places the stickers in ascending layer order. Most
 * other StickerEditor methods forward directly to the canvas controller or to the listener.
 */
package app.logo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import app.imaging.database.LogoDatabase;
import app.imaging.model.ItemInfo;
import app.res.drawable.ColorPresenter;
import app.res2.TextStylePresenter;
import app.sticker.StickerPresenter;

import com.fennotro.DisplayLogoView.Utils.Constants;
import com.fennotro.DisplayLogoView.Utils.ImageUtils;
import com.fennotro.buildlibrary.JniUtils;
import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerData;
import com.fennotro.sticker.StickerData2;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;
import com.fennotro.sticker.TextSticker;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoPresenter implements StickerEditor {

    /**
     * Held weakly, but nearly every use calls get() and dereferences the result at once, so the
     * Activity behind it must stay alive while the presenter is in use.
     */
    private final WeakReference<Context> contextRef;

    /**
     * Only loadLogoRecord checks this listener for null before calling it. Every other callback
     * dereferences get() directly.
     */
    private final WeakReference<StickerEditorEvents> listenerRef;

    /**
     * Created in the constructor with this presenter passed in, so canvas callbacks such as
     * onStickerChanged come back here. The corner setters still guard against null.
     */
    private StickerCanvasController canvasView = null;

    /**
     * Set only by attachStickerView. saveStickers and saveSticker read it, so a view must be
     * attached before a design is saved.
     */
    StickerView stickerView;

    /**
     * Counts stickers that have been placed or have failed to download during one loadStickers
     * pass. It is compared with the sticker total to decide when to fire onDismiss.
     */
    int loadedCount = 0;

    /**
     * Spec formats as parsed below: sizeSpec is "w:h-W:H" (see parseSizeSpec), insideImageSpec and
     * userImageSpec are "file:left:top:width:height" with fractional crop values, colorValue is a
     * Color.parseColor string, and gradientSpec is JSON with Orientation, Color1 and Color2 keys.
     */
    String sizeSpec = "";
    String insideImageSpec = "";
    String colorValue = "";
    String gradientSpec = "";
    String userImageSpec = "";

    /**
     * Written on the AsyncTask worker thread by duplicateSticker and read on the UI thread
     * afterwards. sendToBack is the only reader that checks it for null; saveLogo, the mask
     * loader, applyStickerStyle and replaceText dereference it directly.
     */
    private Bitmap backgroundBitmap = null;

    /**
     * The usable canvas area: the full display width, and the display height minus 50dp.
     */
    float screenWidth, screenHeight;

    /**
     * Name of a drawable resource used as an alpha mask; the empty string means no mask. maskable
     * records the style flag last passed to applyOption.
     */
    String maskImageName = "";
    boolean maskable = false;

    /**
     * 1 shows the background at full alpha, and any other value hides it (see setMaxLayers). The
     * value is persisted in the record's rating field.
     */
    int backgroundMode = 1;

    String designName;

    /**
     * Keyed by layer for image stickers and by z-order for text stickers, which share one key
     * space. setShadowColor puts text stickers first, so an image sticker with the same key
     * replaces the text one.
     */
    HashMap<Integer, Object> stickerMap;

    /**
     * Loaded by setShadowColor and read by showControls. showControls fails with a
     * NullPointerException if no record has been loaded.
     */
    ItemInfo logoRecord;

    private BackgroundType backgroundType = BackgroundType.INSIDE_IMAGE;

    /**
     * Persisted together as "all:topLeft:topRight:bottomLeft:bottomRight" in the record's version
     * field. For example, "12:0:0:0:0" restores an all-side radius of 12.
     */
    int cornerAllSideRadius = 0;
    int cornerRadiusTopLeft = 0;
    int cornerRadiusTopRight = 0;
    int cornerRadiusBottomLeft = 0;
    int cornerRadiusBottomRight = 0;

    /**
     * Private "LOGO_DETAILS" preferences. loadStickers reads IndustryName, CompanyName and Tagline
     * from them to fill placeholder text.
     */
    SharedPreferences prefs;

    public static Builder builder(Context context, StickerEditorEvents listener) {
        return new Builder(context, listener);
    }

    /**
     * Persisted as the enum name in the record's thumbnail URL field. On load, any stored string
     * other than INSIDE_IMAGE, GRADIENT or USER_IMAGE becomes COLOR.
     */
    public enum BackgroundType{
        INSIDE_IMAGE, COLOR, GRADIENT, USER_IMAGE
    }

    /**
     * Copies every builder value as given, including nulls for setters that were never called, so
     * an unset spec overwrites the field's "" initializer with null. The context must be an
     * Activity, because the cast below throws ClassCastException otherwise.
     */
    private LogoPresenter(Builder builder) {
        if(builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        if(builder.listener == null) {
            throw new RuntimeException("PremiumPresenterListener cannot be null");
        }

        sizeSpec = builder.sizeSpec;
        backgroundType = builder.backgroundType;
        insideImageSpec = builder.insideImageSpec;
        colorValue = builder.colorSpec;
        gradientSpec = builder.gradientSpec;
        userImageSpec = builder.userImageSpec;

        prefs = builder.context.getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE);

        contextRef = new WeakReference<>(builder.context);
        listenerRef = new WeakReference<>(builder.listener);

        canvasView = new StickerCardLayout(contextRef.get(), this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)contextRef.get()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // Example: on a display 2000px tall at density 3, 50dp comes to 150px, leaving a
        // screenHeight of 1850.
        screenHeight = displayMetrics.heightPixels - ImageUtils.dpToPx(contextRef.get(), 50.0f);

        initViews();
    }

    private void initViews() {

    }

    /**
     * The context and listener are required and are checked in the presenter's constructor. Every
     * other field starts null, and build() fills in no defaults.
     */
    public static class Builder {

        private final Context context;
        private final StickerEditorEvents listener;
        private BackgroundType backgroundType;
        private String insideImageSpec;
        private String colorSpec;
        private String gradientSpec;
        private String userImageSpec;
        private String sizeSpec;

        private Builder(Context context, StickerEditorEvents listener) {
            this.context = context;
            this.listener = listener;
        }

        public LogoPresenter build() {
            return new LogoPresenter(this);
        }

        public Builder setBackgroundType(BackgroundType backgroundType) {
            this.backgroundType = backgroundType;
            return this;
        }

        public Builder setInsideImageSpec(String insideImageSpec) {
            this.insideImageSpec = insideImageSpec;
            return this;
        }

        public Builder setColorSpec(String colorSpec) {
            this.colorSpec = colorSpec;
            return this;
        }

        public Builder setGradientSpec(String gradientSpec) {
            this.gradientSpec = gradientSpec;
            return this;
        }

        public Builder setUserImageSpec(String userImageSpec) {
            this.userImageSpec = userImageSpec;
            return this;
        }

        public Builder setSizeSpec(String sizeSpec) {
            this.sizeSpec = sizeSpec;
            return this;
        }

    }

    /**
     * These three callbacks reach the listener only, not the canvas.
     */
    @Override
    public void hideControls() {
        listenerRef.get().onDone();
    }
    @Override
    public void restoreState() {
        listenerRef.get().onReset();
    }
    @Override
    public void saveState() {
        listenerRef.get().showGuidelines();
    }

    @Override
    public void resetTransform() {
        canvasView.resetOverlay();
    }

    @Override
    public void setPositionX(double positionX) {
        canvasView.setMoveY(positionX);
    }

    @Override
    public void setScale(float scale) {
        canvasView.setRotationX(scale);
    }

    /**
     * Getter and setter pairs here operate on the spec strings: getImagePath and setFilterName use
     * gradientSpec, getFilterName and setFontPath use colorValue, getStickerTag and setShadowText
     * use insideImageSpec, getFontName and setStickerTag use userImageSpec, and getTextContent and
     * setHint use sizeSpec.
     */
    @Override
    public String getImagePath() {
        return gradientSpec;
    }

    @Override
    public void setTiltX(double tiltX) {
        canvasView.setTiltAngle(tiltX);
    }

    @Override
    public void setBorderWidth(double tiltY) {
        canvasView.setSkewX(tiltY);
    }

    @Override
    public void setSkew(double skewX) {
        canvasView.setMoveX(skewX);
    }

    @Override
    public void setSolidRadius(double shearAngle) {
        canvasView.setSkewY(shearAngle);
    }

    @Override
    public String getFilterName() {
        return colorValue;
    }

    @Override
    public void setFilterName(String filterName) {
        gradientSpec = filterName;
    }

    @Override
    public void setFilterMode(TextStylePresenter.FontStyle fontStyle) {
        canvasView.setOverlayFilter(fontStyle);
    }

    @Override
    public void setOpacityValue(double opacityValue) {
        canvasView.setOverlayOpacity(opacityValue);
    }

    @Override
    public String getStickerTag() {
        return insideImageSpec;
    }

    @Override
    public void undo() {
        canvasView.undoOverlay();
    }

    @Override
    public void redo() {
        canvasView.redoOverlay();
    }

    @Override
    public void bringToFront() {
        canvasView.refreshCanvas();
    }

    @Override
    public void centerSticker() {
        canvasView.commitCanvas();
    }

    @Override
    public void addSticker(ColorPresenter.Alignment alignment) {
        canvasView.addStickerItem(alignment);
    }

    @Override
    public void setTextBgTexture(String textureName) {
        canvasView.setOverlayTextBgTexture(textureName);
    }

    @Override
    public void setFontName(String fontName) {
        canvasView.setOverlayFont(fontName);
    }

    @Override
    public void setRotationAngle(double rotationAngle) {
        canvasView.setOverlayAngle(rotationAngle);
    }

    @Override
    public void setTextColor(String textColor) {
        canvasView.setOverlayColor(textColor);
    }

    @Override
    public String getFontName() {
        return userImageSpec;
    }

    /**
     * Clears the canvas before reloading, so stickers from the previous load are not stacked under
     * the new ones. setShadowColor must have run first.
     */
    @Override
    public void showControls() {
        canvasView.resetCanvas();
        loadLogoRecord(logoRecord);
    }

    @Override
    public void setShadowText(String shadowText) {
        insideImageSpec = shadowText;
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        canvasView.setOverlayStroke(strokeWidth);
    }

    @Override
    public void setStickerTag(String stickerTag) {
        userImageSpec = stickerTag;
    }

    /**
     * The argument is used as the logo id for every query. The database is closed here once the
     * record and its four sticker types have been read, so it is not kept open while the design
     * loads.
     */
    @Override
    public void setShadowColor(int shadowColor) {
        LogoDatabase logoDB = LogoDatabase.getInstance(contextRef.get());
        logoRecord = logoDB.getItemById(shadowColor);

        ArrayList<StickerData2> stickerData2ArrayList = logoDB.getTextStickers(shadowColor);
        ArrayList<StickerData> stickerDataArrayList = logoDB.getItemsByType(shadowColor, "STICKER");
        // LOGO, SHAPE and editImage rows are appended to the STICKER list, so all four types
        // travel as StickerData and reach the canvas as bitmap stickers.
        stickerDataArrayList.addAll(logoDB.getItemsByType(shadowColor, "LOGO"));
        stickerDataArrayList.addAll(logoDB.getItemsByType(shadowColor, "SHAPE"));
        stickerDataArrayList.addAll(logoDB.getItemsByType(shadowColor, "editImage"));
        logoDB.close();

        stickerMap = new HashMap<>();

        for(StickerData2 stickerData : stickerData2ArrayList) {
            stickerMap.put(stickerData.getZOrder(), stickerData);
        }

        for(StickerData stickerData : stickerDataArrayList) {
            stickerMap.put(stickerData.getLayer(), stickerData);
        }

    }

    /**
     * Copies the record's fields back into the presenter, in the same mapping that saveLogo
     * writes. The record's page URL becomes sizeSpec and its rating becomes backgroundMode.
     */
    private void loadLogoRecord(ItemInfo logoRecord) {

        String bgImage = logoRecord.getThumbnailUrl();
        designName = logoRecord.getSubtitle();
        insideImageSpec = logoRecord.getIconUrl();
        sizeSpec = logoRecord.getPageUrl();
        gradientSpec = logoRecord.getDescription();
        backgroundMode = logoRecord.getRating();
        colorValue = logoRecord.getCategory();
        userImageSpec = logoRecord.getAuthor();
        maskImageName = logoRecord.getLanguage();

        String logoData = logoRecord.getVersion();

        // corner radii stored as "all:topLeft:topRight:bottomLeft:bottomRight"
        if(!logoData.equals("")) {
            String[] dataArray = logoData.split(":");
            // Radii apply only when the value splits into exactly five parts; otherwise the
            // current radii are kept. A part that is not an integer throws NumberFormatException
            // out of showControls.
            if(dataArray.length == 5) {
                cornerAllSideRadius = Integer.parseInt(dataArray[0]);
                cornerRadiusTopLeft = Integer.parseInt(dataArray[1]);
                cornerRadiusTopRight = Integer.parseInt(dataArray[2]);
                cornerRadiusBottomLeft = Integer.parseInt(dataArray[3]);
                cornerRadiusBottomRight = Integer.parseInt(dataArray[4]);

                // The canvas receives the restored radii through the setters only when the
                // listener is still reachable.
                if(listenerRef.get() != null) {
                    listenerRef.get().onBoundsChanged(cornerAllSideRadius, cornerRadiusTopLeft, cornerRadiusTopRight, cornerRadiusBottomLeft, cornerRadiusBottomRight);

                    setCornerAllSideRadius(cornerAllSideRadius);
                    setCornerRadiusTopLeft(cornerRadiusTopLeft);
                    setCornerRadiusTopRight(cornerRadiusTopRight);
                    setCornerRadiusBottomLeft(cornerRadiusBottomLeft);
                    setCornerRadiusBottomRight(cornerRadiusBottomRight);
                }
            }
        }

        if(bgImage.equals("INSIDE_IMAGE")) {
            backgroundType = BackgroundType.INSIDE_IMAGE;
        } else if(bgImage.equals("GRADIENT")) {
            backgroundType = BackgroundType.GRADIENT;
        } else if(bgImage.equals("USER_IMAGE")) {
            backgroundType = BackgroundType.USER_IMAGE;
        } else {
            backgroundType = BackgroundType.COLOR;
        }

        // A new task is created on each load, because an AsyncTask instance can be executed only
        // once.
        BackgroundLoadTask backgroundLoadTask = new BackgroundLoadTask();
        backgroundLoadTask.execute();
    }

    /**
     * Splits loading across threads: doInBackground decodes the bitmap, and onPostExecute, which
     * runs on the UI thread, installs it. Stickers are placed last so that the canvas size has
     * already been set from the background.
     */
    private class BackgroundLoadTask extends AsyncTask<Integer, Void, Void> {

        public BackgroundLoadTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Integer... integers) {
            duplicateSticker();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sendToBack();
            setMaxLayers(backgroundMode);
            loadStickers();
        }
    }

    /**
     * Returns the path of the first file in Pictures/Backgrounds whose name, cut at the first
     * ".jpg", equals fileName. For example, "sunset.jpg" matches "sunset". If the folder is
     * missing, it is created and "" is returned; "" is also returned when nothing matches.
     */
    private String findBackgroundFile(String fileName) {
        File folder = new File(contextRef.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!folder.exists()) {
            folder.mkdirs();

        } else {
            File[] files = folder.listFiles();
            if(files.length > 0) {
                for(int i=0;i<files.length;i++) {
                    String name = files[i].getName().split("\\.jpg")[0];
                    if(fileName.equals(name)) {
                        return files[i].getPath();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same lookup as findBackgroundFile, but in Pictures/Stickers and cutting names at ".png". A
     * result of "" tells loadStickers to download the sticker.
     */
    private String findStickerFile(String fileName) {
        File folder = new File(contextRef.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!folder.exists()) {
            folder.mkdirs();
        } else {
            File[] files = folder.listFiles();
            if(files.length > 0) {
                for(int i=0;i<files.length;i++) {
                    String name = files[i].getName().split("\\.png")[0];
                    if(fileName.equals(name)) {
                        return files[i].getPath();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Any Exception or Error is caught and printed, and whatever bitmap had been built by then is
     * returned, so the result can be null, or uncropped and unresized. Crop example: a 1000x800
     * image with spec "name:0.1:0.2:0.5:0.5" gives x=100, y=160, width=500, height=400.
     */
    private Bitmap createBackgroundBitmap() {
        Bitmap bitmapImage = null;
        String[] infoArray;
        String fileName;
        float leftPercent, topPercent, widthPercent, heightPercent;
        try {
            if(backgroundType == BackgroundType.INSIDE_IMAGE) {
                // spec is "file:left:top:width:height", crop values as fractions of the image size
                infoArray = insideImageSpec.split(":");
                fileName = infoArray[0];
                leftPercent = Float.parseFloat(infoArray[1]);
                topPercent = Float.parseFloat(infoArray[2]);
                widthPercent = Float.parseFloat(infoArray[3]);
                heightPercent = Float.parseFloat(infoArray[4]);

                // Chooses among three sources. A name containing "plain1" goes through
                // JniUtils.decryptResourceJNI. A path containing "Android/data/" is read from disk
                // and passed through JniUtils.encodeBytesArrayJNI. Any other name is looked up in
                // the Backgrounds folder and converted the same way.
                if (fileName.contains("plain1")) {
                    byte[] decryptedImageBytes = JniUtils.decryptResourceJNI(contextRef.get(), fileName);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(decryptedImageBytes, 0, decryptedImageBytes.length, options);
                    BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                    int size;
                    // Downsampling targets the shorter screen side. The first decode only measures
                    // the image, so its outWidth and outHeight feed calculateInSampleSize.
                    size = (int) ((screenWidth < screenHeight)?screenWidth:screenHeight);
                    sampleOptions.inSampleSize = ImageUtils.calculateInSampleSize(options.outWidth, options.outHeight, size);
                    options.inJustDecodeBounds = false;
                    // Decodes with sampleOptions, which carry only the computed inSampleSize.
                    bitmapImage = BitmapFactory.decodeByteArray(decryptedImageBytes, 0, decryptedImageBytes.length, sampleOptions);

                } else if(fileName != null && !fileName.equals("") && fileName.contains("Android/data/")) {
                    File file = new File(fileName);
                    FileInputStream stream = new FileInputStream(file);
                    byte[] encryptedImageBytes;
                    try {
                        encryptedImageBytes = ImageUtils.readBytes(stream);
                    } finally {
                        stream.close();
                    }
                    byte[] decryptedImageBytes = JniUtils.encodeBytesArrayJNI(encryptedImageBytes);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    bitmapImage = BitmapFactory.decodeByteArray(decryptedImageBytes, 0, decryptedImageBytes.length, options);
                } else {
                    // When no file matches, the path is "", and the FileInputStream below throws
                    // FileNotFoundException; the outer catch then returns null.
                    fileName = findBackgroundFile(fileName);

                    File file = new File(fileName);
                    FileInputStream stream = new FileInputStream(file);
                    byte[] encryptedImageBytes;
                    try {
                        encryptedImageBytes = ImageUtils.readBytes(stream);
                    } finally {
                        stream.close();
                    }
                    byte[] decryptedImageBytes = JniUtils.encodeBytesArrayJNI(encryptedImageBytes);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    bitmapImage = BitmapFactory.decodeByteArray(decryptedImageBytes, 0, decryptedImageBytes.length, options);
                }

                bitmapImage = Bitmap.createBitmap(bitmapImage, (int) (bitmapImage.getWidth() * leftPercent), (int) (bitmapImage.getHeight() * topPercent), (int) (bitmapImage.getWidth() * widthPercent), (int) (bitmapImage.getHeight() * heightPercent));
            } else if(backgroundType == BackgroundType.COLOR) {
                // Example: sizeSpec "4:3-0:0" gives a 400x300 bitmap filled with colorValue.
                int[] size = parseSizeSpec(sizeSpec);
                bitmapImage = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
                bitmapImage.eraseColor(Color.parseColor(colorValue));
            } else if(backgroundType == BackgroundType.GRADIENT) {
                JSONObject gradientObject;
                try {
                    gradientObject = new JSONObject(gradientSpec);
                    // The Orientation value must be a GradientDrawable.Orientation constant name
                    // such as TOP_BOTTOM. Any other value throws IllegalArgumentException, which
                    // the outer catch handles.
                    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.valueOf(gradientObject.getString("Orientation"));
                    int[] colors = {Color.parseColor(gradientObject.getString("Color1")), Color.parseColor(gradientObject.getString("Color2"))};
                    GradientDrawable grad = new GradientDrawable(orientation, colors);
                    grad.mutate();
                    grad.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    int[] size = parseSizeSpec(sizeSpec);
                    bitmapImage = ImageUtils.drawableToBitmap(grad, size[0], size[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(backgroundType == BackgroundType.USER_IMAGE) {
                infoArray = userImageSpec.split(":");
                fileName = infoArray[0];
                leftPercent = Float.parseFloat(infoArray[1]);
                topPercent = Float.parseFloat(infoArray[2]);
                widthPercent = Float.parseFloat(infoArray[3]);
                heightPercent = Float.parseFloat(infoArray[4]);
                // The user image is loaded from its URI with the longer screen side as the size
                // limit, then cropped by the same fractions as the inside image.
                int maxValue = (int) Math.max(screenWidth, screenHeight);
                bitmapImage = ImageUtils.getBitmapFromUri(Uri.parse(fileName), contextRef.get(), maxValue);
                bitmapImage = Bitmap.createBitmap(bitmapImage, (int)(bitmapImage.getWidth() * leftPercent), (int)(bitmapImage.getHeight() * topPercent), (int)(bitmapImage.getWidth() * widthPercent), (int)(bitmapImage.getHeight() * heightPercent));
            }
            // Every background type ends here, so the bitmap is handed to resizeBitmap with the
            // screen width and height regardless of its source.
            bitmapImage = ImageUtils.resizeBitmap(bitmapImage, (int) screenWidth, (int) screenHeight);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return bitmapImage;
    }

    @Override
    public void duplicateSticker() {
        // Called from BackgroundLoadTask.doInBackground, so this decode runs off the UI thread.
        backgroundBitmap = createBackgroundBitmap();
    }

    @Override
    public void sendToBack() {
        // With no bitmap, the canvas keeps its previous background and mask state unchanged.
        if(backgroundBitmap != null) {
            canvasView.setCanvasSize(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            canvasView.setBgImageBitmap(backgroundBitmap);

            Bitmap maskableBitmap = null;

            if(!maskImageName.equals("")) {
                // The mask is composed here on the UI thread. MaskImageLoader does the same work
                // off the UI thread when applyOption changes the mask.
                maskableBitmap = applyMaskBitmap(contextRef.get(), backgroundBitmap, maskImageName);
            }

            // The masked image is shown only when a mask name is set and the mask bitmap was
            // built; otherwise the canvas is told to hide it.
            if(maskableBitmap != null && !maskImageName.equals("")) {
                canvasView.setBgMaskImageBitmap(maskableBitmap);
                canvasView.setDisplayMaskableImage(true);
            } else {
                canvasView.setDisplayMaskableImage(false);
            }
        }
    }

    @Override
    public void setEffectItem(BackgroundType backgroundType) {
        this.backgroundType = backgroundType;
    }

    @Override
    public void setMaxLayers(int width) {
        backgroundMode = width;
        // Example: 1 sets background alpha to 1.0, while 0 or 2 both set it to 0.0. The value is
        // kept so that saveLogo persists it.
        canvasView.setBackgroundAlpha(((width == 1)?1.0f:0.0f));
    }

    @Override
    public void setBackgroundColor(int shadowColor) {
        canvasView.setOverlayBackground(shadowColor);
    }

    @Override
    public void flipHorizontal() {
        listenerRef.get().hideTextInput();
    }

    @Override
    public void flipVertical() {
        canvasView.flipOverlay();
    }

    @Override
    public void setFlipEnabled(boolean flipEnabled) {
        listenerRef.get().onRedoEnabled(flipEnabled);
    }

    @Override
    public void onStickerSelected(StickerItem sticker) {
        listenerRef.get().onStickerSelectedEvent(sticker);
    }
    @Override
    public void onStickerAdded(StickerItem sticker) {
        listenerRef.get().onStickerAddedEvent(sticker);
    }
    @Override
    public void onStickerRemoved(StickerItem sticker) {
        listenerRef.get().onStickerRemovedEvent(sticker);
    }

    @Override
    public void clearSelection() {
        canvasView.clearOverlay();
    }

    @Override
    public void setBackgroundPath(String backgroundPath) {
        canvasView.setOverlayPath(backgroundPath);
    }

    @Override
    public void applyColorMode(TextStylePresenter.Anchor anchor) {
        canvasView.applyColorMode(anchor);
    }

    @Override
    public void setImagePath(String imagePath) {
        canvasView.setOverlayImage(imagePath);
    }

    @Override
    public void deleteSticker() {
        canvasView.hideOverlay();
    }

    @Override
    public void lockSticker() {
        canvasView.clearBackground();
    }

    @Override
    public void unlockSticker() {
        canvasView.disposeCanvas();
    }

    /**
     * Rebuilds a fresh sticker from the changed one's data and adds it to the canvas. Invisible
     * bitmap stickers are skipped. Passing a total of 0 means the completion check never matches,
     * because the pre-incremented count is at least 1, so no onDismiss fires from here.
     */
    @Override
    public void onStickerChanged(StickerItem stickerView) {
        if(stickerView != null) {
            if (stickerView instanceof BitmapSticker) {
                StickerData stickerData = ((BitmapSticker) stickerView).toStickerData();
                if (!stickerData.isVisible()) {
                    return;
                }
                addStickerToCanvas(stickerData, null, 0);
                // Reports the sticker's centre. For example, left 100 and width 200 give x = 200.
                canvasView.onViewMoved(stickerData.getLeft() + (stickerData.getWidth() / 2), stickerData.getTop() + (stickerData.getHeight() / 2), stickerData.getWidth(), stickerData.getHeight(), true);
            } else if(stickerView instanceof TextSticker) {
                StickerData2 stickerData = ((TextSticker) stickerView).toStickerData();
                addStickerToCanvas(null, stickerData, 0);
                canvasView.onViewMoved(stickerData.getPosX() + (stickerData.getWidth() / 2), stickerData.getPosY() + (stickerData.getHeight() / 2), stickerData.getWidth(), stickerData.getHeight(), true);
            }
        }
    }

    /**
     * When stickerData2 is non-null, it wins and a text sticker is added; otherwise stickerData
     * must be non-null. Text stickers are laid out before being dropped so they have measured
     * size. Bitmap stickers go through onStickerReleased instead.
     */
    private void addStickerToCanvas(StickerData stickerData, StickerData2 stickerData2, int size) {
        PointF pointF = new PointF();
        if(stickerData2 != null) {
            pointF.x = stickerData2.getPosX();
            pointF.y = stickerData2.getPosY();
            TextSticker textSticker = new TextSticker(contextRef.get(), stickerData2);
            textSticker.updateLayout();
            canvasView.onStickerDropped(textSticker, pointF, stickerData2.getWidth(), stickerData2.getHeight(), stickerData2.getRotation());
        } else {
            pointF.x = stickerData.getLeft();
            pointF.y = stickerData.getTop();
            BitmapSticker bitmapSticker = new BitmapSticker(contextRef.get(), stickerData);
            canvasView.onStickerReleased(bitmapSticker, pointF, stickerData.getWidth(), stickerData.getHeight(), stickerData.getRotation());
        }
        // notify once every sticker of the design has been placed
        if(size == ++loadedCount) {
            listenerRef.get().onDismiss();
        }
    }

    /**
     * Keys are sorted ascending so lower layers are added before higher ones. Server stickers
     * missing from local storage are skipped here and added later by their download callbacks,
     * possibly out of layer order. Every branch uses stickerMap.size() as the total, so downloads
     * count toward completion too.
     */
    public void loadStickers() {
        loadedCount = 0;
        ArrayList<Integer> keyList = new ArrayList<>(stickerMap.keySet());
        Collections.sort(keyList);
        Object object;
        StickerData stickerData;
        StickerData2 stickerData2;
        String stickerSource = "";
        String stickerName = "";
        String url = "";
        for(int i=0, size = keyList.size();i<size;i++) {
            object = stickerMap.get(keyList.get(i));
            if(object instanceof StickerData) {
                stickerData = (StickerData)object;
                // Only server-sourced stickers are resolved against local files, and designs named
                // "My Design" skip this step. The equals calls fail with NullPointerException if
                // the source or designName is null.
                if(stickerData.getSource().equals("Server") && !designName.equals("My Design")) {
                    stickerSource = stickerData.getSourceUri();
                    stickerName = findStickerFile(stickerSource);
                    if(stickerName.equals("")) {
                        url = Constants.BASE_URL + "Stickers_Logo_Encript/" + stickerSource + ".png";
                        try {
                            // The asynchronous download owns this sticker's count from here on,
                            // and continue keeps the sticker from also being added synchronously.
                            downloadSticker(url, stickerData.getSourceUri(), stickerData, stickerMap.size());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        continue;
                    } else {
                        // The cached local file path replaces the server name before the sticker
                        // is built.
                        stickerData.setSourceUri(stickerName);
                    }
                }
                addStickerToCanvas(stickerData, null, stickerMap.size());
            } else {
                stickerData2 = (StickerData2) object;
                // Placeholders are filled only when IndustryName is saved and non-empty. The text
                // is lower-cased first, so "Company Name" and "COMPANY NAME " both match, while
                // other text is left as stored.
                if((prefs.getString("IndustryName", "") != null) && !prefs.getString("IndustryName", "").equals("")) {
                    String preText = stickerData2.getText().toLowerCase();

                    String companyName = prefs.getString("CompanyName", "");
                    if(preText.equals("company name") || preText.equals("company name ")) {
                        stickerData2.setText(companyName);
                    }

                    String tagline = prefs.getString("Tagline", "");
                    if(preText.equals("tagline") || preText.equals("tagline ") ||
                            preText.equals("t a g l i n e") || preText.equals("t a g l i n e ") ||
                            preText.equals("t a g l i n e") || preText.equals("t a g l i n e ") ||
                            preText.equals("t  a  g  l  i  n  e") || preText.equals("t  a  g  l  i  n  e ")) {
                        stickerData2.setText(tagline);
                    }
                }
                addStickerToCanvas(null, stickerData2, stickerMap.size());
            }
        }
        // Runs after the synchronous placements only; stickers arriving from downloads are added
        // after this call.
        refreshCanvas();
        // With no stickers, the counting path never runs, so completion is signalled here instead.
        if(stickerMap.size() == 0) {
            listenerRef.get().onDismiss();
        }
    }

    public void refreshCanvas() {
        canvasView.cancelCanvas();
    }

    // "w:h-W:H": an aspect ratio scaled by 100, or an explicit pixel size when the ratio is "0:0"
    private int[] parseSizeSpec(String sizeSpec) {
        // Examples: "4:3-0:0" gives a ratio of 400x300, and "0:0-1080:1920" gives 1080x1920
        // pixels. A "0:0" value with no "-" part throws ArrayIndexOutOfBoundsException, and a
        // non-integer part throws NumberFormatException.
        String[] preArray = sizeSpec.split("-");
        String[] underArray;
        int width;
        int height;
        if(!preArray[0].equals("0:0")) {
            underArray = preArray[0].split(":");
            String countValue = underArray[0];
            String spacingValue = underArray[1];
            width = Integer.parseInt(countValue) * 100;
            height = Integer.parseInt(spacingValue) * 100;
        } else {
            underArray = preArray[1].split(":");
            width = Integer.parseInt(underArray[0]);
            height = Integer.parseInt(underArray[1]);
        }
        return new int[]{width, height};
    }

    /**
     * Downloads a server sticker asynchronously, saves it in the Stickers folder and adds it with
     * the same total as loadStickers, so it counts toward completion, as a failed one does too.
     * Timeouts are 10 s for connect and write and 30 s for read.
     */
    private void downloadSticker(String url, String name, StickerData stickerData, int size) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        // A new client with these timeouts is built for each sticker download.
        OkHttpClient client = builder.build();
        Request.Builder requestBuilder = new Request.Builder().url(url);
        // OkHttp delivers enqueue callbacks on its own worker thread, which is why both callback
        // paths post their canvas and counter work to the UI thread.
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed download adds nothing to the canvas, but still counts toward completion.
                call.cancel();
                countFailedSticker(size);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean added = false;
                try {
                    // Only a 200 response saves anything, and the response body is closed in
                    // finally either way.
                    if (response.code() == 200) {
                        // The whole body is read into memory before the file is written.
                        byte[] bytes = response.body().bytes();
                        String fileName = name + ".png";
                        String filePath = ImageUtils.saveStickerFile(contextRef.get(), bytes, fileName);
                        // An empty path from saveStickerFile is treated as a failed save, so the
                        // sticker is counted as failed and not added.
                        if(!filePath.equals("")) {
                            stickerData.setSourceUri(filePath);
                            ((Activity) contextRef.get()).runOnUiThread(() -> addStickerToCanvas(stickerData, null, size));
                            added = true;
                        }
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                } finally {
                    response.body().close();
                    // The added flag makes each download count exactly once: either
                    // addStickerToCanvas increments the counter, or countFailedSticker does.
                    if (!added) {
                        countFailedSticker(size);
                    }
                }
            }
        });
    }

    /** Counts a sticker that could not be placed, so that the completion check still fires. */
    private void countFailedSticker(int size) {
        ((Activity) contextRef.get()).runOnUiThread(() -> {
            if(size == ++loadedCount) {
                listenerRef.get().onDismiss();
            }
        });
    }

    public void saveSticker(long logoId, int i, LogoDatabase logoDB) {
        // Any non-text sticker is cast to BitmapSticker. Its index i becomes its layer, which
        // setShadowColor later sorts on to restore stacking order.
        BitmapSticker bitmapSticker = (BitmapSticker) stickerView.getStickerAt(i);
        StickerData stickerData = bitmapSticker.toStickerData();
        stickerData.setLogoId((int)logoId);
        stickerData.setLayer(i);
        logoDB.insertSticker(stickerData);
    }

    /**
     * Stores each sticker's index in the sticker view as its z-order or layer, so that reloading
     * in ascending key order reproduces the saved stacking.
     */
    private void saveStickers(long logoId, LogoDatabase logoDB) {
        int count = stickerView.getStickerCount();
        StickerItem sticker;
        StickerData2 stickerData;
        for(int i=0;i<count;i++) {
            sticker = stickerView.getStickerAt(i);
            if(sticker != null && sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                stickerData = textSticker.toStickerData();
                stickerData.setLogoId((int)logoId);
                stickerData.setZOrder(i);
                logoDB.insertTextSticker(stickerData);
            } else {
                saveSticker(logoId, i, logoDB);
            }
        }
    }

    /**
     * Draws the picture into a new ARGB bitmap, then draws the named drawable scaled to the same
     * size with DST_IN. This keeps picture pixels only where the mask has alpha, scaled by it, so
     * a fully transparent mask pixel leaves a transparent result pixel.
     */
    private Bitmap applyMaskBitmap(Context context, Bitmap pictureBitmap, String maskImageName) {
        Bitmap maskImageBitmap = Bitmap.createBitmap(pictureBitmap.getWidth(), pictureBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas mCanvas = new Canvas(maskImageBitmap);
        mCanvas.drawBitmap(pictureBitmap, 0, 0, new Paint());

        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        int resource = context.getResources().getIdentifier(maskImageName, "drawable", context.getPackageName());
        Bitmap mask = BitmapFactory.decodeResource(context.getResources(), resource);
        mask = Bitmap.createScaledBitmap(mask, pictureBitmap.getWidth(), pictureBitmap.getHeight(), true);

        mCanvas.drawBitmap(mask, new Matrix(), maskPaint);
        return maskImageBitmap;
    }

    /**
     * Returns the new logo id, or -1 if saving threw anything.
     */
    @Override
    public int addSourceItem(LogoDatabase logoDB, String tagName, String title, String description) {
        int logoId = -1;
        try {
            logoId = saveLogo(logoDB, tagName, title, description);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return logoId;
    }

    /**
     * Writes the record in the mirror mapping of loadLogoRecord. The database passed in is closed
     * in finally even on success, so the caller cannot reuse it afterwards.
     */
    private int saveLogo(LogoDatabase logoDB, String tagName, String title, String description) {
        String logoData = cornerAllSideRadius + ":" + cornerRadiusTopLeft + ":" + cornerRadiusTopRight + ":" + cornerRadiusBottomLeft
                + ":" + cornerRadiusBottomRight;

        long category = -1;
        try {
            ItemInfo logoRecord = new ItemInfo();
            logoRecord.setLabel(title);
            logoRecord.setSubtitle(tagName);
            // The background size is stored in the count and position fields. With no background
            // bitmap this throws, the catch below runs, and -1 is returned.
            logoRecord.setCount(backgroundBitmap.getWidth());
            logoRecord.setPosition(backgroundBitmap.getHeight());
            if(backgroundType == BackgroundType.INSIDE_IMAGE) {
                logoRecord.setThumbnailUrl("INSIDE_IMAGE");
                logoRecord.setIconUrl(insideImageSpec);
            } else if(backgroundType == BackgroundType.USER_IMAGE) {
                logoRecord.setThumbnailUrl("USER_IMAGE");
                logoRecord.setIconUrl(insideImageSpec);
            } else {
                if(backgroundType == BackgroundType.COLOR) {
                    logoRecord.setThumbnailUrl("COLOR");
                } else if(backgroundType == BackgroundType.GRADIENT) {
                    logoRecord.setThumbnailUrl("GRADIENT");
                } else {
                    logoRecord.setThumbnailUrl("COLOR");
                }
                logoRecord.setIconUrl("");
            }
            logoRecord.setCategory(colorValue);
            logoRecord.setDescription(gradientSpec);
            logoRecord.setAuthor(userImageSpec);
            logoRecord.setRating(backgroundMode);
            logoRecord.setTag("");
            logoRecord.setSize(0);
            logoRecord.setLanguage(maskImageName);
            logoRecord.setVersion(logoData);
            // The description argument is stored as the page URL, which loadLogoRecord reads back
            // as sizeSpec.
            logoRecord.setPageUrl(description);
            logoRecord.setCoverUrl("");
            logoRecord.setSummary("");
            logoRecord.setDate("");
            logoRecord.setSource("");

            category = logoDB.insertLogo(logoRecord);
            // Stickers are inserted under the id returned for the new logo row, so they load back
            // with it.
            saveStickers(category, logoDB);
        } catch (Exception | Error e) {
            e.printStackTrace();
            // Any failure, including one raised while saving stickers, makes the method return -1.
            category = -1;
        } finally {
            if (logoDB != null) {
                logoDB.close();
            }
        }
        return (int) category;
    }

    @Override
    public StickerItem getCurrentSticker() {
        return canvasView.getCurrentSticker();
    }

    @Override
    public void setHorizontalRotation(float horizontalAngle) {
        canvasView.setHorizontalRotation(horizontalAngle);
    }

    @Override
    public void setVerticalRotation(float pitchAngle) {
        canvasView.setVerticalRotation(pitchAngle);
    }

    @Override
    public void setCurveRotation(float tiltAngle) {
        canvasView.setCurveRotation(tiltAngle);
    }

    /**
     * The mask name and flag are stored whatever the branch, so a later sendToBack reuses them.
     * Only a non-empty name with the flag set rebuilds the mask; any other combination just
     * toggles whether the canvas shows the masked image.
     */
    @Override
    public void applyOption(String filterName, boolean isStyleItem) {
        maskImageName = filterName;
        maskable = isStyleItem;
        if(!filterName.equals("") && isStyleItem) {
            MaskImageLoader maskImageLoader = new MaskImageLoader();
            maskImageLoader.execute();
        } else {
            canvasView.setDisplayMaskableImage(isStyleItem);
        }
    }

    /**
     * Builds the mask from the current backgroundBitmap off the UI thread and applies it in
     * onPostExecute on the UI thread. The canvas is left unchanged when no mask bitmap was
     * produced.
     */
    private class MaskImageLoader extends AsyncTask<Integer, Void, Void> {

        Bitmap maskBitmap = null;

        public MaskImageLoader() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            maskBitmap = applyMaskBitmap(contextRef.get(), backgroundBitmap, maskImageName);
            return null;
        }



        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if(maskBitmap != null) {
                canvasView.setBgMaskImageBitmap(maskBitmap);
                canvasView.setDisplayMaskableImage(maskable);
            }
        }
    }

    /**
     * Each corner setter stores the value so saveLogo can serialize it, then forwards it to the
     * canvas when one exists.
     */
    @Override
    public void setCornerAllSideRadius(int radius) {
        cornerAllSideRadius = radius;
        if(canvasView != null) {
            canvasView.setCornerAllSideRadius(radius);
        }
    }

    @Override
    public void setCornerRadiusTopLeft(int radius) {
        cornerRadiusTopLeft = radius;
        if(canvasView != null) {
            canvasView.setCornerRadiusTopLeft(radius);
        }
    }

    @Override
    public void setCornerRadiusTopRight(int radius) {
        cornerRadiusTopRight = radius;
        if(canvasView != null) {
            canvasView.setCornerRadiusTopRight(radius);
        }
    }

    @Override
    public void setCornerRadiusBottomRight(int radius) {
        cornerRadiusBottomRight = radius;
        if(canvasView != null) {
            canvasView.setCornerRadiusBottomRight(radius);
        }
    }

    @Override
    public void setCornerRadiusBottomLeft(int radius) {
        cornerRadiusBottomLeft = radius;
        if(canvasView != null) {
            canvasView.setCornerRadiusBottomLeft(radius);
        }
    }

    @Override
    public void setBlendMode(TextStylePresenter.Alignment blendMode) {
        canvasView.setMaskMode(blendMode);
    }

    @Override
    public void exportAs(String destinationPath) {
        canvasView.exportOverlay(destinationPath);
    }

    @Override
    public void notifyChanged() {
        contextRef.get();
    }

    /**
     * Must run before saving, because saveStickers reads the view stored here. The listener is
     * informed of the attachment straight away.
     */
    @Override
    public void attachStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
        listenerRef.get().onViewAttached(stickerView);
    }

    @Override
    public void setTextShadow(int textShadow) {
        canvasView.setTextShadow(textShadow);
    }

    @Override
    public void setTextStyle(StickerPresenter.Placement placement) {
        canvasView.setTextStyleItem(placement);
    }

    @Override
    public void setAlignMode(TextStylePresenter.CaseMode width) {
        canvasView.setOverlayAlign(width);
    }

    @Override
    public void setLocked(boolean locked) {
        listenerRef.get().onEnabledChanged(locked);
    }

    @Override
    public void setLabel(String textDecoration) {
        canvasView.setOverlayLabel(textDecoration);
    }

    @Override
    public void setFontFamily(String fontFamily) {
        canvasView.setOverlayFamily(fontFamily);
    }

    @Override
    public void setStyleValue(String strokeColor) {
        canvasView.setOverlayTexture(strokeColor);
    }

    @Override
    public void setCaption(String labelName) {
        canvasView.setPrefix(labelName);
    }

    @Override
    public void setTextStrokeOuterValue(float textStrokeOuter) {
        canvasView.setTextStrokeOuterValue(textStrokeOuter);
    }

    @Override
    public void setHint(String textValue) {
        sizeSpec = textValue;
    }

    @Override
    public void setControlsVisible(boolean controlsVisible, boolean visibility) {
        listenerRef.get().onVisibilityChanged(controlsVisible, visibility);
    }

    @Override
    public void setSpacing(float viewSpacing) {
        canvasView.setZoom(viewSpacing);
    }

    @Override
    public void setOutlineColor(int outlineColor) {
        canvasView.setBorderColor(outlineColor);
    }

    @Override
    public void setFontPath(String fontPath) {
        colorValue = fontPath;
    }

    @Override
    public void setCategory(String category) {
        canvasView.setSuffix(category);
    }

    @Override
    public void setDrawingMode(String mode) {
        canvasView.setDrawingMode(mode);
    }

    @Override
    public void setStickerId(String overlayId) {
        canvasView.setCanvasTitle(overlayId);
    }

    /**
     * Sizes a new square sticker from the drawable_sticker_width dimension, capped by the
     * background width and then its height, and centres it. Example: a 600x400 background with a
     * 500px dimension gives a size of 400, so left = 300 - 200 = 100 and top = 200 - 200 = 0.
     */
    @Override
    public void applyStickerStyle(String sourceUri, String source, String type, String shapeData, String fileName) {
        int shapeSize = (int) contextRef.get().getResources().getDimension(R.dimen.drawable_sticker_width);
        if(shapeSize > backgroundBitmap.getWidth()) {
            shapeSize = backgroundBitmap.getWidth();
        }
        if(shapeSize > backgroundBitmap.getHeight()) {
            shapeSize = backgroundBitmap.getHeight();
        } else {
            if(shapeSize > backgroundBitmap.getWidth() && shapeSize > backgroundBitmap.getHeight()) {
                if(backgroundBitmap.getWidth() < backgroundBitmap.getHeight()) {
                    shapeSize = backgroundBitmap.getWidth();
                } else {
                    shapeSize = backgroundBitmap.getHeight();
                }
            }
        }

        float left = (backgroundBitmap.getWidth() / 2) - (shapeSize / 2);
        float top = (backgroundBitmap.getHeight() / 2) - (shapeSize / 2);

        StickerData stickerData = new StickerData();
        stickerData.setType(type);
        // SHAPE stickers get a fixed default stroke and fill; other types leave these fields
        // unset.
        if(type.equals("SHAPE")) {
            stickerData.setStrokeColor("#fc8d12");
            stickerData.setDashStyle("line");
            stickerData.setStrokeAlpha(255);
            stickerData.setTexturePath("");
            stickerData.setFillColor("#000000");
            stickerData.setFillAlpha(255);
        }
        stickerData.setSourceUri(sourceUri);
        stickerData.setLeft(left);
        stickerData.setTop(top);
        stickerData.setWidth(shapeSize);
        stickerData.setHeight(shapeSize);
        stickerData.setColorFilterValue("");
        stickerData.setFilterLevel(0);
        stickerData.setAlpha(255);
        stickerData.setZoom(1.0f);
        stickerData.setRotation(0.0f);
        stickerData.setSource(source);
        stickerData.setFileName(fileName);
        stickerData.setShapeData(shapeData);

        PointF pointF = new PointF();
        pointF.x = stickerData.getLeft();
        pointF.y = stickerData.getTop();
        BitmapSticker bitmapSticker = new BitmapSticker(contextRef.get(), stickerData);
        canvasView.onStickerDragged(bitmapSticker, pointF, stickerData.getWidth(), stickerData.getHeight(), stickerData.getRotation());
    }

    /**
     * Builds a centred text sticker whose size comes from two dimensions, each capped by the
     * background. The fontSize argument is stored with setFontName. Defaults include black text,
     * centre alignment "C", no background and zero rotation.
     */
    @Override
    public void replaceText(String textValue, String fontSize) {
        int stickerWidth = (int) contextRef.get().getResources().getDimension(R.dimen.text_sticker_width);
        int stickerHeight = (int) contextRef.get().getResources().getDimension(R.dimen.text_sticker_height);

        if(stickerWidth > backgroundBitmap.getWidth()) {
            stickerWidth = backgroundBitmap.getWidth();
        }
        if(stickerHeight > backgroundBitmap.getHeight()) {
            stickerHeight = backgroundBitmap.getHeight();
        } else {
            if(stickerWidth > backgroundBitmap.getWidth() && stickerHeight > backgroundBitmap.getHeight()) {
                stickerWidth = backgroundBitmap.getWidth();
                stickerHeight = backgroundBitmap.getHeight();
            }
        }

        float left = (backgroundBitmap.getWidth() / 2) - (stickerWidth / 2);
        float top = (backgroundBitmap.getHeight() / 2) - (stickerHeight / 2);

        // Each newline becomes a space, so the text is stored as a single line.
        textValue = textValue.replaceAll("\n"," ");

        StickerData2 stickerData = new StickerData2();
        stickerData.setType("Text");
        stickerData.setText(textValue);
        stickerData.setPosX(left);
        stickerData.setPosY(top);
        stickerData.setWidth(stickerWidth);
        stickerData.setHeight(stickerHeight);
        stickerData.setFontName(fontSize);
        stickerData.setTextColor("#000000");
        stickerData.setBackgroundImage("");
        stickerData.setAlpha(255);
        stickerData.setShadowColor("#000000");
        stickerData.setShadowRadius(0);
        stickerData.setBackgroundColor("");
        stickerData.setBackgroundAlpha(0);
        stickerData.setAlignment("C");
        stickerData.setFontStyle("0");
        stickerData.setLocked(false);
        stickerData.setRotation(0.0f);
        stickerData.setTextCase("NORMAL");
        stickerData.setArcAngle(0.0f);
        stickerData.setRotateX(0.0f);
        stickerData.setRotateY(0.0f);
        stickerData.setScaleX(0.0f);
        stickerData.setLockState("UnLock");
        stickerData.setSecondaryText("");
        stickerData.setMode("Multiple");

        PointF pointF = new PointF();
        pointF.x = left;
        pointF.y = top;
        TextSticker textSticker = new TextSticker(contextRef.get(), stickerData);
        canvasView.onStickerDropped(textSticker, pointF, stickerWidth, stickerHeight, 0.0f);
    }

    @Override
    public void setStickerPath(String stickerPath) {
        canvasView.setOverlayTag(stickerPath);
    }

    @Override
    public String getTextContent() {
        return sizeSpec;
    }

    /**
     * The cast depends on the canvas implementation created in the constructor being a View.
     */
    @Override
    public View getView() {
        return (View)canvasView;
    }

    @Override
    public View getBgView() {
        return canvasView.getBgView();
    }

    @Override
    public void clearCanvas() {
        listenerRef.get().hideGuidelines();
    }

    @Override
    public void clearStickers() {
        canvasView.getStickerView();
    }

}
