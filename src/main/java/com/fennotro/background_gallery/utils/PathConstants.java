/*
 * Server addresses for the background gallery; the categories address extends the base folder.
 */
package com.fennotro.background_gallery.utils;

public class PathConstants {
    public static final String baseUrl = "http://api.example/LogoMaker/";
    public static final String categoriesUrl = baseUrl + "getBackgroundCategories.php";
}
