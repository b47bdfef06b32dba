/*
 * Static helpers that decode images from content URIs, files and byte arrays returned by JniUtils,
 * shrink them to a size budget, and turn them into stickers by cropping around a point and masking
 * the crop with the alpha of a named sticker image. The class also fills a gradient clipped to a
 * path and binary-searches for a text size that fits a box. URI decoding runs through
 * getRealPathFromUri, calculateInSampleSize and decodeScaledBitmap; computeScaleOptions and
 * scaleToFit then bring bitmaps to a target size. The shared crop-and-mask sequence is driven by a
 * JSON string with StickerName, x, y, w, h, rotation and flip, and an empty string skips it. The
 * class keeps no state of its own, methods that read screen metrics cast the Context to Activity,
 * and failures mostly end as a printed stack trace plus a null result or the bitmap from the last
 * step that succeeded.
 */
package com.fennotro.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.fennotro.buildlibrary.JniUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class StickerBitmapUtils {

    /**
     * Binary search over sizes from sizeLowerBound up to sizeUpperBound - 1, asking checkTextFits
     * about each midpoint. A fit (-1) stores the current lower bound in lastGood and moves the
     * search up; a misfit (1) drops upper to mid - 1 and stores that. When lower passes upper,
     * lastGood is returned. The paint passed in is left at the size of the last probe, not at the
     * returned size.
     */
    private static int searchTextSize(int sizeLowerBound, int sizeUpperBound, String text, RectF availableSpace, TextPaint paint) {

        int lastGood = sizeLowerBound;
        int lower = sizeLowerBound;
        int upper = sizeUpperBound - 1;
        int mid;

        while (lower <= upper) {

            // The unsigned shift halves the sum correctly even if lower + upper overflows int.
            mid = (lower + upper) >>> 1;

            switch (checkTextFits(mid, text, availableSpace, paint)) {

                case -1:
                    lastGood = lower;
                    lower = mid + 1;
                    break;

                case 1:
                    upper = mid - 1;
                    lastGood = upper;
                    break;

                default:
                    return mid;
            }
        }

        return lastGood;
    }

    /**
     * Only the character before the break is examined: a line may end after a space or a hyphen,
     * and `after` is not consulted.
     */
    private static boolean isWordBreak(char before, char after) {
        return before == ' ' || before == '-';
    }

    /**
     * Adds 0.5 so that a caller's (int) cast rounds to the nearest pixel; e.g. 110dp at density
     * 2.625 gives 288.75 + 0.5 = 289.25, cast to 289.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * metrics.density + 0.5F;
    }

    /**
     * Lays the text out at `size` within the width of availableSpace and returns -1 if it fits, 1
     * if not. Setting the paint's text size is a side effect that lets searchTextSize probe many
     * sizes with one paint object.
     */
    private static int checkTextFits(int size, String text, RectF availableSpace, TextPaint paint) {

        paint.setTextSize(size);
        RectF testRect = new RectF();
        StaticLayout layout = new StaticLayout(text, paint, (int) availableSpace.width(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        testRect.bottom = layout.getHeight();
        int lineCount = layout.getLineCount();
        int maxWidth = -1;

        for (int i = 0; i < lineCount; i++) {

            int lineEnd = layout.getLineEnd(i);

            // Every line but the last must end at a word boundary; a break in the middle of a word
            // counts the size as too big. charAt(lineEnd) is valid here because a non-final line
            // ends before the text does.
            if (i < lineCount - 1) {

                if (lineEnd > 0 && !isWordBreak(text.charAt(lineEnd - 1), text.charAt(lineEnd))) {
                    return (1);
                }
            }

            // Tracks the widest line, casting each edge separately: a line from 0.4 to 100.6
            // measures 100.
            if (maxWidth < layout.getLineRight(i) - layout.getLineLeft(i)) {
                maxWidth = (int) ((layout.getLineRight(i))) - (int) (layout.getLineLeft(i));
            }
        }

        // With testRect at the origin, -1 comes back only if availableSpace covers the box from
        // (0,0) to (maxWidth, layout height); a space whose left or top is greater than zero never
        // contains it.
        testRect.right = maxWidth;
        testRect.offsetTo(0, 0);
        return (availableSpace.contains(testRect) ? -1 : 1);


    }


    //Convert Drawable to Bitmap
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {

        // Draws the drawable stretched to width×height on a new ARGB_8888 bitmap; setBounds
        // changes the drawable itself, so the caller's drawable keeps these bounds afterwards.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Customize sticker size
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * maxTextSize itself is never tried, because the search starts at maxTextSize - 1.
     */
    public static int fitTextSize(int minTextSize, int maxTextSize, String text, RectF availableSpace, TextPaint paint) {

        int finalTextSize = searchTextSize(minTextSize, maxTextSize, text, availableSpace, paint);
        return finalTextSize;
    }

    /**
     * Asks the content resolver for the MediaStore DATA column of the uri to get a file-system
     * path. A null cursor falls back to uri.getPath(), and any exception from the query or the
     * cursor reads returns the whole uri string instead.
     */
    public static String getRealPathFromUri(Uri contentUri, Context context) {

        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

            if (cursor == null) {
                return contentUri.getPath();

            } else {
                try {
                    cursor.moveToFirst();
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(column_index);
                    return path;
                } finally {
                    // The finally closes the cursor on both the return path and the exception
                    // path.
                    cursor.close();
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            return contentUri.toString();
        }
    }

    /**
     * decodeScaledBitmap catches its own failures, so errors reach the caller as a null bitmap
     * rather than as the declared IOException.
     */
    public static Bitmap loadScaledBitmap(Uri uri, Context context, int desiredSize) throws IOException {

        Bitmap bitmap = null;
        final String path = getRealPathFromUri(uri, context);
        try {
            bitmap = decodeScaledBitmap(path, desiredSize);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The returned Options only carries a target size. The longer side becomes desiredSize and the
     * other side keeps the aspect ratio, rounded to nearest; e.g. 4000×3000 with 1000 gives scale
     * 0.25 and 1000×750. A square image takes the width branch with the same scale.
     */
    public static BitmapFactory.Options computeScaleOptions(int currentWidth, int currentHeight, int desiredSize) {
        BitmapFactory.Options toreturn = new BitmapFactory.Options();

        // Scale by the larger side
        float scale;
        if (currentWidth <= currentHeight && currentHeight > currentWidth) {
            scale = desiredSize / (float) currentHeight;
        } else {
            scale = desiredSize / (float) currentWidth;
        }
        toreturn.outWidth = (int) (currentWidth * scale + .5f);
        toreturn.outHeight = (int) (currentHeight * scale + .5f);
        return toreturn;
    }

    /**
     * Finds the largest whole n with n × desiredSize ≤ the longer side, at least 1. E.g. 4000×3000
     * with 1000: n=5 gives 5000 > 4000, so 4 is returned; 800×600 with 1000 stops at n=1, drops to
     * 0 and returns 1. The loop runs about maxDimension / desiredSize times, and desiredSize must
     * be positive or the break is never reached.
     */
    public static int calculateInSampleSize(int origWidth, int origHeight, int desiredSize) {

        int maxDimension = Math.max(origWidth, origHeight);
        int result;
        for (result = 1; result < Integer.MAX_VALUE; result++) {
            // Largest sample size that still keeps the image at least desiredSize
            if (result * desiredSize > maxDimension) {
                result--;
                break;
            }
        }
        // result is 0 when desiredSize already exceeds the image; 0 is not a usable sample size,
        // hence 1.
        if ((result) > 0) {
            return result;
        } else {
            return 1;
        }
    }

    /**
     * Two-pass decode: the first pass reads only the bounds, the second decodes subsampled by
     * calculateInSampleSize. A bitmap still larger than sizeHint on either side is scaled so its
     * longer side equals sizeHint, and a rotation from ImageOrientation is added. An undecodable
     * file or any exception gives null.
     */
    @SuppressLint("UseValueOf")
    public static Bitmap decodeScaledBitmap(String path, int sizeHint) throws Exception {

        try {

            final BitmapFactory.Options initialOptions = new BitmapFactory.Options();
            initialOptions.inJustDecodeBounds = true;
            // Fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeFile(path, initialOptions);

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = calculateInSampleSize(initialOptions.outWidth, initialOptions.outHeight, sizeHint);

            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null)
                return null;
            Matrix matrix = new Matrix();
            // Because the sample size is a whole divisor, the decoded bitmap can still exceed
            // sizeHint; the matrix brings its longer side down to exactly sizeHint.
            if ((bitmap.getWidth() > sizeHint || bitmap.getHeight() > sizeHint)) {
                BitmapFactory.Options scaleOptions = computeScaleOptions(bitmap.getWidth(), bitmap.getHeight(), sizeHint);
                float scaleX = scaleOptions.outWidth / (float) bitmap.getWidth();
                float scaleY = scaleOptions.outHeight / (float) bitmap.getHeight();
                matrix.postScale(scaleX, scaleY);
                // we want exact size.
            }
            // Build.VERSION.SDK holds the API level as a String; the Integer parses it and unboxes
            // for the comparison, so rotation is read only above level 4.
            Integer version = new Integer(Build.VERSION.SDK);

            if (version > 4) {

                int val = ImageOrientation.getRotationDegrees(path);
                if (val != 0) {
                    matrix.postRotate(val);
                }
            }

            // One createBitmap applies scale and rotation together, with filtering because the
            // last argument is true.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (Exception t) {
            t.printStackTrace();
            return null;
        }

    }

    /**
     * Resizes head to fill a DECODE_SIZE × DECODE_SIZE2 box while keeping the aspect ratio,
     * enlarging small images as well as shrinking large ones. The width-fixed candidate is tried
     * first, then the height-fixed one. E.g. 400×200 in 200×200: ratio 2 gives 200×100, which
     * fits; 200×400 first gives 200×400, too tall, then 100×200. Sizes truncate and
     * nearest-neighbour sampling is used because filter is false.
     */
    public static Bitmap scaleToFit(Bitmap head, int DECODE_SIZE, int DECODE_SIZE2) {

        if (head == null)
            return null;
        try {
            // Resize
            int sizeWidth = DECODE_SIZE;
            int sizeHeight = DECODE_SIZE2;

            float width = (float) head.getWidth();
            float height = (float) head.getHeight();
            float ratio = (float) head.getWidth() / (float) head.getHeight();
            float constWidth = (float) DECODE_SIZE;
            float newConstHeight = constWidth / ratio;
            float constHeight = (float) DECODE_SIZE2;
            float newConstWidth = ratio * constHeight;
            // constWidth equals sizeWidth, so only the height test decides this branch.
            if (constWidth <= sizeWidth && newConstHeight <= sizeHeight) {
                width = (float) ((int) constWidth);
                height = (float) ((int) newConstHeight);
            } else if (newConstWidth <= sizeWidth && constHeight <= sizeHeight) {
                width = (float) ((int) newConstWidth);
                height = (float) ((int) constHeight);
            }
            head = Bitmap.createScaledBitmap(head, (int) width, (int) height, false);
        } catch (Exception | Error t) {
            t.printStackTrace();
            return head;
        }
        return head;
    }


    // Decode local file and customize
    public static Bitmap loadFileSticker(Context context, String imageUrl, int sizeHint, String Data) {

        Bitmap bitmap, mutableBitmap = null;
        try {
            File file = new File(imageUrl);
            FileInputStream inputStream = new FileInputStream(file);

            byte[] inputData;
            try {
                inputData = readStreamBytes(inputStream);
            } finally {
                // Closes the stream whether or not reading succeeds, because readStreamBytes
                // leaves closing to its caller.
                inputStream.close();
            }
            inputData = JniUtils.encodeBytesArrayJNI(inputData);

            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeByteArray(inputData, 0, inputData.length, options);
            // scaleToFit also enlarges, so a small image first grows to the s200dp box before the
            // sizeHint check below.
            bitmap = scaleToFit(bitmap, (int) context.getResources().getDimension(R.dimen.s200dp), (int) context.getResources().getDimension(R.dimen.s200dp));

            if (bitmap != null) {

                Matrix matrix = new Matrix();
                // Same longest-side scaling as in decodeScaledBitmap, applied only to shrink.
                if (bitmap.getWidth() > sizeHint || bitmap.getHeight() > sizeHint) {
                    BitmapFactory.Options scaleOptions = computeScaleOptions(bitmap.getWidth(), bitmap.getHeight(), sizeHint);
                    float scaleX = scaleOptions.outWidth / (float) bitmap.getWidth();
                    float scaleY = scaleOptions.outHeight / (float) bitmap.getHeight();
                    matrix.postScale(scaleX, scaleY);
                }

                mutableBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                // An empty Data means no customization, and the scaled bitmap is returned as it
                // is.
                if (!Data.equals("")) {

                    // The usable area is the window's size minus 110dp of height; e.g. 1920 px at
                    // density 3 loses (int)(330 + 0.5) = 330, leaving 1590. The cast below
                    // requires context to be an Activity.
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int LCD_WIDTH = displaymetrics.widthPixels;
                    int LCD_HEIGHT = displaymetrics.heightPixels - (int) dpToPx(context, 110);

                    try {
                        String StickerName;
                        double x, y, rotation;
                        int w, h;
                        boolean flip;

                        // Every key must be present; a missing key throws JSONException and skips
                        // all customization, returning the scaled bitmap.
                        JSONObject json = new JSONObject(Data);// get JSON Object
                        StickerName = json.getString("StickerName");

                        x = json.getDouble("x"); // Sticker position x
                        y = json.getDouble("y"); // Sticker position y

                        w = json.getInt("w"); // Sticker width
                        h = json.getInt("h"); // Sticker height

                        rotation = json.getDouble("rotation"); // Sticker rotation angle
                        flip = json.getBoolean("flip");

                        // Only bitmaps smaller than the area on both sides are enlarged; x, y, w
                        // and h are applied to the result of this step.
                        if (mutableBitmap.getWidth() < LCD_WIDTH && mutableBitmap.getHeight() < LCD_HEIGHT) {
                            mutableBitmap = scaleToFit(mutableBitmap, LCD_WIDTH, LCD_HEIGHT);
                        }


                        // Centres a w×h rectangle on (x, y). w / 2 is integer division, so w = 201
                        // puts the left edge 100 px before x. E.g. x=300, y=400, w=200, h=100
                        // gives left 200, top 350, right 400, bottom 450.
                        int mFinalLeft = (int) (x - w / 2);  // StartX
                        int mFinalTop = (int) (y - h / 2); // StartY
                        int mFinalRight = mFinalLeft + w; // EndX
                        int mFinalBottom = mFinalTop + h; //EndY


                        // Check the boundary
                        if (mFinalLeft < 0)
                            mFinalLeft = 0;
                        // Clamping can shrink the rectangle: x=50 with w=200 gives left -50,
                        // clamped to 0, and right 150, so the crop is 150 wide. A rectangle left
                        // empty, or starting beyond the bitmap, makes createBitmap throw into the
                        // inner catch.
                        if (mFinalTop < 0)
                            mFinalTop = 0;
                        if (mFinalRight > mutableBitmap.getWidth())
                            mFinalRight = mutableBitmap.getWidth();
                        if (mFinalBottom > mutableBitmap.getHeight())
                            mFinalBottom = mutableBitmap.getHeight();


                        // Crop Bitmap
                        mutableBitmap = Bitmap.createBitmap(mutableBitmap, mFinalLeft, mFinalTop, mFinalRight - mFinalLeft, mFinalBottom - mFinalTop);
                        // The crop is copied onto a fresh ARGB_8888 bitmap so there is an alpha
                        // channel for the mask to write into.
                        Bitmap resultBitmap = Bitmap.createBitmap(mutableBitmap.getWidth(), mutableBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(resultBitmap);
                        canvas.drawBitmap(mutableBitmap, 0, 0, new Paint());
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        // DST_IN keeps destination pixels only where the drawn source has alpha,
                        // scaled by that alpha, so the sticker image acts as a mask and its own
                        // colours are discarded.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));


                        // Decode and customize Sticker bitmap
                        int resId = context.getResources().getIdentifier(StickerName, "drawable", context.getPackageName());
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, w, h, true);
                        Matrix mMatrix = new Matrix();

                        // Rotation and mirroring pivot on the centre of the w×h mask. Because
                        // preScale follows preRotate, the flip is applied to the mask before it is
                        // rotated.
                        mMatrix.preRotate((float) rotation, w / 2f, h / 2f);

                        if(flip) mMatrix.preScale(-1.0f, 1.0f, w/2f, h/2f);
                        // The mask is drawn from the result's top-left corner, so it lines up with
                        // the crop when the crop was not clamped.
                        canvas.drawBitmap(bitmap2, mMatrix, paint);

                        mutableBitmap = resultBitmap;


                    } catch (Exception | Error t) {
                        t.printStackTrace();
                    }
                }

            }

            return mutableBitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }



    // Decode encrypted resource and customize
    public static Bitmap decodeEncryptedSticker(Context context, String imageUrl, int sizeHint, String Data) {

        byte[] binaryData = JniUtils.decryptResourceJNI(context, imageUrl);

        final BitmapFactory.Options initialOptions = new BitmapFactory.Options();
        initialOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length, initialOptions);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        initialOptions.inJustDecodeBounds = false;

        // The decode uses fresh default options, so the image is decoded at full resolution; the
        // bounds from the first pass are not read afterwards.
        Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length, options);


        if (bitmap == null) return null;


        Matrix matrix = new Matrix();

        if ((bitmap.getWidth() > sizeHint || bitmap.getHeight() > sizeHint)) {
            BitmapFactory.Options scaleOptions = computeScaleOptions(bitmap.getWidth(), bitmap.getHeight(), sizeHint);

            float scaleX = scaleOptions.outWidth / (float) bitmap.getWidth();
            float scaleY = scaleOptions.outHeight / (float) bitmap.getHeight();
            matrix.postScale(scaleX, scaleY);

        }

        Bitmap mutableBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);



        // Runs the same crop, clamp and DST_IN mask sequence as loadFileSticker, with the same
        // worked numbers.
        if (!Data.equals("")) {

            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int LCD_WIDTH = displaymetrics.widthPixels;
            int LCD_HEIGHT = displaymetrics.heightPixels - (int) dpToPx(context, 110);

            try {
                String StickerName;
                double x, y;
                double rotation;
                int w, h;
                boolean flip ;


                JSONObject json = new JSONObject(Data);// get JSON Object
                StickerName = json.getString("StickerName");

                x = json.getDouble("x"); // Sticker position x
                y = json.getDouble("y"); // Sticker position y

                w = json.getInt("w"); // Sticker width
                h = json.getInt("h"); // Sticker height

                rotation = json.getDouble("rotation"); // Sticker rotation angle
                flip = json.getBoolean("flip");

                if (mutableBitmap.getWidth() < LCD_WIDTH && mutableBitmap.getHeight() < LCD_HEIGHT) {
                    mutableBitmap = scaleToFit(mutableBitmap, LCD_WIDTH, LCD_HEIGHT);
                }


                int mFinalLeft = (int) (x - w / 2);  // StartX
                int mFinalTop = (int) (y - h / 2); // StartY
                int mFinalRight = mFinalLeft + w; // EndX
                int mFinalBottom = mFinalTop + h; //EndY


                // Check the boundary
                if (mFinalLeft < 0)
                    mFinalLeft = 0;
                if (mFinalTop < 0)
                    mFinalTop = 0;
                if (mFinalRight > mutableBitmap.getWidth())
                    mFinalRight = mutableBitmap.getWidth();
                if (mFinalBottom > mutableBitmap.getHeight())
                    mFinalBottom = mutableBitmap.getHeight();


                // Crop Bitmap
                mutableBitmap = Bitmap.createBitmap(mutableBitmap, mFinalLeft, mFinalTop, mFinalRight - mFinalLeft, mFinalBottom - mFinalTop);
                Bitmap resultBitmap = Bitmap.createBitmap(mutableBitmap.getWidth(), mutableBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(resultBitmap);
                canvas.drawBitmap(mutableBitmap, 0, 0, new Paint());
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));


                // Decode and customize Sticker bitmap

                byte[] binaryData2 = JniUtils.decryptResourceJNI(context, StickerName);

                final BitmapFactory.Options initialOptions2 = new BitmapFactory.Options();
                initialOptions2.inJustDecodeBounds = true;

                BitmapFactory.decodeByteArray(binaryData2, 0, binaryData2.length, initialOptions2);

                final BitmapFactory.Options options2 = new BitmapFactory.Options();
                initialOptions2.inJustDecodeBounds = false;

                Bitmap bitmap2 = BitmapFactory.decodeByteArray(binaryData2, 0, binaryData2.length, options2);


                bitmap2 = Bitmap.createScaledBitmap(bitmap2, w, h, true);
                Matrix mMatrix = new Matrix();

                mMatrix.preRotate((float) rotation, w / 2f, h / 2f);

                if(flip) mMatrix.preScale(-1.0f, 1.0f, w/2f, h/2f);
                canvas.drawBitmap(bitmap2, mMatrix, paint);

                mutableBitmap = resultBitmap;



            } catch (Exception | Error t) {
                t.printStackTrace();
            }
        }


        return mutableBitmap;

    }


    // Read the whole stream into a byte array
    public static byte[] readStreamBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }


        byte[] bytes = byteBuffer.toByteArray();
        byteBuffer.flush();
        byteBuffer.close();


        return bytes;
    }


    // Apply Gradient Background to Sticker
    public static Bitmap createGradientBitmap(String gradientData, int imageWidth, Path clippingPath, int alpha) {


        Bitmap alphaMask, resultBitmap, gradientBitmap;
        Canvas originalCanvas, alphaCanvas;
        Matrix alphaMatrix;
        Paint clearPaint, alphaPaint, gradientPaint;
        Drawable shader;
        int fillColors[];
        int imageHeight = imageWidth;
        try {

            gradientPaint = new Paint();
            resultBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            originalCanvas = new Canvas(resultBitmap);

            JSONObject gradientJSONData = new JSONObject(gradientData);
            String tmpOrientation = gradientJSONData.getString("Orientation");
            String firstColor = gradientJSONData.getString("Color1");
            String secondColor = gradientJSONData.getString("Color2");


            GradientDrawable.Orientation colorOrientation = GradientDrawable.Orientation.valueOf(tmpOrientation);

            fillColors = new int[]{Color.parseColor(firstColor), Color.parseColor(secondColor)};
            shader = new GradientDrawable(colorOrientation, fillColors);
            shader.mutate();
            ((GradientDrawable) shader).setGradientType(GradientDrawable.LINEAR_GRADIENT);


            gradientBitmap = drawableToBitmap(shader, imageWidth, imageHeight);

            // alpha, from 0 to 255, fades the whole gradient as it is drawn onto the result.
            gradientPaint.setAlpha(alpha);

            originalCanvas.drawBitmap(gradientBitmap, 0, 0, gradientPaint);

            alphaMask = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

            alphaCanvas = new Canvas(alphaMask);
            alphaPaint = new Paint();


            // The default Paint fills the path opaque without anti-aliasing, so the mask is fully
            // opaque inside the path and transparent outside.
            alphaCanvas.drawPath(clippingPath, alphaPaint);

            clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


            // DST_IN multiplies the gradient's alpha by the mask's, erasing everything outside the
            // path. The identity matrix means the path is read in the bitmap's own pixel
            // coordinates.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            alphaMatrix = new Matrix();
            originalCanvas.drawBitmap(alphaMask, alphaMatrix, clearPaint);

        } catch (Exception | Error e) {

            e.printStackTrace();
            return null;
        }

        return resultBitmap;
    }




    // Create a sticker from a cropped area of the input image
    public static Bitmap createCroppedSticker(Context context, String CropArea, String StickerData) {


        String[] elements = CropArea.split(":");

        String uri = elements[0];
        float startX = Float.parseFloat(elements[1]);
        float startY = Float.parseFloat(elements[2]);
        float cropWidth = Float.parseFloat(elements[3]);
        float cropHeight = Float.parseFloat(elements[4]);

        Bitmap cropedBitmap;
        Bitmap mutableBitmap = null; // sticker result, recycled at the end

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int LCD_WIDTH = displaymetrics.widthPixels;
        int LCD_HEIGHT = displaymetrics.heightPixels - (int) dpToPx(context, 110);
        try {

            // Loaded so that its longer side is at most the larger screen dimension; a null result
            // ends the method.
            cropedBitmap = loadScaledBitmap(Uri.parse(uri), context, Math.max(LCD_WIDTH, LCD_HEIGHT));
            if (cropedBitmap == null)
                return null;
            cropedBitmap = Bitmap.createBitmap(cropedBitmap, (int) (cropedBitmap.getWidth() * startX), (int) (cropedBitmap.getHeight() * startY), (int) (cropedBitmap.getWidth() * cropWidth), (int) (cropedBitmap.getHeight() * cropHeight));

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }


        if (!StickerData.equals("")) {

            try {
                JSONObject json = new JSONObject(StickerData);// get JSON Object
                String StickerName = json.getString("StickerName");

                double x = json.getDouble("x"); // Sticker position x
                double y = json.getDouble("y"); // Sticker position y

                int w = json.getInt("w"); // Sticker width
                int h = json.getInt("h"); // Sticker height

                json.getDouble("rotation"); // must be present, but rotation is not applied here
                boolean flip = json.getBoolean("flip");

                // Only bitmaps smaller than the screen area on both sides are enlarged before the
                // point crop.
                if (cropedBitmap.getWidth() < LCD_WIDTH && cropedBitmap.getHeight() < LCD_HEIGHT) {
                    cropedBitmap = scaleToFit(cropedBitmap, LCD_WIDTH, LCD_HEIGHT);
                }

                int mFinalLeft = (int) (x - w / 2);  // StartX
                int mFinalTop = (int) (y - h / 2); // StartY
                int mFinalRight = mFinalLeft + w; // EndX
                int mFinalBottom = mFinalTop + h; //EndY


                // Check the boundary
                if (mFinalLeft < 0)
                    mFinalLeft = 0;
                if (mFinalTop < 0)
                    mFinalTop = 0;
                if (mFinalRight > cropedBitmap.getWidth())
                    mFinalRight = cropedBitmap.getWidth();
                if (mFinalBottom > cropedBitmap.getHeight())
                    mFinalBottom = cropedBitmap.getHeight();


                // Crop Bitmap
                cropedBitmap = Bitmap.createBitmap(cropedBitmap, mFinalLeft, mFinalTop, mFinalRight - mFinalLeft, mFinalBottom - mFinalTop);
                Bitmap resultBitmap = Bitmap.createBitmap(cropedBitmap.getWidth(), cropedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // mutableBitmap keeps a handle on the masked result so it can be recycled once the
                // final square has been drawn.
                mutableBitmap = resultBitmap;

                Canvas canvas = new Canvas(resultBitmap);
                canvas.drawBitmap(cropedBitmap, 0, 0, new Paint());
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));


                byte[] binaryData2 = JniUtils.decryptResourceJNI(context, StickerName);

                final BitmapFactory.Options initialOptions2 = new BitmapFactory.Options();
                initialOptions2.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(binaryData2, 0, binaryData2.length, initialOptions2);

                final BitmapFactory.Options options2 = new BitmapFactory.Options();
                initialOptions2.inJustDecodeBounds = false;

                Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData2, 0, binaryData2.length, options2);


                Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, w, h, true);
                Matrix mMatrix = new Matrix();

                if(flip) mMatrix.preScale(-1.0f, 1.0f, w/2f, h/2f);

                canvas.drawBitmap(bitmap2, mMatrix, paint);

                cropedBitmap = resultBitmap;

            } catch (Exception | Error t) {
                t.printStackTrace();
            }
        }

        // This runs with or without StickerData; after a failure in the inner try, cropedBitmap
        // holds its last completed step.
        Bitmap scaledBitmap = scaleToFit(cropedBitmap, (int) context.getResources().getDimension(R.dimen.s200dp), (int) context.getResources().getDimension(R.dimen.s200dp));
        Bitmap src = Bitmap.createBitmap((int) context.getResources().getDimension(R.dimen.s200dp), (int) context.getResources().getDimension(R.dimen.s200dp), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(src);

        int mWidth = (int) context.getResources().getDimension(R.dimen.s200dp);
        int mHeight = (int) context.getResources().getDimension(R.dimen.s200dp);

        int size = Math.max(mWidth, mHeight);

        // Centring offsets; e.g. a 400 px box and a 400×200 scaled bitmap give left 0 and top 100.
        int itemLeft = (size - scaledBitmap.getWidth()) / 2;
        int itemTop = (size - scaledBitmap.getHeight()) / 2;

        canvas.drawBitmap(scaledBitmap, itemLeft, itemTop, null);

        // Recycling waits until after the draw into src, because a recycled bitmap cannot be
        // drawn; src is the bitmap handed back.
        if (scaledBitmap != null) scaledBitmap.recycle();
        if (mutableBitmap != null) mutableBitmap.recycle();
        return src;
    }


    // Create a sticker from a normal input image
    public static Bitmap createStickerFromUri(Context context, String filePath, String Data) {

        Bitmap bitmap;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int LCD_WIDTH = displaymetrics.widthPixels;
        int LCD_HEIGHT = displaymetrics.heightPixels - (int) dpToPx(context, 110);
        try {

            bitmap = loadScaledBitmap(Uri.parse(filePath), context, Math.max(LCD_WIDTH, LCD_HEIGHT));
            if (bitmap == null)
                return null;
            bitmap = scaleToFit(bitmap, (int) context.getResources().getDimension(R.dimen.s200dp), (int) context.getResources().getDimension(R.dimen.s200dp));


            Bitmap src = Bitmap.createBitmap((int) context.getResources().getDimension(R.dimen.s200dp), (int) context.getResources().getDimension(R.dimen.s200dp), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(src);

            int mWidth = (int) context.getResources().getDimension(R.dimen.s200dp);
            int mHeight = (int) context.getResources().getDimension(R.dimen.s200dp);

            int size = Math.max(mWidth, mHeight);

            int itemLeft = (size - bitmap.getWidth()) / 2;
            int itemTop = (size - bitmap.getHeight()) / 2;

            canvas.drawBitmap(bitmap, itemLeft, itemTop, null);


            return src;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


}
