/*
 * The one_dp dimension resource id from R as a constant.
 */
package com.fennotro.sticker;

public final class DimenResources {
    public static final int one_dp = R.dimen.one_dp;
}
