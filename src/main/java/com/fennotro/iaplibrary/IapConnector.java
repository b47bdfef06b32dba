package com.fennotro.iaplibrary;

import android.app.Activity;
import android.content.Context;

import com.android.vending.billing.PlayBillingService;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the app's products (handed over by BillingConnector) and which of them the account owns.
 */
public class IapConnector {
    private static IapConnector instance;

    private final Set<String> products = new LinkedHashSet<>();
    private final Set<String> purchased = new HashSet<>();

    public static synchronized IapConnector getInstance(Context context) {
        if (instance == null) instance = new IapConnector();
        return instance;
    }

    void addProducts(Iterable<String> skus) {
        for (String sku : skus) products.add(sku);
    }

    /**
     * Asks the billing service again which of the known products are owned, so a purchase made or
     * cancelled elsewhere counts from the next check on.
     */
    public synchronized IapConnector init() {
        purchased.clear();
        purchased.addAll(PlayBillingService.queryPurchases(products));
        return this;
    }

    public synchronized boolean isPurchased(String sku) {
        return purchased.contains(sku);
    }

    /** Buys sku through the billing service; true when it is owned afterwards. */
    public boolean purchase(Activity activity, String sku) {
        return PlayBillingService.launchPurchase(activity, sku) && init().isPurchased(sku);
    }
}
