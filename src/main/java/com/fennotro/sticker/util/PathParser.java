package com.fennotro.sticker.util;

import android.graphics.Path;

/**
 * Turns SVG path data ("M10,10 L90,10 ...") into a Path, through androidx's parser.
 */
public final class PathParser {
    public static Path parsePath(String pathData) {
        return androidx.core.graphics.PathParser.createPathFromPathData(pathData);
    }
}
