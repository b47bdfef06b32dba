/*
 * Holds the logo maker API's server endpoints, each made by adding a script name to one base
 * address.
 */
package com.fennotro.stickergallery.utils;

public class ApiUrls {
    public static final String BASE_URL = "http://api.example/LogoMaker/";
    public static final String logoCategoryUrl = BASE_URL + "getLogoCategories.php";
    public static final String STICKER_CATEGORIES = BASE_URL + "getStickerCategories.php";
}
