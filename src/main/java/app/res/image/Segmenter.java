package app.res.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Finds the subject of an image with the segmentation model. The model takes a square image of
 * getInputSize() pixels a side and gives a foreground confidence for each pixel.
 */
public class Segmenter {
    private SegmentationModel model;

    /**
     * Loads the model once. Calls from several threads wait for the first, so whichever comes
     * first loads it and the others find it loaded.
     */
    public synchronized boolean initialize(Context context) {
        if (model == null) {
            model = SegmentationModel.load(context.getApplicationContext());
        }
        return model != null;
    }

    public synchronized int getInputSize() {
        return model.getInputSize();
    }

    /**
     * Centres the image (at most getInputSize() a side) in the model's square input, its edge
     * pixels repeated outwards, and returns the model's answer as a square mask of the same size:
     * white, its alpha the confidence that a pixel belongs to the subject. Null before
     * initialize.
     */
    public synchronized Bitmap segment(Bitmap bitmap) {
        if (model == null || bitmap == null) {
            return null;
        }
        int size = model.getInputSize();
        Bitmap input = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate((size - bitmap.getWidth()) / 2, (size - bitmap.getHeight()) / 2);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint();
        paint.setShader(shader);
        new Canvas(input).drawPaint(paint);

        int[] pixels = new int[size * size];
        input.getPixels(pixels, 0, size, 0, 0, size, size);
        input.recycle();
        float[] rgb = new float[size * size * 3];
        for (int p = 0; p < pixels.length; p++) {
            rgb[p * 3] = Color.red(pixels[p]) / 255f;
            rgb[p * 3 + 1] = Color.green(pixels[p]) / 255f;
            rgb[p * 3 + 2] = Color.blue(pixels[p]) / 255f;
        }
        float[] confidence = new float[size * size];
        model.run(rgb, confidence);
        for (int p = 0; p < pixels.length; p++) {
            pixels[p] = Color.argb(Math.round(confidence[p] * 255), 255, 255, 255);
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
