/*
 * Exercises the poster editor under Robolectric with native graphics, so bitmaps hold real pixels
 * that the tests read back. Most tests open the editor with the scratch intent, add stickers by
 * answering the gallery screens it starts for a result, then drive its panels with clicks and
 * synthetic touches, idling the main looper after each step. The activity field and the shadow's
 * queue of started activities are shared state: each answer or pick consumes the next started
 * intent, so calls must follow the order in which the editor starts screens. Other tests cover
 * saving, exporting, the back dialog and a designer template filled from stored logo details.
 */
package com.ElbeRel.watermark.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.removebg.ui.activities.PreviewActivity;
import com.BribeNor.removebg.ui.activities.PreviewActivityTest;
import com.ElbeRel.watermark.R;
import com.android.vending.billing.PlayBillingService;
import com.fennotro.background_gallery.activity.BackgroundGalleryActivity;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;
import com.fennotro.sticker.TextSticker;
import com.woxthebox.draglistview.DragListView;
import com.fennotro.stickergallery.activity.LogoStickerGalleryActivity;
import com.fennotro.stickergallery.activity.StickerGalleryTest;
import com.fennotro.stickergallery.activity.StickersStickerGalleryActivity;
import com.fennotro.stickergallery.activity.SvgStickerGalleryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.imaging.database.LogoDatabase;
import app.imaging.model.ItemInfo;
import app.imaging.model.TagModel;

/** The editor as the home screen, the designer templates and the choose-watermark screen open it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterMakerActivityTest {
    /**
     * The Robolectric application, used for intents, strings, files and the database.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private PosterMakerActivity activity;

    @Before
    public void setUp() {
        // Makes AsyncTask background work run synchronously on the calling thread, so idling the
        // looper finishes each task and delivers its result before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Puts AsyncTask's executor back for the next test.
        ShadowPausedAsyncTask.reset();
        // Called with no product names after each test, leaving no purchase owned; the mask test
        // buys one midway.
        PlayBillingService.setOwnedForTest();
    }

    /** The home screen's "create watermark" (scratch) Intent: a white square. */
    private void scratch() {
        // An empty option and no image paths make the plain scratch case.
        scratch("", null);
    }

    /** The choose-watermark screen's "create" puts the option and the images picked before. */
    private void scratch(String selectedOption, ArrayList<String> paths) {
        Intent intent = new Intent(app, PosterMakerActivity.class);
        intent.putExtra("selectedOption", selectedOption);
        intent.putStringArrayListExtra("pathArrList", paths);
        // These extras describe the background the editor draws: profile COLOR with #ffffffff is
        // the opaque white that later reads back as Color.WHITE, and this Ratio string is what the
        // background gallery is later sent.
        intent.putExtra("MasterTemplateId", -1);
        intent.putExtra("Ratio", "1:1-0:0");
        intent.putExtra("BackgroundName", "");
        intent.putExtra("Color", "#ffffffff");
        intent.putExtra("Gradient", "");
        intent.putExtra("Image_Path", "");
        intent.putExtra("profile", "COLOR");
        intent.putExtra("Template_Type", "Scratch");
        // setup runs create, start and resume and makes the activity visible, so views get sizes;
        // idling afterwards lets posted layout and loading work finish.
        activity = Robolectric.buildActivity(PosterMakerActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private Bitmap background() {
        // Expects the background view to hold a BitmapDrawable; drawn() is used instead where
        // effects applied during drawing matter.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.bg_Image)).getDrawable()).getBitmap();
    }

    private static void assertNear(int expected, int actual) {
        // Compares the two ARGB colours one byte at a time, shifting by 0, 8, 16 and 24 for blue,
        // green, red and alpha, and lets each channel differ by up to 6; for example expected
        // 0xFFFFB400 and actual 0xFFFCB105 pass, since no channel differs by more than 5.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >>> shift & 0xff, actual >>> shift & 0xff, 6);
        }
    }

    /** The editor's canvas drawn as the screen shows it. */
    private Bitmap drawn(int id) {
        View view = activity.findViewById(id);
        // Needs the view laid out, because a zero width or height makes createBitmap throw.
        // Drawing the view rather than reading its drawable puts effects applied while drawing,
        // such as rounded corners, into the pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The screen the editor started for this request, answered as that screen answers. */
    private Intent answer(Class<?> screen, int requestCode, int resultCode, Intent data) {
        // Takes the oldest start-for-result not yet consumed, so each call checks the next screen
        // the editor opened, in order.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // Delivers the answer to the editor's onActivityResult as if that screen had finished; the
        // returned intent lets callers check what the editor sent.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle();
        return started.intent;
    }

    @Test
    public void backgroundTurnsTransparentThenTakesTheGalleryPickTheGradientPanelAndAColour() {
        scratch();
        // A fresh scratch design starts with an opaque white background.
        assertEquals(Color.WHITE, background().getPixel(5, 5));
        click(R.id.mBackground);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mBackgroundEditLayout).getVisibility());

        click(R.id.lay_transparent);
        // Transparent works through the image view's alpha, not by changing its bitmap.
        assertEquals(0f, activity.findViewById(R.id.bg_Image).getAlpha(), 0f);

        click(R.id.lay_background);
        // 1925 is the request code the editor uses for the background gallery; the answer is a
        // green colour background.
        Intent sent = answer(BackgroundGalleryActivity.class, 1925, Activity.RESULT_OK, new Intent()
                .putExtra("Ratio", "1:1-0:0").putExtra("BackgroundName", "").putExtra("Profile", "COLOR")
                .putExtra("Color", "#ff00ff00").putExtra("Gradient", "").putExtra("Image_Path", ""));
        assertEquals("1:1-0:0", sent.getStringExtra("Ratio"));
        // The editor sends the design's current background, still white, to the gallery.
        assertEquals("#ffffffff", sent.getStringExtra("Color"));
        assertEquals(Color.GREEN, background().getPixel(5, 5));
        // Choosing a new background brings the alpha back from the transparent setting.
        assertEquals(1f, activity.findViewById(R.id.bg_Image).getAlpha(), 0f);

        // The gradient panel: top-left to bottom-right, colours flipped, Done.
        click(R.id.lay_gradient);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_Gradient).getVisibility());
        click(R.id.img_5);
        click(R.id.img_flip_gradient);
        click(R.id.btn_done);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_Gradient).getVisibility());
        Bitmap gradient = background();
        // After the flip the top-left corner holds the orange and the bottom-right the red, within
        // assertNear's tolerance.
        assertNear(Color.parseColor("#ffb400"), gradient.getPixel(0, 0));
        assertNear(Color.parseColor("#f50c0c"), gradient.getPixel(gradient.getWidth() - 1, gradient.getHeight() - 1));

        // The colour dialog opens on the design's colour; OK makes it the background again.
        click(R.id.lay_color);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Green is the colour kept from the gallery answer, even though the gradient was shown
        // last.
        assertEquals(Color.GREEN, background().getPixel(5, 5));
    }

    private void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same instant on the view's vertical centre; for a seek bar, x at
        // its full width sets the maximum.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
        idle();
    }

    /** The masked background's pixel at (f, f) of its size. */
    private int mask(float f) {
        Bitmap mask = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.bg_Mask_Image)).getDrawable()).getBitmap();
        // Samples the masked background's bitmap at a fraction of its size: f = 0.05 on a
        // 400-pixel square reads pixel (20, 20), near the top-left corner. Works only after a mask
        // has put a BitmapDrawable in that view.
        return mask.getPixel((int) (mask.getWidth() * f), (int) (mask.getHeight() * f));
    }

    private void pickMask(int position) {
        RecyclerView masks = activity.findViewById(R.id.rvShapeMask);
        // Works only on a row that is laid out; otherwise findViewHolderForAdapterPosition returns
        // null.
        masks.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cont).performClick();
        idle();
    }

    @Test
    public void cornerBarRoundsTheBackgroundAndPremiumMasksWaitForAPurchase() {
        scratch();
        assertEquals(Color.WHITE, drawn(R.id.bg_Image).getPixel(0, 0));
        View allSides = activity.findViewById(R.id.sb_All_side_corner);
        // A touch at the bar's right end sets the corner radius to its maximum, leaving the
        // top-left pixel fully transparent.
        touch(allSides, allSides.getWidth());
        assertEquals(0, Color.alpha(drawn(R.id.bg_Image).getPixel(0, 0)));

        // A free mask applies at once and clears the corners.
        pickMask(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_Mask_Image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bg_Image).getVisibility());
        // The mask resets the corner rounding, so the hidden background draws with square white
        // corners again.
        assertEquals(Color.WHITE, drawn(R.id.bg_Image).getPixel(0, 0));
        // At 5% in, the mask has cleared the corner; at 20% in, the design still shows white.
        assertEquals(0, Color.alpha(mask(0.05f)));
        assertEquals(Color.WHITE, mask(0.2f));

        // Mask 2 (a diamond) sends a non-buyer to the premium screen; back unpaid, nothing changes.
        pickMask(2);
        // 1923 is the request code for the premium screen; the answer is a cancel with no data.
        Intent premium = answer(PurchasePremiumActivity.class, 1923, Activity.RESULT_CANCELED, null);
        assertEquals("NoDialog", premium.getStringExtra("fromActivity"));
        assertEquals(Color.WHITE, mask(0.2f));
        // The selection stays on the free mask.
        assertEquals(0, activity.shapeMaskAdapter.selectedPosition);

        // Bought on the premium screen: the mask waiting there applies.
        pickMask(2);
        // Owning the one-time product before the answer lets the editor apply the mask it held
        // back.
        PlayBillingService.setOwnedForTest(app.getString(R.string.onetime_sku));
        answer(PurchasePremiumActivity.class, 1923, Activity.RESULT_OK, null);
        // Point (0.2, 0.2) lies 0.3 + 0.3 = 0.6 of the side from the centre, past the 0.5 a
        // diamond reaches, so it turns transparent.
        assertEquals(0, Color.alpha(mask(0.2f)));
        assertEquals(2, activity.shapeMaskAdapter.selectedPosition);
    }

    private StickerView canvas() {
        return activity.findViewById(R.id.sticker_view);
    }

    /** A solid blue logo as the logo gallery downloads it (Pictures/Stickers in the app's files). */
    private String logoFile() throws Exception {
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers/logo_blue.png");
        // The directory is made first, because FileOutputStream can't create the missing Stickers
        // directory.
        file.getParentFile().mkdirs();
        Bitmap logo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the sticker reads back exactly as
            // Color.BLUE.
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Opens a gallery from the editor and answers with what its Use button returns. */
    private void addFromGallery(int button, Class<?> gallery, String... result) {
        // The varargs are, in order, stickerName, stickerType, type and svgPath; fewer than four
        // throws ArrayIndexOutOfBoundsException. All three galleries answer request code 1924.
        click(button);
        answer(gallery, 1924, Activity.RESULT_OK, new Intent().putExtra("stickerName", result[0])
                .putExtra("stickerType", result[1]).putExtra("type", result[2]).putExtra("field3", "")
                .putExtra("svgPath", result[3]));
    }

    /** A tap on the sticker's centre, as a finger gives it, a second after the last. */
    private void tap(StickerItem sticker) {
        // Advancing the clock a second keeps this tap from pairing with an earlier one as a double
        // tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        press(sticker);
    }

    /** A finger down and up on the sticker's centre: right after a tap, a double tap. */
    private void press(StickerItem sticker) {
        // The centre is the pivot plus half the size: pivot (100, 200) and size 80 by 40 give
        // (140, 220).
        float x = sticker.getPivotX() + sticker.getWidth() / 2, y = sticker.getPivotY() + sticker.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        canvas().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, keeping the gesture a short tap.
        canvas().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void theThreeGalleriesAddTheirPickToTheCanvas() throws Exception {
        scratch();
        // A logo file path typed Server, a bundled asset path typed Local, and an SVG path string
        // for the shape.
        addFromGallery(R.id.mAddLogos, LogoStickerGalleryActivity.class, logoFile(), "Server", "LOGO", "");
        addFromGallery(R.id.mAddSticker, StickersStickerGalleryActivity.class, "stickers/Stars/star3.png", "Local", "STICKER", "");
        addFromGallery(R.id.mAddIcons, SvgStickerGalleryActivity.class, "b", "Server", "SHAPE", "M0,0 L10,10 L0,10 Z");

        // Stickers are indexed in the order they were added.
        assertEquals(3, canvas().getStickerCount());
        BitmapSticker logo = (BitmapSticker) canvas().getStickerAt(0);
        assertEquals("LOGO", logo.getType());
        // The logo's bitmap is the blue file, read at its centre.
        assertEquals(Color.BLUE, logo.getBitmap().getPixel(50, 50));
        assertEquals("STICKER", ((BitmapSticker) canvas().getStickerAt(1)).getType());
        assertNotNull(canvas().getStickerAt(1).getBitmap());
        assertEquals("SHAPE", ((BitmapSticker) canvas().getStickerAt(2)).getType());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void editOnABundledStickerOrLogoErasesAStrokeAndTheEditorAddsIt() throws Exception {
        // The port comes from a socket closed right away, so the proxy points at a local port with
        // no listener and any HTTP request routed through it fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        scratch();
        int[] buttons = {R.id.mAddSticker, R.id.mAddLogos};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            // Class.forName on the component name opens whichever gallery the editor started, fed
            // the editor's own intent; the cast is the unchecked one suppressed above.
            Activity gallery = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(pick.getComponent().getClassName()), pick).setup().get();
            // Picks the first item of the first category and taps its edit button rather than use.
            StickerGalleryTest.choose(StickerGalleryTest.categories(gallery), 0, 0, R.id.txt_edit);
            Intent edit = shadowOf(gallery).getNextStartedActivityForResult().intent;
            PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, edit).setup().get();
            idle();
            // The preview stays open, so it accepted the image the gallery passed.
            assertFalse(preview.isFinishing());
            PreviewActivityTest.stroke(preview.findViewById(R.id.drawingImageView));
            preview.findViewById(R.id.ivSelectOption).performClick();
            idle();
            // Each result is passed back by hand, innermost first: preview to gallery, then
            // gallery to editor.
            shadowOf(gallery).receiveResult(edit, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
            idle();
            shadowOf(activity).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
            idle();

            // The loop index matches the sticker index, since each pass adds one sticker.
            Bitmap added = canvas().getStickerAt(i).getBitmap();
            assertEquals("editImage", ((BitmapSticker) canvas().getStickerAt(i)).getType());
            // The stroke left the centre transparent, while a point a tenth of the height down
            // from the top stays opaque.
            assertEquals(0, Color.alpha(added.getPixel(added.getWidth() / 2, added.getHeight() / 2)));
            assertEquals(255, Color.alpha(added.getPixel(added.getWidth() / 2, added.getHeight() / 10)));
        }
        // Clears both proxy properties for later tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void theShapeAndStickerPanelsWorkOnTheTappedSticker() throws Exception {
        scratch();
        addFromGallery(R.id.mAddIcons, SvgStickerGalleryActivity.class, "b", "Server", "SHAPE", "M0,0 L10,10 L0,10 Z");
        StickerItem shape = canvas().getStickerAt(0);
        // Tapping the shape opens the shape panel.
        tap(shape);
        View shapePanel = activity.findViewById(R.id.mShapeEditLayout);
        assertTrue(shapePanel.isShown());
        float left = shape.getPivotX();
        shapePanel.findViewById(R.id.btnMoveLeft).performClick();
        // Move left shifts the pivot by 2 pixels.
        assertEquals(left - 2, shape.getPivotX(), 0.01);

        addFromGallery(R.id.mAddSticker, StickersStickerGalleryActivity.class, "stickers/Stars/star3.png", "Local", "STICKER", "");
        StickerItem star = canvas().getStickerAt(1);
        tap(star);
        View stickerPanel = activity.findViewById(R.id.mDrawableEditLayout);
        assertTrue(stickerPanel.isShown());
        // Tapping another sticker swaps the panels.
        assertFalse(shapePanel.isShown());
        float width = star.getWidth();
        stickerPanel.findViewById(R.id.btn_inc_size).performClick();
        // Size up adds 5 pixels of width to the star.
        assertEquals(width + 5, star.getWidth(), 0.01);
        // The shape hasn't moved, so the panel acted only on the tapped sticker.
        assertEquals(left - 2, shape.getPivotX(), 0.01);
    }

    /**
     * Opens the colour picker the editor started, touches the captured canvas at the given
     * fractions of its size and taps Done; the picker's answer goes back to the editor. The picked
     * colour.
     */
    private int pick(ShadowActivity.IntentForResult started, float fractionX, float fractionY) {
        // Built from the intent the editor sent, as the system would build it.
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, started.intent).setup().get();
        View image = picker.findViewById(R.id.img_draw);
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, and the picker takes the colour under it: fractions 0.5 and
        // 0.5 on a 400 by 600 image touch (200, 300).
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, image.getWidth() * fractionX, image.getHeight() * fractionY, 0));
        picker.findViewById(R.id.img_done).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), result);
        idle();
        // Falls back to 0 when the answer carries no colour.
        return result.getIntExtra("color", 0);
    }

    @Test
    public void aColourPickedFromTheCanvasColoursTheSticker() throws Exception {
        scratch();
        addFromGallery(R.id.mAddLogos, LogoStickerGalleryActivity.class, logoFile(), "Server", "LOGO", "");
        BitmapSticker logo = (BitmapSticker) canvas().getStickerAt(0);
        tap(logo);
        activity.findViewById(R.id.mDrawableEditLayout).findViewById(R.id.colorPicker_image).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 1926 is the colour picker's request code; changedValue tells the picker, and later its
        // answer, which property the colour is for.
        assertEquals(1926, started.requestCode);
        assertEquals("Drawable_Color", started.intent.getStringExtra("changedValue"));

        // The picker shows the captured canvas; a touch on the logo picks its blue.
        int blue = pick(started, 0.5f, 0.5f);
        assertNear(Color.BLUE, blue);
        // The filter is stored as # plus the colour's hex: 0xFF0000FF gives #ff0000ff.
        assertEquals("#" + Integer.toHexString(blue), logo.getColorFilter());
        // The sticker panel stays open after the pick.
        assertTrue(activity.findViewById(R.id.mDrawableEditLayout).isShown());

        // Back from the picker answers too, with the key and the colour it started with.
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, started.intent).setup().get();
        picker.findViewById(R.id.img_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Drawable_Color", shadowOf(picker).getResultIntent().getStringExtra("changedValue"));
        assertEquals(Color.WHITE, shadowOf(picker).getResultIntent().getIntExtra("color", 0));
    }

    @Test
    public void typedTextBecomesATextStickerAndADoubleTapEditsIt() {
        scratch();
        click(R.id.mAddText);
        // Add text opens the text entry.
        assertTrue(activity.mTextView.isShown());
        click(R.id.mDone);
        // Done with empty text shows a toast and adds no sticker.
        assertEquals(app.getString(R.string.TextMessage), ShadowToast.getTextOfLatestToast());
        assertEquals(0, canvas().getStickerCount());

        activity.mEditText.setText("Hello");
        click(R.id.mDone);
        assertFalse(activity.mTextView.isShown());
        // After Done the entry closes and the text panel opens for the new sticker.
        assertTrue(activity.mTextEditLayout.isShown());
        TextSticker text = (TextSticker) canvas().getStickerAt(0);
        assertEquals("Hello", text.getTextValue());

        tap(text);
        // tap waits a second and press follows at once, which the canvas takes as a double tap
        // that reopens the entry with the current text.
        press(text);
        assertTrue(activity.mTextView.isShown());
        assertEquals("Hello", activity.mEditText.getText().toString());
        activity.mEditText.setText("Hi");
        click(R.id.mDone);
        // Still one sticker: Done edited the existing one instead of adding another.
        assertEquals(1, canvas().getStickerCount());
        assertEquals("Hi", text.getTextValue());
    }

    /**
     * The qualifiers fix a 360 by 780 dp screen, so the height comparison below runs on known
     * sizes.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theTextPanelLeavesTheCanvasInSightAndItsPickerColoursTheText() {
        scratch();
        View canvas = activity.findViewById(R.id.mSetUpView1);
        // Height before the panel opens; the panel must not shrink the canvas.
        int height = canvas.getHeight();
        click(R.id.mAddText);
        activity.mEditText.setText("Hello");
        click(R.id.mDone);
        TextSticker text = (TextSticker) canvas().getStickerAt(0);
        assertTrue(activity.mTextEditLayout.isShown());
        assertTrue(canvas.getHeight() >= height);

        activity.mTextEditLayout.findViewById(R.id.text_color_image).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("Text_Color", started.intent.getStringExtra("changedValue"));
        // The text colour picked from the canvas centre is stored as # plus its hex.
        assertEquals("#" + Integer.toHexString(pick(started, 0.5f, 0.5f)), text.getTextColorValue());
        assertTrue(activity.mTextEditLayout.isShown());
    }

    @Test
    public void aClearSpotPickedForTheTextMakesItClearInsteadOfFailing() {
        scratch();
        click(R.id.mBackground);
        // With a transparent background, a point near the corner has nothing drawn behind it.
        click(R.id.lay_transparent);
        click(R.id.mAddText);
        activity.mEditText.setText("Hello");
        click(R.id.mDone);
        TextSticker text = (TextSticker) canvas().getStickerAt(0);
        activity.mTextEditLayout.findViewById(R.id.text_color_image).performClick();
        idle();
        // A touch 1% in from the top-left picks colour 0.
        assertEquals(0, pick(shadowOf(activity).getNextStartedActivityForResult(), 0.01f, 0.01f));
        // Integer.toHexString(0) gives just 0, so the expected value is written out with all eight
        // digits.
        assertEquals("#00000000", text.getTextColorValue());
    }

    @Test
    public void firstCapsKeepsADoubleSpaceBetweenWords() {
        scratch();
        click(R.id.mAddText);
        activity.mEditText.setText("hello  world");
        click(R.id.mDone);
        // First caps capitalises each word and keeps the two spaces between them as typed.
        activity.mTextEditLayout.findViewById(R.id.case_first).performClick();
        assertEquals("Hello  World", ((TextSticker) canvas().getStickerAt(0)).getTextValue());
    }

    @Test
    public void undoAndRedoStepThroughTheEditsAndTheGridToggles() throws Exception {
        scratch();
        addFromGallery(R.id.mAddLogos, LogoStickerGalleryActivity.class, logoFile(), "Server", "LOGO", "");
        StickerItem logo = canvas().getStickerAt(0);
        tap(logo);
        float width = logo.getWidth();
        View bigger = activity.mDrawableEditLayout.findViewById(R.id.btn_inc_size);
        bigger.performClick();
        bigger.performClick();
        // Two presses of 5 pixels each.
        assertEquals(width + 10, logo.getWidth(), 0.01);

        click(R.id.btn_Undo);
        // Undo reverts one press; redo reapplies it.
        assertEquals(width + 5, logo.getWidth(), 0.01);
        click(R.id.btn_Redo);
        assertEquals(width + 10, logo.getWidth(), 0.01);

        click(R.id.btn_gridLine);
        // The grid button toggles the guideline view between visible and gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guidelines).getVisibility());
        click(R.id.btn_gridLine);
        assertEquals(View.GONE, activity.findViewById(R.id.guidelines).getVisibility());
    }

    @Test
    public void backClosesTheOpenPanelThenAsksBeforeDiscarding() {
        scratch();
        // The corner-rounding panel is open when the editor starts.
        assertTrue(activity.mCornerRoundedLayout.isShown());
        click(R.id.mBack);
        assertFalse(activity.mCornerRoundedLayout.isShown());
        // Closing a panel with back never creates the discard dialog.
        assertNull(activity.backDialog);

        click(R.id.mBack);
        assertTrue(activity.backDialog.isShowing());
        activity.backDialog.findViewById(R.id.cancel).performClick();
        assertFalse(activity.backDialog.isShowing());
        // Cancel closes the dialog and the editor stays open.
        assertFalse(activity.isFinishing());

        click(R.id.mBack);
        activity.backDialog.findViewById(R.id.yes).performClick();
        // Yes finishes the editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLayersPanelSelectsLocksDeletesAndReordersStickers() throws Exception {
        scratch();
        addFromGallery(R.id.mAddLogos, LogoStickerGalleryActivity.class, logoFile(), "Server", "LOGO", "");
        addFromGallery(R.id.mAddSticker, StickersStickerGalleryActivity.class, "stickers/Stars/star3.png", "Local", "STICKER", "");
        addFromGallery(R.id.mAddIcons, SvgStickerGalleryActivity.class, "b", "Server", "SHAPE", "M0,0 L10,10 L0,10 Z");
        BitmapSticker logo = (BitmapSticker) canvas().getStickerAt(0), star = (BitmapSticker) canvas().getStickerAt(1),
                shape = (BitmapSticker) canvas().getStickerAt(2);

        // Rows run front to back: shape, star, logo.
        RecyclerView rows = openLayers();
        // One row per sticker.
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 2 is the backmost sticker, the logo.
        row(rows, 2, R.id.img_lock);
        assertTrue(logo.isLocked());
        row(rows, 1, R.id.img_selection);
        // Advances the main looper 300 ms so delayed work posted by the selection, such as the
        // panel closing, runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // Selecting a row makes its sticker the current one and closes the panel.
        assertEquals(star, canvas().getCurrentSticker());
        assertEquals(View.GONE, activity.fragmentContainer.getVisibility());

        // The selected star came to the front: rows star, shape, logo.
        rows = openLayers();
        // Row 1 is now the shape; delete hides it and drops it from the sticker list.
        row(rows, 1, R.id.img_delete);
        assertFalse(shape.isVisible());
        assertEquals(List.of(star, logo), canvas().getStickerListWithShape());

        // The star's row dragged below the logo's puts the star behind the logo.
        drag(rows, 0, 1);
        assertEquals(List.of(logo, star), canvas().getStickerListWithShape());
    }

    private RecyclerView openLayers() {
        drawn(R.id.sticker_view);
        click(R.id.btn_layControls);
        // 300 ms lets the panel's delayed work finish before its container is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, activity.fragmentContainer.getVisibility());
        // The rows live in the DragListView's inner RecyclerView.
        return ((DragListView) activity.fragmentContainer.findViewById(R.id.drag_list_view)).getRecyclerView();
    }

    private void row(RecyclerView rows, int position, int button) {
        // The row must be laid out, since findViewHolderForAdapterPosition returns null otherwise.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        idle();
    }

    /** A finger on the row's grab handle, moved to the other row and lifted. */
    private void drag(RecyclerView rows, int from, int to) {
        // touch_rel is the row's grab handle.
        View handle = rows.findViewHolderForAdapterPosition(from).itemView.findViewById(R.id.touch_rel);
        View target = rows.findViewHolderForAdapterPosition(to).itemView;
        DragListView list = activity.fragmentContainer.findViewById(R.id.drag_list_view);
        long now = SystemClock.uptimeMillis();
        float x = handle.getWidth() / 2f, y = handle.getHeight() / 2f;
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Aims 2 pixels above the target's bottom edge, past its middle; moves go in 10-pixel
        // steps, so from y 20 to 158 they fall at 20, 30, up to 150.
        float targetY = target.getBottom() - 2;
        for (float step = y; step <= targetY; step += 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, step, 0));
            // Idling after each move lets the list's scrolling and row swapping run.
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, targetY, 0));
        // A second of looper time lets the drop settle and the new order reach the canvas.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The app's start: the home screen (its ad form shows after an export) opens the editor. */
    private void scratchFromHome() {
        Robolectric.buildActivity(MainActivity.class).setup();
        scratch();
    }

    /** The save dialog's choice, as the user taps it after the tick. */
    private void saveAs(int choice) {
        click(R.id.mSave);
        // saveDialog exists only after the tick has been tapped, so it is checked before its
        // option is clicked.
        assertTrue(activity.saveDialog.isShowing());
        activity.saveDialog.findViewById(choice).performClick();
        idle();
    }

    @Test
    public void savingStoresTheDesignAndItsThumbnailAndHandsItBack() throws Exception {
        scratch();
        addFromGallery(R.id.mAddLogos, LogoStickerGalleryActivity.class, logoFile(), "Server", "LOGO", "");
        // Apply on image hands the design back instead of exporting it.
        saveAs(R.id.apply_on_image);

        assertTrue(activity.isFinishing());
        // Finishes with RESULT_OK; selectImageFrom is image and watermarkPath names the thumbnail.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("image", result.getStringExtra("selectImageFrom"));
        File thumbnail = new File(result.getStringExtra("watermarkPath"));
        // The thumbnail goes to DCIM/.Watermark/MyDesigns.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Watermark/MyDesigns"),
                thumbnail.getParentFile());
        // Its corner pixel is the white scratch background.
        assertEquals(Color.WHITE, BitmapFactory.decodeFile(thumbnail.getPath()).getPixel(1, 1));
        LogoDatabase database = LogoDatabase.getInstance(app);
        // Saved designs are filed under the My Design category, one row per save, titled with the
        // thumbnail's path.
        List<TagModel> designs = database.getTemplatesByCategory("My Design");
        assertEquals(1, designs.size());
        assertEquals(thumbnail.getPath(), designs.get(0).getTitle());
        // The design's level links it to its items; the single logo was stored as one LOGO item.
        assertEquals(1, database.getItemsByType(designs.get(0).getLevel(), "LOGO").size());
        database.close();
    }

    @Test
    public void openedWithImagesToMarkTheEditorSavesAtOnceAndHandsBackOnlyThePath() {
        // Option image with one photo path stands for the choose-watermark flow.
        scratch("image", new ArrayList<>(List.of("/sdcard/DCIM/photo.jpg")));
        click(R.id.mSave);

        // No save dialog was ever created: with images to mark, the tick saves at once.
        assertNull(activity.saveDialog);
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(new File(result.getStringExtra("watermarkPath")).exists());
        // Only the path comes back; selectImageFrom is absent.
        assertFalse(result.hasExtra("selectImageFrom"));
    }

    @Test
    public void exportWritesTheChosenSizeToPicturesAndOpensTheShareScreen() throws Exception {
        scratchFromHome();
        saveAs(R.id.picture);
        // Export picks Picture in the save dialog, which opens the size dialog.
        Dialog sizes = activity.logoRatioDialog;
        assertTrue(sizes.isShowing());
        // size_1 yields an image 512 pixels wide.
        sizes.findViewById(R.id.size_1).performClick();
        idle();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets type image and a path under Pictures/Watermark.
        assertEquals("image", share.getStringExtra("type"));
        File image = new File(share.getStringExtra("outputImagePath"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Watermark"),
                image.getParentFile());
        assertEquals(512, BitmapFactory.decodeFile(image.getPath()).getWidth());
        // The editor stays open behind the share screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCustomSizeMustLieBetween20And2048Pixels() {
        scratchFromHome();
        saveAs(R.id.picture);
        EditText width = activity.logoRatioDialog.findViewById(R.id.edit_width);
        // 19 and 2049 fall just outside 20 to 2048, and 99999999999 has more digits than an int
        // can hold; each one sets an error on the width field and keeps the dialog open.
        for (String size : new String[]{"19", "2049", "99999999999"}) {
            width.setText(size);
            activity.logoRatioDialog.findViewById(R.id.btn_done).performClick();
            assertNotNull(width.getError());
            assertTrue(activity.logoRatioDialog.isShowing());
        }
        width.setText("20");
        // On the square 1:1 design, typing a width fills the height with the same number.
        assertEquals("20", ((TextView) activity.logoRatioDialog.findViewById(R.id.edit_height)).getText().toString());
        activity.logoRatioDialog.findViewById(R.id.btn_done).performClick();
        idle();
        assertFalse(activity.logoRatioDialog.isShowing());
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The exported image is 20 pixels wide.
        assertEquals(20, BitmapFactory.decodeFile(share.getStringExtra("outputImagePath")).getWidth());
    }

    @Test
    public void aDesignerTemplateOpensWithTheLogoDetailsInItsTexts() {
        // The logo details the details form saves, read back when the template opens.
        app.getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE).edit().putString("IndustryName", "Restaurant")
                .putString("CompanyName", "Acme").putString("Tagline", "Fresh food").apply();
        LogoDatabase database = LogoDatabase.getInstance(app);
        // The first stored Restaurant template; its sort order is passed as MasterTemplateId, and
        // its category holds the background colour string.
        ItemInfo template = database.getTemplatesByIndustry("Restaurant").get(0);
        database.close();

        // DesignerTemplateActivity.openPosterMaker's Intent.
        Intent intent = new Intent(app, PosterMakerActivity.class);
        intent.putExtra("selectedOption", "");
        intent.putStringArrayListExtra("pathArrList", null);
        intent.putExtra("MasterTemplateId", template.getSortOrder());
        // A designer template passes these background keys empty, and the colour comes from the
        // template.
        for (String key : new String[]{"Ratio", "BackgroundName", "Color", "Gradient", "Image_Path", "profile"}) {
            intent.putExtra(key, "");
        }
        intent.putExtra("Template_Type", "Designer");
        activity = Robolectric.buildActivity(PosterMakerActivity.class, intent).setup().get();
        idle();

        // The loading dialog is dismissed once the template is built.
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(Color.parseColor(template.getCategory()), background().getPixel(5, 5));
        // The template's two texts are replaced by the company name and the tagline, in that
        // order.
        assertEquals(2, canvas().getStickerCount());
        assertEquals("Acme", ((TextSticker) canvas().getStickerAt(0)).getTextValue());
        assertEquals("Fresh food", ((TextSticker) canvas().getStickerAt(1)).getTextValue());
    }
}
