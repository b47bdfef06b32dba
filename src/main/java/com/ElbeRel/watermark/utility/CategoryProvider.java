package com.ElbeRel.watermark.utility;

import java.util.ArrayList;

/**
 * The bundled lists: the editor's mask shapes and the industries offered on the logo-details form.
 */
public class CategoryProvider {

    /** Drawable names of the editor's mask shapes, in the order the mask list shows them. */
    public static String[] categories = {"mask_circle", "mask_ellipse", "mask_diamond", "mask_triangle",
            "mask_square", "mask_rounded_square", "mask_hexagon", "mask_octagon", "mask_cross", "mask_ring",
            "mask_half_circle", "mask_triangle_down", "mask_heart", "mask_pill", "mask_arch",
            "mask_quarter_circle", "mask_parallelogram", "mask_trapezoid", "mask_leaf", "mask_shield",
            "mask_drop", "mask_star"};

    private static final String[] industries = {"Restaurant", "Photography", "Fitness"};

    /** A new list each call, so a caller may append the server's industries to it. */
    public static ArrayList<IndustryCategory> getCategories() {
        ArrayList<IndustryCategory> list = new ArrayList<>();
        for (String industry : industries) {
            list.add(new IndustryCategory(industry, "Local", "Active"));
        }
        return list;
    }
}
