/*
 * Finds the largest size with the image's aspect ratio that fits inside the bounds.
 */
package app.imaging;

import android.graphics.Point;

public class ImageSizer {
    
    public static Point fitSize(Point imageSize, Point bounds) {
        float imageRatio = (float) imageSize.x / (float) imageSize.y;
        float scaledWidth = (float) bounds.x;
        float scaledHeight = scaledWidth / imageRatio;

        // If filling the width overflows, fit the height: 200x400 into 300x300 gives 150x300.
        if (scaledHeight > bounds.y) {
            scaledHeight = (float) bounds.y;
            scaledWidth = scaledHeight * imageRatio;
        }

        return new Point((int)scaledWidth, (int)scaledHeight);
    }
}
