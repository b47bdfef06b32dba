/*
 * Checks AppUtils against worked numbers: the purchase check after billing starts,
 * aspect-preserving fits, decode sample sizes, and loading a rotated JPEG. ownNothing runs after
 * each test and calls setOwnedForTest with no arguments, so no product counts as owned in the next
 * one.
 */
package com.ElbeRel.watermark.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;

import com.ElbeRel.watermark.R;
import com.android.vending.billing.PlayBillingService;
import com.fennotro.iaplibrary.BillingConnector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUtilsTest {

    @After
    public void ownNothing() {
        PlayBillingService.setOwnedForTest();
    }

    /** Billing started as the app starts it: the check follows what the store says is owned. */
    public static void startBilling(Application app) {
        BillingConnector.Builder billing = BillingConnector.with(app);
        billing.setInAppSkuList(Collections.singletonList(app.getString(R.string.onetime_sku)));
        billing.setSubscriptionSkuList(Arrays.asList(app.getString(R.string.monthly_subs), app.getString(R.string.yearly_subs)));
        billing.start();
    }

    @Test
    public void hasPurchaseIsFalseUntilTheStoreOwnsOneOfTheThreeProducts() {
        Application app = RuntimeEnvironment.getApplication();
        startBilling(app);
        assertFalse(AppUtils.hasPurchase(app));

        PlayBillingService.setOwnedForTest(app.getString(R.string.yearly_subs));
        assertTrue(AppUtils.hasPurchase(app));

        // Owning only an unrelated product ID counts as no purchase.
        PlayBillingService.setOwnedForTest("some_other_product");
        assertFalse(AppUtils.hasPurchase(app));
    }

    @Test
    public void fitRulesKeepTheAspectRatioInsideTheWantedBox() {
        // The fit uses the smaller ratio: 400x200 into 100x100 uses min(100/400, 100/200) = 0.25,
        // giving 100x50. The tall case mirrors this as 50x100.
        Bitmap wide = AppUtils.scaleBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100, 100);
        assertEquals(100, wide.getWidth());
        assertEquals(50, wide.getHeight());
        Bitmap tall = AppUtils.scaleBitmap(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888), 100, 100);
        assertEquals(50, tall.getWidth());
        assertEquals(100, tall.getHeight());

        // Points are scaled up as well as down: 1000x500 into 1080x1920 uses min(1.08, 3.84) =
        // 1.08, giving 1080x540. 500x1000 into 1080x1080 gives 540x1080.
        assertEquals(new Point(1080, 540), AppUtils.scalePointToFit(new Point(1000, 500), new Point(1080, 1920)));
        assertEquals(new Point(540, 1080), AppUtils.scalePointToFit(new Point(500, 1000), new Point(1080, 1080)));

        // The longer side becomes the limit and the other side keeps the ratio, rounded: 2000 x
        // 1024 / 3000 = 682.7, giving 683. A square 800 image becomes 512 on both sides.
        BitmapFactory.Options landscape = AppUtils.calculateScaledOptions(3000, 2000, 1024);
        assertEquals(1024, landscape.outWidth);
        assertEquals(683, landscape.outHeight);
        BitmapFactory.Options portrait = AppUtils.calculateScaledOptions(2000, 3000, 1024);
        assertEquals(683, portrait.outWidth);
        assertEquals(1024, portrait.outHeight);
        assertEquals(512, AppUtils.calculateScaledOptions(800, 800, 512).outHeight);
    }

    @Test
    public void samplingTakesTheLargestWholeStepAndAtLeastOne() {
        // The sample size is a whole number, not a power of two: 4000/1024 = 3.9 gives 3. An image
        // already under the limit gives 1.
        assertEquals(3, AppUtils.calculateInSampleSize(4000, 3000, 1024));
        assertEquals(1, AppUtils.calculateInSampleSize(500, 300, 1024));
    }

    @Test
    public void loadBitmapFromUriSamplesScalesAndTurnsTheImageUpright() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 210, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // The 300x210 JPEG is tagged as rotated 90 degrees, so it loads upright as 210x300. It is
        // then fitted to 100 on the longer side: 210 x 100 / 300 = 70, giving 70x100.
        Bitmap bitmap = AppUtils.loadBitmapFromUri(Uri.fromFile(file), RuntimeEnvironment.getApplication(), 100);
        assertEquals(70, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
    }
}
