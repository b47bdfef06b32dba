/*
 * Stand-in for the background-segmentation model: a neural network the app ran on the device,
 * which no served package can run here. It takes its input as the model does (size x size pixels,
 * red, green and blue from 0 to 1) and gives each pixel a foreground confidence from 0 to 1,
 * computed from the image itself: how far its colour is from the border colour (the median of the
 * outermost pixels), taken to be the background's.
 */
package app.res.image;

import android.content.Context;

import java.util.Arrays;

public class SegmentationModel {
    private static final int INPUT_SIZE = 320;
    /** Channel differences up to LOW are background; from LOW + RAMP on, subject. */
    private static final float LOW = 0.08f, RAMP = 0.08f;

    public static SegmentationModel load(Context context) {
        return new SegmentationModel();
    }

    public int getInputSize() {
        return INPUT_SIZE;
    }

    /** rgb holds size * size * 3 values, row by row; confidence receives size * size values. */
    public void run(float[] rgb, float[] confidence) {
        int size = INPUT_SIZE;
        float[] border = new float[3];
        float[] values = new float[4 * size];
        for (int c = 0; c < 3; c++) {
            int n = 0;
            for (int i = 0; i < size; i++) {
                values[n++] = rgb[i * 3 + c];
                values[n++] = rgb[((size - 1) * size + i) * 3 + c];
                values[n++] = rgb[(i * size) * 3 + c];
                values[n++] = rgb[(i * size + size - 1) * 3 + c];
            }
            Arrays.sort(values, 0, n);
            border[c] = values[n / 2];
        }
        for (int p = 0; p < size * size; p++) {
            float difference = 0;
            for (int c = 0; c < 3; c++) {
                difference = Math.max(difference, Math.abs(rgb[p * 3 + c] - border[c]));
            }
            confidence[p] = Math.min(1f, Math.max(0f, (difference - LOW) / RAMP));
        }
    }
}
