/*
 * Checks the app's start path. The launcher intent resolves to SplashActivity, which starts
 * billing, waits three seconds, asks for storage access and opens MainActivity only when that
 * access is granted. Then comes MainActivity's hidden toolbar, its hosted HomeFragment and the
 * rules for its two banners. Purchases are set through PlayBillingService.setOwnedForTest, and the
 * @After hook calls it with no products. The splash tests advance the paused main looper by fixed
 * durations rather than idling it fully, so the moment of the permission request can be pinned.
 */
package com.ElbeRel.watermark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.fragment.HomeFragment;
import com.ElbeRel.watermark.utility.AppUtils;
import com.android.vending.billing.PlayBillingService;
import com.fennotro.iaplibrary.IapConnector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

/** The app's start: the launcher splash, then the home host MainActivity with HomeFragment. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void ownNothing() {
        // With no products passed, nothing is owned, so a purchase set by one test cannot change
        // the ads or billing seen by the next.
        PlayBillingService.setOwnedForTest();
    }

    /** The launcher activity, started as the system starts it. */
    private SplashActivity launch() {
        // Uses the manifest's launcher entry as the system would, so if that entry stops naming
        // the splash, the next assertion fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Home as the splash opens it. */
    private ActivityController<MainActivity> home() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
    }

    @Test
    public void splashStartsBillingWaitsThreeSecondsAsksForStorageAndOpensHomeOnceGranted() throws Exception {
        Field connector = IapConnector.class.getDeclaredField("instance");
        connector.setAccessible(true);
        // Clearing the connector's static instance by reflection means the splash must create the
        // billing connection itself; the hasPurchase check after launch then shows it did.
        connector.set(null, null); // billing not started yet
        PlayBillingService.setOwnedForTest(app.getString(R.string.onetime_sku));
        SplashActivity splash = launch();
        assertTrue(AppUtils.hasPurchase(app));

        // The looper advances in two steps, 2900 ms with no request, then 100 ms more to reach
        // 3000 ms when the request appears, which fixes the delay at three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Request code 1 is the one the splash expects back in onRequestPermissionsResult.
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(splash).clearNextStartedActivities(); // the system's permission screen

        // Granting in the shadow application first keeps any permission check the splash makes
        // consistent with the granted result passed next.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes after opening home, so back from home does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashClosesWhenStorageIsRefused() {
        SplashActivity splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Drops the permission screen's launch, so the null check below sees only what the splash
        // starts after the refusal.
        shadowOf(splash).clearNextStartedActivities();
        // A denial finishes the splash without starting any screen.
        splash.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeHidesTheToolbarHostsHomeFragmentAndShowsItsBannerUntilAPurchase() {
        ActivityController<MainActivity> controller = home();
        MainActivity main = controller.get();
        assertFalse(main.getSupportActionBar().isShowing());
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_main);
        assertSame(home, main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
        assertTrue(home.isVisible());
        // The host banner is found as the third child (index 2) of content_main's parent, so this
        // depends on the child order in that layout.
        View hostBanner = ((ViewGroup) main.findViewById(R.id.content_main).getParent()).getChildAt(2);
        View homeBanner = home.getView().findViewById(R.id.adView);
        assertEquals(View.GONE, hostBanner.getVisibility()); // home hides the host's banner for its own
        assertEquals(View.VISIBLE, homeBanner.getVisibility());

        // The host's banner shows on request only online and unpurchased.
        main.setAdVisibility(true);
        assertEquals(View.VISIBLE, hostBanner.getVisibility());
        PlayBillingService.setOwnedForTest(app.getString(R.string.monthly_subs));
        // Pausing and resuming makes both screens re-check purchases; with the subscription owned,
        // both banners hide.
        controller.pause().resume();
        assertEquals(View.GONE, homeBanner.getVisibility());
        assertEquals(View.GONE, hostBanner.getVisibility());

        PlayBillingService.setOwnedForTest();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile network from the shadow leaves the app offline, so a request to show
        // the host banner is refused even with nothing owned.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        main.setAdVisibility(true);
        assertEquals(View.GONE, hostBanner.getVisibility());
    }
}
