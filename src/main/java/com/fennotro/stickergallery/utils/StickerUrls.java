/*
 * Holds the base address and the category endpoint for the shape gallery's server calls.
 */
package com.fennotro.stickergallery.utils;

public class StickerUrls {
    public static final String baseUrl = "http://api.example/LogoMaker/";
    /** The SVG shape categories. */
    public static final String categoryUrl = baseUrl + "getSvgCategories.php";
}
