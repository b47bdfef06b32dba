/*
 * Lets the user cut an image free of its background and touch up the result by hand. It decodes
 * the picture named by the launching intent, and for local content URIs it runs a segmentation
 * model on a worker thread to mask out the background. Touches on the image become Paths in bitmap
 * coordinates, drawn onto an editable layer either as erasures (transparent pixels) or as
 * restorations painted from the original picture, while a magnifier follows the finger. Finished
 * strokes go on a bounded undo list which, with a base bitmap, can rebuild the layer at any time,
 * and redo holds what was undone. Saving writes the edited layer to a file and returns its path to
 * the caller as the activity result.
 */
package com.BribeNor.removebg.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.res.R;
import app.res.helper.ImageHelper;
import app.res.helper.MagnifierView;
import app.res.image.BitmapTransform;
import app.res.image.BitmapUtils;
import app.res.image.Segmenter;
import app.res.image.SegmenterProvider;

import com.BribeNor.removebg.customview.BrushImageView;
import com.BribeNor.removebg.customview.TouchImageView;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The picture as decoded and possibly upscaled in onCreate; it sets sourceWidth/sourceHeight,
     * is the segmentation input, and is the image that restore strokes paint back through
     * brushShader.
     */
    Bitmap sourceBitmap;
    /**
     * The cutout built by prepareCutout by applying the resized mask to sourceBitmap; null when
     * segmentation returned nothing.
     */
    Bitmap resultBitmap;
    /**
     * Built from resultBitmap only to test that a cutout exists; onImageProcessed recycles it as
     * soon as it has been checked.
     */
    Bitmap maskBitmap;

    /**
     * Mutable copy of whatever loadBitmap was given; baseBitmap is copied from it.
     */
    private Bitmap displayBitmap;
    /**
     * The edited layer: drawCanvas draws on it, drawingImage shows it, the magnifier samples it
     * and the save button writes it out.
     */
    private Bitmap backgroundBitmap;
    /**
     * ARGB_8888 snapshot that redrawStrokes starts from; strokes pushed past the undo limit are
     * baked into it and can no longer be undone.
     */
    private Bitmap baseBitmap;
    /**
     * Canvas over backgroundBitmap; loadBitmap sets it to null and then creates a new one for the
     * new layer.
     */
    private Canvas drawCanvas;
    private int sourceWidth;
    private int sourceHeight;
    private TouchImageView drawingImage;
    private BrushImageView brushView;
    private TextView eraseText;
    private TextView restoreText;
    private ImageView undoButton;
    private ImageView redoButton;
    private ImageView backButton;
    private ImageView selectOptionButton;
    private RelativeLayout shaderContainer;
    private RelativeLayout canvasLayout;
    /**
     * Size of canvasLayout as measured by the one-shot layout listener in fitLayoutToBitmap.
     */
    int layoutWidth, layoutHeight;
    /**
     * brushAlphaBar sets brushOffset, not an alpha value.
     */
    private SeekBar brushSizeBar, brushAlphaBar;
    KProgressHUD progressHud;

    /**
     * Zoom factor of the magnifier image about the drawn point; at 1 the layer is shown unscaled.
     */
    float zoomScale = 1.0f;
    /**
     * strokeInside means the stroke touched a pixel inside the bitmap, which is required for it to
     * reach undo; strokeLimitReached means the stroke reached maxStrokePoints moves, after which a
     * second finger no longer cancels it.
     */
    private boolean strokeInside, strokeLimitReached;
    /**
     * Move events counted in the current stroke, capped at maxStrokePoints.
     */
    private int pointCount, maxStrokePoints = 20;
    /**
     * Vertical distance in screen pixels between the finger and the drawn point, 0 to 350 from
     * brushAlphaBar; it is subtracted from y so drawing happens above the finger.
     */
    private int brushOffset = 0;
    /**
     * 0 is idle, 1 is drawing a one-finger stroke, 2 is a zoom or pan handed to drawingImage.
     */
    private int touchMode = 0;
    /**
     * brushSize is the brush diameter in screen pixels, 20 to 170; touchX/touchY hold the last
     * move position.
     */
    private float touchX, touchY, brushSize = 70;
    /**
     * strokeWidth is brushSize converted to bitmap pixels for the stroke in progress; maxUndoSteps
     * bounds the undo list.
     */
    private int strokeWidth, maxUndoSteps = 10;
    /**
     * A quarter of brushSize, e.g. 70 gives 17; drawMagnifier passes 2.5 times this to the
     * magnifier.
     */
    int brushRadius;
    /**
     * The stroke in progress, in bitmap coordinates; pushUndoState hands this object to the undo
     * list and starts a fresh Path.
     */
    private Path activeRedoStroke;
    /**
     * Display size in pixels, filled in initDrawingState.
     */
    private Point screenSize;

    /**
     * Finished strokes, oldest first, with undoStrokeWidths holding the width of each at the same
     * index; each pair of lists is always added to and removed from together.
     */
    private ArrayList<Path> undoStrokes = new ArrayList<>();
    /**
     * Undone strokes with the most recently undone at the end, paired by index with
     * redoStrokeWidths.
     */
    private ArrayList<Path> redoStrokes = new ArrayList<>();
    private Vector<Integer> undoStrokeWidths = new Vector<>();
    private Vector<Integer> redoStrokeWidths = new Vector<>();
    // The strokes drawn with Restore; all others erase.
    private Set<Path> restoreStrokes = new HashSet<>();

    private int screenWidth;

    /**
     * Magnifier view created in bindViews and placed inside shaderContainer.
     */
    private MagnifierView shaderView = null;

    /**
     * Clamped shader over sourceBitmap, aligned at the bitmap origin, which restore strokes paint
     * with; created in setPreviewBitmap.
     */
    BitmapShader brushShader;
    /**
     * magnifierOnLeft keeps its last value until the finger comes near a top corner of the screen.
     */
    private boolean magnifierOnLeft = true, shaderFlipped = false;
    /**
     * Intent extras: stickerName is a URI or file path, and stickerType picks how it is decoded.
     */
    String stickerName = "", stickerType;
    private ActivityResultRegistry resultRegistry;
    /**
     * The segmentation job started by loadImageAsync, kept so onDestroy can stop it.
     */
    private Disposable processDisposable;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so this activity's view inflation passes through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        // Taken here because registerBackgroundPicker registers on it.
        resultRegistry = getActivityResultRegistry();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Used by drawMagnifier to place the magnifier against the right edge.
        screenWidth = displayMetrics.widthPixels;

        // bindViews has to come before initDrawingState, which attaches listeners to the bound
        // views; InitSegmenterTask starts loading the model in the background so prepareCutout can
        // find it ready.
        bindViews();
        createProgressHud();
        startPrepareData();
        initDrawingState();

        registerBackgroundPicker();

        DisplayMetrics displayMetrics_ratio = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics_ratio);

        int reshight = 0, widget = displayMetrics_ratio.widthPixels;

        // The target area's height is the screen height less 110dp; the larger of the width and
        // this height is the size limit handed to the decoders.
        reshight = displayMetrics_ratio.heightPixels - (int) BitmapUtils.dpToPx(this, 110);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                stickerName = extras.getString("stickerName");
                stickerType = extras.getString("stickerType");
                extras.getString("field3");

                try {
                    // stickerType chooses the decoder: editImage parses stickerName as a URI,
                    // Local treats a name containing ':' as content and anything else as a file,
                    // Server decodes only a file already in the Stickers folder, and any other
                    // value loads the ic_loaderror drawable.
                    if (stickerType.equals("editImage")) {
                        sourceBitmap = BitmapUtils.decodeUriBitmap(Uri.parse(stickerName), this, Math.max(widget, reshight));
                    } else if (stickerType.equals("Local")) {
                        if (stickerName.contains(":")) {
                            sourceBitmap = BitmapUtils.decodeContentBitmap(this, stickerName);
                        } else {
                            sourceBitmap = BitmapUtils.decodeFileBitmap(this, stickerName, Math.max(widget, reshight));
                        }
                    } else if (stickerType.equals("Server")) {
                        // A Server sticker that is not found in the folder leaves sourceBitmap
                        // null, which ends the activity below.
                        if (isStickerSaved(stickerName)) {
                            sourceBitmap = BitmapUtils.decodeStickerBitmap(this, stickerName, Math.max(widget, reshight));
                        }

                    } else {
                        int lo_id = getResources().getIdentifier("ic_loaderror", "drawable", getPackageName());
                        sourceBitmap = BitmapFactory.decodeResource(getResources(), lo_id);
                    }

                } catch (Exception | Error pe) {
                    // Any decode failure, including an Error such as running out of memory, falls
                    // back to the error drawable instead of ending the activity.
                    int lo_id = getResources().getIdentifier("ic_loaderror", "drawable", getPackageName());
                    sourceBitmap = BitmapFactory.decodeResource(getResources(), lo_id);
                }

                // Reached when a Server sticker is missing or a decoder returned null.
                if (sourceBitmap == null) {
                    Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // Only images smaller than the area in both directions are passed to
                // scaleToScreen; any other size is kept as decoded.
                if (sourceBitmap.getWidth() < widget && sourceBitmap.getHeight() < reshight) {
                    sourceBitmap = BitmapUtils.scaleToScreen(sourceBitmap, widget, reshight);
                }

                // The cutout is resized back to these dimensions in prepareCutout.
                sourceHeight = sourceBitmap.getHeight();
                sourceWidth = sourceBitmap.getWidth();

                // Only content-URI Local images go through segmentation; every other image is
                // shown for editing as decoded.
                if (stickerType.equals("Local") && stickerName.contains(":")) {
                    loadImageAsync();
                } else {
                    setPreviewBitmap(sourceBitmap);
                }
            } catch (Exception | Error me) {
                me.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // While processing is still running its worker uses these bitmaps, so they are left to it.
        boolean processing = processDisposable != null && !processDisposable.isDisposed();
        // Disposing stops the result from reaching onImageProcessed on a destroyed activity.
        if (processDisposable != null) {
            processDisposable.dispose();
        }
        if (!processing && sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        if (!processing && resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Saves the given bitmap on a background thread while the progress HUD shows, and on success
     * returns the saved path as this activity's result.
     */
    private class SaveBitmapTask extends AsyncTask<Void, Void, String> {
        private Bitmap bitmap;

        SaveBitmapTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected String doInBackground(Void... voidArr) {
            // A null bitmap gives the empty string, which onPostExecute treats as failure.
            return this.bitmap != null ? PreviewActivity.this.saveBitmapToFile(this.bitmap) : "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            PreviewActivity.this.progressHud.dismiss();
            // On an empty path the HUD is dismissed but the activity stays open.
            if (!s.equals("")) {
                Intent intent = new Intent();
                // The saved file is handed back as a Local sticker tagged editImage.
                intent.putExtra("imagePath", s);
                intent.putExtra("stickerType", "Local");
                intent.putExtra("field3", "editImage");
                PreviewActivity.this.setResult(RESULT_OK, intent);
                PreviewActivity.this.finish();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PreviewActivity.this.progressHud.show();
        }
    }

    /**
     * Fills the magnifier with a zoomed view of the edited layer centred on the drawn point. x and
     * y are touch coordinates in the view, and y is shifted up by brushOffset like the stroke
     * itself; the raw screen coordinates only decide which side of the screen the magnifier sits
     * on.
     */
    private void drawMagnifier(float x, float y, float rawX, float rawY, boolean isTouchDown) {
        float y2 = y - ((float) brushOffset);
        Paint paint = new Paint(1);
        paint.setAntiAlias(true);
        // A fresh copy of backgroundBitmap is composed on each call, so every stroke made so far
        // appears in the magnifier.
        Bitmap bmOverlay2 = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bmOverlay2);
        Matrix matrix2 = new Matrix();
        matrix2.setRotate(-drawingImage.getRotation(), (float) (backgroundBitmap.getWidth() / 2), (float) (backgroundBitmap.getHeight() / 2));
        if (backgroundBitmap != null) {
            canvas2.drawBitmap(backgroundBitmap, matrix2, paint);
        }
        canvas2.drawBitmap(backgroundBitmap, 0.0f, 0.0f, paint);

        if (shaderView != null) {
            Paint shaderPaint = new Paint();
            // Near the top of the screen the magnifier moves away from the finger
            if (rawY < dpToPx(this, 300)) {
                // Example at 320 dpi (2 px per dp): a finger within 600 px of the top and within
                // 360 px of the left edge moves the magnifier to the right, within 360 px of the
                // right edge moves it left; anywhere else it keeps its side.
                if (rawX < dpToPx(this, 180)) {
                    magnifierOnLeft = false;
                }
                if (rawX > ((float) screenWidth) - dpToPx(this, 180)) {
                    magnifierOnLeft = true;
                }
            }
            BitmapShader ls = new BitmapShader(bmOverlay2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shaderPaint.setShader(ls);
            Matrix lsm = new Matrix();
            // Scaling about the drawn point keeps that point fixed, then the translation moves it
            // to the magnifier centre, 75dp from the top and 75dp from the left or right edge of
            // the screen.
            lsm.postScale(1.0f * zoomScale, 1.0f * zoomScale, x, y2);
            lsm.postTranslate(-(x - (magnifierOnLeft ? (int) dpToPx(this, 75) : screenWidth - (int) dpToPx(this, 75))),
                    -(y2 - ((float) ((int) dpToPx(this, 75)))));
            ls.setLocalMatrix(lsm);
            MagnifierView magnifierView = shaderView;
            double d = (double) brushRadius;
            // With brushRadius 17 the magnifier gets 42; isTouchDown is false only from the lift
            // event.
            magnifierView.updateMagnifier(shaderPaint, (int) (d * 2.5d), isTouchDown, magnifierOnLeft, shaderFlipped, drawingImage.getRotation());
        }
    }

    /**
     * Moves the finished stroke to the undo list, records its width and whether it was a restore,
     * and starts a new empty Path.
     */
    private void pushUndoState() {
        // Once the undo limit is reached the oldest stroke is baked into the base bitmap
        if (this.undoStrokes.size() >= this.maxUndoSteps) {
            // Example with maxUndoSteps 10: the eleventh stroke finds 10 entries, bakes entry 0
            // into baseBitmap, removes it and its width, and is then added as the tenth. Baking
            // must come first because it reads entry 0.
            commitStrokesToBitmap();
            this.undoStrokes.remove(0);
            this.undoStrokeWidths.remove(0);
        }

        // An empty list means the undo button was off; it is switched on for the first stroke, and
        // redo is shown off since starting a stroke cleared it.
        if (undoStrokes.size() == 0) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
            undoButton.setImageResource(R.mipmap.ic_undo1);
            redoButton.setImageResource(R.mipmap.ic_redo);
        }

        // Restore mode is recognised by the restore label's colour; only such strokes go in
        // restoreStrokes, so replayPaint redraws every other stroke as an erase.
        if (restoreText.getCurrentTextColor() == ContextCompat.getColor(this, R.color.bottombar_color)) {
            restoreStrokes.add(activeRedoStroke);
        }
        this.undoStrokeWidths.add(Integer.valueOf(this.strokeWidth));
        this.undoStrokes.add(this.activeRedoStroke);
        this.activeRedoStroke = new Path();
    }

    private void updateMaskBitmap() {
        // maskBitmap only serves as the success signal read by onImageProcessed.
        if (resultBitmap != null) {
            maskBitmap = ImageHelper.getInstance().createMask(resultBitmap);
        }
    }

    /**
     * Loads the segmentation model in the background when the activity starts.
     */
    private class InitSegmenterTask extends AsyncTask<Void, Void, Boolean> {
        InitSegmenterTask() {
        }

        @Override
        protected Boolean doInBackground(Void... voidArr) {
            return SegmenterProvider.get().initialize(PreviewActivity.this);
        }
    }

    /**
     * Tells whether uriString equals the path of a file in the app's Pictures/Stickers folder,
     * creating the folder and answering false when it does not exist yet.
     */
    private boolean isStickerSaved(String uriString) {
        File directory = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!directory.exists()) {
            directory.mkdirs();
            return false;
        }
        File[] list = directory.listFiles();
        if (list.length <= 0) {
            return false;
        }
        for (int i = 0; i < list.length; i++) {
            if (uriString.equals(list[i].getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts dp to pixels by densityDpi / 160, e.g. 75dp at 480 dpi gives 225 px.
     */
    public float dpToPx(Context context, float valueInDp) {
        return valueInDp * (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f);
    }

    /**
     * Clears the pixels under the whole stroke in progress: a transparent colour with SRC mode
     * writes alpha 0 instead of blending. The whole path is drawn again on each move, which covers
     * every segment made so far.
     */
    private void eraseStroke() {
        Paint paint = new Paint();
        paint.setStrokeWidth((float) this.strokeWidth);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.drawCanvas.drawPath(this.activeRedoStroke, paint);
        this.drawingImage.invalidate();
    }

    /**
     * Pan offset of the displayed image, used with getZoomLevel to map touch points into bitmap
     * pixels.
     */
    public PointF getTouchTransform() {
        return this.drawingImage.getTransForm();
    }

    public float getZoomLevel() {
        return this.drawingImage.getCurrentZoom();
    }

    /**
     * Paints sourceBitmap back under the stroke in progress through brushShader with SRC_OVER, so
     * erased pixels get the original picture again. Without a shader, the transparent colour with
     * SRC_OVER leaves the layer unchanged.
     */
    private void restoreStroke() {
        Paint paint = new Paint();
        paint.setStrokeWidth((float) this.strokeWidth);
        BitmapShader bitmapShader = this.brushShader;
        if (bitmapShader != null) {
            paint.setShader(bitmapShader);
        } else {
            paint.setColor(Color.TRANSPARENT);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        this.drawCanvas.drawPath(this.activeRedoStroke, paint);
        this.drawingImage.invalidate();
    }

    private void showError(Throwable throwable) {
        // Prefixing an empty string makes a null message show as the text null.
        Toast.makeText(this, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs processImage on an io thread and delivers the result or the error on the main thread,
     * with the HUD showing until one of the handlers dismisses it.
     */
    private void loadImageAsync() {
        progressHud.show();
        processDisposable = Single.fromCallable(() -> processImage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onImageProcessed(result), error -> onImageProcessError(error));
    }

    /**
     * Builds resultBitmap in steps: scale sourceBitmap so its longer side equals the model input
     * size, segment it, cut the centred region back out, post-process, resize the mask to the
     * source size and apply it to sourceBitmap. Each intermediate is recycled as soon as the next
     * step has its output.
     */
    private void prepareCutout() {
        Segmenter segmenter = SegmenterProvider.get();
        // InitSegmenterTask may still be loading the model: this waits for it, or loads it.
        segmenter.initialize(this);
        // Example with input size 512 and a 1024×768 source: ratio 0.5 gives a 512×384 model
        // input.
        float ratio2 = ((float) segmenter.getInputSize()) / ((float) Math.max(sourceWidth, sourceHeight));
        int width = Math.round(((float) sourceWidth) * ratio2);
        int height = Math.round(((float) sourceHeight) * ratio2);
        Bitmap scaled = BitmapUtils.scaleBitmap(sourceBitmap, width, height);
        Bitmap segmented = segmenter.segment(scaled);
        if (scaled != null && !scaled.isRecycled()) {
            scaled.recycle();
        }
        // No segmentation output leaves resultBitmap null, so no mask is made and onImageProcessed
        // reports a failure.
        if (segmented == null) {
            resultBitmap = null;
            return;
        }
        // Takes the scaled image's area from the middle of the model output; if the output is
        // 512×512, the 512×384 crop starts at (0, 64).
        Bitmap cropped = BitmapTransform.crop(segmented, (segmented.getWidth() - width) / 2, (segmented.getHeight() - height) / 2, width, height);
        if (segmented != null && !segmented.isRecycled()) {
            segmented.recycle();
        }
        Bitmap processed = ImageHelper.getInstance().postProcess(cropped, this);
        if (cropped != null && !cropped.isRecycled()) {
            cropped.recycle();
        }
        Bitmap mask = BitmapTransform.resize(processed, sourceWidth, sourceHeight);
        if (processed != null && !processed.isRecycled()) {
            processed.recycle();
        }
        // A previous cutout is released before being replaced.
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        resultBitmap = ImageHelper.getInstance().applyMask(sourceBitmap, mask);
        if (mask != null && !mask.isRecycled()) {
            mask.recycle();
        }
    }

    /**
     * activeRedoStroke must exist before the first touch, and setupSeekBars installs the touch
     * listener.
     */
    private void initDrawingState() {
        this.activeRedoStroke = new Path();
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        setupSeekBars();
    }

    /**
     * Once the layout has been measured, resizes canvasLayout to the largest centred box with the
     * bitmap's aspect ratio that fits it.
     */
    private void fitLayoutToBitmap(Bitmap bitmap) {
        canvasLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the resize, which itself triggers layout, runs only once.
                canvasLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutHeight = canvasLayout.getHeight();
                layoutWidth = canvasLayout.getWidth();
                if (bitmap != null) {
                    int newHight, newWidget;

                    float ratio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());

                    // Example in a 1080×1500 layout: a 2000×1000 bitmap (ratio 2) gets 1080×540; a
                    // 1000×2000 bitmap (ratio 0.5) would need 2160 in height, so it gets 750×1500.
                    newHight = (int) (layoutWidth / ratio);
                    newWidget = layoutWidth;

                    if (newHight > layoutHeight) {
                        newWidget = (int) (layoutHeight * ratio);
                        newHight = layoutHeight;
                    }

                    RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) canvasLayout.getLayoutParams();
                    rl_params.width = newWidget;
                    rl_params.height = newHight;
                    rl_params.addRule(RelativeLayout.CENTER_IN_PARENT);

                    canvasLayout.setLayoutParams(rl_params);
                    canvasLayout.invalidate();
                }
            }
        });
    }

    private Boolean processImage() throws Exception {
        // Runs on the io thread; success is judged in onImageProcessed from maskBitmap.
        prepareCutout();
        updateMaskBitmap();
        return Boolean.FALSE;
    }

    private void registerBackgroundPicker() {
        // Results registered under the key changeBg go to onBackgroundPicked.
        resultRegistry.register("changeBg", new ActivityResultContracts.StartActivityForResult(), result -> onBackgroundPicked(result));
    }

    private void startPrepareData() {
        new PreviewActivity.InitSegmenterTask().execute(new Void[]{null});
    }

    private void createProgressHud() {
        progressHud = ImageHelper.getInstance().createProgressHud(this);
    }

    private void bindViews() {
        TextView titleText = findViewById(R.id.tvTitle);

        backButton = (ImageView) findViewById(R.id.ivPreviewBack);
        selectOptionButton = (ImageView) findViewById(R.id.ivSelectOption);

        shaderContainer = (RelativeLayout) findViewById(R.id.ivShader);
        RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) shaderContainer.getLayoutParams();

        shaderView = new MagnifierView(this);
        RelativeLayout.LayoutParams layoutParams_shader = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        shaderView.setLayoutParams(layoutParams_shader);
        shaderContainer.addView(shaderView);

        RelativeLayout parentL1 = (RelativeLayout) findViewById(R.id.editParentLayout);
        RelativeLayout parentL2 = (RelativeLayout) findViewById(R.id.parentL);
        canvasLayout = (RelativeLayout) findViewById(R.id.editChildLayout);

        drawingImage = (TouchImageView) findViewById(R.id.drawingImageView);
        brushView = (BrushImageView) findViewById(R.id.brushContainingView);

        eraseText = (TextView) findViewById(R.id.tvErase);
        restoreText = (TextView) findViewById(R.id.tvRestore);
        undoButton = (ImageView) findViewById(R.id.ivUndo);
        redoButton = (ImageView) findViewById(R.id.ivRedo);

        brushSizeBar = (SeekBar) findViewById(R.id.seekBarBrushSize);
        brushAlphaBar = (SeekBar) findViewById(R.id.seekBarBrushAlpha);

        backButton.setOnClickListener(this);
        selectOptionButton.setOnClickListener(this);

        eraseText.setOnClickListener(this);
        restoreText.setOnClickListener(this);

        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
    }

    /**
     * Installs the drawing touch listener and sets up the two bars. The size bar covers brushSize
     * 20 to 170 as progress 0 to 150, so the default 70 starts at 50; the offset bar sets
     * brushOffset from 0 to 350.
     */
    private void setupSeekBars() {
        drawingImage.setOnTouchListener(new BrushTouchListener());

        brushSizeBar.setMax(150);
        brushSizeBar.setProgress((int) (brushSize - 20.0f));
        brushRadius = (int) (((brushSize - 20.0f) / 2.0f) / 2.0f);
        brushSizeBar.setOnSeekBarChangeListener(new BrushSizeSeekBarListener());

        brushAlphaBar.setMax(350);
        brushAlphaBar.setProgress(brushOffset);
        brushAlphaBar.setOnSeekBarChangeListener(new OffsetSeekBarListener());
    }

    /**
     * A missing mask means segmentation produced nothing usable: the user is told to pick another
     * image and the activity goes back. Otherwise the mask is freed and the cutout is loaded for
     * editing, where setPreviewBitmap dismisses the HUD.
     */
    private void onImageProcessed(Boolean result) throws Throwable {
        if (maskBitmap == null) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }

            Toast.makeText(this, getString(R.string.select_another), Toast.LENGTH_SHORT).show();
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap.recycle();
                maskBitmap = null;
            }

            onBackPressed();
            return;
        } else if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }

        setPreviewBitmap(resultBitmap);
    }

    /**
     * Shows the error and leaves the activity.
     */
    private void onImageProcessError(Throwable throwable) throws Throwable {
        if (progressHud.isShowing()) {
            progressHud.dismiss();
        }
        showError(throwable);
        onBackPressed();
    }

    /**
     * Results without data or without "imgPath" are ignored.
     */
    private void onBackgroundPicked(ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                returnImagePath(data.getStringExtra("imgPath"));
            }
        }
    }

    /**
     * Extends the stroke in progress to the touch point converted into bitmap pixels: y is first
     * raised by brushOffset, then the pan offset is removed and the result divided by the zoom.
     * Example: touch (300, 500), offset 100, pan (100, 0) and zoom 2 give (100, 200).
     */
    private void continueStroke(Bitmap bitmap, float x, float y) {
        int i = this.pointCount;
        // The count stops at maxStrokePoints; reaching it sets strokeLimitReached, after which a
        // second finger is no longer taken as a zoom gesture during this stroke.
        if (i < this.maxStrokePoints) {
            this.pointCount = i + 1;
            if (this.pointCount == this.maxStrokePoints) {
                this.strokeLimitReached = true;
            }
        }

        float zoom = getZoomLevel();
        y -= (float) this.brushOffset;

        PointF transform = getTouchTransform();
        double d = (double) (x - transform.x);
        double d2 = (double) zoom;
        int event_x = (int) ((float) (d / d2));

        double d3 = (double) (y - transform.y);
        int event_y = (int) ((float) (d3 / d2));

        // A stroke counts as inside once any point lands strictly within the bitmap; points on row
        // or column 0, at the far edge or outside do not count.
        if (!this.strokeInside && event_x > 0 && event_x < bitmap.getWidth() && event_y > 0 && event_y < bitmap.getHeight()) {
            this.strokeInside = true;
        }

        this.activeRedoStroke.lineTo((float) event_x, (float) event_y);
    }

    /**
     * Returns the picked file to the caller both as a content URI from the app's FileProvider,
     * whose authority is the package name plus .fileProvider, and as the plain path.
     */
    private void returnImagePath(String imagePath) {
        Uri my_path = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(imagePath));
        Intent intent = new Intent();
        intent.setData(my_path);
        intent.putExtra("imgPath", imagePath);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Routes touches on the image: one finger draws, and a second finger cancels an early stroke
     * and hands the gesture to drawingImage for zoom and pan. Action codes are 0 down, 1 up, 2
     * move and 6 a pointer going up.
     */
    private class BrushTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            // The partial stroke has already been drawn on the layer, so redrawStrokes rebuilds
            // the layer from baseBitmap and the undo list to remove it before the path is emptied.
            if (motionEvent.getPointerCount() != 1 && !strokeLimitReached) {
                if (pointCount > 0) {
                    redrawStrokes();
                    activeRedoStroke.reset();
                    pointCount = 0;
                }
                drawingImage.onTouchEvent(motionEvent);
                touchMode = 2;
            } else if (action == 0) {
                strokeInside = false;
                drawingImage.onTouchEvent(motionEvent);
                touchMode = 1;
                pointCount = 0;
                strokeLimitReached = false;
                startStroke(motionEvent.getX(), motionEvent.getY());
                setBrushPosition(motionEvent.getX(), motionEvent.getY());
                drawMagnifier(motionEvent.getX(), motionEvent.getY(), motionEvent.getRawX(), motionEvent.getRawY(), true);
            } else if (action == 2) {
                if (touchMode == 1) {
                    touchX = motionEvent.getX();
                    touchY = motionEvent.getY();

                    setBrushPosition(touchX, touchY);
                    continueStroke(backgroundBitmap, touchX, touchY);
                    // The mode is read from whichever label currently has bottombar_color; if
                    // neither has it, the move draws nothing.
                    if (eraseText.getCurrentTextColor() == ContextCompat.getColor(PreviewActivity.this, R.color.bottombar_color)) {
                        eraseStroke();
                    } else if (restoreText.getCurrentTextColor() == ContextCompat.getColor(PreviewActivity.this, R.color.bottombar_color)) {
                        restoreStroke();
                    }
                }
                drawMagnifier(motionEvent.getX(), motionEvent.getY(), motionEvent.getRawX(), motionEvent.getRawY(), true);
                drawCanvas.getWidth();
                drawCanvas.getHeight();
            } else if (action == 1 || action == 6) {
                drawMagnifier(motionEvent.getX(), motionEvent.getY(), motionEvent.getRawX(), motionEvent.getRawY(), false);
                // Only a drawing stroke that reached the bitmap goes to undo.
                if (touchMode == 1 && strokeInside) {
                    pushUndoState();
                }
                strokeLimitReached = false;
                pointCount = 0;
                touchMode = 0;
            }
            if (action == 1 || action == 6) {
                touchMode = 0;
            }
            return true;
        }
    }

    /**
     * Starts the stroke in progress at the touch point in bitmap pixels, mapped as in
     * continueStroke. Starting a new stroke discards the redo list. The stroke width is brushSize
     * divided by the zoom, so a 70 px brush at zoom 2 draws 35 bitmap pixels wide and matches the
     * brush circle on screen.
     */
    private void startStroke(float x, float y) {
        float zoom = getZoomLevel();
        y -= (float) brushOffset;

        if (redoStrokes.size() > 0) {
            clearRedoHistory();
        }

        PointF transform = getTouchTransform();
        double event_x = (double) (x - transform.x);
        double zoomValue = (double) zoom;

        double event_y = (double) (y - transform.y);

        activeRedoStroke.moveTo((float) ((int) ((float) (event_x / zoomValue))), (float) ((int) ((float) (event_y / zoomValue))));
        strokeWidth = (int) (brushSize / zoom);
    }

    /**
     * The offset bar: its progress becomes brushOffset in pixels.
     */
    private class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        OffsetSeekBarListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            brushOffset = progress;
            updateBrushOffset();
        }
    }

    private class BrushSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        BrushSizeSeekBarListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 0 to 150 maps to a brush diameter of 20 to 170 pixels.
            brushSize = ((float) progress) + 20.0f;
            updateBrushSize();
        }
    }

    private String saveBitmapToFile(Bitmap bitmap) {
        return ImageHelper.getInstance().saveBitmap(this, bitmap);
    }

    /**
     * Loads bitmap as the editable layer and builds brushShader from sourceBitmap, so restore
     * strokes paint the original picture even when bitmap is the cutout.
     */
    private void setPreviewBitmap(Bitmap bitmap) {
        loadBitmap(bitmap);

        brushView.setVisibility(View.VISIBLE);
        brushShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        if (progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    /**
     * Draws the oldest undo stroke (index 0) directly into baseBitmap, with the same paint as
     * redrawStrokes.
     */
    public void commitStrokesToBitmap() {
        Canvas canvas = new Canvas(this.baseBitmap);
        for (int i = 0; i < 1; i++) {
            canvas.drawPath(this.undoStrokes.get(i), replayPaint(i));
        }
    }

    /**
     * The paint that replays undo stroke i: a restore stroke paints sourceBitmap back as
     * restoreStroke does, an erase stroke clears alpha with transparent SRC.
     */
    private Paint replayPaint(int i) {
        Paint paint = new Paint();
        // Membership is by the Path object itself, so a stroke keeps its kind as it moves between
        // undo and redo.
        if (restoreStrokes.contains(this.undoStrokes.get(i))) {
            paint.setShader(brushShader);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        } else {
            paint.setColor(Color.TRANSPARENT);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth((float) this.undoStrokeWidths.get(i).intValue());
        return paint;
    }

    /**
     * The Erase and Restore labels act as the mode switch: the chosen one gets bottombar_color
     * text and the other gets bottombar_text_color, and the drawing code reads the mode back from
     * those colours.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivPreviewBack) {
            onBackPressed();
        } else if (view.getId() == R.id.ivSelectOption) {
            // Saves the edited layer, not the source or the cutout.
            new PreviewActivity.SaveBitmapTask(backgroundBitmap).execute(new Void[0]);
        } else if (view.getId() == R.id.tvErase) {
            eraseText.setBackgroundResource(R.drawable.button_border1);
            eraseText.setTextColor(ContextCompat.getColor(PreviewActivity.this, R.color.bottombar_color));

            restoreText.setBackgroundResource(R.drawable.button_border);
            restoreText.setTextColor(ContextCompat.getColor(PreviewActivity.this, R.color.bottombar_text_color));
        } else if (view.getId() == R.id.tvRestore) {
            eraseText.setBackgroundResource(R.drawable.button_border);
            eraseText.setTextColor(ContextCompat.getColor(PreviewActivity.this, R.color.bottombar_text_color));

            restoreText.setBackgroundResource(R.drawable.button_border1);
            restoreText.setTextColor(ContextCompat.getColor(PreviewActivity.this, R.color.bottombar_color));
        } else if (view.getId() == R.id.ivUndo) {
            undo();
        } else if (view.getId() == R.id.ivRedo) {
            redo();
        }
    }

    /**
     * Moves the newest stroke and its width to the redo list and rebuilds the layer without it.
     * Strokes already baked into baseBitmap cannot be undone.
     */
    public void undo() {
        int undoSize = undoStrokes.size();
        if (undoSize != 0) {
            int undoIndex = undoSize - 1;
            // Taking the last entry leaves undo empty, so the button is switched off.
            if (undoSize == 1) {
                undoButton.setEnabled(false);
                undoButton.setImageResource(R.mipmap.ic_undo);
            }
            redoStrokes.add(undoStrokes.remove(undoIndex));
            redoStrokeWidths.add(undoStrokeWidths.remove(undoIndex));
            if (!redoButton.isEnabled()) {
                redoButton.setEnabled(true);
                redoButton.setImageResource(R.mipmap.ic_redo1);
            }
            redrawStrokes();
        }
    }

    /**
     * Moves the most recently undone stroke back to undo and rebuilds the layer; restoreStrokes
     * still holds the Path object, so it replays as the same kind of stroke.
     */
    public void redo() {
        int redoSize = redoStrokes.size();
        if (redoSize != 0) {
            int redoIndex = redoSize - 1;
            if (redoSize == 1) {
                redoButton.setEnabled(false);
                redoButton.setImageResource(R.mipmap.ic_redo);
            }
            undoStrokes.add(redoStrokes.remove(redoIndex));
            undoStrokeWidths.add(redoStrokeWidths.remove(redoIndex));
            if (!undoButton.isEnabled()) {
                undoButton.setEnabled(true);
                undoButton.setImageResource(R.mipmap.ic_undo1);
            }
            redrawStrokes();
        }
    }

    /**
     * Replaces all three working bitmaps with copies of bitmap: displayBitmap as a mutable copy,
     * baseBitmap as its ARGB_8888 copy, and backgroundBitmap as a blank layer onto which
     * baseBitmap is drawn. The previous bitmaps are recycled first, and the history is cleared
     * because the old strokes belong to the old image.
     */
    public void loadBitmap(Bitmap bitmap) {
        Bitmap bitmap1 = this.displayBitmap;
        if (bitmap1 != null && !bitmap1.isRecycled()) {
            this.displayBitmap.recycle();
            this.displayBitmap = null;
        }
        Bitmap bitmap2 = this.backgroundBitmap;
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }
        Bitmap bitmap3 = this.baseBitmap;
        if (bitmap3 != null && !bitmap3.isRecycled()) {
            this.baseBitmap.recycle();
            this.baseBitmap = null;
        }
        this.drawCanvas = null;
        this.displayBitmap = bitmap.copy(bitmap.getConfig(), true);
        Bitmap bitmap4 = this.displayBitmap;
        fitLayoutToBitmap(bitmap4);
        setBrushPosition((float) (canvasLayout.getWidth() / 2), (float) (canvasLayout.getHeight() / 2));
        this.baseBitmap = this.displayBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A separate layer lets redrawStrokes clear it and redraw from the untouched baseBitmap.
        this.backgroundBitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.drawCanvas = new Canvas(this.backgroundBitmap);
        this.drawCanvas.drawBitmap(this.baseBitmap, 0.0f, 0.0f, null);
        this.drawingImage.setImageBitmap(this.backgroundBitmap);
        this.drawingImage.setZoom(1.0f);
        clearHistory();
        this.drawingImage.setPan(false);
        this.brushView.invalidate();
    }

    /**
     * Places the brush circle at a view point with the current offset and size; brushRadius is
     * recomputed the same way as in updateBrushSize.
     */
    public void setBrushPosition(float x, float y) {
        this.brushView.offset = (float) this.brushOffset;
        this.brushView.centerX = x;
        this.brushView.centerY = y;
        this.brushView.radius = this.brushSize / 2.0f;
        this.brushRadius = (int) ((this.brushSize / 2.0f) / 2.0f);
        this.brushView.invalidate();
    }

    /**
     * Moves the circle by the change in offset so that centerY minus offset stays the same:
     * raising the offset from 0 to 100 moves centerY down by 100.
     */
    public void updateBrushOffset() {
        this.brushView.centerY += ((float) this.brushOffset) - this.brushView.offset;
        this.brushView.offset = (float) this.brushOffset;
        this.brushView.invalidate();
    }

    /**
     * The circle radius is half of brushSize and brushRadius is a quarter, e.g. 70 gives 35 and
     * 17.
     */
    public void updateBrushSize() {
        this.brushView.radius = this.brushSize / 2.0f;
        this.brushRadius = (int) ((this.brushSize / 2.0f) / 2.0f);
        this.brushView.invalidate();
    }

    /**
     * Rebuilds the visible layer from baseBitmap and replays every undo stroke in order, each as
     * the erase or restore it was. Undo, redo and cancelled strokes all rely on this.
     */
    public void redrawStrokes() {
        // Clearing first matters: drawing baseBitmap with the default blend would keep old pixels
        // wherever baseBitmap is transparent.
        this.drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.drawCanvas.drawBitmap(this.baseBitmap, 0.0f, 0.0f, null);

        for (int i = 0; i < undoStrokes.size(); i++) {
            this.drawCanvas.drawPath(this.undoStrokes.get(i), replayPaint(i));
        }
        this.drawingImage.invalidate();
    }

    /**
     * Empties both histories and the restore set and shows both buttons off; loadBitmap calls it
     * for every new image.
     */
    public void clearHistory() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        undoButton.setImageResource(R.mipmap.ic_undo);
        redoButton.setImageResource(R.mipmap.ic_redo);
        undoStrokes.clear();
        undoStrokeWidths.clear();
        redoStrokes.clear();
        redoStrokeWidths.clear();
        restoreStrokes.clear();
    }

    /**
     * Called when a new stroke starts, since a redo would no longer follow from the current state.
     */
    public void clearRedoHistory() {
        redoButton.setEnabled(false);
        redoButton.setImageResource(R.mipmap.ic_redo);
        redoStrokes.clear();
        redoStrokeWidths.clear();
    }
}
