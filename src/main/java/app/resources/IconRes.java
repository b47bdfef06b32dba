/*
 * Copies drawable ids from R.drawable so the animation list can set its icons through this class;
 * each field holds the same int as its R entry.
 */
package app.resources;

import com.ElbeRel.watermark.R;

/**
 * Icons of the video watermark screen's animation choices, taken from the generated R.
 */
public final class IconRes {
    /**
     * ic_none comes before the eight directional icons below it.
     */
    public static final int ic_none = R.drawable.ic_none;
    public static final int ic_leftright = R.drawable.ic_leftright;
    public static final int ic_rightleft = R.drawable.ic_rightleft;
    public static final int ic_topbottom = R.drawable.ic_topbottom;
    public static final int ic_bottomtop = R.drawable.ic_bottomtop;
    public static final int ic_tlbr = R.drawable.ic_tlbr;
    public static final int ic_brtl = R.drawable.ic_brtl;
    public static final int ic_trbl = R.drawable.ic_trbl;
    public static final int ic_bltr = R.drawable.ic_bltr;
}
