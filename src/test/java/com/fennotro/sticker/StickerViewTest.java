/*
 * Robolectric tests that drive a 400 by 400 StickerView with synthetic touches and check where
 * stickers end up, their rotation, flip, deletion and locking, undo and redo, and the shape cut
 * from a mask recipe. setUp wires the operation listener so that both a selection and each
 * finished touch are pushed into the view's history, so a flip that also selects needs two undos.
 * The helpers write a red PNG to the app's external pictures folder for an image sticker, build a
 * text sticker, and send down, move and up events through dispatchTouchEvent.
 */
package com.fennotro.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private Activity activity;
    private StickerView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new StickerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.showIcons, "true")
                .addAttribute(R.attr.showBorder, "true")
                .addAttribute(R.attr.showDeleteButton, "true")
                .build());
        // Exact 400 px specs plus layout give the view a real size, so touch coordinates land on
        // the stickers; an unlaid view has zero width and height.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        // As the image-watermark screen does: selection and each finished touch are recorded.
        view.setOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerSelected(StickerItem sticker) {
                view.recordHistory(sticker, true);
            }

            @Override
            public void onStickerTouchEnded(StickerItem sticker) {
                view.recordHistory(sticker, false);
            }
        });
    }

    /** A red photo downloaded to Pictures/Stickers, shown as a "Server" sticker. */
    private BitmapSticker imageSticker(String lock, String maskRecipe) throws Exception {
        // The sticker's source path points at this file, so the sticker loads the photo from it.
        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        dir.mkdirs();
        File file = new File(dir, "photo.png");
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerData data = new StickerData();
        data.setType("STICKER");
        data.setSource("Server");
        data.setSourceUri(file.getPath());
        // The recipe travels in the file name field: empty for a plain photo, JSON describing a
        // shape in the mask test.
        data.setFileName(maskRecipe);
        data.setColorFilterValue("");
        data.setAlpha(255);
        // Either "Lock" or "UnLock"; the locked test shows a locked sticker does not follow a
        // drag.
        data.setLockStatus(lock);
        data.setWidth(100);
        data.setHeight(100);
        return new BitmapSticker(activity, data);
    }

    private TextSticker textSticker() {
        StickerData2 data = new StickerData2();
        data.setText("Hello");
        data.setWidth(150);
        data.setHeight(80);
        data.setTextColor("#000000");
        data.setShadowColor("#000000");
        data.setBackgroundColor("");
        data.setTextCase("NORMAL");
        data.setMode("Multiple");
        data.setAlignment("C");
        data.setFontStyle("0");
        data.setAlpha(255);
        return new TextSticker(activity, data);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        // The move's offset from the press is the move; for example 100,100 to 130,140 shifts a
        // sticker by 30,40.
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    /** Drawing places the handles at the selected sticker's corners. */
    private void tap(float x, float y) {
        // The canvas is thrown away; only the drawing's side effect of placing the handles
        // matters.
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void stickersAreMovedFlippedUndoneRedoneAndDeletedByTouch() throws Exception {
        BitmapSticker image = imageSticker("UnLock", "");
        TextSticker text = textSticker();
        // A 100 px image whose pivot, 50,50, the later handle taps treat as its top left corner,
        // so it covers 50 to 150 on both axes.
        view.addSticker(image, new PointF(50, 50), 100, 100, 0);
        view.addSticker(text, new PointF(200, 200), 150, 80, 30);
        assertEquals(2, view.getStickerCount());

        // The press at 100,100 hits the image, so it moves by 30,40: pivot 50,50 becomes 80,90.
        drag(100, 100, 130, 140);
        assertSame(image, view.getCurrentSticker());
        assertEquals(80, image.getPivotX(), 0);
        assertEquals(90, image.getPivotY(), 0);
        view.undo();
        assertEquals(50, image.getPivotX(), 0);
        assertEquals(50, image.getPivotY(), 0);
        view.redo();
        assertEquals(80, image.getPivotX(), 0);

        // The press at 250,230 hits the text, which moves by -10,+20 to 190,220 while its 30
        // degree rotation stays.
        drag(250, 230, 240, 250);
        assertEquals(190, text.getPivotX(), 0);
        assertEquals(220, text.getPivotY(), 0);
        assertEquals(30, text.getRotation(), 0);

        tap(100, 100); // select the image again
        // With the image at 80,90 and 100 px wide, its top right corner is 180,90.
        tap(180, 90); // flip handle, top right
        assertTrue(image.isFlippedHorizontally());
        assertTrue(image.toStickerData().isMirrored());
        // The first undo drops the recorded selection, the second the flip.
        view.undo(); // the selection that came with the flip was recorded too
        view.undo();
        assertFalse(image.toStickerData().isMirrored());
        tap(180, 90);
        assertTrue(image.toStickerData().isMirrored());

        // The top left corner of the image at 80,90.
        tap(80, 90); // delete handle, top left
        assertEquals(1, view.getStickerCount());
        assertSame(text, view.getStickerAt(0));
    }

    @Test
    public void aMoveAfterAnUndoLeavesNothingToRedo() throws Exception {
        BitmapSticker image = imageSticker("UnLock", "");
        view.addSticker(image, new PointF(50, 50), 100, 100, 0);
        view.addSticker(textSticker(), new PointF(200, 200), 150, 80, 0);

        drag(100, 100, 130, 140);
        view.undo();
        // A 10 px move after the undo: pivot 50 becomes 60, and the redo that follows has nothing
        // to restore.
        drag(100, 100, 110, 100);
        view.redo();
        assertEquals(60, image.getPivotX(), 0);
        // Undo goes back over the new move to 50,50, not to the undone 80,90.
        view.undo();
        assertEquals(50, image.getPivotX(), 0);
        assertEquals(50, image.getPivotY(), 0);
    }

    @Test
    public void aLockedStickerIgnoresADrag() throws Exception {
        BitmapSticker image = imageSticker("Lock", "");
        view.addSticker(image, new PointF(50, 50), 100, 100, 0);
        view.addSticker(textSticker(), new PointF(200, 200), 150, 80, 0);

        drag(100, 100, 150, 150);
        assertEquals(50, image.getPivotX(), 0);
        assertEquals(50, image.getPivotY(), 0);
    }

    @Test
    public void theMaskRecipeCutsThePhotoToTheStickerShape() throws Exception {
        // The round delete handle is the shape.
        Bitmap cut = imageSticker("UnLock", "{\"StickerName\":\"sticker_cross\",\"x\":150,\"y\":150,"
                + "\"w\":100,\"h\":100,\"rotation\":0,\"flip\":false}").getBitmap();
        // A 100 px wide result, like the sticker data's width.
        assertEquals(100, cut.getWidth());
        assertEquals(Color.RED, cut.getPixel(50, 50));
        // The corners fall outside the round shape, so they stay fully transparent, while the
        // centre keeps the photo's red.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(0, Color.alpha(cut.getPixel(97, 97)));
    }
}
