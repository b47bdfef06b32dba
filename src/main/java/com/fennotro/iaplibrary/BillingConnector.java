/*
 * Builder collects the one-time and subscription product ids. start connects to the billing
 * service, registers both lists with the shared IapConnector, and refreshes which products are
 * owned.
 */
package com.fennotro.iaplibrary;

import android.content.Context;

import com.android.vending.billing.PlayBillingService;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts billing: connects to the billing service, hands the app's one-time and subscription
 * products to IapConnector and learns which of them are owned.
 */
public class BillingConnector {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Both lists start empty, so start still works when a setter is skipped; each setter keeps
         * the caller's list object itself.
         */
        private List<String> inAppSkuList = new ArrayList<>();
        private List<String> subscriptionSkuList = new ArrayList<>();

        private Builder(Context context) {
            this.context = context;
        }

        public void setInAppSkuList(List<String> inAppSkuList) {
            this.inAppSkuList = inAppSkuList;
        }

        public void setSubscriptionSkuList(List<String> subscriptionSkuList) {
            this.subscriptionSkuList = subscriptionSkuList;
        }

        public void start() {
            // If the connection fails, start returns before anything is registered.
            if (!PlayBillingService.connect(context)) return;
            IapConnector connector = IapConnector.getInstance(context);
            // IapConnector stores products in a set, so an id in both lists is held once.
            connector.addProducts(inAppSkuList);
            connector.addProducts(subscriptionSkuList);
            connector.init();
        }
    }
}
