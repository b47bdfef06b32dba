/*
 * Shows a splash layout and starts the billing connector with one in-app SKU and two subscription
 * SKUs taken from string resources. After a 3-second delay it opens MainActivity, but only if
 * write-external-storage permission is held. When the permission is missing, hasStoragePermission
 * requests it with code 1. The result callback then calls goToMain again on a grant or finishes
 * the activity on a denial. Both the delayed task and the callback go through goToMain, which
 * starts the main screen and then finishes the splash with a transition.
 */
package com.ElbeRel.watermark.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.utility.AppUtils;
import com.fennotro.iaplibrary.BillingConnector;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    /**
     * Returns true when the permission is granted. Otherwise it fires the permission request as a
     * side effect and returns false, so the caller must wait for onRequestPermissionsResult rather
     * than retry.
     */
    private boolean hasStoragePermission() {
        int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");

        if (storagePermission == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            requestStoragePermission();

        return false;
    }

    private void requestStoragePermission() {
        // Request code 1 is the only code that onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(this, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
        }, 1);
    }

    void goToMain() {
        if (hasStoragePermission()) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            supportFinishAfterTransition();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        ImageView imageView = (ImageView) findViewById(R.id.video_loader);

        List<String> skuList = new ArrayList<>();
        skuList.add(getResources().getString(R.string.onetime_sku));

        List<String> skuList2 = new ArrayList<>();
        skuList2.add(getResources().getString(R.string.monthly_subs));
        skuList2.add(getResources().getString(R.string.yearly_subs));


        BillingConnector.Builder billingBuilder = BillingConnector.with(this);

        billingBuilder.setInAppSkuList(skuList);
        billingBuilder.setSubscriptionSkuList(skuList2);

        // start is called only after both SKU lists are set on the builder.
        billingBuilder.start();

        // Logs the purchase flag at error level under the tag billing; appending the empty string
        // turns the boolean into text.
        Log.e("billing", AppUtils.hasPurchase(this) + "");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isDestroyed exists only from API 17 (JELLY_BEAN_MR1). On older versions the
                // check is skipped and goToMain runs even if the splash was closed during the
                // delay.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    return;
                }
                goToMain();
            }
        }, 3000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults, as from a cancelled request, counts as a denial and finishes
            // the splash.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                goToMain();
            else
                finish();
        }
    }
}
