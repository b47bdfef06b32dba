/*
 * Tests the background gallery against a local content server. setUp writes eleven blue JPEGs into
 * a "backgrounds/Sky" folder, starts ContentServer on that root, and points the JVM's plain-HTTP
 * proxy at it, so the app's background downloads are served from these files; tearDown undoes
 * both. open launches the gallery with the editor's extras. waitFor pumps the main looper until a
 * condition holds, and tapServerBackground finds and taps an item in the server category's strip.
 * Tests cover rebuilt lists, the colour picker, the gradient panel, download-and-crop, and the
 * premium gate.
 */
package com.fennotro.background_gallery.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.watermark.R;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.stickergallery.activity.StickerGalleryTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundGalleryActivityTest {

    /**
     * Files are created per test and deleted after it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The content server lists one category, "Sky", of eleven backgrounds: the last is premium. */
    @Before
    public void setUp() throws Exception {
        File sky = temp.newFolder("backgrounds", "Sky");
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        // Runs from 0 to 10 inclusive, giving the eleven files sky00.jpg to sky10.jpg; sky10 is
        // the premium item tapped at position 10 below.
        for (int i = 0; i <= 10; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(sky, String.format("sky%02d.jpg", i)))) {
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        ContentServer.start(0, temp.getRoot());
        System.setProperty("http.proxyHost", "127.0.0.1");
        // ContentServer.port() is read after start, so start must come first. The http.proxyHost
        // and http.proxyPort properties route the JVM's plain-HTTP connections through the server.
        System.setProperty("http.proxyPort", String.valueOf(ContentServer.port()));
    }

    @After
    public void tearDown() {
        ContentServer.stop();
        // Cleared so later tests in the same JVM do not send requests to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The gallery as the editor starts it, for a square design on a red background. */
    private static BackgroundGalleryActivity open() {
        // Ratio "1:1-0:0" is expected back unchanged in results (see
        // aPickedColourReturnsTheColourProfile). The background starts as opaque red, with no
        // gradient and no image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundGalleryActivity.class)
                .putExtra("Ratio", "1:1-0:0").putExtra("BackgroundName", "").putExtra("Color", "#ffff0000")
                .putExtra("Gradient", "").putExtra("Image_Path", "");
        return Robolectric.buildActivity(BackgroundGalleryActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Gives the condition 10 s. Between checks it runs queued main-thread work and sleeps 10
        // ms so background loading can progress. met keeps the last evaluation, so a condition
        // that becomes true on the final check still passes.
        long end = System.currentTimeMillis() + 10000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        assertTrue(met);
    }

    /** Taps background item of the server's category (row 1, after the bundled "Plain 1"). */
    private static ShadowActivity.IntentForResult tapServerBackground(BackgroundGalleryActivity gallery, int item) {
        RecyclerView categories = gallery.findViewById(R.id.recyclerView);
        // Row 1 only exists once the server's category has loaded; row 0 is the bundled one.
        waitFor(() -> categories.findViewHolderForAdapterPosition(1) != null);
        RecyclerView strip = categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rvColorifyCat);
        // The idle lets the scroll's layout pass run, so the holder for that item exists when it
        // is looked up.
        strip.scrollToPosition(item);
        shadowOf(getMainLooper()).idle();
        strip.findViewHolderForAdapterPosition(item).itemView.findViewById(R.id.cont).performClick();
        // One-element array because the lambda may only capture effectively final locals; it keeps
        // the intent the polling call consumed.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(gallery).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    @Test
    public void listsBuiltAgainStillShowTheirRows() {
        BackgroundGalleryActivity gallery = open();
        RecyclerView first = gallery.findViewById(R.id.recyclerView);
        waitFor(() -> first.findViewHolderForAdapterPosition(1) != null);
        RecyclerView categories = StickerGalleryTest.rebuilt(gallery, R.id.content_main).findViewById(R.id.recyclerView);
        waitFor(() -> categories.findViewHolderForAdapterPosition(1) != null);
        // Tapping View all on the server row must open the full Sky list, which the rebuilt view
        // must then show with all eleven backgrounds.
        categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvViewAll).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView sky = StickerGalleryTest.rebuilt(gallery, R.id.content_main).findViewById(R.id.recyclerView);
        assertEquals(11, sky.getAdapter().getItemCount());
    }

    @Test
    public void aPickedColourReturnsTheColourProfile() {
        BackgroundGalleryActivity gallery = open();
        gallery.findViewById(R.id.btn_Color).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(getMainLooper()).idle();
        // Half-way down the hue bar is cyan, at the red's full saturation and value.
        View hue = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // A single down event at x 1 and half the hue bar's height picks the mid hue, which the
        // test expects to be cyan.
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() / 2f, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals("COLOR", result.getStringExtra("Profile"));
        // The colour comes back as lowercase #aarrggbb text.
        assertEquals("#ff00ffff", result.getStringExtra("Color"));
        assertEquals("1:1-0:0", result.getStringExtra("Ratio"));
    }

    @Test
    public void theGradientPanelReturnsItsOrientationAndFlippedColours() throws Exception {
        BackgroundGalleryActivity gallery = open();
        gallery.findViewById(R.id.btn_Gradient).performClick();
        // Picks the gradient orientation behind img_5 (expected TL_BR), then flips, which fixes
        // which colour comes back as Color1 and which as Color2.
        gallery.findViewById(R.id.img_5).performClick();
        gallery.findViewById(R.id.img_flip).performClick();
        gallery.findViewById(R.id.btn_done).performClick();

        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals("GRADIENT", result.getStringExtra("Profile"));
        JSONObject gradient = new JSONObject(result.getStringExtra("Gradient"));
        assertEquals("TL_BR", gradient.getString("Orientation"));
        assertEquals("#ffffb400", gradient.getString("Color1"));
        assertEquals("#fff50c0c", gradient.getString("Color2"));
    }

    @Test
    public void aServerBackgroundDownloadsOnTheFirstTapAndComesBackCropped() {
        BackgroundGalleryActivity gallery = open();
        ShadowActivity.IntentForResult crop = tapServerBackground(gallery, 0);

        String path = crop.intent.getStringExtra("Image_Path");
        // The download is expected under the app's external Pictures/Backgrounds folder, keeping
        // the server's file name.
        File saved = new File(new File(gallery.getExternalFilesDir("Pictures"), "Backgrounds"), "sky00.jpg");
        assertEquals(saved.getPath(), path);
        assertTrue(saved.length() > 0);
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());

        // The 200x100 image is fitted to the screen's width, and the square is cut from its middle.
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        cropActivity.findViewById(R.id.done).performClick();
        // Feeds the crop screen's result back to the gallery as if the crop had returned normally.
        shadowOf(gallery).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropActivity).getResultIntent());

        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals("INSIDE_IMAGE", result.getStringExtra("Profile"));
        // The suffix gives the crop as fractions of the image. The 100-wide square centred in a
        // 200x100 image starts at 50/200 = 0.25, has top 0, width 100/200 = 0.5 and full height
        // 1.0.
        assertEquals(path + ":0.25:0.0:0.5:1.0", result.getStringExtra("BackgroundName"));
        assertEquals("", result.getStringExtra("Image_Path"));
    }

    @Test
    public void aPremiumBackgroundSendsANonBuyerToThePremiumScreenAndReturnsNothing() {
        BackgroundGalleryActivity gallery = open();
        ShadowActivity.IntentForResult premium = tapServerBackground(gallery, 10);

        assertEquals(PurchasePremiumActivity.class.getName(), premium.intent.getComponent().getClassName());
        // A cancelled purchase must leave the gallery open, with no crop started afterwards.
        shadowOf(gallery).receiveResult(premium.intent, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(gallery).getNextStartedActivityForResult());
        assertFalse(gallery.isFinishing());
    }
}
