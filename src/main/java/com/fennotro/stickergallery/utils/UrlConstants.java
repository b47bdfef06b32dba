/*
 * Holds the logo maker API's base address for code that builds its own endpoints.
 */
package com.fennotro.stickergallery.utils;

public class UrlConstants {
    public static final String BASE_URL = "http://api.example/LogoMaker/";
}
