package com.fennotro.stickergallery.utils;

/**
 * A shape of the shape gallery: its preview's name, its category ("Local" for a bundled one, else
 * where it comes from) and its SVG path data.
 */
public class Sticker {
    private final String name, category, path;

    public Sticker(String name, String category, String path) {
        this.name = name;
        this.category = category;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getPath() {
        return path;
    }
}
