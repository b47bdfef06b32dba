package com.fennotro.background_gallery.utils;

import java.util.ArrayList;

/**
 * A named group of background names, as the gallery lists them.
 */
public class BackgroundCategory {
    public String name;
    public ArrayList<String> backgroundNames;

    public BackgroundCategory(String name, ArrayList<String> backgroundNames) {
        this.name = name;
        // A copy: CategoryListFragment clears its list once it has handed it over.
        this.backgroundNames = new ArrayList<>(backgroundNames);
    }
}
