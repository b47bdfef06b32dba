/*
 * Drives WatermarkActivity from an intent with image paths and a green watermark, through the
 * settings dialog, to WatermarkService. It then decodes the JPEGs that the service inserted
 * through the content resolver and checks their size, folder and pixels. setUp gives the first two
 * MediaStore inserts in-memory output streams, so saved.get(i) holds the bytes of the i-th insert.
 * The service does its work on a thread named WatermarkServiceHandlerThread, which saveAndRun
 * joins before any assertion. The dialogs are read from static fields on WatermarkActivity.
 */
package com.example.image_watermark.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.activity.FolderActivity;
import com.example.image_watermark.utils.WatermarkService;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ByteArrayOutputStream> saved = new ArrayList<>();
    private WatermarkActivity activity;

    @Before
    public void setUp() {
        // The save task writes the settings at once; the saved JPEGs land in these streams.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (int i = 1; i <= 2; i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            saved.add(out);
            // Streams are registered for the URIs ending in /1 and /2, the ones the first two
            // inserts are expected to get. A third saved image would have no stream here.
            shadowOf(app.getContentResolver()).registerOutputStream(
                    Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + i), out);
        }
    }

    @After
    public void tearDown() {
        // Undoes the inline executor so it does not carry into other test classes.
        ShadowPausedAsyncTask.reset();
    }

    private String image(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private void open(String... paths) throws Exception {
        Intent intent = new Intent(app, WatermarkActivity.class)
                .putStringArrayListExtra("arrImagesList", new ArrayList<>(Arrays.asList(paths)))
                .putExtra("watermark_Path", image("mark.png", 100, 100, Color.GREEN));
        activity = Robolectric.buildActivity(WatermarkActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Save twice (the first tap confirms the per-image settings), then run the service. */
    private void saveAndRun() throws Exception {
        click(R.id.ivSave);
        WatermarkActivity.settingDialog.findViewById(R.id.txt_ok).performClick();
        shadowOf(getMainLooper()).idle();
        click(R.id.ivSave);
        // The second save tap starts the service. It is built and given one start command by hand,
        // because Robolectric only records the start.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WatermarkService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(WatermarkService.class, started).create().startCommand(0, 1);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("WatermarkServiceHandlerThread")) {
                // The service's worker thread is joined for up to 20 s each, then the looper is
                // idled to deliver the results it posted back.
                thread.join(20000);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The index-th JPEG saved, checked to be in the batch's folder under Pictures/Watermark Maker. */
    private Bitmap savedImage(int index) {
        // Besides decoding, this checks the JPEG type and that every image of one batch shares the
        // first insert's folder under Pictures/Watermark Maker.
        ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(index).getContentValues();
        ContentValues first = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        assertTrue(folder, folder.matches("Pictures/Watermark Maker/.+"));
        assertEquals(first.getAsString(MediaStore.MediaColumns.RELATIVE_PATH), folder);
        byte[] bytes = saved.get(index).toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static boolean isMark(int pixel) {
        return Color.green(pixel) > 90;
    }

    private static boolean isSource(int pixel, int color) {
        // The sum of the channel differences must stay under 30, which tolerates JPEG error around
        // a solid colour.
        return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                + Math.abs(Color.blue(pixel) - Color.blue(color)) < 30;
    }

    @Test
    public void tiledWatermarkIsSavedOnEveryImageAtFullSize() throws Exception {
        open(image("a.png", 600, 400, Color.RED), image("b.png", 300, 500, Color.BLUE));
        click(R.id.llayoutTile);
        saveAndRun();

        assertEquals(2, shadowOf(app.getContentResolver()).getInsertStatements().size());
        int[][] sizes = {{600, 400}, {300, 500}};
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            Bitmap result = savedImage(i);
            assertEquals(sizes[i][0], result.getWidth());
            assertEquals(sizes[i][1], result.getHeight());
            int marks = 0, sources = 0;
            // Samples every 5th pixel: 600x400 gives 120 x 80 = 9600 samples, so more than 960
            // must be watermark and more than 960 bare source.
            for (int x = 0; x < result.getWidth(); x += 5) {
                for (int y = 0; y < result.getHeight(); y += 5) {
                    int pixel = result.getPixel(x, y);
                    marks += isMark(pixel) ? 1 : 0;
                    sources += isSource(pixel, colors[i]) ? 1 : 0;
                }
            }
            int all = (result.getWidth() / 5) * (result.getHeight() / 5);
            assertTrue("tiles " + marks + " of " + all, marks > all / 10);
            assertTrue("gaps " + sources + " of " + all, sources > all / 10);
        }
        TextView progress = WatermarkActivity.notifyDialog.findViewById(R.id.tvUpdateProgress);
        // The progress text stays on the last image of the batch.
        assertEquals("Processing image 2/2", progress.getText().toString());

        // The finished notification's "View" opens My Creation on the images.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(111);
        assertEquals(app.getString(R.string.view), done.actions[0].title.toString());
        done.actions[0].actionIntent.send();
        shadowOf(getMainLooper()).idle();
        Intent folder = shadowOf(app).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("image", folder.getStringExtra("type"));
        Robolectric.buildActivity(FolderActivity.class, folder).setup();
    }

    @Test
    public void freestyleWatermarkIsSavedWhereItWasDragged() throws Exception {
        open(image("a.png", 600, 400, Color.RED));
        StickerView stickerView = activity.findViewById(R.id.stickerView);
        StickerItem sticker = stickerView.getCurrentSticker();
        // The touch starts at pivot plus half the sticker's size, then moves left by pivotX.
        float x = sticker.getPivotX() + sticker.getWidth() / 2, y = sticker.getPivotY() + sticker.getHeight() / 2;
        float previewWidth = stickerView.getWidth();
        float dx = -sticker.getPivotX();
        long now = SystemClock.uptimeMillis();
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y, 0));
        saveAndRun();

        Bitmap result = savedImage(0);
        // Maps preview coordinates to saved-image pixels. A 300 px preview, for example, gives a
        // scale of 2, so a drop at x = 50 lands at x = 100 in the output.
        float scale = 600 / previewWidth;
        assertTrue(isMark(result.getPixel((int) ((x + dx) * scale), (int) (y * scale))));
        // The image centre must stay red, which shows the mark moved away from the middle.
        assertTrue(isSource(result.getPixel(300, 200), Color.RED));
    }

    @Test
    public void anImageGoneBeforeTheRunEndsItWithAnError() throws Exception {
        String gone = image("b.png", 300, 500, Color.BLUE);
        open(image("a.png", 600, 400, Color.RED), gone);
        // Deleted after the screen opened, so only the service's run finds it missing: the first
        // image is still saved, and then the run reports an error.
        new File(gone).delete();
        saveAndRun();

        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingImageClosesTheScreenWithAnError() throws Exception {
        // A path that never existed fails while the screen loads, which closes it with the error
        // toast.
        open(new File(app.getFilesDir(), "gone.png").getPath());
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
