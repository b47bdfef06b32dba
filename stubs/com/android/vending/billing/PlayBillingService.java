/*
 * Stand-in for Google Play's billing service (the Play Store, reached through the Play Billing
 * Library, which is not served here). It is no store: the account owns no product and every
 * purchase ends unpaid. Only a test's own call to setOwnedForTest marks products owned.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PlayBillingService {
    private static final Set<String> owned = new HashSet<>();

    private PlayBillingService() {
    }

    /** True once the service can be asked; the stand-in is always there. */
    public static boolean connect(Context context) {
        return true;
    }

    /** The products among skus that the account owns. */
    public static synchronized List<String> queryPurchases(Collection<String> skus) {
        List<String> purchases = new ArrayList<>();
        for (String sku : skus) {
            if (owned.contains(sku)) purchases.add(sku);
        }
        return purchases;
    }

    /**
     * Runs the store's purchase flow for sku; true when it was paid. Here it never is: it goes
     * through only for a product that a test's own setOwnedForTest call marked owned.
     */
    public static synchronized boolean launchPurchase(Activity activity, String sku) {
        return owned.contains(sku);
    }

    /** For tests only: the account owns exactly these products from now on. */
    public static synchronized void setOwnedForTest(String... skus) {
        owned.clear();
        owned.addAll(Arrays.asList(skus));
    }
}
