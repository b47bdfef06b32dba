package com.fennotro.DisplayLogoView.Utils;

public class Constants {
    /** The content server's folder of stickers, logos and backgrounds. */
    public static final String BASE_URL = "http://api.example/LogoMaker/";
}
