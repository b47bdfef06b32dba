/*
 * Base activity that, when created, gives one in-app product and two subscription identifiers to
 * the billing connector and then preloads an interstitial ad unless AppUtils reports a purchase.
 * Subclasses put fragments into R.id.content_main through openFragment and call showAdIfNeeded
 * when they choose. openFragment uses the fragment's class name both as its tag and as what to
 * instantiate. The interstitial is built once and reloaded after each close.
 */
package com.ElbeRel.watermark.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.activity.MainActivity;
import com.ElbeRel.watermark.utility.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fennotro.iaplibrary.BillingConnector;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    protected InterstitialAd interstitialAd;

    protected MenuItem optionsMenuItem;

    /**
     * The ad is built only while the field is still null, so repeated calls send no new requests.
     * With a purchase, no ad is built and the field stays null.
     */
    private void loadInterstitialAd() {
        if (AppUtils.hasPurchase(this)) return;
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.add_idntra));
            InterstitialAd mInterstitialAd = interstitialAd;
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(getString(R.string.testDeviceId));
            mInterstitialAd.loadAd(builder.build());
            // Requests a new ad after each close, so that the next showAdIfNeeded call can find
            // one loaded.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    InterstitialAd mInterstitialAd = interstitialAd;
                    AdRequest.Builder builder = new AdRequest.Builder();
                    builder.addTestDevice(getString(R.string.testDeviceId));
                    mInterstitialAd.loadAd(builder.build());
                }
            });
        }
    }

    /**
     * && binds tighter than ||, so this is true when either the mobile or the Wi-Fi network
     * reports CONNECTED. Each null check guards the getState call paired with it.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * action goes to Fragment.instantiate, so it must be the fully qualified name of a Fragment
     * subclass with a public no-argument constructor, or instantiation throws. It is also the tag.
     * With a backStackTag the replacement is pushed on the back stack, so back restores the
     * previous fragment; with null it is not.
     */
    public void openFragment(String action, String backStackTag, Bundle args) {
        // Any fragment already under this tag is removed in its own transaction first, so
        // reopening a screen builds a new instance with the new args.
        Fragment previousFragment = getSupportFragmentManager().findFragmentByTag(action);
        if (previousFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(previousFragment);
            ft.commit();
        }

        Fragment fragment = Fragment.instantiate(this, action, args);
        if (backStackTag != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_right, 0, 0,
                    R.anim.slide_out_right);
            ft.replace(R.id.content_main, fragment, action);
            ft.addToBackStack(backStackTag);
            // commitAllowingStateLoss lets the swap run even after state was saved, but the change
            // is lost if the activity is then recreated.
            ft.commitAllowingStateLoss();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_right, 0, 0,
                    R.anim.slide_out_right);
            ft.replace(R.id.content_main, fragment, action);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Returns true only when a loaded interstitial was shown. If no ad is ready but a network is
     * available, it calls MainActivity.consentForm.showInterstitial() and still returns false.
     */
    public boolean showAdIfNeeded() {
        if (AppUtils.hasPurchase(this)) return false;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        } else if (AppUtils.isNetworkAvailableSafely(this)) {
            MainActivity.consentForm.showInterstitial();
            return false;
        }
        return false;
    }

    public void setMenuItemVisible(boolean visible) {
        if (optionsMenuItem != null) optionsMenuItem.setVisible(visible);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> inAppSkuList = new ArrayList<>();
        inAppSkuList.add(getResources().getString(R.string.onetime_sku));
        List<String> subscriptionsSkuList = new ArrayList<>();
        subscriptionsSkuList.add(getResources().getString(R.string.monthly_subs));
        subscriptionsSkuList.add(getResources().getString(R.string.yearly_subs));
        //prepare billing
        BillingConnector.Builder billing = BillingConnector.with(this);
        billing.setInAppSkuList(inAppSkuList);
        billing.setSubscriptionSkuList(subscriptionsSkuList);
        billing.start();

        loadInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        setMenuItemVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            // The action-bar home button acts as back, which first pops the fragment back stack
            // when it has entries.
            case android.R.id.home: {
                onBackPressed();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
