package com.fennotro.background_gallery.utils;

import com.fennotro.sticker.ImageOrientation;

public class RotationUtils {

    /**
     * Degrees (0, 90, 180 or 270) the image at path must be turned clockwise to stand upright, as
     * its EXIF orientation tells: the sticker canvas's reading, so both decoders turn a photo alike.
     */
    public static int getRotation(String path) {
        return ImageOrientation.getRotationDegrees(path);
    }
}
