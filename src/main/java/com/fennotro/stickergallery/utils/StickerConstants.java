/*
 * Holds the logo maker API's base address for the sticker code.
 */
package com.fennotro.stickergallery.utils;

public class StickerConstants {
    public static final String BASE_URL = "http://api.example/LogoMaker/";
}
