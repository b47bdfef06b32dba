package com.fennotro.DisplayLogoView.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import com.ElbeRel.watermark.utility.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The logo canvas's image helpers. All but saveStickerFile hand on to the app's AppUtils, which
 * the template renderer uses for the same work.
 */
public class ImageUtils {

    public static float dpToPx(Context context, float dp) {
        return AppUtils.dpToPxFloat(context, dp);
    }

    public static int calculateInSampleSize(int width, int height, int maxSize) {
        return AppUtils.calculateInSampleSize(width, height, maxSize);
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        return AppUtils.readAllBytes(inputStream);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        return AppUtils.drawableToBitmap(drawable, width, height);
    }

    public static Bitmap getBitmapFromUri(Uri uri, Context context, int maxSize) throws IOException {
        return AppUtils.loadBitmapFromUri(uri, context, maxSize);
    }

    /** Fits the bitmap to the given box, keeping its aspect ratio. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        return AppUtils.scaleBitmap(bitmap, maxWidth, maxHeight);
    }

    /**
     * Saves a downloaded sticker as Pictures/Stickers/fileName in the app's files, where the
     * canvas looks for server stickers. Returns its path, or "" when it can't be written.
     */
    public static String saveStickerFile(Context context, byte[] bytes, String fileName) {
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
