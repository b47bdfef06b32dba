/*
 * Lets a user place one watermark image over a batch of photos, then hands the batch to a
 * background service for rendering. The photo paths and the watermark path arrive as intent
 * extras. loadImages builds one WatermarkPresenter per photo inside setUpLayout, while stickerView
 * (freestyle) and shaderView (tile and cross) preview the shared settings. Seek bars and the
 * sticker editor callbacks write to the preview views in DEFAULT mode, or to the presenter at
 * selectedIndex once mode is SEPARATE_IMAGE. Saving outside SEPARATE_IMAGE only switches mode and
 * copies the shared settings into every presenter; a later save stores each presenter in
 * LogoDatabase and starts WatermarkService, whose broadcasts WatermarkReceiver turns into
 * progress, a result or cleanup.
 */
package com.example.image_watermark.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image_watermark.utils.ImageManager;
import com.example.image_watermark.utils.ProgressListener;
import com.example.image_watermark.utils.WatermarkService;
import com.fennotro.displayimagewatermarkview.Utils.BitmapShaderView;
import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerBitmapUtils;
import com.fennotro.sticker.StickerData;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;
import com.fennotro.watermark_drawablestickerview_module.utils.StartPointSeekBar;

import app.imaging.database.LogoDatabase;
import editor.sticker.StickerPresenter;
import editor.sticker.StickerView2;
import app.watermark.WatermarkPresenter;
import app.watermark.WatermarkPresenterImpl;
import app.watermark.core.ColorIds;
import app.watermark.core.DimenIds;
import app.watermark.core.DrawableIds;
import app.watermark.core.LayoutIds;
import app.watermark.resources.StringIds;
import app.watermark.core.ViewIds;
import app.watermark.adapter.ImageAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WatermarkActivity extends AppCompatActivity implements View.OnClickListener, StickerView2.StickerListener, WatermarkPresenter.PresenterView {
    /**
     * Created and registered in onCreate so broadcasts from the watermark service reach this
     * screen.
     */
    WatermarkReceiver receiver;
    /**
     * Decides where every edit callback writes: the preview views in DEFAULT, the presenter at
     * selectedIndex in SEPARATE_IMAGE. The save button only saves while in SEPARATE_IMAGE.
     */
    public enum WatermarkMode{
        DEFAULT, // it will apply to all the images
        SEPARATE_IMAGE // each image has separate settings
    }
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Static so the static WatermarkReceiver can dismiss it. It is set by showNotifyDialog; before
     * that it is null.
     */
    public static AlertDialog notifyDialog;
    public static AlertDialog settingDialog;
    /**
     * Set by initNotifications, or by createNotificationChannel on API 26 and up.
     * WatermarkReceiver cancels notification 111 through it, so it must be assigned before a
     * broadcast arrives.
     */
    public static NotificationManagerCompat notificationManager;
    /**
     * Comes from the "arrImagesList" extra. Its order fixes the indices shared by stickers, the
     * children of setUpLayout and the thumbnail adapter.
     */
    private ArrayList<String>imagePaths;
    /**
     * The style currently chosen. Style clicks change it, a thumbnail selection reloads it from
     * that image's presenter, and startWatermarkService sends it to the service.
     */
    WatermarkPresenterImpl.EditMode pattern = WatermarkPresenterImpl.EditMode.FREESTYLE;
    /**
     * Shape used within CROSS mode. Every style click resets it to CROSS except the plus toggle,
     * which sets PLUS.
     */
    WatermarkPresenterImpl.StickerShape crossPattern = WatermarkPresenterImpl.StickerShape.CROSS;
    private ImageView selectedImage;
    /**
     * Decoded at up to maxSize in loadImages, then replaced in initSeekBarDefaults by a copy
     * fitted to the sticker width. That smaller bitmap is what shaderView tiles and what is
     * PNG-encoded for the service.
     */
    private Bitmap watermarkBitmap;
    private ImageView backImage;
    private RelativeLayout parentLayout;
    private RelativeLayout firstTimeLayout;
    private ImageView saveButton;
    private LinearLayoutCompat freeLayout;
    private LinearLayoutCompat tileLayout;
    private LinearLayoutCompat crossLayout;
    private StartPointSeekBar tileRotationBar;
    private StartPointSeekBar tileMarginBar;
    /**
     * Last values from the five seek bars. They reach presenters under other setter names, with
     * the same mapping everywhere: tileRotation to setShaderX, tileScale to setShaderY, tileMargin
     * to setShaderAngle, crossRotation to setShaderOffset and crossScale to setShaderDensity. The
     * PresenterView callbacks further down apply the reverse mapping onto the bars.
     */
    private float tileRotation;
    private float tileScale;
    private float tileMargin;
    private float crossRotation;
    private float crossScale;
    private StartPointSeekBar tileScaleBar;
    private StartPointSeekBar crossRotationBar;
    private StartPointSeekBar crossScaleBar;
    private BitmapShaderView shaderView;
    private LinearLayout pleaseWaitLayout;
    private LinearLayout tileControlsLayout;
    private LinearLayout tileEditLayout;
    private TextView tileControlsText;
    private TextView tileEditText;
    private LinearLayout crossControlsLayout;
    private LinearLayout controlsLayout;
    private TextView crossText;
    private TextView plusText;
    private ImageView closeBottomButton;
    private LinearLayout editMainLayout;
    private LinearLayout topEditButtons;
    private LinearLayout editWatermarkLayout;
    private LinearLayout addWatermarkLayout;
    /**
     * Filled in onCreate. The larger of the two is the decode limit for both bitmaps and the
     * "maxDim" sent to the service.
     */
    private int screenWidth;
    private int availableHeight;
    /**
     * Becomes the upper bound of the cross scale bar in initSeekBarDefaults.
     */
    private float stickerScale;
    private StickerView stickerView;
    /**
     * First image of the batch, later refitted to parentLayout. Its size bounds the sticker width
     * and sizes firstTimeLayout.
     */
    private Bitmap baseBitmap;
    private ImageAdapter imageAdapter;
    private RecyclerView imagesRecycler;
    /**
     * Parallel to styleIconSelectedIds, styleIcons and styleTexts: index 0 is freestyle, 1 is
     * tile, 2 is cross.
     */
    private int[] styleIconIds = {DrawableIds.ic_freestyle, DrawableIds.ic_tile, DrawableIds.ic_cross};
    private int[] styleIconSelectedIds = {DrawableIds.ic_freestyle1, DrawableIds.ic_tile1, DrawableIds.ic_cross1};
    private ImageView[] styleIcons = new ImageView[3];
    private TextView[] styleTexts = new TextView[3];
    /**
     * Treated as a 0–255 value: the preview view alpha becomes opacity/255, so the default 128
     * gives about 0.5.
     */
    private int stickerOpacity = 128;
    private int stickerHue = 0;
    /**
     * Colour filter string copied into presenters; it stays empty until onColorChanged runs.
     */
    String stickerColor = "";
    /**
     * One presenter per entry of imagePaths, in the same order, rebuilt in loadImages.
     */
    private ArrayList<WatermarkPresenter> stickers=new ArrayList<>();
    /**
     * Point into the dialog built by showNotifyDialog. WatermarkReceiver writes progress into
     * them, so progress broadcasts need that dialog to have been shown first.
     */
    private static TextView progressText;
    private static ProgressBar progressBar;
    /**
     * Stays empty unless the "watermark_Path" extra is present; loadImages decodes the watermark
     * only when the value is non-empty.
     */
    private String watermarkPath = "";
    public WatermarkMode mode = WatermarkMode.DEFAULT;
    /**
     * Lower bounds for the cross and tile scale bars; upper bounds are computed in
     * initSeekBarDefaults.
     */
    private float crossScaleMin = 0.0f;
    private float tileScaleMin = 0.0f;
    /**
     * True when the stored preference is set or the setting dialog was confirmed. When true, the
     * save button skips the dialog.
     */
    boolean settingAllowed;
    /**
     * Index of the image whose presenter receives edits in SEPARATE_IMAGE mode; the thumbnail
     * listener updates it.
     */
    int selectedIndex = 0;
    /**
     * Looked up only after both bitmaps load. Child i is the view of stickers.get(i), as long as
     * nothing else is added to it.
     */
    RelativeLayout setUpLayout;
    /**
     * Its view lives inside tileEditLayout. Its opacity, hue and colour changes come back through
     * the StickerListener methods below.
     */
    private StickerView2 stickerEditor=null;

    /**
     * Adds the watermark to stickerView as a square, centred sticker that carries the current hue
     * and opacity. It must run after stickerView has been measured, which is why loadImages posts
     * it to that view.
     */
    private void addSticker(String imagePath, String itemType,String x) {

        int stickerWidth = (int) getResources().getDimension(DimenIds.drawable_sticker_width1);
        // Keeps the square inside the view: it is clamped to the view width when wider than the
        // view, otherwise to the height when taller than the view.
        if(stickerWidth > stickerView.getWidth()){
            stickerWidth = stickerView.getWidth();
        } else if(stickerWidth > stickerView.getHeight()){
            stickerWidth = stickerView.getHeight();
        } else if( stickerWidth > stickerView.getWidth() &&  stickerWidth > stickerView.getHeight()){
            stickerWidth = stickerView.getWidth()<stickerView.getHeight() ? stickerView.getWidth() : stickerView.getHeight();
        }

        // Centres the square. Example: a 1000×800 view with a 300 px sticker gives left 350 and
        // top 250.
        int stickerX = stickerView.getWidth() / 2 - stickerWidth / 2;
        float stickerY = stickerView.getHeight() / 2 - stickerWidth / 2;
        StickerData stickerData = new StickerData();
        stickerData.setType(itemType);
        stickerData.setSourceUri(imagePath);
        stickerData.setLeft(stickerX);
        stickerData.setTop(stickerY);
        stickerData.setWidth(stickerWidth);
        stickerData.setHeight(stickerWidth);
        // The new sticker starts with no colour filter, zoom 1 and no rotation. Hue and alpha come
        // from the fields so it matches edits made earlier.
        stickerData.setColorFilterValue("");
        stickerData.setFilterLevel(stickerHue);
        stickerData.setAlpha(stickerOpacity);
        stickerData.setZoom(1.0f);
        stickerData.setRotation(0.0f);
        stickerData.setSource(x);

        // The same top-left point is passed to addSticker along with the width, height and
        // rotation stored in the data.
        PointF pointF = new PointF();
        pointF.x = stickerData.getLeft();
        pointF.y = stickerData.getTop();
        BitmapSticker sticker = new BitmapSticker(this, stickerData);

        stickerView.addSticker(sticker, pointF, stickerData.getWidth(), stickerData.getHeight(), stickerData.getRotation());

        stickerView.invalidate();
    }
    /**
     * Switches from the shared preview to per-image editing. It hides the first-time preview,
     * shows the presenters' container and thumbnails, and copies every current setting into every
     * presenter. It is called from the save click and from the setting dialog, right after mode
     * becomes SEPARATE_IMAGE.
     */
    private void applySettingsToStickers(){
        firstTimeLayout.setVisibility(View.GONE);
        setUpLayout.setVisibility(View.VISIBLE);
        // select first index
        imageAdapter.selectImage(imagePaths.get(0));
        imageAdapter.notifyDataSetChanged();
        imagesRecycler.setVisibility(View.VISIBLE);

        // The same values go to every presenter, so after the switch all images start identical
        // and can then diverge.
        if(stickers.size()>0){
            for(int i = 0; i < stickers.size(); i++){
                WatermarkPresenter presenter = stickers.get(i);
                presenter.setEditMode(pattern);
                presenter.setStickerShape(crossPattern);
                presenter.setStickerOpacity(stickerOpacity);
                presenter.setStickerHue(stickerHue);
                presenter.setFilter(stickerColor);
                presenter.setShaderX(tileRotation);
                presenter.setShaderY(tileScale);
                presenter.setShaderAngle(tileMargin);
                presenter.setShaderOffset(crossRotation);
                presenter.setShaderDensity(crossScale);

                // In freestyle, the sticker's on-screen geometry is rescaled against the base
                // bitmap size. If no sticker is current, or it is not a BitmapSticker, this step
                // is skipped.
                if(pattern == WatermarkPresenterImpl.EditMode.FREESTYLE){
                    // freestyle mode
                    StickerItem item = stickerView.getCurrentSticker();
                    if(item!=null) {
                        if (item instanceof BitmapSticker) {
                            BitmapSticker sticker = (BitmapSticker) item;
                            StickerData stickerData = sticker.toStickerData();
                            presenter.rescaleSticker(baseBitmap.getWidth(), baseBitmap.getHeight(), stickerData);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts rendering: it packs the style, the shape, the size limit and the fitted watermark
     * into an intent, starts the service, then shows the progress dialog. It runs only from
     * SaveImageTask.onPostExecute, after the presenters are stored.
     */
    private void startWatermarkService() {

        // Example: a 1080 px wide screen with 1650 px available height sends maxDim 1650.
        int maxSize = Math.max(screenWidth, availableHeight);
        Intent intent = new Intent(WatermarkActivity.this, WatermarkService.class);
        // These extra keys, spelling included, are what the service must read. Both enums go in as
        // Serializable values.
        intent.putExtra("watermarkPattren", pattern);
        intent.putExtra("crossPattren", crossPattern);
        intent.putExtra("maxDim", maxSize);

        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect; the bytes carry the
        // watermark with its transparency.
        watermarkBitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
        intent.putExtra("bitmap", bs.toByteArray());
        // From API 26 a service started this way must be a foreground service and must itself call
        // startForeground shortly after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // The dialog also assigns progressText and progressBar, which the receiver updates.
        showNotifyDialog();

    }
    /**
     * Writes every presenter's settings to LogoDatabase, each with its view's width, on a worker
     * thread. The service is started only in onPostExecute, after all writes are done and the
     * database is closed. The returned -1 is not read.
     */
    private class SaveImageTask extends AsyncTask<Void,Void,Integer> {
        /**
         * Made non-cancelable in onPreExecute, so the user cannot act on the screen until the
         * writes finish and the service starts.
         */
        final ProgressDialog progressDialog = new ProgressDialog(WatermarkActivity.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getResources().getString(StringIds.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            LogoDatabase logoDatabase = LogoDatabase.getInstance(getApplicationContext());
            // With no presenters, nothing is written, but the database is still closed.
            if (stickers.size() > 0) {
                for (int i = 0; i < stickers.size(); i++) {
                    WatermarkPresenter sticker = stickers.get(i);
                    sticker.saveSticker(logoDatabase, sticker.getView().getWidth());
                }
            }

            if (logoDatabase != null) {
                logoDatabase.close();}
            return -1;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            progressDialog.dismiss();
            startWatermarkService();
        }
    }
    /**
     * Returns true as soon as any running task's top activity has the given class's canonical
     * name, compared without regard to case; otherwise false.
     */
    public static boolean isActivityRunning(Class activityClass,Context context) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every task the system is willing to report.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.topActivity.getClassName()))
                return true; // activity is running
        }
        return false;
    }
    /**
     * Installs a listener that claims touches reaching the edit panel itself, so they go no
     * further while the panel is open.
     */
    private void disableEditTouch(){
        editMainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
    /**
     * Installs a listener that claims nothing, so touches behave as they would without a listener
     * once the panel is hidden.
     */
    private void enableEditTouch(){
        editMainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Static and takes a Context, so it needs no activity instance. Below API 26 it does nothing.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The service's notifications must use this same channel id. Creating a channel that
            // already exists adds no new one, so running this on every launch does not pile up
            // channels.
            NotificationChannel watermarkChannel = new NotificationChannel("WatermarkServiceChannel",
                    "Watermark Maker Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // If creation throws, the exception is printed and notificationManager keeps whatever
            // value it had.
            try {
                notificationManager = NotificationManagerCompat.from(context);
                notificationManager.createNotificationChannel(watermarkChannel);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Guarantees notificationManager is assigned on every API level: through channel creation on
     * API 26 and up, directly below that.
     */
    private void initNotifications() {
        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(WatermarkActivity.this);
        } else {
            try {
                notificationManager = NotificationManagerCompat.from(WatermarkActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Converts dp to pixels and adds 0.5 for rounding when the caller casts to int. Example:
     * density 3 and 230 dp give 690.5, which onCreate casts to 690.
     */
    public static float dpToPx(Context context, float f) {
        return (f * context.getResources().getDisplayMetrics().density) + 0.5f;
    }
    /**
     * Looks up the views and sets this activity as click handler for the style tabs, sub-tabs,
     * shape toggles, close, save, back and watermark buttons. onClick tells them apart by id.
     */
    private void bindViews(){
        selectedImage = (ImageView)findViewById(ViewIds.ivSelectedImage);
        backImage = (ImageView)findViewById(ViewIds.ivWaterMarkBack);
        parentLayout = (RelativeLayout) findViewById(ViewIds.parentLayout);
        firstTimeLayout =(RelativeLayout)findViewById(ViewIds.lay_firstTimeDisplay);
        saveButton = (ImageView)findViewById(ViewIds.ivSave);
        TextView freeStyleTxt = (TextView)findViewById(ViewIds.tvFreeStyle);
        TextView tileStyleTxt = (TextView)findViewById(ViewIds.tvTileStyle);
        TextView crossStyleTxt = (TextView)findViewById(ViewIds.tvCrossStyle);
        freeLayout = (LinearLayoutCompat) findViewById(ViewIds.llayoutFree);
        tileLayout = (LinearLayoutCompat) findViewById(ViewIds.llayoutTile);
        crossLayout = (LinearLayoutCompat) findViewById(ViewIds.llayoutCross);
        tileRotationBar = (StartPointSeekBar) findViewById(ViewIds.sbRotationTile);
        tileMarginBar = (StartPointSeekBar) findViewById(ViewIds.sbMarginTile);
        tileScaleBar = (StartPointSeekBar) findViewById(ViewIds.sbScaleTile);
        crossRotationBar = (StartPointSeekBar) findViewById(ViewIds.sbRotationCross);
        crossScaleBar = (StartPointSeekBar) findViewById(ViewIds.sbScaleCross);
        shaderView = (BitmapShaderView)findViewById(ViewIds.shader_view);
        pleaseWaitLayout = (LinearLayout)findViewById(ViewIds.lay_pleaseWait);
        crossText = (TextView) findViewById(ViewIds.tvCross);
        plusText = (TextView) findViewById(ViewIds.tvPlus);
        tileControlsLayout = (LinearLayout) findViewById(ViewIds.llayoutTileControls);
        tileEditLayout = (LinearLayout) findViewById(ViewIds.llayoutTileEdit);
        crossControlsLayout = (LinearLayout) findViewById(ViewIds.llayoutCrossControls);
        tileControlsText = (TextView) findViewById(ViewIds.tvTileControls);
        tileEditText = (TextView) findViewById(ViewIds.tvTileEdit);
        controlsLayout = (LinearLayout) findViewById(ViewIds.llayoutControls);
        closeBottomButton = (ImageView) findViewById(ViewIds.ivCloseBottomLayout);
        editMainLayout = (LinearLayout)findViewById(ViewIds.llayoutEditMain);
        topEditButtons = (LinearLayout) findViewById(ViewIds.llayoutTopEditControlBtns);
        editWatermarkLayout = (LinearLayout) findViewById(ViewIds.llEditWmark);
        addWatermarkLayout = (LinearLayout)findViewById(ViewIds.llAddWmark);
        stickerView=findViewById(ViewIds.stickerView);
        backImage.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        freeLayout.setOnClickListener(this);
        tileLayout.setOnClickListener(this);
        crossLayout.setOnClickListener(this);
        plusText.setOnClickListener(this);
        crossText.setOnClickListener(this);
        tileEditText.setOnClickListener(this);
        tileControlsText.setOnClickListener(this);
        closeBottomButton.setOnClickListener(this);
        editWatermarkLayout.setOnClickListener(this);
        addWatermarkLayout.setOnClickListener(this);
        // The cross label starts highlighted because crossPattern starts as CROSS.
        crossText.setTextColor(ContextCompat.getColor(this, ColorIds.toggle_yellow));
        // A tap on the image area closes the edit panel if it is open. It returns false so the
        // same touch still reaches the views underneath.
        firstTimeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (editMainLayout.getVisibility()==View.VISIBLE){
                    ImageManager.getInstance().hide(editMainLayout, WatermarkActivity.this);
                    editMainLayout.setVisibility(View.GONE);
                    enableEditTouch();
                }
                return false;
            }
        });

    }
    /**
     * Reads the extras and decodes the first image and the watermark. It then uses nested posts to
     * wait for layout before sizing views, placing the sticker and building one presenter per
     * image. The thumbnail adapter is also built here. If either bitmap fails, it shows a toast
     * and finishes the activity.
     */
    private void loadImages(){

        if (getIntent() != null) {
            imagePaths = getIntent().getStringArrayListExtra("arrImagesList");
            watermarkPath = getIntent().getStringExtra("watermark_Path");
        }
        // Needs screenWidth and availableHeight, so onCreate must fill them before calling this
        // method.
        int maxSize = Math.max(screenWidth, availableHeight);
        try {
            // Catching Error as well means an OutOfMemoryError while decoding leaves the bitmap
            // null, which leads to the toast and finish below.
            baseBitmap = StickerBitmapUtils.loadScaledBitmap(Uri.parse(imagePaths.get(0)),this, maxSize);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // The watermark is decoded only when a path was given and at least one image exists.
        if (watermarkPath != null && !watermarkPath.equals("")) {
            if (imagePaths.size() > 0) {
                try {
                    watermarkBitmap = StickerBitmapUtils.loadScaledBitmap(Uri.parse(watermarkPath),this,maxSize);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        }
        if (baseBitmap != null && watermarkBitmap != null) {
            setUpLayout = (RelativeLayout) findViewById(ViewIds.mSetUpView);

            // Posting defers the work until after the first layout pass, when parentLayout reports
            // real sizes for scaleToFit and setTargetSize.
            parentLayout.post(new Runnable() {
                @Override
                public void run() {
                    baseBitmap = StickerBitmapUtils.scaleToFit(baseBitmap, parentLayout.getWidth(), parentLayout.getHeight());
                    firstTimeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            // The first-time preview takes the fitted bitmap's exact size, so
                            // overlay coordinates line up with the image.
                            firstTimeLayout.getLayoutParams().width=baseBitmap.getWidth();
                            firstTimeLayout.getLayoutParams().height=baseBitmap.getHeight();
                            firstTimeLayout.invalidate();
                            selectedImage.setImageBitmap(baseBitmap);
                            // Must follow the refit above, since the sticker width and tile
                            // defaults are derived from baseBitmap's final size.
                            initSeekBarDefaults();
                            // One more post, so stickerView has been laid out at the new size
                            // before addSticker centres on it.
                            stickerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    addSticker(watermarkPath,"editImage","");
                                }
                            });
                        }
                    });

                    // Any earlier presenters are dropped. Presenters are built in path order and
                    // their views are appended, so child i of setUpLayout is presenter i.
                    if (imagePaths.size() > 0) {
                        stickers.clear();
                        for(int i=0;i<imagePaths.size();i++) {
                            WatermarkPresenterImpl.Builder builder = WatermarkPresenterImpl.newBuilder(WatermarkActivity.this, WatermarkActivity.this);
                            builder.setImageUri(imagePaths.get(i));
                            builder.setStickerUri(watermarkPath);
                            builder.setTargetSize(parentLayout.getWidth(), parentLayout.getHeight());
                            WatermarkPresenter presenter=builder.build();
                            // prepare runs before the view is added to the container.
                            presenter.prepare();
                            setUpLayout.addView(presenter.getView());
                            stickers.add(presenter);
                            View child=setUpLayout.getChildAt(i);
                            // Only the first image's presenter is visible, matching selectedIndex
                            // 0.
                            if(i==0) {
                                child.setVisibility(View.VISIBLE);
                            }
                            else
                                child.setVisibility(View.GONE);

                            // The wait overlay is hidden after the last presenter is added.
                            if(i==imagePaths.size()-1){
                                pleaseWaitLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
            imagesRecycler =(RecyclerView) findViewById(ViewIds.rvImages);
            imagesRecycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
            // The adapter is created only once, so calling this method again does not replace the
            // thumbnail listener.
            if(imageAdapter==null){
                imageAdapter=new ImageAdapter(WatermarkActivity.this, imagePaths, new ProgressListener() {
                    @Override
                    public void onProgress(int index) {
                            selectedIndex = index;
                            imageAdapter.selectImage(imagePaths.get(selectedIndex));
                            imageAdapter.notifyDataSetChanged();
                            int childCount = setUpLayout.getChildCount();
                            if(childCount > 0) {
                                for (int i = 0; i < childCount; i++) {
                                    View child = setUpLayout.getChildAt(i);
                                    if(child != null) {
                                        if(i == index) {
                                            child.setVisibility(View.VISIBLE);
                                        }
                                        else
                                            child.setVisibility(View.GONE);
                                    }
                                }
                            }
                        // The selected presenter reapplies its shader values. Its edit mode
                        // becomes pattern and picks the highlighted style icon, and the edit panel
                        // is closed.
                        if(stickers.size()>0) {
                            WatermarkPresenter presenter=stickers.get(selectedIndex);
                            presenter.applyShaderParams();
                            pattern = presenter.getEditMode();
                            if(pattern ==  WatermarkPresenterImpl.EditMode.FREESTYLE){
                                editMainLayout.setVisibility(View.GONE);
                                updateStyleSelection(0);
                            } else if(pattern ==  WatermarkPresenterImpl.EditMode.TILE){
                                editMainLayout.setVisibility(View.GONE);
                                updateStyleSelection(1);
                            } else if(pattern ==  WatermarkPresenterImpl.EditMode.CROSS){
                                editMainLayout.setVisibility(View.GONE);
                                updateStyleSelection(2);
                            }
                        }
                    }
                });
                imagesRecycler.setAdapter(imageAdapter);
            }
        } else {
            // Reached when either bitmap is null, covering a missing watermark path and a failed
            // decode.
            Toast.makeText(WatermarkActivity.this, getResources().getString(StringIds.something_went_wrong), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * Opens the edit panel and disables pass-through touches. It arranges the sub-panels for the
     * chosen style and then shows targetView.
     */
    private void showEditLayout(View targetView,String type){
        ImageManager.getInstance().show(editMainLayout, this);
        editMainLayout.setVisibility(View.VISIBLE);
        disableEditTouch();
        // Freestyle acts only when the target is tileEditLayout, which onClick passes. It shows
        // the editor tab, highlights its label and hides the top buttons.
        if(type.equals("free")){
            if(targetView.getId()== ViewIds.llayoutTileEdit) {
                controlsLayout.setVisibility(View.GONE);
                tileEditLayout.setVisibility(View.VISIBLE);
                tileControlsText.setBackgroundColor(ContextCompat.getColor(this, ColorIds.control_menu_top_strip));
                tileControlsText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_text_color));
                tileEditText.setBackgroundColor(ContextCompat.getColor(this, ColorIds.toggle_yellow));
                tileEditText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_color));
                topEditButtons.setVisibility(View.GONE);
            }
        }
        else{
            // For tile and cross, the controls tab is shown unless the editor tab is already open,
            // and the top buttons come back.
            if(tileEditLayout.getVisibility()!=View.VISIBLE) {
                controlsLayout.setVisibility(View.VISIBLE);
                tileEditText.setBackgroundColor(ContextCompat.getColor(this, ColorIds.control_menu_top_strip));
                tileEditText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_text_color));
                tileControlsText.setBackgroundColor(ContextCompat.getColor(this, ColorIds.toggle_yellow));
                tileControlsText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_color));
            }
            topEditButtons.setVisibility(View.VISIBLE);
        }
        // Both style control panels are hidden first, so when the target is one of them it ends up
        // the only one shown.
        tileControlsLayout.setVisibility(View.GONE);
        crossControlsLayout.setVisibility(View.GONE);
        if(targetView.getVisibility()==View.GONE)
            targetView.setVisibility(View.VISIBLE);
    }
    /**
     * Hides both overlays and then shows targetView. Freestyle passes stickerView; tile and cross
     * pass shaderView.
     */
    private void hideStickerViews(View targetView){
        stickerView.setVisibility(View.GONE);
        shaderView.setVisibility(View.GONE);
        if(targetView.getVisibility()==View.GONE)
            targetView.setVisibility(View.VISIBLE);
    }
    /**
     * Each listener stores the bar value in its field and then routes it by mode: to the selected
     * presenter in SEPARATE_IMAGE, to shaderView otherwise.
     */
    private void setupSeekBars(){
        tileMarginBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
                tileMargin=(float)progress;
                if (mode == WatermarkMode.SEPARATE_IMAGE) {
                    // With no presenters in SEPARATE_IMAGE, the value is only stored in the field.
                    if (stickers.size() > 0) {
                        WatermarkPresenter presenter = stickers.get(selectedIndex);
                        presenter.setShaderAngle(tileMargin);
                    }
                } else {
                    shaderView.setTileMargin(tileMargin);
                }
            }
        });

        tileRotationBar.setRange(-180d,180d);
        // The field is set to the same -45 so it is right even before the bar is touched. Rotation
        // ranges are fixed here; scale and margin ranges depend on the bitmaps and are set in
        // initSeekBarDefaults.
        tileRotationBar.setProgress(-45d);
        tileRotation=-45f;
        tileRotationBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
                tileRotation=(float)progress;
                if (mode == WatermarkMode.SEPARATE_IMAGE) {
                    if (stickers.size() > 0) {
                        WatermarkPresenter presenter = stickers.get(selectedIndex);
                        presenter.setShaderX(tileRotation);
                    }
                } else {
                    shaderView.setTileRotation(tileRotation);
                }
            }
        });
        tileScaleBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
                tileScale=(float)progress;
                if (mode == WatermarkMode.SEPARATE_IMAGE) {
                    if (stickers.size() > 0) {
                        WatermarkPresenter presenter = stickers.get(selectedIndex);
                        presenter.setShaderY(tileScale);
                    }
                } else {
                    shaderView.setTileScale(tileScale);
                }
            }
        });

        crossRotationBar.setRange(-180d,180d);
        // Cross rotation starts at 0 within the same -180 to 180 range.
        crossRotationBar.setProgress(0.0d);
        crossRotation=0f;
        crossRotationBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
                crossRotation=(float)progress;
                if (mode == WatermarkMode.SEPARATE_IMAGE) {
                    if (stickers.size() > 0) {
                        WatermarkPresenter presenter = stickers.get(selectedIndex);
                        presenter.setShaderOffset(crossRotation);
                    }
                } else {
                    shaderView.setCrossRotation(crossRotation);
                }
            }
        });
        crossScaleBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
                crossScale=(float)progress;
                if (mode == WatermarkMode.SEPARATE_IMAGE) {
                    if (stickers.size() > 0) {
                        WatermarkPresenter presenter = stickers.get(selectedIndex);
                        presenter.setShaderDensity(crossScale);
                    }
                } else {
                    shaderView.setCrossScale(crossScale);
                }
            }
        });
    }
    /**
     * Runs after onCreate's setResize(false), so resizing ends up enabled.
     */
    private void setupStickerView(){
        stickerView.setResize(true);
        stickerView.setOperationListener(stickerListener);
    }

    /**
     * Every callback is empty. Sticker moves are read back only when applySettingsToStickers calls
     * getCurrentSticker.
     */
    private StickerView.OnStickerOperationListener stickerListener =new StickerView.OnStickerOperationListener(){
        @Override
        public void onUndoAvailabilityChanged(boolean isAvailable) {

        }

        @Override
        public void onStickerAdded(StickerItem stickerItem) {

        }

        @Override
        public void onTouchOutside() {}

        @Override
        public void onStickerClicked(StickerItem stickerItem) {

        }

        @Override
        public void onStickerRemoved(StickerItem stickerItem) {

        }

        @Override
        public void onStickerDragFinished(StickerItem stickerItem) {

        }

        @Override
        public void onStickerTransformFinished(StickerItem stickerItem) {

        }

        @Override
        public void onStickerFlipped(StickerItem stickerItem) {

        }

        @Override
        public void onStickerTransformStarted(StickerItem stickerItem) {

        }

        @Override
        public void onStickerDoubleClicked(StickerItem stickerItem) {

        }

        @Override
        public void onStickerTouchEnded(StickerItem stickerItem) {

        }

        @Override
        public void onStickerSelected(StickerItem stickerItem) {

        }

        @Override
        public void onStickerDragged(StickerItem stickerItem) {

        }

        @Override
        public void onRedoAvailabilityChanged(boolean isAvailable) {}
    };

    /**
     * Resets all three style icons and labels, then highlights the one at index (0 freestyle, 1
     * tile, 2 cross). It needs styleIcons and styleTexts filled, as onCreate does before its first
     * call.
     */
    private void updateStyleSelection(int index) {
        for (int i = 0; i < styleIconIds.length; i++) {
            styleIcons[i].setImageResource(styleIconIds[i]);
            styleTexts[i].setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_text_color));
        }
        styleIcons[index].setImageResource(styleIconSelectedIds[index]);
        styleTexts[index].setTextColor(ContextCompat.getColor(this, ColorIds.toggle_yellow));
    }
    /**
     * Sizes the watermark against the fitted base image and sets the scale and margin bars' ranges
     * and defaults. The bars are posted to, so their values are set after they are laid out.
     */
    private void initSeekBarDefaults() {

        int stickerWidth = (int) getResources().getDimension(DimenIds.drawable_sticker_width1);
        // Example: a 400 px dimension over a 300×500 image gives min(300, 500) = 300. If it is
        // only taller than the image, it takes the image height.
        if(stickerWidth > baseBitmap.getWidth()){
            stickerWidth = Math.min(baseBitmap.getWidth(), baseBitmap.getHeight());
        } else if(stickerWidth > baseBitmap.getHeight()){
            stickerWidth = baseBitmap.getHeight();
        } else if( stickerWidth > baseBitmap.getWidth() &&  stickerWidth > baseBitmap.getHeight()){
            stickerWidth = baseBitmap.getWidth()<baseBitmap.getHeight() ? baseBitmap.getWidth() : baseBitmap.getHeight();
        }
        // From here on, watermarkBitmap is the fitted copy used by shaderView and sent to the
        // service.
        watermarkBitmap = StickerBitmapUtils.scaleToFit(watermarkBitmap, stickerWidth, stickerWidth);

        stickerScale = baseBitmap.getWidth() / watermarkBitmap.getWidth();
        crossScaleBar.post(new Runnable() {
            @Override
            public void run() {
                // Cross scale runs from crossScaleMin to stickerScale and starts at 1.
                crossScaleBar.setRange(crossScaleMin, stickerScale);
                crossScaleBar.setProgress(1.0);
                crossScale=1f;
            }
        });
        tileScaleBar.post(new Runnable() {
            @Override
            public void run() {
                // Example: a 1080 px screen gives a maximum of 756 and a default of 378, which is
                // also pushed into shaderView.
                float tileScaleMax = (float) (screenWidth*0.7);
                float tileScaleDef = tileScaleMax*0.5f;
                tileScaleBar.setRange(tileScaleMin, tileScaleMax);
                tileScaleBar.setProgress(tileScaleDef);
                tileScale=tileScaleDef;
                shaderView.setTileScale(tileScale);
            }
        });
        // A separate local is needed because stickerWidth is reassigned above, and an anonymous
        // class may only capture effectively final locals.
        int markWidth = stickerWidth;
        tileMarginBar.post(new Runnable() {
            @Override
            public void run() {
                // Example: a 300 px mark at density 3 gives a range from 0 to 284.5 and a default
                // margin of 75, since 300/4 is integer division.
                tileMarginBar.setRange(0.0d, markWidth - dpToPx(WatermarkActivity.this, 5.0f));
                tileMarginBar.setProgress((double) (markWidth / 4));
                tileMargin=markWidth/4;
                shaderView.setTileMargin(tileMargin);
            }
        });
    }

    /**
     * Switches between the controls tab and the editor tab: it hides both and then shows the
     * target.
     */
    private void showControlView(View targetView) {
        controlsLayout.setVisibility(View.GONE);
        tileEditLayout.setVisibility(View.GONE);
        if(targetView.getVisibility()==View.GONE)
            targetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStickerView(StickerView stickerView) {

    }

    /**
     * Presenter callbacks: each moves the seek bar that owns the value, using the reverse of the
     * field-to-setter mapping (density to cross scale, X to tile rotation, angle to tile margin,
     * offset to cross rotation, Y to tile scale).
     */
    @Override
    public void setShaderDensity(float density) {
        crossScaleBar.setProgress(density);
    }

    @Override
    public void setShaderX(float shaderX) {
        tileRotationBar.setProgress(shaderX);
    }

    @Override
    public void setShaderAngle(float shaderAngle) {
        tileMarginBar.setProgress(shaderAngle);
    }

    @Override
    public void setShaderOffset(float shaderOffset) {
        crossRotationBar.setProgress(shaderOffset);
    }

    @Override
    public void setShaderY(float shaderY) {
        tileScaleBar.setProgress(shaderY);
    }

    @Override
    public void addTouchListener(StickerItem stickerItem) {

    }

    @Override
    public void removeTouchListener(StickerItem stickerItem) {

    }

    /**
     * From the sticker editor. In SEPARATE_IMAGE only the selected presenter changes. Otherwise
     * both the tiled preview and the current freestyle sticker take the new alpha, so switching
     * styles keeps it.
     */
    @Override
    public void onOpacityChanged(double opacity) {
        stickerOpacity = (int) opacity;
        if (mode == WatermarkMode.SEPARATE_IMAGE) {
            if (stickers.size() > 0) {
                WatermarkPresenter presenter = stickers.get(selectedIndex);
                presenter.setStickerOpacity(stickerOpacity);
            }
        } else {
        if(shaderView!=null) {
            shaderView.setShaderAlpha((float) opacity);
            shaderView.setAlpha((float) opacity / 255f);
            stickerView.invalidate();
        }
        // The sticker is changed, put back as the current sticker and recorded in the view's
        // history.
        StickerItem stickerItem = stickerView.getCurrentSticker();
        if (stickerItem != null) {
            if (stickerItem instanceof BitmapSticker) {
                BitmapSticker sticker = (BitmapSticker) stickerItem;
                sticker.setAlpha3(stickerOpacity);
                stickerView.replaceCurrentSticker(sticker);
                stickerView.recordHistory(sticker, false);
            }
        }
    }
    }

    /**
     * Routed by mode like opacity. In DEFAULT, both the shader preview and the current freestyle
     * sticker take the new hue.
     */
    @Override
    public void onHueChanged(double factor) {
        stickerHue=(int) factor;
        if (mode == WatermarkMode.SEPARATE_IMAGE) {
            if (stickers.size() > 0) {
                WatermarkPresenter presenter = stickers.get(selectedIndex);
                presenter.setStickerHue(stickerHue);
            }
        } else {
            if(shaderView!=null) {
                shaderView.setHue((float) factor);
                stickerView.invalidate();
            }
            StickerItem stickerItem = stickerView.getCurrentSticker();
            if (stickerItem != null) {
                if (stickerItem instanceof BitmapSticker) {
                    BitmapSticker sticker = (BitmapSticker) stickerItem;
                    sticker.setFilterLevel(stickerHue);
                    stickerView.replaceCurrentSticker(sticker);
                    stickerView.recordHistory(sticker, false);
                }
            }
        }
    }

    @Override
    public void onColorPickerOpened() {

    }

    /**
     * In DEFAULT the target depends on which overlay is showing: the freestyle sticker when
     * stickerView is visible, otherwise the tiled preview.
     */
    @Override
    public void onColorChanged(String color) {
        this.stickerColor = color;
        if (mode == WatermarkMode.SEPARATE_IMAGE) {
            if (stickers.size() > 0) {
                WatermarkPresenter presenter = stickers.get(selectedIndex);
                presenter.setFilter(color);
            }
        } else {
            if (stickerView.getVisibility() == View.VISIBLE) {
                StickerItem stickerItem = stickerView.getCurrentSticker();
                if (stickerItem != null) {
                    if (stickerItem instanceof BitmapSticker) {
                        BitmapSticker sticker = (BitmapSticker) stickerItem;
                        sticker.setColorFilter(color);
                        stickerView.replaceCurrentSticker(sticker);
                        stickerView.recordHistory(sticker, false);
                    }
                }
            } else {
                if (shaderView != null) {
                    // Color.parseColor throws IllegalArgumentException for strings it cannot read,
                    // such as "#RRGGBB" with a bad digit.
                    shaderView.setWMarkColor(Color.parseColor(color));
                }
            }
        }
    }

    @Override
    public void onIncreaseSize() {

    }

    @Override
    public void onDecreaseSize() {

    }

    @Override
    public void onVerticalChanged(float offset) {

    }

    @Override
    public void onRotationChanged(float offset) {

    }

    @Override
    public void onDuplicate() {

    }

    @Override
    public void onRotateLeft() {

    }

    @Override
    public void onRotateRight() {

    }

    @Override
    public void onHorizontalChanged(float offset) {

    }

    @Override
    public void onPositionChanged(StickerPresenter.StickerPosition position) {

    }

    @Override
    public void update() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void pauseEditing() {

    }

    @Override
    public void resumeEditing() {

    }

    @Override
    public void setInteractionEnabled(boolean enabled, boolean isClickable) {

    }

    /**
     * Static, so it holds no reference to the activity; it reaches the screen through the static
     * dialog, notification manager and progress views.
     */
    public static class WatermarkReceiver extends BroadcastReceiver{
        /**
         * Opens the database, logs its deletion flag and always closes it in finally, even if the
         * call throws.
         */
        private void cleanUp(Context context){
            LogoDatabase logoDatabase = null;
            try {
                logoDatabase = LogoDatabase.getInstance(context);
                Log.i("isDeleted"," : " + logoDatabase.isDeleted());
            } catch (Exception | Error e) {
                e.printStackTrace();
            } finally {
                if (logoDatabase != null)
                    logoDatabase.close();
            }
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("watermarkReciever")){
                // The result is set only when this activity class is on top of some task. The
                // Context is then used as the Activity.
                if(isActivityRunning(WatermarkActivity.class,context)){
                    // close this activity with a result
                    notifyDialog.dismiss();
                    // 111 is the notification id that both result branches cancel.
                    notificationManager.cancel(111);
                    Intent intentBackFromResult = new Intent();
                    // The caller receives RESULT_OK with "Service" set to "Running".
                    intentBackFromResult.putExtra("Service", "Running");
                    ((Activity) context).setResult(Activity.RESULT_OK, intentBackFromResult);
                    ((Activity) context).finish();
                }
            }
            else if(intent.getAction().equals("somethingWrong")){
                // On failure, it cleans up, shows a toast and returns.
                cleanUp(context);
                Toast.makeText(context,context.getResources().getString(StringIds.something_went_wrong), Toast.LENGTH_SHORT).show();
                return;
            }
            else if(intent.getAction().equals("Done")){
                // On completion, it cancels the notification and opens a folder screen that is
                // looked up by class name through reflection, asking it to show images.
                notificationManager.cancel(111);
                Intent intentFolder = null;
                try {
                    intentFolder = new Intent(context,
                            Class.forName("com.ElbeRel.watermark.activity.FolderActivity"));
                    intentFolder.putExtra("type","image");
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Context
                    // that is not an Activity, such as a receiver's.
                    intentFolder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                context.startActivity(intentFolder);
            }
            else {
                if(intent.getAction().equals("progressDialog")){
                    // Example: arrListSize 10 and saveImageCount 3 set the bar to 3 of 10 and the
                    // text to the "processing image" string followed by 3/10. Missing extras read
                    // as 0.
                    int arrSize = intent.getIntExtra("arrListSize", 0);
                    int i = intent.getIntExtra("saveImageCount", 0);
                    progressBar.setMax(arrSize);
                    progressBar.setProgress(i);
                    progressText.setText(context.getResources().getString(StringIds.processing_image) + " " + i + "/" + arrSize);
                }
                // Progress and unknown actions return early, so cleanUp runs only after the result
                // and completion branches.
                return;
            }
            cleanUp(context);
        }
    }

    /**
     * Non-cancelable dialog shown once the service starts. It assigns the static progress views
     * the receiver fills. Its button closes the dialog and finishes the activity.
     */
    public void showNotifyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WatermarkActivity.this);
        builder.setCancelable(false);
        View mView = View.inflate(WatermarkActivity.this, LayoutIds.dialog_notify_me, null);
        builder.setView(mView);

        TextView yes = (TextView) mView.findViewById(ViewIds.yes);
        progressText = (TextView) mView.findViewById(ViewIds.tvUpdateProgress);
        progressBar = (ProgressBar) mView.findViewById(ViewIds.progressBar);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDialog.dismiss();
                supportFinishAfterTransition();
            }
        });

        notifyDialog = builder.create();
        notifyDialog.show();

    }
    /**
     * Asks whether each image should get its own settings. OK always switches to SEPARATE_IMAGE
     * and copies the settings into the presenters; the checkbox decides whether that choice is
     * stored.
     */
    public void showSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WatermarkActivity.this);
        builder.setCancelable(true);
        View mView = View.inflate(WatermarkActivity.this, LayoutIds.dialog_watermark_setting, null);
        builder.setView(mView);
        TextView txtOk = (TextView) mView.findViewById(ViewIds.txt_ok);
        CheckBox checkBox = (CheckBox) mView.findViewById(ViewIds.checkBox);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingDialog.dismiss();
                settingAllowed = true;
                // Storing the flag makes onCreate set settingAllowed on later launches, so the
                // dialog is skipped from then on.
                if(checkBox.isChecked()){
                    preferencesEditor.putBoolean("AllowWatermarkSetting",true);
                    preferencesEditor.apply();
                }
                mode = WatermarkMode.SEPARATE_IMAGE;
                applySettingsToStickers();
            }
        });

        settingDialog = builder.create();
        settingDialog.show();

    }
    /**
     * Back closes the edit panel first; only when it is already hidden does back leave the screen.
     */
    @Override
    public void onBackPressed() {
        if(editMainLayout.getVisibility()==View.VISIBLE){
            ImageManager.getInstance().hide(editMainLayout, WatermarkActivity.this);
            editMainLayout.setVisibility(View.GONE);
            enableEditTouch();
        }
        else
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.ivWaterMarkBack) {
            onBackPressed();
        }
        else if(id == ViewIds.ivSave){
            // Save has three outcomes: in SEPARATE_IMAGE it stores and renders; otherwise it asks
            // via the dialog or, if already allowed, switches mode and copies settings. So the
            // first press never starts the service.
            if(mode == WatermarkMode.SEPARATE_IMAGE) {
                // start save task
                new SaveImageTask().execute();
            }else{
            if(settingAllowed==false){
                // show the dialog to ask the user about separate settings for each image
                showSettingDialog();
            }else{
                mode = WatermarkMode.SEPARATE_IMAGE;
                applySettingsToStickers();
                // apply settings to all stickers
            }
        }
        }else if (id == ViewIds.llayoutFree) {
            // Freestyle shows stickerView and the editor tab. In SEPARATE_IMAGE it also stores the
            // mode, the shape and the current cross values on the selected presenter.
            pattern = WatermarkPresenterImpl.EditMode.FREESTYLE;
            crossPattern = WatermarkPresenterImpl.StickerShape.CROSS;

                stickerView.invalidate();
                hideStickerViews(stickerView);
                showEditLayout(tileEditLayout,"free");
                updateStyleSelection(0);

            if (mode == WatermarkMode.SEPARATE_IMAGE) {
                if (stickers.size() > 0) {
                    WatermarkPresenter presenter = stickers.get(selectedIndex);
                    presenter.setEditMode(pattern);
                    presenter.setStickerShape(crossPattern);
                    presenter.setShaderOffset(crossRotation);
                    presenter.setShaderDensity(crossScale);
                }
            }
            }
        else if (id == ViewIds.llayoutTile) {
            // Tile shows shaderView and the tile controls. In DEFAULT mode, or with no presenters,
            // shaderView gets the fitted watermark and the new pattern instead.
            pattern = WatermarkPresenterImpl.EditMode.TILE;
            crossPattern = WatermarkPresenterImpl.StickerShape.CROSS;
                hideStickerViews(shaderView);
                showEditLayout(tileControlsLayout, "tile");
                if (mode == WatermarkMode.SEPARATE_IMAGE && stickers.size() > 0) {
                    WatermarkPresenter presenter = stickers.get(selectedIndex);
                    presenter.setEditMode(pattern);
                    presenter.setStickerShape(crossPattern);
                    presenter.setShaderX(tileRotation);
                    presenter.setShaderY(tileScale);
                    presenter.setShaderAngle(tileMargin);
                } else {
                    shaderView.setWMarkBitmap(watermarkBitmap, pattern, crossPattern);
                }
            updateStyleSelection(1);
            }
        else if (id == ViewIds.llayoutCross) {
            // Cross works like tile but opens the cross controls and sends the cross rotation and
            // scale to the presenter.
            pattern = WatermarkPresenterImpl.EditMode.CROSS;
            crossPattern = WatermarkPresenterImpl.StickerShape.CROSS;
                hideStickerViews(shaderView);
                showEditLayout(crossControlsLayout, "cross");
                if (mode == WatermarkMode.SEPARATE_IMAGE && stickers.size() > 0) {
                    WatermarkPresenter presenter = stickers.get(selectedIndex);
                    presenter.setEditMode(pattern);
                    presenter.setStickerShape(crossPattern);
                    presenter.setShaderOffset(crossRotation);
                    presenter.setShaderDensity(crossScale);
                } else {
                    shaderView.setWMarkBitmap(watermarkBitmap, pattern, crossPattern);
                }
            updateStyleSelection(2);
        }
        else if (id == ViewIds.tvCross) {
            // The cross and plus toggles keep CROSS mode and change only the shape, highlighting
            // the chosen label.
            pattern = WatermarkPresenterImpl.EditMode.CROSS;
            crossPattern = WatermarkPresenterImpl.StickerShape.CROSS;
            crossText.setTextColor(ContextCompat.getColor(this, ColorIds.toggle_yellow));
            plusText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_text_color));
            if (mode == WatermarkMode.SEPARATE_IMAGE && stickers.size() > 0) {
                WatermarkPresenter presenter = stickers.get(selectedIndex);
                presenter.setEditMode(pattern);
                presenter.setStickerShape(crossPattern);
            } else {
                shaderView.setWMarkBitmap(watermarkBitmap, pattern, crossPattern);
            }
        }
        else if(id == ViewIds.tvPlus) {
            pattern = WatermarkPresenterImpl.EditMode.CROSS;
            crossPattern = WatermarkPresenterImpl.StickerShape.PLUS;
            crossText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_text_color));
            plusText.setTextColor(ContextCompat.getColor(this, ColorIds.toggle_yellow));
            if (mode == WatermarkMode.SEPARATE_IMAGE && stickers.size() > 0) {
                WatermarkPresenter presenter = stickers.get(selectedIndex);
                presenter.setEditMode(pattern);
                presenter.setStickerShape(crossPattern);
            } else {
                shaderView.setWMarkBitmap(watermarkBitmap, pattern, crossPattern);
            }
        }
        else if(id == ViewIds.tvTileControls) {
            // Tab headers: the active tab label turns yellow on the dark text colour, the other
            // gets the strip colour, then showControlView swaps the panels.
            tileControlsText.setBackgroundColor(ContextCompat.getColor(this, ColorIds.toggle_yellow));
            tileControlsText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_color));
            tileEditText.setBackgroundColor(ContextCompat.getColor(this, ColorIds.control_menu_top_strip));
            tileEditText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_text_color));
            showControlView(controlsLayout);
        }
        else if(id == ViewIds.tvTileEdit) {
            tileEditText.setBackgroundColor(ContextCompat.getColor(this, ColorIds.toggle_yellow));
            tileEditText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_color));
            tileControlsText.setBackgroundColor(ContextCompat.getColor(this, ColorIds.control_menu_top_strip));
            tileControlsText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_text_color));
            showControlView(tileEditLayout);
        }
        else if(id == ViewIds.ivCloseBottomLayout) {
            // Close does what back does while the panel is open.
            ImageManager.getInstance().hide(editMainLayout, WatermarkActivity.this);
            editMainLayout.setVisibility(View.GONE);
            enableEditTouch();
        }
        else if(id == ViewIds.llAddWmark) {

        }
        else if(id == ViewIds.llEditWmark) {
            // Reopens the edit panel for the current style. Freestyle shows only the editor tab
            // and returns; other styles keep whichever tab was open and show the top buttons.
            ImageManager.getInstance().show(editMainLayout, WatermarkActivity.this);
            editMainLayout.setVisibility(View.VISIBLE);
            disableEditTouch();
            if(pattern == WatermarkPresenterImpl.EditMode.FREESTYLE){
                tileEditLayout.setVisibility(View.VISIBLE);
                controlsLayout.setVisibility(View.GONE);
                topEditButtons.setVisibility(View.GONE);
                return;
            }
            if(tileEditLayout.getVisibility()!=View.VISIBLE) {
                controlsLayout.setVisibility(View.VISIBLE);
                tileEditText.setBackgroundColor(ContextCompat.getColor(this, ColorIds.control_menu_top_strip));
                tileEditText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_text_color));
                tileControlsText.setBackgroundColor(ContextCompat.getColor(this, ColorIds.toggle_yellow));
                tileControlsText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_color));
            }
            else{
                tileEditLayout.setVisibility(View.VISIBLE);
                tileControlsText.setBackgroundColor(ContextCompat.getColor(this, ColorIds.control_menu_top_strip));
                tileControlsText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_text_color));
                tileEditText.setBackgroundColor(ContextCompat.getColor(this, ColorIds.toggle_yellow));
                tileEditText.setTextColor(ContextCompat.getColor(this, ColorIds.bottombar_color));
            }
            topEditButtons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wiring order matters: views are bound before anything uses them, screen metrics are set
     * before loadImages decodes, and loadImages' posted work runs after this method returns. That
     * means initSeekBarDefaults sets bar values only after setupSeekBars has attached its
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_watermark);
        // The style arrays are filled here because updateStyleSelection on the next lines reads
        // them.
        styleIcons[0] = (ImageView) findViewById(ViewIds.ivFreeStyle);
        styleIcons[1] = (ImageView) findViewById(ViewIds.ivTileStyle);
        styleIcons[2] = (ImageView) findViewById(ViewIds.ivCrossStyle);
        styleTexts[0] = (TextView) findViewById(ViewIds.tvFreeStyle);
        styleTexts[1] = (TextView) findViewById(ViewIds.tvTileStyle);
        styleTexts[2] = (TextView) findViewById(ViewIds.tvCrossStyle);
        updateStyleSelection(0);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // The height left for the image is the screen height minus 230 dp. Example: 2340 px at
        // density 3 gives 2340 − 690 = 1650.
        availableHeight = displayMetrics.heightPixels - (int) dpToPx(this, 230f);
        bindViews();
        // receiver to listen for watermark service
        receiver=new WatermarkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("watermarkReciever");
        // From API 33 a receiver must say whether other apps may reach it; the service is ours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver,intentFilter);
        }
        // setupStickerView later switches resizing back on.
        stickerView.setResize(false);

        // check preferences
        preferences = getSharedPreferences("WATERMARK", MODE_PRIVATE);
        preferencesEditor = getSharedPreferences("WATERMARK",MODE_PRIVATE).edit();
        // A stored true skips the setting dialog for this and later sessions.
        if(preferences.getBoolean("AllowWatermarkSetting",false)){
            settingAllowed = true;
        }

        // The sticker editor is built with this activity as its listener, starts at its reset
        // opacity and sits in the editor tab.
        stickerEditor = StickerPresenter.newBuilder(this, WatermarkActivity.this).build();
        stickerEditor.resetOpacity();
        tileEditLayout.addView(stickerEditor.getView());

        loadImages();
        setupSeekBars();
        setupStickerView();
        initNotifications();
    }

    /**
     * Releases both bitmaps' pixel memory if they are still live, then nulls them so nothing draws
     * a recycled bitmap.
     */
    @Override
    public void onDestroy() {
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if (watermarkBitmap != null && !watermarkBitmap.isRecycled()) {
            watermarkBitmap.recycle();
            watermarkBitmap = null;
        }
        try {
            // Requests a collection and finalization; both are only hints, and any exception is
            // printed without stopping destruction.
            System.gc();
            Runtime.getRuntime().runFinalization();
            System.runFinalization();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
