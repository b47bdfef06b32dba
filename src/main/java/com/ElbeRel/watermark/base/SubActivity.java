/*
 * Activity that hosts one fragment chosen by the intent that launched it. onCreate loads a banner
 * into R.id.adView and hides the toolbar. It then opens the fragment whose class name is the
 * intent action, passes the extras as arguments, and adds no back-stack entry.
 */
package com.ElbeRel.watermark.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.utility.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SubActivity extends BaseActivity {
    private String action;
    AdView adView;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump intercept inflation of the views this activity
        // creates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }


    /**
     * adView is set in onCreate, so calling this earlier throws. The banner shows only when
     * requested, with a mobile or Wi-Fi network connected and no purchase recorded.
     */
    public void updateAdVisibility(boolean showBnner) {
        adView.setVisibility(showBnner && isNetworkConnected() && !AppUtils.hasPurchase(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        builder.addTestDevice(getString(R.string.testDeviceId));
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        updateAdVisibility(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        action = getIntent().getAction();
        Bundle args = getIntent().getExtras();
        openFragment(action, null, args);
    }
}
