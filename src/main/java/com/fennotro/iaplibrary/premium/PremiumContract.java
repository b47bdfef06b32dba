/*
 * Lists the calls made on the premium view. Each setter pushes one value into it: a text, a text
 * colour, a font, a logo resource, or an int visibility for one plan section. pauseVideo stops the
 * background video.
 */
package com.fennotro.iaplibrary.premium;

import android.graphics.Typeface;

/**
 * What the premium view offers its host: the background video, fonts, logo, and each plan's texts,
 * colours and visibility.
 */
public interface PremiumContract {
    void pauseVideo();

    void setPrimaryFont(Typeface font);

    void setSecondaryFont(Typeface font);

    void setInAppItemPriceText(String priceText);

    void setInAppItemPurchaseButtonText(String buttonText);

    void setInAppItemPurchaseButtonTextColor(int color);

    void setInAppItemPurchaseLayoutVisibility(int visibility);

    void setLogo(int logo);

    void setLogoVisibility(int visibility);

    /**
     * The intro-price row has its own visibility, separate from the monthly plan layout, so the
     * plan can show without it.
     */
    void setMonthlySubsIntroPriceLayoutVisibility(int visibility);

    void setMonthlySubsIntroPriceText(String debitMonthText);

    void setMonthlySubsLayoutVisibility(int visibility);

    void setMonthlySubsPriceText(String debitCycleText);

    void setMonthlySubsPurchaseButtonText(String startIn);

    void setMonthlySubsPurchaseButtonTextColor(int color);

    /**
     * Takes the video's address as a string for the view's video player.
     */
    void setPlayVideoInVideoView(String playVideoUrl);

    void setYearlyOfferBannerLayoutVisibility(int visibility);

    /**
     * Approximate-price, intro and offer rows of the yearly plan are likewise shown or hidden
     * independently of the plan layout.
     */
    void setYearlySubsApproxPriceLayoutVisibility(int visibility);

    void setYearlySubsApproxPriceText(String debitActualText);

    void setYearlySubsIntroPriceLayoutVisibility(int visibility);

    void setYearlySubsIntroPriceText(String debitYearText);

    void setYearlySubsLayoutVisibility(int visibility);

    void setYearlySubsOfferText(String offerText);

    void setYearlySubsPriceText(String debitPackText);

    void setYearlySubsPurchaseButtonText(String text);

    void setYearlySubsPurchaseButtonTextColor(int color);
}
