/*
 * Checks the premium screen against the billing service in its test mode. Billing is started
 * through AppUtilsTest before the activity is built. Each plan tap must fail with a toast, and
 * restore must report nothing until setOwnedForTest marks the one-time product owned; then the
 * screen finishes with RESULT_OK.
 */
package com.fennotro.iaplibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.utility.AppUtils;
import com.ElbeRel.watermark.utility.AppUtilsTest;
import com.android.vending.billing.PlayBillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchasePremiumActivityTest {

    @After
    public void ownNothing() {
        // Called with no products, so the next test starts with nothing owned.
        PlayBillingService.setOwnedForTest();
    }

    @Test
    public void aBuyEndsUnpaidAndRestoreClosesOnlyOnceAProductIsOwned() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtilsTest.startBilling(app);
        Intent intent = new Intent(app, PurchasePremiumActivity.class).putExtra("fromActivity", "NoDialog");
        PurchasePremiumActivity activity = Robolectric.buildActivity(PurchasePremiumActivity.class, intent).setup().get();

        // Covers the annual, monthly and template plans; none may finish the screen or record a
        // purchase.
        for (int plan : new int[]{R.id.annual_plan_lay, R.id.monthly_plan_lay, R.id.purchase_template_layout}) {
            activity.findViewById(plan).performClick();
            assertEquals(app.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        assertFalse(AppUtils.hasPurchase(app));

        activity.findViewById(R.id.btn_restorePurchase).performClick();
        assertEquals(app.getString(R.string.no_purchase_found), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Marks the one-time product owned, so the next restore finds it and closes the screen.
        PlayBillingService.setOwnedForTest(app.getString(R.string.onetime_sku));
        activity.findViewById(R.id.btn_restorePurchase).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
