/*
 * Static image and device helpers with no shared state. Loading runs from loadBitmapFromUri, which
 * resolves a file path and hands it to decodeSampledBitmap. That method decodes in three phases:
 * it reads the bounds, makes a subsampled decode sized by calculateInSampleSize, then scales to
 * fit with calculateScaledOptions and rotates in one matrix pass. The save helpers write PNG data
 * and return an absolute path, or null on failure. shareImage calls hasPurchase to decide whether
 * promotional text is attached before it sends a FileProvider URI through a chooser.
 */
package com.ElbeRel.watermark.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.ElbeRel.watermark.R;
import com.fennotro.background_gallery.utils.ImageUtils;
import com.fennotro.background_gallery.utils.RotationUtils;
import com.fennotro.iaplibrary.IapConnector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AppUtils {

    /**
     * Rounds to the nearest whole pixel by adding 0.5 and truncating, then widens back to float;
     * for example, 2 dp at density 2.75 gives 5.5 + 0.5 = 6.0, which becomes 6.
     */
    public static float dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5F);
    }

    /**
     * Unlike dpToPx, the 0.5 is kept in the result, so 2 dp at density 2 returns 4.5.
     */
    public static float dpToPxFloat(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (dp * density) + 0.5F;
    }

    /**
     * The drawable is stretched to fill the whole ARGB_8888 bitmap, and its bounds stay changed
     * after the call.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Finds the largest integer n with n * maxSize <= the longer side. For 4000x3000 and maxSize
     * 1024, n = 4 gives 4096 > 4000, so the result is 3. If the image is already smaller than
     * maxSize, n drops to 0 and 1 is returned. The decoder may apply a smaller reduction than this
     * value, which is why decodeSampledBitmap rescales afterwards.
     */
    public static int calculateInSampleSize(int iWidth, int iHeight, int maxSize) {
        int inSampleSize;

        int maxWH = Math.max(iWidth, iHeight);

        for (inSampleSize = 1; inSampleSize < Integer.MAX_VALUE; inSampleSize++) {
            if ((inSampleSize * maxSize) > maxWH) {
                inSampleSize--;
                break;
            }
        }

        if (inSampleSize > 0) {
            return inSampleSize;
        }

        return 1;
    }

    /**
     * Any exception thrown while decoding is swallowed, so callers must handle a null return.
     */
    public static Bitmap loadBitmapFromUri(Uri imgUri, Context context, int maxSize) throws IOException {
        String path = ImageUtils.getPath(imgUri, context);
        Bitmap tmpBitmap = null;
        try {
            tmpBitmap = decodeSampledBitmap(path, maxSize);
        } catch (Exception me) {
            me.printStackTrace();
        }

        return tmpBitmap;
    }

    /**
     * Only outWidth and outHeight are filled, and they serve as the target size. The longer side
     * becomes maxSize and a square uses the width. For example, 2000x1500 with maxSize 1024 gives
     * a scale of 0.512, so the target is 1024x768.
     */
    public static BitmapFactory.Options calculateScaledOptions(int width, int height, int maxSize) {
        BitmapFactory.Options outOptions = new BitmapFactory.Options();
        float scale;

        if (width > height) {
            scale = (float) maxSize / (float) width;
        } else {
            if (height > width) {
                scale = (float) maxSize / (float) height;
            } else {
                scale = (float) maxSize / (float) width;
            }
        }

        outOptions.outWidth = (int) (width * scale + 0.5f);
        outOptions.outHeight = (int) (height * scale + 0.5f);

        return outOptions;
    }

    /**
     * Aspect-fits the unscaled size inside the screen. For 400x200 in 1080x1920, the ratio is 2,
     * so the height from the full width is 540, which is at most 1920, and the result is (1080,
     * 540).
     */
    public static Point scalePointToFit(final Point unscaledPoint, final Point screenSize) {
        final float ratioToFit = (float) unscaledPoint.x / unscaledPoint.y;
        float potentialDisplayWidth = screenSize.y * ratioToFit;
        float potentialDisplayHeight = screenSize.x / ratioToFit;
        return potentialDisplayHeight > screenSize.y ? new Point((int) potentialDisplayWidth, screenSize.y)
                : new Point(screenSize.x, (int) potentialDisplayHeight);
    }

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Same check as hasNetworkConnection, but it returns false for a null context or for any
     * exception.
     */
    public static boolean isNetworkAvailableSafely(Context context) {
        if (context == null) return false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true if any one of the three product ids from resources is reported as purchased;
     * the connector is initialised again on each call.
     */
    public static boolean hasPurchase(Context context) {
        IapConnector iapConnector = IapConnector.getInstance(context).init();

        return iapConnector.isPurchased(context.getResources().getString(R.string.monthly_subs))
                || iapConnector.isPurchased(context.getResources().getString(R.string.yearly_subs))
                || iapConnector.isPurchased(context.getResources().getString(R.string.onetime_sku));
    }

    @SuppressLint("UseValueOf")
    public static Bitmap decodeSampledBitmap(String imagePath, int maxWH) throws Exception {
        Bitmap scaledBitmap;

        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);

            final BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inSampleSize = AppUtils.calculateInSampleSize(options.outWidth, options.outHeight, maxWH);
            Bitmap unscaledBitmap = BitmapFactory.decodeFile(imagePath, options1);

            // Null here means the file could not be decoded.
            if (unscaledBitmap == null)
                return null;

            Matrix m = new Matrix();
            // Scaling is added only when a side still exceeds maxWH, so images are never enlarged.
            if (unscaledBitmap.getWidth() > maxWH || unscaledBitmap.getHeight() > maxWH) {
                final BitmapFactory.Options options2 = AppUtils.calculateScaledOptions(unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), maxWH);

                m.postScale((float) options2.outWidth / unscaledBitmap.getWidth(),
                        (float) options2.outHeight / unscaledBitmap.getHeight());
            }

            // Rotation is applied after the scale in the same matrix, so a 90 degree angle swaps
            // the output width and height.
            int angle = -1;
            // The legacy string form of the SDK level is parsed to an integer here.
            if (new Integer(Build.VERSION.SDK).intValue() > 4) {
                angle = RotationUtils.getRotation(imagePath);
                if (angle != 0) {
                    m.postRotate(angle);
                }
            }
            // The last argument enables filtering when the matrix scales or rotates the pixels.
            scaledBitmap = Bitmap.createBitmap(unscaledBitmap, 0, 0, unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), m, true);

        } catch (Exception e) {
            scaledBitmap = null;
            e.printStackTrace();
        }
        return scaledBitmap;
    }

    /**
     * Fits the bitmap inside wantedWidth x wantedHeight and keeps its aspect ratio. It first tries
     * the full wanted width and uses it if the derived height fits; otherwise it uses the full
     * wanted height. For example, 1000x500 into 300x300 gives a ratio of 2 and a height of 150, so
     * the result is 300x150. Any Exception or Error, such as a truncated size of zero, returns the
     * input unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        Bitmap output;

        if (bitmap == null) return null;

        try {

            Bitmap unscaledBitmap = bitmap;
            float ratio = (float) unscaledBitmap.getWidth() / unscaledBitmap.getHeight();

            int width = unscaledBitmap.getWidth();
            int height = unscaledBitmap.getHeight();
            float wantedWidthRatioCalcHeight = wantedWidth / ratio;
            float wantedHeightRatioCalcWidth = ratio * wantedHeight;

            if (wantedWidth <= wantedWidth && wantedWidthRatioCalcHeight <= wantedHeight) {
                width = wantedWidth;
                height = (int) wantedWidthRatioCalcHeight;
            } else if (wantedHeightRatioCalcWidth <= wantedWidth && wantedHeight <= wantedHeight) {
                width = (int) wantedHeightRatioCalcWidth;
                height = wantedHeight;
            }


            output = Bitmap.createScaledBitmap(unscaledBitmap, width, height, false);

        } catch (Exception | Error e) {
            output = bitmap; //return bitmap if problem occurs
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Saves into a Watermark folder under the public Pictures directory with a timestamped name.
     * The result of mkdirs is ignored, so a missing folder shows up as a write failure and a null
     * return.
     */
    public static String saveBitmapToGallery(Bitmap bitmap) {
        File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File logoMakerFolder = new File(picturesDirectory, "Watermark");
        logoMakerFolder.mkdirs();

        String fileName = "LogoMaker-" + System.currentTimeMillis() + ".png";

        File imageFile = new File(logoMakerFolder, fileName);
        if (imageFile.exists())
            imageFile.delete();

        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return imageFile.getAbsolutePath();
    }

    /**
     * Overwrites whatever is at filePath; the parent directory must already exist, or null is
     * returned.
     */
    public static String saveBitmapToPath(Bitmap bitmap, String filePath) {
        File imageFile = new File(filePath);

        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return imageFile.getAbsolutePath();
    }

    /**
     * Uses the app-specific external Pictures directory and a fixed file name, so each call
     * replaces the previous temporary image. The data is PNG-encoded whatever the extension.
     */
    public static String saveTempBitmap(Context context, Bitmap bitmap) {
        File picturesDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File logoMakerFolder = new File(picturesDirectory, "TempWatermark");
        if (!logoMakerFolder.exists())
            logoMakerFolder.mkdirs();

        String fileName = "watermark.jpg";

        File imageFile = new File(logoMakerFolder, fileName);
        if (imageFile.exists())
            imageFile.delete();

        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return imageFile.getAbsolutePath();
    }

    /**
     * Only builds a unique path and creates its folders; nothing is written, so the caller must
     * save the thumbnail there.
     */
    public static String createThumbnailPath() {
        File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) ;

        File logoMakerFolder = new File(picturesDirectory, ".Watermark/MyDesigns");
        logoMakerFolder.mkdirs();

        String fileName = "thumb-" + System.currentTimeMillis() + ".png";

        File imageFile = new File(logoMakerFolder, fileName);
        if (imageFile.exists())
            imageFile.delete();

        return imageFile.getAbsolutePath();
    }

    /**
     * Non-purchasers get a subject line and promotional text with a store link. The file is shared
     * through a FileProvider whose authority is the package name plus ".provider", and that
     * authority must match the manifest. Every failure is swallowed silently.
     */
    public static void shareImage(Context mContext, String imgCachePath) {
        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            File sendFile = new File(imgCachePath);
            shareIntent.setType("image/*");
            if (!hasPurchase(mContext)) {
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));
                String shareText = mContext.getResources().getString(R.string.sharetext) + " " + mContext.getResources().getString(R.string.app_name) + ". " + mContext.getResources().getString(R.string.sharetext1) + "\n\n";
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
            }

            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName().toString() + ".provider", sendFile);
            // Grant permissions
            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // Read and write access is granted to every activity that can handle the intent,
            // before the chooser lets the user pick one.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            mContext.startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.share_via).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in 1 KB chunks until end of stream. The input stream is left open, so the caller still
     * owns it.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int bufLen = 1024;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[bufLen];
        int readLen;

        while ((readLen = inputStream.read(buf)) != -1)
            outputStream.write(buf, 0, readLen);

        byte[] bytesArray = outputStream.toByteArray();
        outputStream.flush();
        outputStream.close();

        return bytesArray;
    }
}
