package com.fennotro.stickergallery.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.ElbeRel.watermark.utility.AppUtils;
import com.fennotro.sticker.StickerBitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Image, path and state helpers of the sticker galleries and the masking screen.
 */
public class BitmapLoader {

    /**
     * The image file at path, upright, its longer side brought down to size; null when it can't
     * be decoded.
     */
    public static Bitmap loadScaledBitmap(Context context, String path, int size) throws Exception {
        return StickerBitmapUtils.decodeScaledBitmap(path, size);
    }

    /** The image at uri, its longer side brought down to size; null when it can't be decoded. */
    public static Bitmap loadBitmap(Uri uri, Context context, int size) throws IOException {
        return StickerBitmapUtils.loadScaledBitmap(uri, context, size);
    }

    /** The bitmap fitted into width x height, aspect ratio kept. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return StickerBitmapUtils.scaleToFit(bitmap, width, height);
    }

    public static float dpToPx(Context context, int dp) {
        return StickerBitmapUtils.dpToPx(context, dp);
    }

    /** The file path of a picked image, through the media store's data column. */
    public static String getRealPathFromUri(Uri uri, Context context) {
        return StickerBitmapUtils.getRealPathFromUri(uri, context);
    }

    /** The file of a media document (a picker's document uri), or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (!DocumentsContract.isDocumentUri(context, uri)
                || !"com.android.providers.media.documents".equals(uri.getAuthority())) {
            return null;
        }
        String id = DocumentsContract.getDocumentId(uri);
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=?",
                new String[]{id.substring(id.indexOf(':') + 1)}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The images the user made in the background editor (Pictures/EditImages), oldest first. */
    public static ArrayList<String> loadEditImagePaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "EditImages").listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailableSafely(context);
    }

    public static boolean isStoragePermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** The purchase checks below are the app's one check, AppUtils.hasPurchase. */
    public static boolean isProUser(Context context) {
        return AppUtils.hasPurchase(context);
    }

    public static boolean hasProVersion(Context context) {
        return AppUtils.hasPurchase(context);
    }

    public static boolean isAdFree(Context context) {
        return AppUtils.hasPurchase(context);
    }

    public static boolean isStickerAdded(Context context) {
        return AppUtils.hasPurchase(context);
    }
}
