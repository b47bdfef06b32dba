package app.res.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Both methods always return a new bitmap, never their input, so callers may recycle the input
 * right after.
 */
public class BitmapTransform {

    /** The w x h region at x, y. */
    public static Bitmap crop(Bitmap bitmap, int x, int y, int w, int h) {
        return draw(bitmap, new Rect(x, y, x + w, y + h), w, h);
    }

    /** The whole bitmap stretched to w x h, filtered. */
    public static Bitmap resize(Bitmap bitmap, int w, int h) {
        return draw(bitmap, null, w, h);
    }

    private static Bitmap draw(Bitmap bitmap, Rect from, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, from, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
