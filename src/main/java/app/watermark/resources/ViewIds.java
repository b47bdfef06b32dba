package app.watermark.resources;

import com.ElbeRel.watermark.R;

/**
 * View ids of a thumbnail row (ImageAdapter), taken from the generated R.
 */
public final class ViewIds {
    public static final int ll_top = R.id.ll_top;
    public static final int iv_user = R.id.iv_user;
    public static final int iv_ok = R.id.iv_ok;
}
