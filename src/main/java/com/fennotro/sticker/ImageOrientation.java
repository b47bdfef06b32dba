package com.fennotro.sticker;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Reads how far a photo file must be turned to stand upright, from its EXIF orientation tag.
 */
public final class ImageOrientation {
    /**
     * 0, 90, 180 or 270; 0 when the file has no orientation tag or can't be read.
     */
    public static int getRotationDegrees(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }
}
