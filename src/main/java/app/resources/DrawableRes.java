/*
 * Holds int constants, one distinct value per field, and the values rise in the order the fields
 * are declared. Most are compile-time constants, which javac copies into any class that reads
 * them. ic_mute and ic_unmute are set in the static block instead, so reading either one loads and
 * initializes this class at run time.
 */
package app.resources;

public final class DrawableRes {
    public static final int circle_small_white = 2131689472;

    public static final int ic_cancel1 = 2131689482;

    public static final int ic_cross = 2131689490;
    public static final int ic_cross1 = 2131689491;

    public static final int ic_launcher = 2131689505;
    public static final int ic_launcher_round = 2131689506;

    public static final int ic_morecolor = 2131689528;
    public static final int ic_morecolor1 = 2131689529;
    /**
     * This blank final gets 2131689530 in the static block, which fits between ic_morecolor1 at
     * 2131689529 and ic_opacity at 2131689533. Because it is not a constant expression, it cannot
     * be a switch case label.
     */
    public static final int ic_mute;
    public static final int ic_opacity = 2131689533;
    public static final int ic_opacity1 = 2131689534;
    public static final int ic_opacitymini = 2131689535;
    public static final int ic_opacitymini1 = 2131689536;
    public static final int ic_pickcolor = 2131689537;
    public static final int ic_pickcolor1 = 2131689538;
    public static final int ic_picked = 2131689539;
    public static final int ic_picked1 = 2131689540;

    public static final int ic_square = 2131689561;
    public static final int ic_stickercross = 2131689562;
    public static final int ic_stickeredit = 2131689563;
    public static final int ic_stickerflip = 2131689564;
    public static final int ic_stickerrotate = 2131689565;
    public static final int ic_unmute;
    public static final int logo_back = 2131689584;
    public static final int logo_back1 = 2131689585;
    public static final int logo_done = 2131689586;

    public static final int logo_done1 = 2131689587;

    static {
        ic_unmute = 2131689580;
        ic_mute = 2131689530;
    }
}
