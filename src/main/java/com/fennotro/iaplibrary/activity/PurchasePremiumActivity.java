package com.fennotro.iaplibrary.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.utility.AppUtils;
import com.fennotro.iaplibrary.IapConnector;
import com.fennotro.iaplibrary.premium.PremiumListener;
import com.fennotro.iaplibrary.premium.PremiumView;

/**
 * The premium screen: shows the plans through PremiumView and asks the billing service for the one
 * picked. Started for result (request 1923): a purchase that went through, or a restore that finds
 * one, returns RESULT_OK; Close returns nothing.
 */
public class PurchasePremiumActivity extends AppCompatActivity implements PremiumListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PremiumView(this, this));
    }

    /** Closes the screen with RESULT_OK once sku is paid; otherwise says the purchase did not go through. */
    private void buy(int skuId) {
        if (IapConnector.getInstance(this).purchase(this, getString(skuId))) {
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAnnualPlanClick() {
        buy(R.string.yearly_subs);
    }

    @Override
    public void onMonthlyPlanClick() {
        buy(R.string.monthly_subs);
    }

    @Override
    public void onPurchaseClick() {
        buy(R.string.onetime_sku);
    }

    @Override
    public void onRestorePurchaseClick() {
        if (AppUtils.hasPurchase(this)) {
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, R.string.no_purchase_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCloseClick() {
        finish();
    }
}
