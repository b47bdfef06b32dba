package com.example.video_watermark.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.TranslateAnimation;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the video watermark screen: times, the preview size, the panel animation and files.
 */
public class VideoUtils {
    private static VideoUtils instance;

    public static synchronized VideoUtils getInstance() {
        if (instance == null) {
            instance = new VideoUtils();
        }
        return instance;
    }

    /** "m:ss", or "h:mm:ss" from an hour: 75000 ms gives "1:15". */
    public String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The largest [width, height] with the video's aspect ratio that fits the container: a
     * 1920x1080 video in a 720x720 container gives [720, 405].
     */
    public int[] getScaledSize(int videoWidth, int videoHeight, int containerWidth, int containerHeight) {
        float scale = Math.min((float) containerWidth / videoWidth, (float) containerHeight / videoHeight);
        return new int[]{Math.round(videoWidth * scale), Math.round(videoHeight * scale)};
    }

    /** Slides the view up into place from below its own height. */
    public void slideIn(View view, Context context) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    public String getTimestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /**
     * Writes the bitmap to path as "png" or, for any other format name, JPEG. Gives the path, or
     * null when it could not be written.
     */
    public String saveBitmap(String format, Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.CompressFormat compressFormat = "png".equalsIgnoreCase(format) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return bitmap.compress(compressFormat, 100, out) ? path : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
