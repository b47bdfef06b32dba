/*
 * Holds fixed int identifiers under icon-style names as compile-time constants; nothing here
 * computes or changes them, and callers read each one as DrawableIds2.name.
 */
package app.res2;

/**
 * Every member is a static final int with a literal initializer, so javac copies the value into
 * each class that reads it; a changed value only reaches those classes once they are recompiled.
 */
public final class DrawableIds2 {
    /**
     * Values rise strictly in declaration order and no two are equal, so any of them can appear
     * together as case labels in one switch statement.
     */
    public static final int circle_small_white = 2131689472;
    /**
     * Each name ending in 1 holds exactly one more than its partner without the suffix, e.g.
     * ic_bold is 2131689477 and ic_bold1 is 2131689478; renumbering one of a pair does not move
     * the other.
     */
    public static final int ic_bold = 2131689477;
    public static final int ic_bold1 = 2131689478;
    public static final int ic_bottommove = 2131689480;
    public static final int ic_bottommove1 = 2131689481;
    public static final int ic_cancel1 = 2131689482;
    public static final int ic_centeralign = 2131689483;
    public static final int ic_centeralign1 = 2131689484;
    public static final int ic_copy = 2131689486;
    public static final int ic_copy1 = 2131689487;
    public static final int ic_doubleline = 2131689492;
    public static final int ic_doubleline1 = 2131689493;
    /**
     * ic_duplicatenew and ic_editnew, like circle_small_white and ic_cancel1, have no partner in
     * this class.
     */
    public static final int ic_duplicatenew = 2131689494;
    public static final int ic_edit = 2131689495;
    public static final int ic_edit1 = 2131689496;
    public static final int ic_editnew = 2131689497;
    public static final int ic_italic = 2131689503;
    public static final int ic_italic1 = 2131689504;
    public static final int ic_leftalign = 2131689507;
    public static final int ic_leftalign1 = 2131689508;
    public static final int ic_leftmove = 2131689509;
    public static final int ic_leftmove1 = 2131689510;
    public static final int ic_leftrotate = 2131689511;
    public static final int ic_leftrotate1 = 2131689512;
    public static final int ic_minus = 2131689524;
    public static final int ic_minus1 = 2131689525;
    public static final int ic_morecolor = 2131689528;
    public static final int ic_morecolor1 = 2131689529;
    public static final int ic_opacity = 2131689533;
    public static final int ic_opacity1 = 2131689534;
    public static final int ic_opacitymini = 2131689535;
    public static final int ic_opacitymini1 = 2131689536;
    public static final int ic_pickcolor = 2131689537;
    public static final int ic_pickcolor1 = 2131689538;
    public static final int ic_picked = 2131689539;
    public static final int ic_picked1 = 2131689540;
    public static final int ic_plus = 2131689541;
    public static final int ic_plus1 = 2131689542;
    public static final int ic_ptext = 2131689543;
    public static final int ic_ptext1 = 2131689544;
    public static final int ic_rightalign = 2131689547;
    public static final int ic_rightalign1 = 2131689548;
    public static final int ic_rightmove = 2131689549;
    public static final int ic_rightmove1 = 2131689550;
    public static final int ic_rightrotate = 2131689551;
    public static final int ic_rightrotate1 = 2131689552;
    public static final int ic_singleline = 2131689558;
    public static final int ic_singleline1 = 2131689559;
    public static final int ic_topmove = 2131689574;
    public static final int ic_topmove1 = 2131689575;
}
