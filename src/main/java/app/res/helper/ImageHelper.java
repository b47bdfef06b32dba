package app.res.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;

import com.ElbeRel.watermark.utility.AppUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

/** Mask handling, saving and the progress dialog of the background editor. */
public class ImageHelper {
    private static ImageHelper instance;

    /** Mask alphas up to LOW become background, from HIGH on subject, with a ramp between. */
    private static final int LOW = 96, HIGH = 160;

    public static synchronized ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    /** The alpha channel of an image: where it is opaque. */
    public Bitmap createMask(Bitmap bitmap) {
        return bitmap.extractAlpha();
    }

    /**
     * Firms up the segmenter's mask: low confidence becomes clear background, high confidence solid
     * subject, and a short ramp between keeps the edges soft.
     */
    public Bitmap postProcess(Bitmap mask, Context context) {
        int width = mask.getWidth(), height = mask.getHeight();
        int[] pixels = new int[width * height];
        mask.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int p = 0; p < pixels.length; p++) {
            int alpha = Color.alpha(pixels[p]);
            alpha = alpha <= LOW ? 0 : alpha >= HIGH ? 255 : (alpha - LOW) * 255 / (HIGH - LOW);
            pixels[p] = Color.argb(alpha, 255, 255, 255);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** A copy of src that keeps each pixel as far as the mask (of the same size) is opaque. */
    public Bitmap applyMask(Bitmap src, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        return result;
    }

    public KProgressHUD createProgressHud(Context context) {
        return KProgressHUD.create(context);
    }

    /** Writes the bitmap as a new PNG in Pictures/EditImages; its path, or "" when that fails. */
    public String saveBitmap(Context context, Bitmap bitmap) {
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "EditImages");
        folder.mkdirs();
        String path = AppUtils.saveBitmapToPath(bitmap, new File(folder, "IMG_" + System.currentTimeMillis() + ".png").getPath());
        return path != null ? path : "";
    }
}
