package com.example.image_watermark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.core.content.FileProvider;

import com.fennotro.sticker.StickerBitmapUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File and view helpers of the image watermark screen and its service.
 */
public class ImageManager {
    private static final ImageManager instance = new ImageManager();

    public static ImageManager getInstance() {
        return instance;
    }

    /** Each batch gets its own folder under Pictures/Watermark Maker, named by its start time. */
    public String getFolderName() {
        return new SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.US).format(new Date());
    }

    /** The day part of a saved image's name, e.g. IMG_20240131_ followed by the milliseconds. */
    public String getFileNamePrefix() {
        return new SimpleDateFormat("yyyyMMdd_", Locale.US).format(new Date());
    }

    public void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Fades the edit panel in; the caller makes it visible. */
    public void show(View view, Activity activity) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
    }

    public void hide(View view, Activity activity) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
    }

    /** Width and height of the screen in pixels. */
    public int[] getScreenSize(Context context) {
        return new int[]{context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels};
    }

    /** The file path a saved image's or video's URI stands for. */
    public String getPath(Context context, Uri uri) {
        return StickerBitmapUtils.getRealPathFromUri(uri, context);
    }

    /** Sends the file to an app the user picks, through the app's FileProvider. */
    public void shareFile(Context context, String path, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** A progress dialog with the message, not shown yet: the caller shows and dismisses it. */
    public KProgressHUD showProgress(Context context, String message) {
        return KProgressHUD.create(context).setLabel(message);
    }

    /** Deletes a batch folder under Pictures/Watermark Maker with the images in it. */
    public void deleteFolder(Context context, String folderName) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Watermark Maker/" + folderName);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
                scanFile(context, file.getPath());
            }
        }
        folder.delete();
    }

    /**
     * The image at a path or URI at full size, turned upright by its orientation tag; null when
     * it can't be read.
     */
    public static Bitmap loadBitmap(String path, Context context) throws Exception {
        return StickerBitmapUtils.decodeScaledBitmap(StickerBitmapUtils.getRealPathFromUri(Uri.parse(path), context), Integer.MAX_VALUE);
    }
}
