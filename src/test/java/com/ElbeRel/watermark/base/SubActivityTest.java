/*
 * Tests behaviour that BaseActivity gives its subclasses, using MainActivity for the interstitial
 * ad and SubActivity for hosting a fragment chosen by the launch intent. SubActivity reads the
 * fragment's class name from the intent action and passes the intent extras to it as arguments;
 * the test uses HomeFragment with a categoryName extra. The @After hook clears owned purchases, so
 * ad checks see an unpaid user by default.
 */
package com.ElbeRel.watermark.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.activity.MainActivity;
import com.ElbeRel.watermark.fragment.HomeFragment;
import com.android.vending.billing.PlayBillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BaseActivity's shared jobs, seen through the home host and the generic host SubActivity. */
@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void ownNothing() {
        PlayBillingService.setOwnedForTest();
    }

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    @Test
    public void theInterstitialIsPreloadedAndOfferedOnlyWithoutAPurchase() {
        MainActivity unpaid = home();
        // With nothing owned, the interstitial object is created at startup so it can preload.
        assertNotNull(unpaid.interstitialAd);
        assertFalse(unpaid.showAdIfNeeded()); // the ads stand-in never loads one

        PlayBillingService.setOwnedForTest(app.getString(R.string.onetime_sku));
        MainActivity paid = home();
        // When the one-time product is owned before the activity is built, no interstitial is
        // created at all, and showAdIfNeeded still returns false.
        assertNull(paid.interstitialAd);
        assertFalse(paid.showAdIfNeeded());
    }

    @Test
    public void subActivityHostsTheFragmentItsActionNamesWithTheExtrasAsArgumentsAndUpGoesBack() {
        // The action carries the fragment's full class name, and the categoryName extra is
        // expected back as a fragment argument.
        Intent intent = new Intent(app, SubActivity.class).setAction(HomeFragment.class.getName())
                .putExtra("categoryName", "Restaurant");
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        Fragment fragment = sub.getSupportFragmentManager().findFragmentById(R.id.content_main);
        assertTrue(fragment instanceof HomeFragment);
        assertSame(fragment, sub.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
        assertEquals("Restaurant", fragment.getArguments().getString("categoryName"));
        assertFalse(sub.getSupportActionBar().isShowing());
        assertEquals(View.GONE, sub.adView.getVisibility()); // home shows its own banner instead

        // The toolbar menu has been inflated, since its settings item can be found.
        assertNotNull(((Toolbar) sub.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings));
        // The platform's home id is what the toolbar's up arrow sends; clickMenuItem returns true
        // when it is handled, and the host then finishes.
        assertTrue(shadowOf(sub).clickMenuItem(android.R.id.home));
        assertTrue(sub.isFinishing());
    }
}
