package com.fennotro.background_gallery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.ElbeRel.watermark.utility.AppUtils;
import com.fennotro.sticker.StickerBitmapUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The background gallery's helpers. Most hand on to AppUtils, which holds the same work.
 */
public class ImageUtils {

    /** The kind of background being returned; finishWithResult picks its Profile by it. */
    public enum BackgroundType {GRADIENT, COLOR, INSIDE_IMAGE, USER_IMAGE}

    public static BackgroundType backgroundType;

    public static Bitmap createBitmap(Drawable drawable, int width, int height) {
        return AppUtils.drawableToBitmap(drawable, width, height);
    }

    public static String getImagePathFromUri(Uri uri, Context context) {
        return getPath(uri, context);
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return getPath(uri, context);
    }

    public static boolean isProUser(Context context) {
        return AppUtils.hasPurchase(context);
    }

    public static boolean isPurchased(Context context) {
        return AppUtils.hasPurchase(context);
    }

    public static boolean shouldHideAds(Context context) {
        return AppUtils.hasPurchase(context);
    }

    public static boolean isOnline(Context context) {
        return AppUtils.hasNetworkConnection(context);
    }

    public static float dpToPx(Context context, float dp) {
        return AppUtils.dpToPxFloat(context, dp);
    }

    /** The image of a content Uri, a file Uri or a bare path, at most maxSize on its longer side. */
    public static Bitmap loadUriBitmap(Uri uri, Context context, int maxSize) throws IOException {
        return AppUtils.loadBitmapFromUri(uri, context, maxSize);
    }

    public static int calculateSampleSize(int width, int height, int maxSize) {
        return AppUtils.calculateInSampleSize(width, height, maxSize);
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        return AppUtils.readAllBytes(inputStream);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return AppUtils.scaleBitmap(bitmap, width, height);
    }

    /**
     * File path of an image Uri, through the app's one resolver (the media store's DATA column; a
     * file Uri or a bare path gives its own path).
     */
    public static String getPath(Uri uri, Context context) {
        return StickerBitmapUtils.getRealPathFromUri(uri, context);
    }
}
