package com.example.image_watermark.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.fennotro.sticker.StickerBitmapUtils;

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

    /**
     * The image at a path or URI at full size, turned upright by its orientation tag; null when
     * it can't be read.
     */
    public static Bitmap loadBitmap(String path, Context context) throws Exception {
        return StickerBitmapUtils.decodeScaledBitmap(StickerBitmapUtils.getRealPathFromUri(Uri.parse(path), context), Integer.MAX_VALUE);
    }
}
