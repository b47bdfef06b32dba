/*
 * Runs a square design editor in which one StickerEditor, built in onCreate from the launch
 * extras, receives every panel, gallery and dialog action. Bottom-bar tabs show one editing layout
 * at a time (corners and masks, background, text, drawable, shape), and the editor's sticker
 * events decide which layout and tab light up. Colour, sticker, background and premium screens run
 * as separate activities, and their results come back through onActivityResult under request codes
 * 1923 to 1926. Saving renders the design through TemplateRenderer in an AsyncTask. The result
 * either goes back to the caller, or, on the share route, goes to the gallery and opens
 * ShareActivity.
 */
package com.ElbeRel.watermark.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.adapter.ShapeAdapter;
import com.ElbeRel.watermark.adapter.StickerListAdapter;
import com.ElbeRel.watermark.base.BaseActivity;
import com.ElbeRel.watermark.canvas.TemplateRenderer;
import com.ElbeRel.watermark.fragment.ChooseWatermarkActivity;
import com.ElbeRel.watermark.fragment.StickerListFragment;
import com.ElbeRel.watermark.utility.AppUtils;
import com.ElbeRel.watermark.utility.CategoryProvider;
import com.ElbeRel.watermark.utility.GuidelineImageView;
import com.ElbeRel.watermark.utility.ViewUtils;
import com.fennotro.background_gallery.activity.BackgroundGalleryActivity;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerData;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;
import com.fennotro.sticker.TextSticker;
import com.fennotro.stickergallery.activity.LogoStickerGalleryActivity;
import com.fennotro.stickergallery.activity.StickersStickerGalleryActivity;
import com.fennotro.stickergallery.activity.SvgStickerGalleryActivity;
import com.fennotro.textstickerbottomview_module.utils.TextStickerDefaults;
import com.fennotro.watermark_drawablestickerview_module.utils.StartPointSeekBar;

import app.imaging.database.LogoDatabase;
import app.imaging.model.ItemInfo;
import app.logo.LogoPresenter;
import app.logo.StickerEditor;
import app.sticker.listener.StickerItemListener;
import app.res.drawable.ColorPresenter;
import app.res.drawable.ColorView;
import app.res2.TextStylePresenter;
import app.res2.TextStyleView;
import app.sticker.StickerContract;
import app.sticker.StickerPresenter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements the editor-event, text-panel, drawable-panel and shape-panel listener interfaces
 * itself, so all four components call back into this one instance, and most of those callbacks
 * hand their value straight to editor.
 */
public class PosterMakerActivity extends BaseActivity implements StickerEditor.StickerEditorEvents, TextStyleView.Listener, StickerContract.Listener, ColorView.ColorListener {

    /**
     * Display width in pixels, and display height minus 50 dp, both set once in onCreate. The
     * canvas is a screenWidth square, the corner slider ranges come from screenWidth, and both
     * render tasks pass the pair to TemplateRenderer as the output size.
     */
    float screenWidth, screenHeight;
    @BindView(R.id.mSetUpView1)
    RelativeLayout mSetUpView1;
    /**
     * Mask list adapter. A selectedPosition of -1 means no mask is marked, which every corner
     * slider sets when it moves.
     */
    ShapeAdapter shapeMaskAdapter;
    @BindView(R.id.mTextView)
    LinearLayout mTextView;
    @BindView(R.id.mCenterTopView)
    RelativeLayout mCenterTopView;
    @BindView(R.id.mMidView)
    RelativeLayout mMidView;

    @BindView(R.id.mCornerRoundedLayout)
    LinearLayout mCornerRoundedLayout;

    @BindView(R.id.mShapeEditLayout)
    LinearLayout mShapeEditLayout;
    @BindView(R.id.mDrawableEditLayout)
    LinearLayout mDrawableEditLayout;
    @BindView(R.id.mTextEditLayout)
    LinearLayout mTextEditLayout;
    @BindView(R.id.mBackgroundEditLayout)
    RelativeLayout mBackgroundEditLayout;
    @BindView(R.id.mAddText)
    RelativeLayout mAddText;
    @BindView(R.id.mAddSticker)
    RelativeLayout mAddSticker;
    @BindView(R.id.mAddIcons)
    RelativeLayout mAddIcons;
    @BindView(R.id.mAddLogos)
    RelativeLayout mAddLogos;
    /**
     * Layer list shown inside fragmentContainer. It is created in onCreate and gets its views and
     * mounts in onViewAttached, once the editor's StickerView exists.
     */
    public StickerListFragment stickerFragment;
    @BindView(R.id.mEditText)
    EditText mEditText;

    @BindView(R.id.sb_All_side_corner)
    StartPointSeekBar sb_All_side_corner;

    @BindView(R.id.sb_top_left_corner)
    StartPointSeekBar sb_top_left_corner;

    @BindView(R.id.sb_top_right_corner)
    StartPointSeekBar sb_top_right_corner;

    @BindView(R.id.sb_bottom_left_corner)
    StartPointSeekBar sb_bottom_left_corner;

    @BindView(R.id.sb_bottom_right_corner)
    StartPointSeekBar sb_bottom_right_corner;

    /**
     * True while the text input was opened for an existing text sticker by onStickerSelectedEvent
     * or openTextureSelector. mDone then takes the exportAs branch instead of replaceText. Both
     * mDone and mCross set it back to false.
     */
    boolean editingText = false;
    /**
     * Capture of mSetUpView1 taken by openColorPicker just before ColorPickerActivity starts. It
     * is public static, so it can be reached without a reference to this instance, and it holds
     * the last capture until the next one replaces it.
     */
    public static Bitmap sourceBitmap;

    /**
     * Assigned the same object as canvasEditor in onCreate. Panel callbacks, undo and the result
     * handlers go through this field, while canvas setup, masks, corners and saving use
     * canvasEditor.
     */
    private StickerEditor editor = null;
    private StickerEditor canvasEditor = null;
    private TextStyleView textEditor = null;
    private StickerContract drawableEditor = null;
    private ColorView shapeEditor = null;
    /**
     * Guideline view. showGuidelines and the grid toggle make it visible; resetOverlays hides it
     * only when gridEnabled is false.
     */
    private GuidelineImageView gridOverlay;
    @BindView(R.id.btn_gridLine)
    ImageView btn_gridLine;

    /**
     * State of the btn_gridLine toggle. mSave clears it so that the resetOverlays call right after
     * hides the grid before the design is saved.
     */
    private boolean gridEnabled = false;

    private ViewUtils viewUtils;

    @BindView(R.id.mBottom)
    LinearLayout mBottom;
    @BindView(R.id.btn_layControls)
    ImageView btn_layControls;
    /**
     * Host of stickerFragment. It slides in to translationX getLeft() and slides out to
     * -getRight() over 200 ms, and a handler delayed by the same 200 ms then sets it GONE.
     */
    public FrameLayout fragmentContainer;

    /**
     * Shared by InitEditorTask, ReapplyStateTask and LoadTemplateTask. Each creates a new dialog
     * and stores it here, so onDismiss always acts on the most recently created one.
     */
    ProgressDialog progressDialog = null;
    /**
     * The pathArrList launch extra. A non-empty list makes mSave run SaveDesignTask at once, and
     * any non-null list makes a successful save finish through finishWithPath. A null list sends
     * mSave to the save dialog.
     */
    private ArrayList<String> pathList;
    /**
     * Each dialog is built on first use by its build method and then reused.
     */
    AlertDialog backDialog = null;
    AlertDialog saveDialog = null;
    AlertDialog logoRatioDialog = null;
    /**
     * Mask tapped while the premium purchase was missing. It is replayed from onActivityResult for
     * request 1923 if the purchase exists by then. It stays -1 and "" until a locked mask is
     * tapped.
     */
    int pendingMaskIndex = -1;
    String pendingMaskPath = "";
    @BindView(R.id.mBackground)
    RelativeLayout mBackground;
    @BindView(R.id.lay_Gradient)
    RelativeLayout lay_Gradient;
    /**
     * Two colour swatches and four orientation thumbnails of the gradient sheet, bound in
     * initGradientPanel.
     */
    ImageView gradientStartView;
    ImageView gradientEndView;
    ImageView gradTopBottomView;
    ImageView gradLeftRightView;
    ImageView gradTlBrView;
    ImageView gradTrBlView;
    ImageView undoButton, redoButton;

    @BindView(R.id.mSave)
    ImageView mSave;
    @BindView(R.id.mBack)
    ImageView mBack;

    /**
     * Index i pairs with bottomIconsIdle[i], bottomIconsActive[i] and bottomLabels[i].
     * highlightBottomTab depends on this pairing, so the binding order in onCreate must follow the
     * icon arrays.
     */
    private ImageView[] bottomIcons = new ImageView[6];   // index 0–5
    private TextView[] bottomLabels = new TextView[6];   // txt1_ … txt6_

    /**
     * Idle icons in tab order img1_ to img6_. img1_ is the corner tab, img2_ is other bitmap
     * stickers, img3_ is "STICKER" bitmaps, img4_ is shapes, img5_ is text and img6_ is
     * background, going by which ids the code highlights.
     */
    private int[] bottomIconsIdle = {
            R.mipmap.ic_corner,
            R.mipmap.ic_logo,
            R.mipmap.ic_stickers,
            R.mipmap.ic_svg,
            R.mipmap.ic_text,
            R.mipmap.ic_bg
    };

    /**
     * Highlighted counterparts of bottomIconsIdle, in the same order.
     */
    private int[] bottomIconsActive = {
            R.mipmap.ic_corner1,
            R.mipmap.ic_logo1,
            R.mipmap.ic_stickers1,
            R.mipmap.ic_svg1,
            R.mipmap.ic_text1,
            R.mipmap.ic_bg1
    };


    /**
     * Four highlight frames, iv_1_ to iv_4_, for TOP_BOTTOM, LEFT_RIGHT, TL_BR and TR_BL, in that
     * order.
     */
    private ImageView[] optionButtons = new ImageView[4];
    String editTarget = "";             // "STICKER", "TEXT", "SHAPE" or ""

    /**
     * Start and end colours of the gradient sheet. parseColor turns a six-digit hex into an opaque
     * ARGB int, so "#f50c0c" becomes 0xFFF50C0C, and the done button writes it back as
     * "#fff50c0c".
     */
    int[] gradientColors = {
            Color.parseColor("#f50c0c"),
            Color.parseColor("#ffb400")
    };

    /**
     * Orientation chosen in the gradient sheet. The done button stores it under "Orientation", and
     * restoreGradient reads it back.
     */
    GradientDrawable.Orientation gradientOrientation =
            GradientDrawable.Orientation.TOP_BOTTOM;

    /**
     * The Template_Type extra. The value "MY_DESIGN" makes a successful save set
     * ChooseWatermarkActivity.needsRefresh.
     */
    String templateType = "";
    /**
     * The selectedOption extra. mSave opens the save dialog only when this is "" and pathList is
     * null.
     */
    private String selectedOption = "";
    /**
     * Set to "image" or "video" by the save dialog, and returned as selectImageFrom by
     * finishWithPathAndType.
     */
    private String selectedImageFrom = "";

    /**
     * Redraws the four orientation thumbnails as 100 by 100 bitmaps from the current
     * gradientColors. It runs after every colour pick, flip or sheet reopen so the previews match
     * the swatches. It changes neither gradientOrientation nor the canvas.
     */
    private void updateGradientPreviews() {

        // TOP → BOTTOM
        GradientDrawable topBottom =
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{gradientColors[0], gradientColors[1]});
        // mutate gives this drawable its own constant state, so setting its gradient type reaches
        // no other drawable that shares state with it.
        topBottom.mutate();
        topBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradTopBottomView.setImageBitmap(
                AppUtils.drawableToBitmap(topBottom, 100, 100));

        // LEFT → RIGHT
        GradientDrawable leftRight =
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{gradientColors[0], gradientColors[1]});
        leftRight.mutate();
        leftRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradLeftRightView.setImageBitmap(
                AppUtils.drawableToBitmap(leftRight, 100, 100));

        // TL → BR
        GradientDrawable tlBr =
                new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                        new int[]{gradientColors[0], gradientColors[1]});
        tlBr.mutate();
        tlBr.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradTlBrView.setImageBitmap(
                AppUtils.drawableToBitmap(tlBr, 100, 100));

        // TR → BL
        GradientDrawable trBl =
                new GradientDrawable(GradientDrawable.Orientation.TR_BL,
                        new int[]{gradientColors[0], gradientColors[1]});
        trBl.mutate();
        trBl.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradTrBlView.setImageBitmap(
                AppUtils.drawableToBitmap(trBl, 100, 100));
    }

    /**
     * Starts ColorPickerActivity with request 1926. key comes back as changedValue and picks the
     * setter in onActivityResult, while target stays in editTarget to choose the panel reopened
     * for Drawable_Color. The callers and keys are: onEditEnd Text_Color, onEditStart
     * Text_Shadow_Color, onEditCancel Text_Bg_Color, resetBorderValue Border_Color,
     * clearBorderValue Solid_Color, and pickColor Drawable_Color.
     */
    private void openColorPicker(String key, String target) {

        editTarget = target;

        // The overlay reset comes before the capture so the guideline grid only appears in the
        // captured bitmap when the user has switched it on.
        resetOverlays();

        sourceBitmap = viewUtils.captureView(mSetUpView1);

        Intent intent =
                new Intent(PosterMakerActivity.this,
                        ColorPickerActivity.class);

        intent.putExtra("changedValue", key);
        // The picker always starts from white, not from the item's current colour.
        intent.putExtra("color", Color.WHITE);

        startActivityForResult(intent, 1926);
    }

    /**
     * size is a region string of the form "0:0-W:H" and becomes ShareImageTask's only parameter.
     * For example, the 1024 preset passes "0:0-1024:1024".
     */
    private void exportAndShare(String size) {

        new ShareImageTask()
                .execute(size + "");
    }

    /**
     * Makes up to three deletion attempts on the file at uri's path: a plain delete, a delete of
     * the canonical file, then Context.deleteFile by name, which resolves only inside the app's
     * private files directory. The returned flag reflects the last attempt made. If any step
     * throws, the exception is printed and the flag as it stood is returned.
     */
    private boolean deleteMediaFile(Uri uri) {

        boolean deleted = false;

        try {

            File file = new File(uri.getPath());

            deleted = file.delete();

            if (file.exists()) {

                try {

                    // A second attempt through the canonical path, reached only when the first
                    // delete left the file in place.
                    deleted =
                            file.getCanonicalFile().delete();

                } catch (Exception e) {

                    e.printStackTrace();
                }

                if (file.exists()) {

                    deleted =
                            getApplicationContext()
                                    .deleteFile(file.getName());
                }
            }

            // The media-scanner broadcast for this path goes out whether or not deletion worked,
            // so media listings can pick up the change.
            Intent intent =
                    new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(file)
                    );

            sendBroadcast(intent);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return deleted;
    }

    /**
     * Removes image files behind the "STICKER" entries of design row designId, looking them up by
     * that row's sort order. ShareImageTask calls it on its worker thread after rendering. Any
     * Exception or Error is printed, and the finally block closes the database in every case where
     * it was opened.
     */
    private void deleteStickerFiles(int designId) {

        LogoDatabase database = null;

        try {

            database =
                    LogoDatabase.getInstance(this);

            ItemInfo item =
                    database.getItemById(designId);

            // The list is fetched before hasStickers is checked; when hasStickers is false, no
            // file is touched.
            ArrayList<StickerData> stickers =
                    database.getItemsByType(
                            item.getSortOrder(),
                            "STICKER"
                    );

            if (database.hasStickers(
                    item.getSortOrder())) {

                for (int i = 0;
                     i < stickers.size();
                     i++) {

                    String stickerPath =
                            stickers.get(i).getSourceUri();

                    if (stickerPath != null &&
                            !"".equals(stickerPath)) {

                        // Only the text before the first colon is used as the path. For example,
                        // "stickers/a.png:120" becomes "stickers/a.png".
                        stickerPath =
                                stickerPath.split(":")[0];

                        // delete the file only when no other item uses it
                        if (database.getUsageCount(
                                item.getSortOrder(),
                                stickerPath) == 0) {

                            deleteMediaFile(
                                    Uri.parse(stickerPath));
                        }
                    }
                }
            }

        } catch (Exception | Error e) {

            e.printStackTrace();

        } finally {

            if (database != null) {

                database.close();
            }
        }
    }

    /**
     * Saves the design as a new "My Design" row, renders it and writes the bitmap to a new
     * thumbnail path, then passes that path back to the caller. doInBackground returns the new row
     * id. It returns -1 when the path is empty, when the insert gives 0 or less, or when anything
     * throws.
     */
    private class SaveDesignTask
            extends AsyncTask<Void, Void, Integer> {

        /**
         * Created along with the task. Every caller (mSave and the save dialog's image and video
         * choices) builds the task on the UI thread.
         */
        private final ProgressDialog dialog =
                new ProgressDialog(PosterMakerActivity.this);

        String resultPath = "";
        int designId = -1;

        @Override
        protected Integer doInBackground(Void... voids) {

            try {

                resultPath = AppUtils.createThumbnailPath();

                if (resultPath != null &&
                        !resultPath.equals("")) {

                    LogoDatabase database =
                            LogoDatabase.getInstance(
                                    getApplicationContext());

                    // The row is stored with the fixed region "0:0-512:512". Unlike
                    // ShareImageTask, this path never uses a size picked by the user.
                    designId =
                            canvasEditor.addSourceItem(
                                    database,
                                    "My Design",
                                    resultPath,
                                    "0:0-512:512"
                            );

                    if (designId > 0) {

                        Point size = new Point();

                        // The render size is the screen width by the screen height minus 50 dp,
                        // the same pair ShareImageTask uses.
                        size.x = (int) screenWidth;
                        size.y = (int) screenHeight;

                        TemplateRenderer renderer =
                                new TemplateRenderer(
                                        PosterMakerActivity.this,
                                        size
                                );

                        Bitmap bitmap =
                                renderer.renderTemplate(
                                        designId,
                                        canvasEditor.getBgView()
                                );

                        if (bitmap != null) {

                            // resultPath is replaced by the path that saveBitmapToPath returns.
                            resultPath =
                                    AppUtils.saveBitmapToPath(
                                            bitmap,
                                            resultPath
                                    );

                            if (bitmap != null) {

                                bitmap.recycle();
                            }
                        }

                        // The id is returned even when rendering produced no bitmap, so
                        // onPostExecute still finishes with the thumbnail path it created.
                        return designId;
                    }
                }

            } catch (Exception | Error ex) {

                ex.printStackTrace();
            }

            return -1;
        }

        /**
         * Runs on the UI thread after the save. With a positive id the activity finishes: a
         * non-null pathList returns only watermarkPath, otherwise selectImageFrom is added. An
         * empty resultPath closes the dialog and keeps the activity open with no message. An id of
         * -1 shows the error_des toast.
         */
        @Override
        protected void onPostExecute(Integer result) {

            super.onPostExecute(result);

            dialog.dismiss();

            if (result > 0) {

                if (templateType.equals("MY_DESIGN")) {

                    ChooseWatermarkActivity.needsRefresh = true;
                }

                if (pathList != null &&
                        !resultPath.equals("")) {

                    finishWithPath(resultPath);

                } else if (!resultPath.equals("")) {

                    finishWithPathAndType(resultPath);
                }

            } else {

                Toast.makeText(
                        PosterMakerActivity.this,
                        getResources().getString(
                                R.string.error_des),
                        Toast.LENGTH_SHORT
                ).show();
            }
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            dialog.setMessage(
                    getResources().getString(
                            R.string.please_wait));

            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Hands the saved path to the starting activity under watermarkPath with RESULT_OK, then
     * closes.
     */
    private void finishWithPath(String path) {

        Intent intent = new Intent();

        intent.putExtra(
                "watermarkPath",
                path
        );

        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Same as finishWithPath but also returns selectImageFrom ("image" or "video" from the save
     * dialog).
     */
    private void finishWithPathAndType(String path) {

        Intent intent = new Intent();

        intent.putExtra(
                "watermarkPath",
                path
        );

        intent.putExtra(
                "selectImageFrom",
                selectedImageFrom
        );

        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Opens an AmbilWarna dialog seeded from the editor's current colour string. An empty
     * getFilterName falls back to white, since "#" plus toHexString(Color.WHITE) is "#ffffffff".
     * OK stores the pick with the COLOR background type and then runs the same duplicateSticker
     * and sendToBack pair the tasks use.
     */
    private void openBackgroundColorPicker() {

        String currentColor = canvasEditor.getFilterName();

        if (currentColor.equals(""))
            currentColor = "#" + Integer.toHexString(Color.WHITE);

        AmbilWarnaDialog dialog = new AmbilWarnaDialog(
                PosterMakerActivity.this,
                Color.parseColor(currentColor),
                new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    // Cancel leaves the background as it was.
                    @Override
                    public void onCancel(AmbilWarnaDialog colorDialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog colorDialog, int color) {

                        canvasEditor.setMaxLayers(1);

                        canvasEditor.setEffectItem(LogoPresenter.BackgroundType.COLOR);

                        // For example, picking opaque 0xFF336699 stores "#ff336699".
                        canvasEditor.setFontPath(
                                "#" + Integer.toHexString(color)
                        );

                        canvasEditor.duplicateSticker();

                        canvasEditor.sendToBack();
                    }
                }
        );

        dialog.show();
    }


    /**
     * Parses the JSON written by the gradient done button into gradientOrientation and a new
     * gradientColors array. An example value is
     * {"Orientation":"TOP_BOTTOM","Color1":"#fff50c0c","Color2":"#ffffb400"}. An empty value keeps
     * the current fields. A parse failure is printed. Because orientation is assigned first, a bad
     * colour leaves the new orientation with the old colours.
     */
    private void restoreGradient(String value) {

        try {

            if (!value.equals("")) {

                JSONObject json =
                        new JSONObject(value);

                // valueOf needs the exact enum constant name. JSONObject wrote the enum through
                // its toString, which returns that name, so the value round-trips.
                gradientOrientation =
                        GradientDrawable.Orientation.valueOf(
                                json.getString("Orientation"));

                // A new array replaces the old one here, while the swatch and flip handlers write
                // into whichever array is current.
                gradientColors = new int[]{
                        Color.parseColor(json.getString("Color1")),
                        Color.parseColor(json.getString("Color2"))
                };
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Maps an orientation to its highlight frame. TR_BL and every orientation not listed, such as
     * BOTTOM_TOP, go to iv_4_.
     */
    private void selectOrientationButton(GradientDrawable.Orientation o) {

        int id;

        if (o == GradientDrawable.Orientation.TOP_BOTTOM)
            id = R.id.iv_1_;
        else if (o == GradientDrawable.Orientation.LEFT_RIGHT)
            id = R.id.iv_2_;
        else if (o == GradientDrawable.Orientation.TL_BR)
            id = R.id.iv_3_;
        else
            id = R.id.iv_4_;

        highlightOption(id);
    }

    /**
     * "start" edits gradientColors[0] and any other value edits gradientColors[1]. The dialog
     * opens on that colour, and OK goes through setGradientColor.
     */
    private void pickGradientColor(String spId) {

        int current;

        if (spId.equals("start"))
            current = gradientColors[0];
        else
            current = gradientColors[1];

        AmbilWarnaDialog dialog = new AmbilWarnaDialog(
                this,
                current,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onCancel(AmbilWarnaDialog colorDialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog colorDialog, int color) {

                        setGradientColor(color, spId);
                    }
                });

        dialog.show();
    }

    /**
     * Writes into the current gradientColors array, repaints the matching swatch and redraws the
     * previews. The canvas only changes when the sheet's done button is pressed.
     */
    private void setGradientColor(int color, String target) {

        if (target.equals("start")) {

            gradientColors[0] = color;

            gradientStartView.setBackgroundColor(
                    Color.parseColor("#" + Integer.toHexString(color)));

        } else {

            gradientColors[1] = color;

            gradientEndView.setBackgroundColor(
                    Color.parseColor("#" + Integer.toHexString(color)));
        }

        updateGradientPreviews();
    }

    /**
     * Binds the gradient sheet and connects its controls to gradientColors and
     * gradientOrientation: two swatches, flip, four orientation thumbnails, four highlight frames,
     * done and cancel. Tapping a thumbnail only updates the field and the highlight; done is the
     * only step that writes the gradient into the editor. onCreate calls this once, as its last
     * step.
     */
    private void initGradientPanel() {

        // From + To Color views
        gradientStartView = findViewById(R.id.img_start_gradient);
        gradientEndView = findViewById(R.id.img_end_gradient);

        // Flip Button
        ImageButton flipBtn = findViewById(R.id.img_flip_gradient);

        // Image previews
        gradTopBottomView = findViewById(R.id.img_1);
        gradLeftRightView = findViewById(R.id.img_3);
        gradTlBrView = findViewById(R.id.img_5);
        gradTrBlView = findViewById(R.id.img_6);

        // This order must match selectOrientationButton and the thumbnail listeners below.
        optionButtons[0] = findViewById(R.id.iv_1_);
        optionButtons[1] = findViewById(R.id.iv_2_);
        optionButtons[2] = findViewById(R.id.iv_3_);
        optionButtons[3] = findViewById(R.id.iv_4_);

        // Initialize UI with defaults
        gradientStartView.setBackgroundColor(gradientColors[0]);
        gradientEndView.setBackgroundColor(gradientColors[1]);

        // ---------- START TOUCH ----------
        gradientStartView.setOnClickListener(v -> pickGradientColor("start"));

        // ---------- END TOUCH ----------
        gradientEndView.setOnClickListener(v -> pickGradientColor("end"));

        // ---------- FLIP BUTTON ----------
        flipBtn.setOnClickListener(v -> {

            // swap colors
            int temp = gradientColors[0];
            gradientColors[0] = gradientColors[1];
            gradientColors[1] = temp;

            // After the swap the swatches and previews are refreshed; the orientation stays as it
            // was.
            gradientStartView.setBackgroundColor(gradientColors[0]);
            gradientEndView.setBackgroundColor(gradientColors[1]);

            updateGradientPreviews();
        });

        // ---------- ORIENTATION SELECTION ----------

        // TOP -> BOTTOM
        gradTopBottomView.setOnClickListener((View v) -> {
            gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
            highlightOption(R.id.iv_1_);
        });

        // LEFT -> RIGHT
        gradLeftRightView.setOnClickListener((View v) -> {
            gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
            highlightOption(R.id.iv_2_);
        });

        // TL → BR
        gradTlBrView.setOnClickListener((View v) -> {
            gradientOrientation = GradientDrawable.Orientation.TL_BR;
            highlightOption(R.id.iv_3_);
        });

        // TR → BL
        gradTrBlView.setOnClickListener((View v) -> {
            gradientOrientation = GradientDrawable.Orientation.TR_BL;
            highlightOption(R.id.iv_4_);
        });

        // ---------- DONE BUTTON ----------

        RelativeLayout doneBtn = findViewById(R.id.btn_done);
        RelativeLayout cancelBtn = findViewById(R.id.btn_cancel);
        // Builds the JSON that restoreGradient reads, sets the GRADIENT background type and stores
        // the JSON with setFilterName. It then runs duplicateSticker and sendToBack, hides the
        // sheet and sets max layers to 1. A JSONException is printed and leaves the sheet open.
        doneBtn.setOnClickListener((View v) -> {

            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("Orientation", gradientOrientation);
                // toHexString of the default 0xFFF50C0C gives "fff50c0c", so Color1 is
                // "#fff50c0c".
                jsonObject.put("Color1", "#" + Integer.toHexString(gradientColors[0]));
                jsonObject.put("Color2", "#" + Integer.toHexString(gradientColors[1]));

                canvasEditor.setEffectItem(LogoPresenter.BackgroundType.GRADIENT);
                canvasEditor.setFilterName(jsonObject.toString());
                canvasEditor.duplicateSticker();
                canvasEditor.sendToBack();
                lay_Gradient.setVisibility(View.GONE);
                canvasEditor.setMaxLayers(1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // Cancel only hides the sheet. Edits made in it stay in the fields until the sheet is
        // reopened with a non-empty stored gradient, which restoreGradient then loads over them.
        cancelBtn.setOnClickListener((View v) -> {
            lay_Gradient.setVisibility(View.GONE);
        });
        // Apply defaults on load
        updateGradientPreviews();
        // On first load this highlights the frame for the default TOP_BOTTOM.
        selectOrientationButton(gradientOrientation);
    }

    /**
     * Sets up the five corner sliders. It needs screenWidth, so onCreate calls it after reading
     * the display metrics. The all-sides slider runs from 0 to screenWidth/4 and each
     * single-corner slider from 0 to screenWidth/2, so a 1080 px wide screen gives 0 to 270 and 0
     * to 540. Every move clears the mask selection, calls applyOption with an empty path and max
     * layers 1, and passes the truncated value to its radius setter.
     */
    private void initCornerSeekBars() {

        sb_All_side_corner.setRange(0, screenWidth / 4);
        sb_All_side_corner.setProgress(0);
        sb_All_side_corner.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(StartPointSeekBar bar, double value) {
                shapeMaskAdapter.selectedPosition = -1;
                shapeMaskAdapter.refresh();

                canvasEditor.setMaxLayers(1);
                canvasEditor.applyOption("", false);
                // The cast drops the fraction, so 134.9 becomes 134.
                canvasEditor.setCornerAllSideRadius((int) value);
            }
        });

        sb_top_left_corner.setRange(0, screenWidth / 2);
        sb_top_left_corner.setProgress(0);
        sb_top_left_corner.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(StartPointSeekBar bar, double value) {
                shapeMaskAdapter.selectedPosition = -1;
                shapeMaskAdapter.refresh();

                canvasEditor.setMaxLayers(1);
                canvasEditor.applyOption("", false);
                canvasEditor.setCornerRadiusTopLeft((int) value);
            }
        });

        sb_top_right_corner.setRange(0, screenWidth / 2);
        sb_top_right_corner.setProgress(0);
        sb_top_right_corner.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(StartPointSeekBar bar, double value) {
                shapeMaskAdapter.selectedPosition = -1;
                shapeMaskAdapter.refresh();

                canvasEditor.setMaxLayers(1);
                canvasEditor.applyOption("", false);
                canvasEditor.setCornerRadiusTopRight((int) value);
            }
        });

        sb_bottom_left_corner.setRange(0, screenWidth / 2);
        sb_bottom_left_corner.setProgress(0);
        sb_bottom_left_corner.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(StartPointSeekBar bar, double value) {
                shapeMaskAdapter.selectedPosition = -1;
                shapeMaskAdapter.refresh();

                canvasEditor.setMaxLayers(1);
                canvasEditor.applyOption("", false);
                canvasEditor.setCornerRadiusBottomLeft((int) value);
            }
        });

        sb_bottom_right_corner.setRange(0, screenWidth / 2);
        sb_bottom_right_corner.setProgress(0);
        sb_bottom_right_corner.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(StartPointSeekBar bar, double value) {
                shapeMaskAdapter.selectedPosition = -1;
                shapeMaskAdapter.refresh();

                canvasEditor.setMaxLayers(1);
                canvasEditor.applyOption("", false);
                canvasEditor.setCornerRadiusBottomRight((int) value);
            }
        });
    }

    /**
     * Hides the grid whenever it is visible, whether or not gridEnabled is set.
     */
    @Override
    public void hideGuidelines() {

        if (gridOverlay.getVisibility() == View.VISIBLE)
            gridOverlay.setVisibility(View.GONE);
    }

    /**
     * The bottom panel and the corner panel are hidden before the grid is shown.
     */
    @Override
    public void showGuidelines() {

        hideAllPanelsAndShowGrid();
    }

    @Override
    public void hideTextInput() {

        mTextView.setVisibility(View.GONE);
    }

    /**
     * Hides mBottom and the corner panel. The other edit layouts keep their own visibility
     * settings.
     */
    private void hideBottomPanels() {

        // Hide text editing panel
        if (mBottom.getVisibility() == View.VISIBLE) {
            mBottom.setVisibility(View.GONE);
        }

        // Hide shape corner rounded panel
        mCornerRoundedLayout.setVisibility(View.GONE);
    }

    private void hideAllPanelsAndShowGrid() {
        // Hide edit panels
        mBottom.setVisibility(View.GONE);
        mCornerRoundedLayout.setVisibility(View.GONE);

        // Show grid overlay
        if (gridOverlay.getVisibility() == View.GONE) {
            gridOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called before captures and saves and whenever a touch or button closes the panels. The grid
     * stays only if the user turned it on. editor must already be set, which onCreate does before
     * any of these listeners can fire.
     */
    public void resetOverlays() {

        if (!gridEnabled) {
            gridOverlay.setVisibility(View.GONE);
        }

        editor.redo();
    }

    /**
     * Makes mCenterTopView a square of screenWidth pixels on each side. The change is posted, so
     * it runs on the UI thread after onCreate has returned.
     */
    private void sizeCanvasView() {

        mCenterTopView.post(new Runnable() {

            @Override
            public void run() {

                mCenterTopView.getLayoutParams().width =
                        (int) screenWidth;

                mCenterTopView.getLayoutParams().height =
                        (int) screenWidth;
            }
        });
    }

    /**
     * Builds the export-size dialog once and stores it in logoRatioDialog. It offers eight square
     * presets (512, 1024, 2048, 1080, 250, 200, 400 and 300 px) and a custom width from 20 to 2048
     * inclusive. Every accepted choice calls exportAndShare with "0:0-W:W" and dismisses the
     * dialog. The listeners read logoRatioDialog, which is assigned at the end, before any click
     * can reach them.
     */
    public void buildLogoRatioDialog() {

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);

        builder.setCancelable(true);

        View dialogView =
                View.inflate(
                        this,
                        R.layout.dialog_logo_ratio,
                        null);

        builder.setView(dialogView);

        LinearLayout size1 =
                dialogView.findViewById(R.id.size_1);
        LinearLayout size2 =
                dialogView.findViewById(R.id.size_2);
        LinearLayout size3 =
                dialogView.findViewById(R.id.size_3);
        LinearLayout size4 =
                dialogView.findViewById(R.id.size_4);
        LinearLayout size5 =
                dialogView.findViewById(R.id.size_5);
        LinearLayout size6 =
                dialogView.findViewById(R.id.size_6);
        LinearLayout size7 =
                dialogView.findViewById(R.id.size_7);
        LinearLayout size8 =
                dialogView.findViewById(R.id.size_8);

        EditText edit_width =
                dialogView.findViewById(R.id.edit_width);

        // The height field only mirrors the width, so only square sizes can be exported.
        TextView edit_height =
                dialogView.findViewById(R.id.edit_height);

        Button done =
                dialogView.findViewById(R.id.btn_done);

        size1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exportAndShare("0:0-512:512");

                logoRatioDialog.dismiss();
            }
        });

        size2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exportAndShare("0:0-1024:1024");

                logoRatioDialog.dismiss();
            }
        });

        size3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exportAndShare("0:0-2048:2048");

                logoRatioDialog.dismiss();
            }
        });

        size4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exportAndShare("0:0-1080:1080");

                logoRatioDialog.dismiss();
            }
        });

        size5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exportAndShare("0:0-250:250");

                logoRatioDialog.dismiss();
            }
        });

        size6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exportAndShare("0:0-200:200");

                logoRatioDialog.dismiss();
            }
        });

        size7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exportAndShare("0:0-400:400");

                logoRatioDialog.dismiss();
            }
        });

        size8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exportAndShare("0:0-300:300");

                logoRatioDialog.dismiss();
            }
        });

        // Checks the typed width. "600" passes and exports "0:0-600:600"; "15" shows the minimum
        // error and "3000" the maximum error. Non-numeric text, or a number beyond int range,
        // throws NumberFormatException and also shows the minimum error. Empty text shows
        // enter_value. On any error the dialog stays open.
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hideKeyboard(
                        PosterMakerActivity.this);

                String width =
                        edit_width.getText().toString();

                if (!width.equals("")) {

                    try {

                        int value =
                                Integer.parseInt(width);

                        if (value < 20) {

                            String min =
                                    getResources().getString(
                                            R.string.minimum_size)
                                            + " 20 pixels";

                            edit_width.setError(min);

                            return;
                        }

                        if (value > 2048) {

                            String max =
                                    getResources().getString(
                                            R.string.maximum_size)
                                            + " 2048 pixels";

                            edit_width.setError(max);

                            return;
                        }

                        String ratio =
                                "0:0-"
                                        + width
                                        + ":"
                                        + width;

                        exportAndShare(ratio);

                        logoRatioDialog.dismiss();

                    } catch (NumberFormatException e) {

                        e.printStackTrace();

                        String min =
                                getResources().getString(
                                        R.string.minimum_size)
                                        + " 20 pixels";

                        edit_width.setError(min);

                    } catch (Resources.NotFoundException e) {

                        e.printStackTrace();

                        String min =
                                getResources().getString(
                                        R.string.minimum_size)
                                        + " 20 pixels";

                        edit_width.setError(min);
                    }

                } else {

                    edit_width.setError(
                            getResources().getString(
                                    R.string.enter_value));
                }
            }
        });

        edit_width.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void beforeTextChanged(
                            CharSequence s,
                            int start,
                            int count,
                            int after) {

                    }

                    // Copies every edit of the width into the height field, so the two always read
                    // the same.
                    @Override
                    public void onTextChanged(
                            CharSequence s,
                            int start,
                            int before,
                            int count) {

                        edit_height.setText(
                                edit_width.getText().toString());
                    }

                    @Override
                    public void afterTextChanged(
                            Editable s) {

                    }
                });

        logoRatioDialog = builder.create();
    }

    /**
     * Builds the three-choice save dialog once. The image and video choices record
     * selectedImageFrom and start SaveDesignTask. The third choice opens the size dialog, building
     * it on first use.
     */
    public void buildSaveDialog() {

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);

        builder.setCancelable(true);

        View dialogView =
                View.inflate(
                        this,
                        R.layout.save_dialog,
                        null);

        builder.setView(dialogView);

        RelativeLayout image =
                dialogView.findViewById(R.id.apply_on_image);

        RelativeLayout video =
                dialogView.findViewById(R.id.apply_on_video);

        RelativeLayout template =
                dialogView.findViewById(R.id.picture);

        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                saveDialog.dismiss();

                selectedImageFrom = "image";

                new SaveDesignTask()
                        .execute();
            }
        });

        video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                saveDialog.dismiss();

                selectedImageFrom = "video";

                new SaveDesignTask()
                        .execute();
            }
        });

        template.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                saveDialog.dismiss();

                // The dialog is built when it is null. If it is already showing, nothing happens;
                // otherwise the existing dialog is shown. Repeated taps never stack two copies.
                // saveDialog and backDialog use the same guard.
                if (logoRatioDialog == null ||
                        logoRatioDialog.isShowing()) {

                    if (logoRatioDialog == null) {

                        buildLogoRatioDialog();

                    } else {

                        return;
                    }
                }

                logoRatioDialog.show();
            }
        });

        saveDialog = builder.create();
    }

    /**
     * Hides the five edit layouts. The text input row mTextView and mBottom itself are left alone,
     * and callers then show the single layout they need.
     */
    public void hideEditLayouts() {
        mCornerRoundedLayout.setVisibility(View.GONE);
        mDrawableEditLayout.setVisibility(View.GONE);
        mShapeEditLayout.setVisibility(View.GONE);
        mTextEditLayout.setVisibility(View.GONE);
        mBackgroundEditLayout.setVisibility(View.GONE);
    }

    /**
     * ViewPumpContextWrapper lets ViewPump interceptors act on every view this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Exit confirmation that cannot be dismissed by back or by an outside touch. Yes closes the
     * activity without saving; cancel only dismisses the dialog.
     */
    public void buildBackDialog() {

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);

        builder.setCancelable(false);

        View dialogView =
                View.inflate(
                        this,
                        R.layout.back_dialog,
                        null);

        builder.setView(dialogView);

        RelativeLayout yes =
                dialogView.findViewById(R.id.yes);

        RelativeLayout cancel =
                dialogView.findViewById(R.id.cancel);

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backDialog.dismiss();

                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backDialog.dismiss();
            }
        });

        backDialog = builder.create();
    }

    /**
     * Order matters here. ButterKnife.bind must run before any bound field is used, the screen
     * metrics must be read before initCornerSeekBars and sizeCanvasView, and canvasEditor and
     * editor must exist before the listeners that call them. Without extras the activity finishes
     * right away, and the tabs, lists and gradient sheet are never set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(
                R.layout
                        .activity_poster_maker);

        ButterKnife.bind(this);

        viewUtils = new ViewUtils();

        // The text, drawable and shape panels are created with this activity as their listener and
        // added to their host layouts. They are built even when the launch carries no extras.
        textEditor =
                TextStylePresenter
                        .create(this, this)
                        .build();


        textEditor.initPanels();

        drawableEditor =
                StickerPresenter
                        .newBuilder(this, this)
                        .build();

        drawableEditor.resetOpacity();

        shapeEditor =
                ColorPresenter
                        .newBuilder(this, this)
                        .build();

        shapeEditor.setOpaque();

        mTextEditLayout.addView(
                textEditor.getView());

        mDrawableEditLayout.addView(
                drawableEditor.getView());

        mShapeEditLayout.addView(
                shapeEditor.getView());

        gridOverlay =
                findViewById(R.id.guidelines);

        DisplayMetrics dm =
                new DisplayMetrics();

        getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);

        screenWidth =
                dm.widthPixels;

        // For example, a 2340 px tall display at density 3 loses 150 px for 50 dp and gives 2190.
        screenHeight =
                dm.heightPixels
                        -
                        AppUtils.dpToPxFloat(
                                this, 50);

        initCornerSeekBars();

        sizeCanvasView();

        Bundle intent =
                getIntent()
                        .getExtras();

        if (intent != null) {

            selectedOption = intent.getString("selectedOption");

            pathList = intent.getStringArrayList("pathArrList");

            // getInt gives 0 when the key is absent, so only an explicit -1 takes the
            // InitEditorTask branch below.
            int designId = intent.getInt("MasterTemplateId");

            String ratio = intent.getString("Ratio");
            String shadowText = intent.getString("BackgroundName");
            String hint = intent.getString("Color");
            String filter = intent.getString("Gradient");
            String stickerTag = intent.getString("Image_Path");
            String categoryName = intent.getString("profile");

            templateType = intent.getString("Template_Type");

            LogoPresenter.BackgroundType backgroundType =
                    LogoPresenter.BackgroundType.INSIDE_IMAGE;

            // Profile mapping: "" and "INSIDE_IMAGE" keep INSIDE_IMAGE, "GRADIENT" and
            // "USER_IMAGE" map by name, and any other string becomes COLOR.
            if (!categoryName.equals("") &&
                    !categoryName.equals("INSIDE_IMAGE")) {

                backgroundType = categoryName.equals("GRADIENT")
                        ? LogoPresenter.BackgroundType.GRADIENT
                        : categoryName.equals("USER_IMAGE")
                          ? LogoPresenter.BackgroundType.USER_IMAGE
                          : LogoPresenter.BackgroundType.COLOR;
            }

            // lay_background later reads these same five values back from editor and sends them to
            // BackgroundGalleryActivity under the same keys.
            LogoPresenter.Builder builder =
                    LogoPresenter.builder(this, this);

            builder.setSizeSpec(ratio);
            builder.setBackgroundType(backgroundType);
            builder.setInsideImageSpec(shadowText);
            builder.setColorSpec(hint);
            builder.setGradientSpec(filter);
            builder.setUserImageSpec(stickerTag);

            canvasEditor = builder.build();

            canvasEditor.notifyChanged();

            mSetUpView1.addView(
                    canvasEditor.getView());

            // From here on, editor and canvasEditor refer to the same object.
            editor = canvasEditor;

            // A stored design id goes to LoadTemplateTask. Otherwise InitEditorTask runs
            // duplicateSticker and sendToBack for the new canvas.
            if (designId != -1) {

                new LoadTemplateTask()
                        .execute(designId);

            } else {

                new InitEditorTask()
                        .execute();
            }

            // This binding order must follow bottomIconsIdle and bottomIconsActive.
            bottomIcons[0] = findViewById(R.id.img1_);
            bottomIcons[1] = findViewById(R.id.img2_);
            bottomIcons[2] = findViewById(R.id.img3_);
            bottomIcons[3] = findViewById(R.id.img4_);
            bottomIcons[4] = findViewById(R.id.img5_);
            bottomIcons[5] = findViewById(R.id.img6_);

// ---- BIND LABEL TEXTVIEWS ----
            bottomLabels[0] = findViewById(R.id.txt1_);
            bottomLabels[1] = findViewById(R.id.txt2_);
            bottomLabels[2] = findViewById(R.id.txt3_);
            bottomLabels[3] = findViewById(R.id.txt4_);
            bottomLabels[4] = findViewById(R.id.txt5_);
            bottomLabels[5] = findViewById(R.id.txt6_);


            // The corner tab starts open and highlighted.
            hideEditLayouts();
            mCornerRoundedLayout.setVisibility(View.VISIBLE);

            highlightBottomTab(R.id.img1_);

            // Any touch on the middle area closes the bottom panels, resets the overlays and
            // clears the tab highlight. Returning false leaves the touch unconsumed, so the view
            // still gets its normal handling.
            mMidView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    hideBottomPanels();
                    resetOverlays();
                    highlightBottomTab(0);
                    return false;
                }
            });

            // consume touches so they do not reach the canvas below
            mCornerRoundedLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return true;
                }
            });

            fragmentContainer =
                    findViewById(R.id.lay_container);

            stickerFragment = new StickerListFragment();

            stickerFragment.setStickerChangeListener(
                    new StickerListAdapter.StickerActionListener() {

                        // Does nothing unless the layer list is visible. The 200 ms delay equals
                        // the slide-out duration, so the container becomes GONE once it is off
                        // screen, and the editor receives position only after that.
                        @Override
                        public void onSelectItem(int position) {

                            if (fragmentContainer.getVisibility() == View.VISIBLE) {

                                // animate fragment sliding out to the left
                                fragmentContainer.animate()
                                        .translationX(-fragmentContainer.getRight())
                                        .setDuration(200)
                                        .setInterpolator(new AccelerateInterpolator())
                                        .start();

                                // after animation finishes, hide fragmentContainer
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        fragmentContainer.setVisibility(View.GONE);
                                        btn_layControls.setVisibility(View.VISIBLE);

                                        editor.setOutlineColor(position);
                                    }
                                }, 200);
                            }
                        }

                        @Override
                        public void onDeleteItem(int position) {

                            editor.setBackgroundColor(position);
                        }


                    });

            canvasEditor.clearStickers();

            RecyclerView recyclerView =
                    findViewById(R.id.rvShapeMask);

            recyclerView.setLayoutManager(
                    new LinearLayoutManager(
                            this,
                            LinearLayoutManager.HORIZONTAL,
                            false));
            undoButton = findViewById(R.id.btn_Undo);
            redoButton = findViewById(R.id.btn_Redo);

            // Undo is enabled or greyed out through onEnabledChanged.
            undoButton.setOnClickListener(v -> editor.undo());

            redoButton.setOnClickListener(v -> editor.flipVertical());

            // Mask list built from CategoryProvider.categories. Applying a mask first puts all
            // five corner sliders and radii back to 0 and then calls applyOption(path, true), so a
            // mask and rounded corners are never applied together. The slider listeners do the
            // same in the other direction by clearing the mask.
            shapeMaskAdapter =
                    new ShapeAdapter(
                            this,
                            CategoryProvider.categories,
                            new StickerItemListener() {

                                @Override
                                public void onItemClick(
                                        int position,
                                        String path) {

                                    // masks 2, 3 and above 20 need the premium purchase
                                    if (position == 2 ||
                                            position == 3 ||
                                            position > 20) {

                                        if (!AppUtils.hasPurchase(PosterMakerActivity.this)) {

                                            // Kept so onActivityResult can replay this choice when
                                            // PurchasePremiumActivity returns under request 1923.
                                            pendingMaskIndex = position;
                                            pendingMaskPath = path;

                                            Intent intent =
                                                    new Intent(
                                                            PosterMakerActivity.this,
                                                            PurchasePremiumActivity.class);

                                            intent.putExtra(
                                                    "fromActivity",
                                                    "NoDialog");

                                            startActivityForResult(intent, 1923);

                                            return;
                                        }
                                    }

                                    shapeMaskAdapter.selectedPosition = position;
                                    shapeMaskAdapter.refresh();

                                    // Uses the bounds callback to move all five sliders to 0; the
                                    // first argument drives the all-sides slider.
                                    onBoundsChanged(0, 0, 0, 0, 0);

                                    canvasEditor.setCornerAllSideRadius(0);
                                    canvasEditor.setCornerRadiusTopLeft(0);
                                    canvasEditor.setCornerRadiusTopRight(0);
                                    canvasEditor.setCornerRadiusBottomLeft(0);
                                    canvasEditor.setCornerRadiusBottomRight(0);

                                    canvasEditor.applyOption(path, true);
                                    canvasEditor.setMaxLayers(1);
                                }
                            });

            recyclerView.setAdapter(shapeMaskAdapter);

            // Like the corner panel, the gradient sheet consumes every touch so none passes
            // through to the views below it.
            lay_Gradient.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return true;
                }
            });
            initGradientPanel();

        } else {

            finish();
        }
    }

    /**
     * Closes whichever progress dialog was stored last in progressDialog by one of the three
     * tasks.
     */
    @Override
    public void onDismiss() {

        progressDialog.dismiss();
    }

    /**
     * One handler for all sixteen ButterKnife-bound clicks; the clicked view's id picks the case.
     */
    @OnClick({R.id.mBack, R.id.btn_gridLine, R.id.mSave, R.id.mBackground, R.id.mAddText, R.id.mAddLogos,
            R.id.mAddIcons, R.id.mAddSticker, R.id.btn_layControls, R.id.mCorner, R.id.lay_transparent,
            R.id.lay_background, R.id.lay_color, R.id.lay_gradient, R.id.mCross, R.id.mDone})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:

                onBackPressed();

                break;

            // Toggles gridEnabled together with its icon: logo_grid marks the grid as off and
            // ic_nogrid marks it as on.
            case R.id.btn_gridLine:
                if (gridEnabled) {
                    gridEnabled = false;
                    btn_gridLine.setBackgroundResource(R.mipmap.logo_grid);
                    gridOverlay.setVisibility(View.GONE);
                } else {
                    gridEnabled = true;
                    btn_gridLine.setBackgroundResource(R.mipmap.ic_nogrid);
                    gridOverlay.setVisibility(View.VISIBLE);

                }
                break;

            // Corner tab: highlights img1_, shows mBottom if it was hidden, and shows only the
            // corner panel inside it.
            case R.id.mCorner:

                hideEditLayouts();
                highlightBottomTab(R.id.img1_);
                if (mBottom.getVisibility() == View.GONE) {
                    mBottom.setVisibility(View.VISIBLE);
                }
                mCornerRoundedLayout.setVisibility(View.VISIBLE);
                break;

            // OPEN TEXT PANEL
            case R.id.mAddText:
                // The input opens empty. editingText keeps whatever value it already had, and
                // mDone picks its branch from that value.
                resetOverlays();
                highlightBottomTab(0);
                mDrawableEditLayout.setVisibility(View.GONE);
                mShapeEditLayout.setVisibility(View.GONE);
                mCornerRoundedLayout.setVisibility(View.GONE);
                mBackgroundEditLayout.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);

                mEditText.setText("");

                mEditText.requestFocus();
                ViewUtils.showKeyboard(this, mEditText);
                break;

            // Reloads the sheet from the gradient JSON returned by getImagePath. An empty value
            // keeps the sheet's last colours and orientation, which are then repainted and
            // highlighted.
            case R.id.lay_gradient:
                restoreGradient(canvasEditor.getImagePath());

                // ---- Restore start/end colors ----
                gradientStartView.setBackgroundColor(gradientColors[0]);
                gradientEndView.setBackgroundColor(gradientColors[1]);

                // ---- Update thumbnails ----
                updateGradientPreviews();

                // ---- Select orientation highlight ----
                selectOrientationButton(gradientOrientation);

                lay_Gradient.setVisibility(View.VISIBLE);
                break;

            // Only max layers is set, to 0; the stored background type and colour strings stay as
            // they were.
            case R.id.lay_transparent:
                canvasEditor.setMaxLayers(0);
                break;
            // Sends the editor's five current background values to BackgroundGalleryActivity under
            // the keys onCreate reads. The chosen values come back under request 1925.
            case R.id.lay_background:
                if (editor != null) {
                    // Get the values from the editor
                    String ratio = editor.getTextContent();
                    String shadowText = editor.getStickerTag();
                    String hint = editor.getFilterName();
                    String filter = editor.getImagePath();
                    String stickerTag = editor.getFontName();

                    // Create the intent and pass the values
                    Intent intent = new Intent(this, BackgroundGalleryActivity.class);
                    intent.putExtra("Ratio", ratio);
                    intent.putExtra("BackgroundName", shadowText);
                    intent.putExtra("Color", hint);
                    intent.putExtra("Gradient", filter);
                    intent.putExtra("Image_Path", stickerTag);

                    startActivityForResult(intent, 1925);
                }
                break;

            case R.id.lay_color:

                openBackgroundColorPicker();
                break;

            // Toggles the layer list. Showing it refreshes the stickers and slides it in to
            // translationX getLeft(). Hiding it slides it out and sets it GONE after the 200 ms
            // animation.
            case R.id.btn_layControls:
                hideBottomPanels();
                resetOverlays();
                highlightBottomTab(0);
                if (fragmentContainer.getVisibility() == View.GONE) {

                    // show the fragment
                    stickerFragment.refreshStickers(true);
                    fragmentContainer.setVisibility(View.VISIBLE);

                    fragmentContainer.animate()
                            .translationX(fragmentContainer.getLeft())
                            .setDuration(200)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();

                } else {

                    // already visible → hide it
                    fragmentContainer.setVisibility(View.VISIBLE);   // keep visible during animation

                    fragmentContainer.animate()
                            .translationX(-fragmentContainer.getRight())   // fully slide out to the left
                            .setDuration(200)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragmentContainer.setVisibility(View.GONE);
                            btn_layControls.setVisibility(View.VISIBLE);
                        }
                    }, 200);

                }
                break;

            // The logo, icon and sticker galleries all return under request 1924 and get the same
            // handling in onActivityResult.
            case R.id.mAddLogos:
                highlightBottomTab(0);
                mDrawableEditLayout.setVisibility(View.GONE);
                mShapeEditLayout.setVisibility(View.GONE);
                mCornerRoundedLayout.setVisibility(View.GONE);
                mBackgroundEditLayout.setVisibility(View.GONE);
                mTextView.setVisibility(View.GONE);

                Intent logoIntent = new Intent(PosterMakerActivity.this, LogoStickerGalleryActivity.class);

                startActivityForResult(logoIntent, 1924);

                break;

            case R.id.mAddIcons:
                highlightBottomTab(0);
                mDrawableEditLayout.setVisibility(View.GONE);
                mShapeEditLayout.setVisibility(View.GONE);
                mCornerRoundedLayout.setVisibility(View.GONE);
                mBackgroundEditLayout.setVisibility(View.GONE);
                mTextView.setVisibility(View.GONE);

                Intent svgIntent = new Intent(PosterMakerActivity.this, SvgStickerGalleryActivity.class);

                startActivityForResult(svgIntent, 1924);

                break;

            case R.id.mAddSticker:
                highlightBottomTab(0);
                mDrawableEditLayout.setVisibility(View.GONE);
                mShapeEditLayout.setVisibility(View.GONE);
                mCornerRoundedLayout.setVisibility(View.GONE);
                mBackgroundEditLayout.setVisibility(View.GONE);
                mTextView.setVisibility(View.GONE);

                Intent intent = new Intent(PosterMakerActivity.this, StickersStickerGalleryActivity.class);

                startActivityForResult(intent, 1924);

                break;


            // gridEnabled is cleared before resetOverlays so the grid is hidden for the render.
            // After that there are three outcomes. A non-empty pathList saves at once. A null
            // pathList with an empty selectedOption opens the save dialog. Any other combination,
            // such as an empty pathList or a non-empty selectedOption, does nothing more.
            case R.id.mSave:

                hideBottomPanels();
                gridEnabled = false;
                resetOverlays();
                if (fragmentContainer.getVisibility() == View.VISIBLE) {

                    // animate fragment sliding out to the left
                    fragmentContainer.animate()
                            .translationX(-fragmentContainer.getRight())
                            .setDuration(200)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();

                    // after animation finishes, hide fragmentContainer
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            fragmentContainer.setVisibility(View.GONE);
                            btn_layControls.setVisibility(View.VISIBLE);
                        }
                    }, 200);

                }

                if (pathList != null &&
                        pathList.size() > 0) {

                    new SaveDesignTask()
                            .execute();

                } else if (pathList == null &&
                        selectedOption.equals("")) {

                    if (saveDialog == null ||
                            saveDialog.isShowing()) {

                        if (saveDialog == null) {

                            buildSaveDialog();

                        } else {

                            return;
                        }
                    }

                    saveDialog.show();
                }
                break;

            // Empty text shows a toast and keeps the input open. Otherwise the keyboard and input
            // close and the text panel opens. With editingText true the text goes to exportAs and
            // the flag is cleared. With it false, replaceText is called with the fourth default
            // style, TextStickerDefaults.items.get(3).
            case R.id.mDone:
                if (!mEditText.getText().toString().equals("")) {
                    if (editingText) {

                        editingText = false;
                        hideKeyboard(PosterMakerActivity.this);
                        mTextView.setVisibility(View.GONE);
                        mTextEditLayout.setVisibility(View.VISIBLE);

                        editor.exportAs(
                                mEditText.getText().toString());

                    } else {
                        hideKeyboard(PosterMakerActivity.this);
                        mTextView.setVisibility(View.GONE);
                        mTextEditLayout.setVisibility(View.VISIBLE);
                        editor.replaceText(
                                mEditText.getText().toString(), TextStickerDefaults.items.get(3));
                    }

                } else {
                    Toast.makeText(PosterMakerActivity.this, getResources().getString(R.string.TextMessage), Toast.LENGTH_SHORT).show();
                }

                break;

            // Closes the input without sending anything to the editor, and clears editingText.
            case R.id.mCross:

                editingText = false;
                hideKeyboard(PosterMakerActivity.this);
                mTextView.setVisibility(View.GONE);

                break;

            // Background tab: highlights img6_, shows mBottom if it was hidden, and shows only the
            // background panel inside it.
            case R.id.mBackground:
                hideEditLayouts();
                highlightBottomTab(R.id.img6_);
                if (mBottom.getVisibility() == View.GONE) {
                    mBottom.setVisibility(View.VISIBLE);
                }
                mBackgroundEditLayout.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Back closes one thing at a time. It first closes the first shown panel among text, drawable,
     * shape, corner, background and the text input, then clears the tab highlight. If none is
     * shown, a visible layer list slides out; otherwise the exit dialog opens. Those two paths
     * return before the highlight reset. isShown needs the view and all of its ancestors to be
     * visible, so a panel inside a hidden mBottom counts as not shown.
     */
    @Override
    public void onBackPressed() {

        if (mTextEditLayout.isShown()) {

            mTextEditLayout.setVisibility(View.GONE);

        } else if (mDrawableEditLayout.isShown()) {

            mDrawableEditLayout.setVisibility(View.GONE);

        } else if (mShapeEditLayout.isShown()) {

            mShapeEditLayout.setVisibility(View.GONE);

        } else if (mCornerRoundedLayout.isShown()) {

            mCornerRoundedLayout.setVisibility(View.GONE);

        } else if (mBackgroundEditLayout.isShown()) {

            mBackgroundEditLayout.setVisibility(View.GONE);

        } else if (mTextView.isShown()) {

            mTextView.setVisibility(View.GONE);

        } else if (fragmentContainer.getVisibility() == View.VISIBLE) {

            // animate fragment sliding out to the left
            fragmentContainer.animate()
                    .translationX(-fragmentContainer.getRight())
                    .setDuration(200)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            // after animation finishes, hide fragmentContainer
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    fragmentContainer.setVisibility(View.GONE);
                    btn_layControls.setVisibility(View.VISIBLE);
                }
            }, 200);

            // The tab highlight is kept while only the layer list closes.
            return;

        } else {

            if (backDialog == null ||
                    backDialog.isShowing()) {

                if (backDialog == null) {

                    buildBackDialog();

                } else {

                    return;
                }
            }

            backDialog.show();

            return;
        }
        highlightBottomTab(0);

    }

    /**
     * Shows the edit layout that matches a newly added sticker. A TextSticker gets the text
     * layout, a BitmapSticker of type "SHAPE" gets the shape layout, and any other bitmap gets the
     * drawable layout. Other sticker kinds return with nothing changed. For text and bitmaps the
     * corner and background panels are hidden too. mBottom's visibility and the tab highlight are
     * left as they were.
     */
    @Override
    public void onStickerAddedEvent(StickerItem sticker) {

        if (sticker instanceof TextSticker) {

            mTextEditLayout.setVisibility(View.VISIBLE);
            mDrawableEditLayout.setVisibility(View.GONE);
            mShapeEditLayout.setVisibility(View.GONE);

        } else if (sticker instanceof BitmapSticker) {

            if (((BitmapSticker) sticker)
                    .getType()
                    .equals("SHAPE")) {

                mShapeEditLayout.setVisibility(View.VISIBLE);
                mDrawableEditLayout.setVisibility(View.GONE);

            } else {

                mDrawableEditLayout.setVisibility(View.VISIBLE);
                mShapeEditLayout.setVisibility(View.GONE);
            }

            mTextEditLayout.setVisibility(View.GONE);

        } else {

            return;
        }

        mCornerRoundedLayout.setVisibility(View.GONE);
        mBackgroundEditLayout.setVisibility(View.GONE);
    }

    /**
     * Only text stickers react. The input opens with the sticker's text and the keyboard, and
     * editingText is set so mDone takes the exportAs branch.
     */
    @Override
    public void onStickerSelectedEvent(StickerItem sticker) {

        if (sticker != null &&
                sticker instanceof TextSticker) {

            editingText = true;

            mEditText.setText(
                    ((TextSticker) sticker).getTextValue());

            mEditText.requestFocus();

            ViewUtils.showKeyboard(
                    this,
                    mEditText);

            mTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the editing panel for the sticker's type and loads its current values into the
     * controls. Text uses tab img5_, shapes use img4_, "STICKER" uses img3_, and every other
     * bitmap type uses img2_.
     */
    @Override
    public void onStickerRemovedEvent(StickerItem sticker) {


        if (sticker != null &&
                sticker instanceof TextSticker) {

            hideEditLayouts();
            if (mBottom.getVisibility() == View.GONE) {
                mBottom.setVisibility(View.VISIBLE);

            }
            highlightBottomTab(R.id.img5_);
            mTextEditLayout.setVisibility(View.VISIBLE);

            // The panel's controls are loaded from the sticker so they start at its current
            // values. textEditor is set in onCreate, before the editor exists to send this event.
            if (textEditor != null) {

                TextSticker textSticker = (TextSticker) sticker;

                textEditor.setTextOpacity(textSticker.getAlpha());

                textEditor.setTextShadowRadius(
                        textSticker.getShadowRadius());

                textEditor.setTextBgOpacity(
                        textSticker.getImageAlpha());

                textEditor.setTextLetterStyle(
                        textSticker.getTextCaseValue());

                textEditor.setHorizontalRotation(
                        textSticker.getOutlinePosX());

                textEditor.setVerticalRotation(
                        textSticker.getOutlinePosY());

                textEditor.setCurveRotation(
                        textSticker.getArcValue());

                textEditor.setActiveBottomBar(
                        textSticker.getEffectMode());
            }


        } else if (sticker != null &&
                sticker instanceof BitmapSticker) {

            BitmapSticker bitmapSticker = (BitmapSticker) sticker;

            if (bitmapSticker.getType().equals("SHAPE")) {

                if (drawableEditor != null) {

                    drawableEditor.applyOpacity(bitmapSticker.getAlpha());
                    drawableEditor.applyHue(bitmapSticker.getFilterLevel());
                }

                hideEditLayouts();
                if (mBottom.getVisibility() == View.GONE) {
                    mBottom.setVisibility(View.VISIBLE);
                }
                highlightBottomTab(R.id.img4_);
                mShapeEditLayout.setVisibility(View.VISIBLE);

            } else {

                if (drawableEditor != null) {

                    drawableEditor.applyOpacity(bitmapSticker.getAlpha());
                    drawableEditor.applyHue(bitmapSticker.getFilterLevel());
                }

                hideEditLayouts();
                if (mBottom.getVisibility() == View.GONE) {
                    mBottom.setVisibility(View.VISIBLE);
                }

                if (bitmapSticker.getType().equals("STICKER")) {

                    mDrawableEditLayout.setVisibility(View.VISIBLE);
                    highlightBottomTab(R.id.img3_);
                } else {
                    mDrawableEditLayout.setVisibility(View.VISIBLE);
                    highlightBottomTab(R.id.img2_);
                }
            }
            if (mBottom.getVisibility() == View.GONE) {
                mBottom.setVisibility(View.VISIBLE);
            }
        }

        // The grid stays only if the user switched it on with btn_gridLine.
        if (gridOverlay.getVisibility() == View.VISIBLE &&
                !gridEnabled) {

            gridOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * ic_undo1 marks undo as available and ic_undo marks it as unavailable.
     */
    @Override
    public void onEnabledChanged(boolean canUndo) {

        undoButton.setBackgroundResource(
                canUndo
                        ? R.mipmap.ic_undo1
                        : R.mipmap.ic_undo
        );
    }

    /**
     * Same cleanup as a touch on the middle area: panels closed, overlays reset, no tab
     * highlighted.
     */
    @Override
    public void onReset() {
        hideBottomPanels();
        resetOverlays();
        highlightBottomTab(0);
    }

    /**
     * Passes both flags straight to the grid overlay's highlight state.
     */
    @Override
    public void onVisibilityChanged(boolean horizontal, boolean vertical) {

        gridOverlay.setHighlights(
                horizontal,
                vertical
        );
    }


    /**
     * Dispatches by request code: 1925 is the background gallery, 1923 the premium purchase, 1924
     * the sticker galleries, and 1926 the colour picker. 1925 and 1924 need RESULT_OK and show
     * something_wrong when data is null. 1923 checks the purchase state instead of the result
     * code. 1926 only needs data to be non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1925 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String Ratio = data.getStringExtra("Ratio");
                String shadow = data.getStringExtra("BackgroundName");
                String Gradient = data.getStringExtra("Gradient");
                String color = data.getStringExtra("Color");
                String fontName = data.getStringExtra("Image_Path");
                String categoryName = data.getStringExtra("Profile");

                // Here only "INSIDE_IMAGE" selects INSIDE_IMAGE, so an empty Profile string maps
                // to COLOR, unlike the mapping in onCreate.
                LogoPresenter.BackgroundType backgroundType;

                // Determine background type using if/else
                if (categoryName.equals("INSIDE_IMAGE")) {
                    backgroundType = LogoPresenter.BackgroundType.INSIDE_IMAGE;
                } else if (categoryName.equals("GRADIENT")) {
                    backgroundType = LogoPresenter.BackgroundType.GRADIENT;
                } else if (categoryName.equals("USER_IMAGE")) {
                    backgroundType = LogoPresenter.BackgroundType.USER_IMAGE;
                } else {
                    backgroundType = LogoPresenter.BackgroundType.COLOR;
                }

                // Apply background type
                editor.setEffectItem(backgroundType);

                editor.setHint(Ratio);

                editor.setShadowText(shadow);

                editor.setFontPath(color);

                editor.setFilterName(Gradient);

                editor.setStickerTag(fontName);

                // ReapplyStateTask then runs duplicateSticker and sendToBack behind a progress
                // dialog.
                new ReapplyStateTask()
                        .execute();


            } else {

                Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }

        // The pending mask is replayed only if the purchase now exists. Otherwise nothing is
        // selected, and the pending values stay until the next locked tap replaces them.
        if (requestCode == 1923) {

            if (AppUtils.hasPurchase(this)) {

                shapeMaskAdapter.selectedPosition = pendingMaskIndex;
                shapeMaskAdapter.refresh();

                onBoundsChanged(0, 0, 0, 0, 0);

                canvasEditor.setCornerAllSideRadius(0);
                canvasEditor.setCornerRadiusTopLeft(0);
                canvasEditor.setCornerRadiusTopRight(0);
                canvasEditor.setCornerRadiusBottomLeft(0);
                canvasEditor.setCornerRadiusBottomRight(0);
                canvasEditor.applyOption(pendingMaskPath, true);
                canvasEditor.setMaxLayers(1);
            }
        }
        if (requestCode == 1924 && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                String stickerName = data.getStringExtra("stickerName");
                String stickerType = data.getStringExtra("stickerType");
                String type = data.getStringExtra("type");
                String svgPath = data.getStringExtra("svgPath");
                String field3 = data.getStringExtra("field3");

                // All five extras go to the editor unchanged; the gallery that returned them
                // decides what they contain.
                editor.applyStickerStyle(stickerName, stickerType, type, svgPath, field3);

            } else {
                Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 1926 && data != null) {

            String changedValue = data.getStringExtra("changedValue");
            int color_int = data.getIntExtra("color", 0);

            editor.resetTransform();

            // changedValue is the key that was passed to openColorPicker. Drawable_Color reopens
            // the drawable layout for the STICKER and LOGO targets and the shape layout for any
            // other target. The three text keys reopen the text layout, and Border_Color and
            // Solid_Color reopen the shape layout. An unknown key applies nothing after
            // resetTransform.
            if (changedValue.equals("Drawable_Color")) {
                if (editTarget.equals("STICKER") ||
                        editTarget.equals("LOGO")) {
                    mDrawableEditLayout.setVisibility(View.VISIBLE);
                } else {
                    mShapeEditLayout.setVisibility(View.VISIBLE);
                }
                // Example: 0xFF00FF00 becomes "#ff00ff00", and a transparent pixel "#00000000".
                setColor(String.format("#%08x", color_int));
            } else if (changedValue.equals("Text_Color")) {
                mTextEditLayout.setVisibility(View.VISIBLE);
                onTextColorChanged(String.format("#%08x", color_int));
            } else if (changedValue.equals("Text_Shadow_Color")) {
                mTextEditLayout.setVisibility(View.VISIBLE);
                onTextShadowColorChanged(String.format("#%08x", color_int));
            } else if (changedValue.equals("Text_Bg_Color")) {
                mTextEditLayout.setVisibility(View.VISIBLE);
                onTextBgColorChanged(String.format("#%08x", color_int));
            } else if (changedValue.equals("Border_Color")) {
                mShapeEditLayout.setVisibility(View.VISIBLE);
                setBorderColorHex(String.format("#%08x", color_int));
            } else if (changedValue.equals("Solid_Color")) {
                mShapeEditLayout.setVisibility(View.VISIBLE);
                setSolidColorHex(String.format("#%08x", color_int));
            }
        }
    }

    /**
     * Opens the picker with Text_Color; the pick comes back to onTextColorChanged.
     */
    @Override
    public void onEditEnd() {
        openColorPicker("Text_Color", "TEXT");
    }

    @Override
    public void resetSolidValue() {

    }

    @Override
    public void resetSolidColorValue() {

    }

    /**
     * Receives Border_Color picker results as "#aarrggbb" strings.
     */
    @Override
    public void setBorderColorHex(String colorHex) {

        editor.setTextColor(colorHex);
    }

    /**
     * Opens the picker with Border_Color; the pick comes back to setBorderColorHex.
     */
    @Override
    public void resetBorderValue() {

        openColorPicker("Border_Color", "SHAPE");
    }

    @Override
    public void setStrokeWidthValue(float radiusValue) {

        editor.setSpacing(radiusValue);
    }

    /**
     * Receives Solid_Color picker results as "#aarrggbb" strings.
     */
    @Override
    public void setSolidColorHex(String colorHex) {
        editor.setCaption(colorHex);

    }

    /**
     * Opens the picker with Solid_Color; the pick comes back to setSolidColorHex.
     */
    @Override
    public void clearBorderValue() {

        openColorPicker("Solid_Color", "SHAPE");
    }

    @Override
    public void setSolidAlphaValue(double alpha) {
        editor.setTiltX(alpha);
    }

    @Override
    public void onSettingsOpened() {

    }

    @Override
    public void setSolidOpacity(double opacity) {
        editor.setOpacityValue(opacity);
    }

    @Override
    public void setAlignmentValue(ColorPresenter.Alignment intAlign) {
        editor.addSticker(intAlign);
    }

    /**
     * The rotation bar (-180 to 180) turns the current sticker to that angle.
     */
    @Override
    public void setWidth(float intBorder) {
        StickerItem sticker = editor.getCurrentSticker();
        if (sticker != null) {
            sticker.setRotation(intBorder);
            // The sticker view is found inside the editor's view and invalidated, so the new
            // rotation is drawn at once.
            editor.getView().findViewById(R.id.sticker_view).invalidate();
        }
    }

    @Override
    public void setBorderRadiusValue(float intWidth) {
        editor.setScale(intWidth);
    }

    @Override
    public void setBorderHex(String colorHex) {

        editor.setFontName(colorHex);
    }

    @Override
    public void align(StickerPresenter.Placement align) {
        editor.setTextStyle(align);
    }

    @Override
    public void onShadowCleared() {
        editor.clearSelection();
    }

    @Override
    public void centerSticker() {

        editor.centerSticker();
    }

    @Override
    public void decreaseSize() {

        editor.deleteSticker();
    }

    @Override
    public void bringToFront() {

        editor.bringToFront();
    }

    @Override
    public void increaseSize() {

        editor.unlockSticker();
    }

    @Override
    public void rotateLeft() {

        editor.lockSticker();
    }

    @Override
    public void onTextBgTextureChanged(String value) {
        editor.setTextBgTexture(value);
    }

    /**
     * Receives Text_Bg_Color picker results as "#aarrggbb" strings.
     */
    @Override
    public void onTextBgColorChanged(String bgColorHex) {

        editor.setBackgroundPath(
                bgColorHex
        );

    }

    @Override
    public void onTextureColorChanged(String bgColorHex) {

        editor.setImagePath(
                bgColorHex
        );

    }

    @Override
    public void onTextureChanged(String value) {

        editor.setStickerPath(value);
    }

    @Override
    public void setHexValue(String value) {

        editor.setStyleValue(value);
    }

    @Override
    public void onAlignChanged(TextStylePresenter.Anchor align) {
        editor.applyColorMode(align);

    }

    @Override
    public void setOpacityValue(double angle) {
        editor.setRotationAngle(angle);
    }

    @Override
    public void onScaleXChanged(double value) {
        editor.setBorderWidth(value);
    }

    @Override
    public void onScaleYChanged(double value) {
        editor.setSolidRadius(value);
    }

    @Override
    public void onFontStyleChanged(TextStylePresenter.FontStyle style) {
        editor.setFilterMode(style);

    }

    @Override
    public void onFontChanged(String fontName) {
        editor.setCategory(fontName);
    }

    @Override
    public void onOpacityChanged(float opacity) {
        editor.setStrokeWidth(opacity);
    }

    /**
     * Also receives Text_Color picker results from onActivityResult.
     */
    @Override
    public void onTextColorChanged(final String colorValue) {
        editor.setFontFamily(colorValue);

    }

    /**
     * Also receives Text_Shadow_Color picker results from onActivityResult.
     */
    @Override
    public void onTextShadowColorChanged(final String colorValue) {
        editor.setLabel(
                colorValue
        );

    }

    /**
     * Opens the picker with Text_Shadow_Color; the pick comes back to onTextShadowColorChanged.
     */
    @Override
    public void onEditStart() {

        openColorPicker("Text_Shadow_Color", "TEXT");
    }

    /**
     * Opens the picker with Text_Bg_Color; the pick comes back to onTextBgColorChanged.
     */
    @Override
    public void onEditCancel() {

        openColorPicker("Text_Bg_Color", "TEXT");
    }

    /**
     * Opens the text input over the canvas with the drawable, shape and corner panels hidden. When
     * the current sticker is text, the field is filled with its text, the keyboard opens and
     * editingText is set so mDone edits that sticker. For any other sticker the input shows
     * whatever text it last held, with no keyboard request.
     */
    @Override
    public void openTextureSelector() {
        mDrawableEditLayout.setVisibility(View.GONE);
        mShapeEditLayout.setVisibility(View.GONE);
        mCornerRoundedLayout.setVisibility(View.GONE);
        mTextView.setVisibility(View.VISIBLE);

        StickerItem sticker = editor.getCurrentSticker();

        if (sticker != null &&
                sticker instanceof TextSticker) {

            editingText = true;

            mEditText.setText(
                    ((TextSticker) sticker).getTextValue());

            mEditText.requestFocus();

            ViewUtils.showKeyboard(
                    this,
                    mEditText);
        }
    }

    @Override
    public void setCurveRotation(final float rotationY) {

        editor.setCurveRotation(
                rotationY
        );
    }

    @Override
    public void setVerticalRotation(final float rotationY) {

        editor.setVerticalRotation(
                rotationY
        );
    }

    @Override
    public void setTextStrokeOuterValue(float value) {
        editor.setTextStrokeOuterValue(value);
    }

    @Override
    public void setHorizontalRotation(final float rotationY) {

        editor.setHorizontalRotation(
                rotationY
        );
    }

    @Override
    public void onCaseChanged(TextStylePresenter.CaseMode calling_type) {

        editor.setAlignMode(calling_type);
    }

    @Override
    public void onAlignmentChanged(TextStylePresenter.Alignment intAlign) {
        editor.setBlendMode(intAlign);

    }

    @Override
    public void onDone() {

    }

    @Override
    public void setDrawingMode(String mode) {
        editor.setDrawingMode(mode);
    }

    @Override
    public void setHue(double mode) {
        editor.setPositionX(mode);

    }

    @Override
    public void setOpacity(double mode) {
        editor.setSkew(mode);
    }

    /**
     * Receives Drawable_Color picker results as "#aarrggbb" strings.
     */
    @Override
    public void setColor(String colorValue) {
        editor.setStickerId(colorValue);

    }

    @Override
    public void setTextShadow(int value) {

        editor.setTextShadow(value);
    }


    /**
     * ic_redo1 marks redo as available and ic_redo marks it as unavailable.
     */
    @Override
    public void onRedoEnabled(boolean canRedo) {
        redoButton.setBackgroundResource(
                canRedo
                        ? R.mipmap.ic_redo1
                        : R.mipmap.ic_redo
        );

    }

    /**
     * Opens the picker with Drawable_Color for a STICKER target; the pick comes back to setColor,
     * and the drawable layout is reopened.
     */
    @Override
    public void pickColor() {
        openColorPicker("Drawable_Color", "STICKER");

    }

    /**
     * Moves the five corner sliders in the order all-sides, top-left, top-right, bottom-left,
     * bottom-right. Mask selection calls it with five zeros.
     */
    @Override
    public void onBoundsChanged(int top_corner, int topLeft_corner, int topRight_corner, int bottomLeft_corner, int bottomRight_corner) {
        sb_All_side_corner.setProgress(top_corner);
        sb_top_left_corner.setProgress(topLeft_corner);
        sb_top_right_corner.setProgress(topRight_corner);
        sb_bottom_left_corner.setProgress(bottomLeft_corner);
        sb_bottom_right_corner.setProgress(bottomRight_corner);

    }

    /**
     * Hides the soft keyboard in two ways. The window's input mode is set to always hidden, and
     * when a view holds focus with a window token the input method manager hides the keyboard from
     * that window. The context must be an Activity; a failed cast or any other exception is
     * printed and ignored.
     */
    void hideKeyboard(final Context mcoContext) {
        try {
            ((Activity) mcoContext).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            if (((Activity) mcoContext).getCurrentFocus() != null
                    && ((Activity) mcoContext).getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm =
                        (InputMethodManager) mcoContext.getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        ((Activity) mcoContext).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gives the layer list the editor's StickerView plus the container and button it toggles, then
     * mounts the list in lay_container.
     */
    @Override
    public void onViewAttached(final StickerView stickerView) {
        stickerFragment.setViews(stickerView, fragmentContainer, btn_layControls);
        showFragment(stickerFragment);
    }

    /**
     * replace removes whatever fragment lay_container held, under the tag "fragment". commit
     * schedules the change to run later and throws if it is called after the activity's state was
     * saved.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.lay_container, fragment, "fragment");
        transaction.commit();
    }

    /**
     * Highlights the tab whose icon view id equals selectedId and dims the others. 0 matches no
     * generated view id, so passing 0 sets every tab to idle, which is how callers clear the
     * highlight. bottomIcons and bottomLabels must already be bound, and onCreate binds them only
     * when extras are present.
     */
    public void highlightBottomTab(int selectedId) {
        for (int idx = 0; idx < bottomIcons.length; idx++) {

            boolean isSel = (bottomIcons[idx].getId() == selectedId);

            // icon
            bottomIcons[idx].setImageResource(
                    isSel ? bottomIconsActive[idx] : bottomIconsIdle[idx]
            );

            // color
            bottomLabels[idx].setTextColor(
                    ContextCompat.getColor(
                            this,
                            isSel ? R.color.toggle_yellow : R.color.bottombar_text_color
                    )
            );
        }
    }

    /**
     * The matching frame gets border_selection; background resource 0 clears the background of the
     * other three.
     */
    public void highlightOption(int selectedId) {
        for (int i = 0; i < optionButtons.length; i++) {

            if (optionButtons[i].getId() == selectedId) {

                // selected option gets the border
                optionButtons[i].setBackgroundResource(
                        R.drawable.border_selection
                );

            } else {

                optionButtons[i].setBackgroundResource(
                        0);
            }
        }
    }

    /**
     * Setup for a new canvas. duplicateSticker runs on a worker thread and sendToBack back on the
     * UI thread, behind a progress dialog that cannot be cancelled and is stored in the shared
     * progressDialog.
     */
    private class InitEditorTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog = new ProgressDialog(PosterMakerActivity.this);

            progressDialog.setMessage(getResources().getString(R.string.please_wait));

            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {

            canvasEditor.duplicateSticker();

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            super.onPostExecute(unused);

            canvasEditor.sendToBack();

            progressDialog.dismiss();
        }
    }

    /**
     * Exports at the size the user chose. It inserts a "TEMP" row with an empty path and the size
     * string, renders it at screenWidth by screenHeight, and saves the bitmap to the gallery. It
     * then clears that row's sticker files through deleteStickerFiles. When a path comes back,
     * ShareActivity opens with it.
     */
    private class ShareImageTask
            extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog;
        String resultPath = "";

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            dialog = new ProgressDialog(PosterMakerActivity.this);

            dialog.setMessage(getResources().getString(R.string.please_wait));

            dialog.setCancelable(false);

            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            String ratio = params[0];

            Point point = new Point();

            point.x = (int) screenWidth;
            point.y = (int) screenHeight;

            LogoDatabase database =
                    LogoDatabase.getInstance(
                            getApplicationContext());

            // Here the user's size string becomes the row's region, e.g. "0:0-2048:2048" from the
            // 2048 preset.
            int designId =
                    canvasEditor.addSourceItem(
                            database,
                            "TEMP",
                            "",
                            ratio
                    );

            TemplateRenderer renderer =
                    new TemplateRenderer(
                            PosterMakerActivity.this,
                            point
                    );

            Bitmap bitmap =
                    renderer.renderTemplate(
                            designId,
                            canvasEditor.getBgView()
                    );

            if (bitmap != null) {

                resultPath =
                        AppUtils.saveBitmapToGallery(bitmap);

                if (bitmap != null) {
                    bitmap.recycle();
                }

                // File cleanup only runs after a bitmap was rendered; with a null bitmap the row's
                // files are left in place.
                if (designId >= 0) {

                    deleteStickerFiles(designId);
                }
            }

            // Always true; onPostExecute decides by resultPath instead.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            super.onPostExecute(result);

            dialog.dismiss();

            // An empty path, meaning nothing was rendered or nothing was saved, only closes the
            // progress dialog.
            if (!resultPath.equals("")) {

                Intent intent =
                        new Intent(
                                PosterMakerActivity.this,
                                ShareActivity.class);

                intent.putExtra("type", "image");

                intent.putExtra("outputImagePath", resultPath);

                startActivity(intent);

                showAdIfNeeded();
            }
        }
    }

    /**
     * Runs after a background-gallery result has been written into editor. duplicateSticker runs
     * off the UI thread, then sendToBack and max layers 1 run on it, behind the shared
     * progressDialog.
     */
    private class ReapplyStateTask
            extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog = new ProgressDialog(PosterMakerActivity.this);

            progressDialog.setMessage(getResources().getString(R.string.please_wait));

            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {

            editor.duplicateSticker();

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            super.onPostExecute(unused);

            editor.sendToBack();

            canvasEditor.setMaxLayers(1);

            progressDialog.dismiss();
        }
    }

    /**
     * Loads the MasterTemplateId design by calling setShadowColor with the id on a worker thread,
     * then shows the editor's controls. Its onPostExecute does not dismiss the progress dialog;
     * onDismiss is the method that closes progressDialog.
     */
    private class LoadTemplateTask
            extends AsyncTask<Integer, Void, Boolean> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog = new ProgressDialog(PosterMakerActivity.this);

            progressDialog.setMessage(getResources().getString(R.string.downLoadTemplate));

            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            canvasEditor.setShadowColor(params[0]);

            return true;
        }

        /**
         * doInBackground always returns true, so showControls is the path taken.
         */
        @Override
        protected void onPostExecute(Boolean result) {

            super.onPostExecute(result);

            if (result) {

                canvasEditor.showControls();

            } else {

                onDestroy();
            }
        }
    }
}
