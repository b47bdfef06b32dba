package com.fennotro.background_gallery.utils;

import android.media.ExifInterface;

import java.io.IOException;

public class RotationUtils {

    /**
     * Degrees (0, 90, 180 or 270) the image at path must be turned clockwise to stand upright, as
     * its EXIF orientation tells. 0 when the file has no such tag or can't be read.
     */
    public static int getRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
