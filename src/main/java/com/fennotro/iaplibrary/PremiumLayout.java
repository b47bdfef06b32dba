package com.fennotro.iaplibrary;

import com.ElbeRel.watermark.R;

/** Layouts of the premium screen. */
public class PremiumLayout {
    public static final int premium_view = R.layout.premium_view;
}
