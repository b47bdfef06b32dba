/*
 * Opens PreviewActivity with the extras a sticker gallery's Edit sends and checks the image shown
 * in its TouchImageView. RxJava's io and main schedulers are swapped for trampoline, so Rx work
 * finishes inside setup, and AsyncTasks are dropped until saving starts. The main test cuts the
 * background out of a local photo, erases and restores with strokes through undo and redo, then
 * saves and reads the result intent and file. The other tests cover a missing bundled asset and a
 * downloaded sticker that opens unchanged.
 */
package com.BribeNor.removebg.ui.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.BribeNor.removebg.customview.TouchImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.res.R;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {
    private PreviewActivity activity;
    private TouchImageView image;

    @Before
    public void setUp() {
        // Trampoline runs scheduled work on the calling thread, so the cut-out finishes before
        // setup returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The segmenter's start-up task has not run when the cut-out starts.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
    }

    @After
    public void tearDown() {
        // Undoes both scheduler swaps so they don't carry into other tests in this JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A red square in the middle of a white picture, written to file. */
    private File photo(File file) throws Exception {
        // A white 160 by 120 picture with red from (50,30) to (110,90). The centre, (80,60), lies
        // inside the square and the corners outside it.
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(50, 30, 110, 90, red);
        // The Stickers folder under external storage may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the screen as a sticker gallery's "Edit" does. */
    private void open(String stickerName, String stickerType) {
        // field3 starts empty; a saved result comes back with "editImage" in it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("stickerName", stickerName)
                .putExtra("stickerType", stickerType)
                .putExtra("field3", "");
        activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // Runs posted work so the image is set before the view is looked up.
        shadowOf(getMainLooper()).idle();
        image = activity.findViewById(R.id.drawingImageView);
    }

    private Bitmap shown() {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private int centre() {
        return shown().getPixel(shown().getWidth() / 2, shown().getHeight() / 2);
    }

    private void stroke() {
        stroke(image);
    }

    /** One finger across the middle of the image. */
    public static void stroke(View image) {
        // Presses at 40% of the width at mid-height, moves in eleven steps of 2% up to 60%, and
        // lifts there, so the stroke crosses the centre. It is public and static and takes any
        // View.
        float y = image.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, image.getWidth() * 0.4f, y, 0));
        for (int i = 0; i <= 10; i++) {
            image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, image.getWidth() * (0.4f + 0.02f * i), y, 0));
        }
        image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, image.getWidth() * 0.6f, y, 0));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void galleryImageIsCutOutErasedRestoredAndSaved() throws Exception {
        open(Uri.fromFile(photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"))).toString(), "Local");
        Bitmap cutOut = shown();
        // Cut-out result: the red square stays opaque while the pixel at (5,5) and one near the
        // far corner become transparent.
        assertEquals(Color.RED, centre());
        assertEquals(0, Color.alpha(cutOut.getPixel(5, 5)));
        assertEquals(0, Color.alpha(cutOut.getPixel(cutOut.getWidth() - 5, cutOut.getHeight() - 5)));

        // The default tool erases: the centre turns transparent, undo brings back red, and redo
        // erases again.
        stroke();
        assertEquals(0, Color.alpha(centre()));
        click(R.id.ivUndo);
        assertEquals(Color.RED, centre());
        click(R.id.ivRedo);
        assertEquals(0, Color.alpha(centre()));

        // A restore stroke stays a restore when history is replayed.
        click(R.id.tvRestore);
        stroke();
        assertEquals(Color.RED, centre());
        click(R.id.ivUndo);
        assertEquals(0, Color.alpha(centre()));
        click(R.id.ivRedo);
        assertEquals(Color.RED, centre());

        // From here on, AsyncTasks run inline, so the save finishes within the following idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(R.id.ivSelectOption);
        shadowOf(getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The stickerType extra is echoed back, while field3 changes to "editImage".
        assertEquals("Local", result.getStringExtra("stickerType"));
        assertEquals("editImage", result.getStringExtra("field3"));
        String path = result.getStringExtra("imagePath");
        assertTrue(path.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved file must hold exactly the pixels on screen after the strokes.
        assertTrue(saved.sameAs(shown()));
    }

    @Test
    public void aBundledNameWithNoAssetSaysSomethingWentWrong() {
        // A relative name with type "Local" that no bundled asset matches: the screen shows
        // something_wrong and finishes.
        open("stickers/Stars/none.png", "Local");
        assertEquals(activity.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadedStickerOpensAsItIs() throws Exception {
        File stickers = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        // A file path with type "Server", inside the app's Stickers folder.
        open(photo(new File(stickers, "star.png")).getPath(), "Server");
        assertEquals(Color.RED, centre());
        // No cut-out here, so the white corner stays white.
        assertEquals(Color.WHITE, shown().getPixel(5, 5));
    }
}
