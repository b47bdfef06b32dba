/*
 * Each constant copies the id of the same name from the app's generated R class, so code in this
 * package can reach the premium layout's views through one class. The values are whatever ids the
 * resource build assigns, so renaming or removing a view in the layout means changing it here too,
 * or this class no longer compiles.
 */
package com.fennotro.iaplibrary;

import com.ElbeRel.watermark.R;

/** Ids of the views in the premium_view layout that PremiumView looks up. */
public class PremiumIds {
    /**
     * The background video, the logo and the yearly and monthly plan containers come first.
     */
    public static final int video_loader = R.id.video_loader;
    public static final int img_logo = R.id.img_logo;
    public static final int annual_plan_lay = R.id.annual_plan_lay;
    public static final int monthly_plan_lay = R.id.monthly_plan_lay;
    public static final int purchase_template_layout = R.id.purchase_template_layout;
    public static final int btn_close = R.id.btn_close;
    public static final int btn_restorePurchase = R.id.btn_restorePurchase;
    /**
     * Next come the plan titles, the purchase text and the header texts.
     */
    public static final int annual_txt = R.id.annual_txt;
    public static final int month_txt = R.id.month_txt;
    public static final int text_purchase_template = R.id.text_purchase_template;
    public static final int txt_sub_header = R.id.txt_sub_header;
    public static final int txt_product1 = R.id.txt_product1;
    public static final int txt_product2 = R.id.txt_product2;
    /**
     * Trial, intro, approximate, regular-price and offer texts for the yearly plan come before the
     * monthly ones.
     */
    public static final int trial_txt_yearly = R.id.trial_txt_yearly;
    public static final int annual_intro_amount_txt = R.id.annual_intro_amount_txt;
    public static final int annual_approx_amount_txt = R.id.annual_approx_amount_txt;
    public static final int annual_regular_amount_txt = R.id.annual_regular_amount_txt;
    public static final int offer_txt = R.id.offer_txt;
    public static final int trial_txt_month = R.id.trial_txt_month;
    public static final int month_intro_amount_txt = R.id.month_intro_amount_txt;
    public static final int month_regular_amount_txt = R.id.month_regular_amount_txt;
    /**
     * Next come the one-time purchase button, its price text, and the restore and info texts.
     */
    public static final int btn_purchase_template = R.id.btn_purchase_template;
    public static final int txt_price_purchase_template = R.id.txt_price_purchase_template;
    public static final int txt_restorePurchase = R.id.txt_restorePurchase;
    public static final int txt_info = R.id.txt_info;
    /**
     * These wrapping layouts hold the intro, offer and approximate-price rows whose visibility
     * PremiumContract sets on its own.
     */
    public static final int month_intro_amount_lay = R.id.month_intro_amount_lay;
    public static final int offer_banner_layout = R.id.offer_banner_layout;
    public static final int annual_approx_amount_lay = R.id.annual_approx_amount_lay;
    public static final int annual_intro_amount_lay = R.id.annual_intro_amount_lay;
    public static final int layout_yearly = R.id.layout_yearly;
}
