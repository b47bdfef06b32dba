package com.fennotro.iaplibrary.premium;

/** What PremiumView reports: a plan picked, restore or close tapped. */
public interface PremiumListener {
    void onAnnualPlanClick();

    void onMonthlyPlanClick();

    void onPurchaseClick();

    void onRestorePurchaseClick();

    void onCloseClick();
}
