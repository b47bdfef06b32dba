package com.fennotro.stickergallery.masking;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ElbeRel.watermark.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskingActivityTest {
    private MaskingActivity activity;
    private ShadowActivity.IntentForResult pick;

    private static File write(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A downloaded sticker: an opaque square in the middle of a clear 100 px picture (read at 200 px). */
    @Before
    public void setUp() throws Exception {
        Bitmap shape = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        new Canvas(shape).drawRect(25, 25, 75, 75, paint);
        File stickers = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaskingActivity.class)
                .putExtra("stickerName", write(shape, new File(stickers, "shape.png")).getPath())
                .putExtra("stickerType", "Server")
                .putExtra("field3", "");
        activity = Robolectric.buildActivity(MaskingActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
    }

    /** Picks a 200 px photo, red on the left half, blue on the right. */
    private void pickPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 100, 200, red);
        File file = write(photo, new File(activity.getCacheDir(), "photo.png"));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Done; the saved PNG, checked against the result the galleries read. */
    private Bitmap done() {
        activity.findViewById(R.id.ivMaskingDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Local", result.getStringExtra("stickerType"));
        assertEquals("", result.getStringExtra("field3"));
        String path = result.getStringExtra("imagePath");
        assertTrue(path.endsWith(".png:0.0:0.0:1.0:1.0"));
        return BitmapFactory.decodeFile(path.substring(0, path.indexOf(':')));
    }

    /** The photo's colour, give or take the degree of hue turn the photo sticker's paint keeps. */
    private static void assertColour(int expected, int pixel) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >>> shift & 0xff, pixel >>> shift & 0xff, 6);
        }
    }

    /** A press, a move by dx unless it is 0, and a release. */
    private void drag(View view, float x, float y, float dx) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void photoIsSavedClippedToTheStickerShape() throws Exception {
        pickPhoto();
        Bitmap saved = done();
        assertEquals(200, saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(20, 100)));
        assertEquals(0, Color.alpha(saved.getPixel(175, 100)));
        assertEquals(0, Color.alpha(saved.getPixel(100, 20)));
        assertColour(Color.RED, saved.getPixel(75, 100));
        assertColour(Color.BLUE, saved.getPixel(125, 100));
    }

    @Test
    public void flipHandleAndDragMoveWhatShowsInTheShape() throws Exception {
        pickPhoto();
        View view = activity.findViewById(R.id.maskingStickerView);
        // Drawn once, which puts the icons on the photo's corners.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // The shape (200 px) fills the view's shorter side, centred; the photo covers it.
        float scale = Math.min(view.getWidth(), view.getHeight()) / 200f;
        float left = (view.getWidth() - 200 * scale) / 2, top = (view.getHeight() - 200 * scale) / 2;
        // The flip icon sits on the photo's top left corner; a tap on it is enough.
        drag(view, left, top, 0);
        // Then the photo is dragged 60 shape pixels right by its middle: blue from 60 to 160.
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, 60 * scale);
        Bitmap saved = done();
        assertEquals(0, Color.alpha(saved.getPixel(55, 100)));
        assertColour(Color.BLUE, saved.getPixel(70, 100));
        assertColour(Color.BLUE, saved.getPixel(145, 100));
    }

    @Test
    public void cancelledPickReturnsNothing() {
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
