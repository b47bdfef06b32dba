/*
 * Hosts HomeFragment as the start screen and handles Back, activity results and banner visibility
 * around it. onCreate loads a banner ad, installs the toolbar as the action bar and then hides it,
 * builds consentForm, runs loadConsentForm, and opens HomeFragment with its class name as the tag.
 * The Back and result handlers look the fragment up by that same tag.
 */
package com.ElbeRel.watermark.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.base.BaseActivity;
import com.ElbeRel.watermark.fragment.HomeFragment;
import com.ElbeRel.watermark.utility.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import g.e.b.e.b;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class MainActivity extends BaseActivity implements b.a {
    /**
     * Static, and set in onCreate before loadConsentForm uses it. It is null until then.
     */
    public static b consentForm;
    private AdView adView;

    private void loadConsentForm() {
        // Skipped entirely when a purchase is recorded.
        if (!AppUtils.hasPurchase(this)) {
            consentForm.c();
            consentForm.b();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        Context wrap = ViewPumpContextWrapper.wrap(base);
        super.attachBaseContext(wrap);
    }

    public void setAdVisibility(boolean value) {
        // All three conditions must hold. For example, setAdVisibility(true) while offline still
        // hides the banner.
        if (value && isNetworkConnected() && !AppUtils.hasPurchase(this)) {
            this.adView.setVisibility(View.VISIBLE);
        } else {
            this.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void x0() {
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 1923 is forwarded, and only to a visible HomeFragment. Other results
        // stop at this activity.
        if (i == 1923) {
            HomeFragment dashboardFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            if (dashboardFragment != null && dashboardFragment.isVisible()) {
                dashboardFragment.onActivityResult(i, i2, intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        HomeFragment dashboardFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // HomeFragment handles Back while it is present and visible. Otherwise the
        // activity's default Back runs.
        if (dashboardFragment == null || !dashboardFragment.isVisible()) {
            super.onBackPressed();
        } else {
            dashboardFragment.handleBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.adView = findViewById(R.id.adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        // Ad requests from devices with these ids are served test ads.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.addTestDevice(getString(R.string.testDeviceId));
        AdRequest adRequest = builder.build();
        this.adView.loadAd(adRequest);
        setAdVisibility(true);

        Toolbar findViewById = findViewById(R.id.toolbar);
        setSupportActionBar(findViewById);
        findViewById.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // The toolbar is installed and then hidden, so the screen shows no action bar.
        getSupportActionBar().hide();
        // This must come before loadConsentForm, which dereferences consentForm.
        consentForm = g.e.b.e.a.q(this, this).c();
        loadConsentForm();
        openFragment(HomeFragment.class.getName(), null, null);

        g.e.d.b.a.x(this).T(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The settings item is consumed without doing anything, and every other item goes to the
        // default handling.
        if (menuItem.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
