package app.res.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.fennotro.buildlibrary.JniUtils;
import com.fennotro.sticker.StickerBitmapUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding and scaling for the background editor. The decoders are the sticker canvas's, so an
 * image or sticker opens here as it does there.
 */
public class BitmapUtils {

    public static float dpToPx(Context context, int dp) {
        return StickerBitmapUtils.dpToPx(context, dp);
    }

    /** A gallery image, its longer side at most size. Null when it can't be decoded. */
    public static Bitmap decodeUriBitmap(Uri uri, Context context, int size) throws IOException {
        return StickerBitmapUtils.loadScaledBitmap(uri, context, size);
    }

    /**
     * The image a content (or file) URI names, sampled down by whole steps while it stays at least
     * as large as the screen.
     */
    public static Bitmap decodeContentBitmap(Context context, String uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
            BitmapFactory.decodeStream(in, null, options);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        options.inSampleSize = StickerBitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight,
                Math.max(metrics.widthPixels, metrics.heightPixels));
        options.inJustDecodeBounds = false;
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * A bundled ("Local") sticker by its asset name, read as the galleries read it, its longer side
     * at most size. Null when there is no such asset.
     */
    public static Bitmap decodeFileBitmap(Context context, String path, int size) {
        return JniUtils.decryptResourceJNI(context, path) == null ? null
                : StickerBitmapUtils.decodeEncryptedSticker(context, path, size, "");
    }

    /** A downloaded ("Server") sticker file, read as the sticker canvas reads it. */
    public static Bitmap decodeStickerBitmap(Context context, String path, int size) {
        return StickerBitmapUtils.loadFileSticker(context, path, size, "");
    }

    /** Fits the bitmap inside width x height, keeping its aspect ratio. */
    public static Bitmap scaleToScreen(Bitmap bitmap, int width, int height) {
        return StickerBitmapUtils.scaleToFit(bitmap, width, height);
    }

    /** A new width x height copy. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return BitmapTransform.resize(bitmap, width, height);
    }
}
