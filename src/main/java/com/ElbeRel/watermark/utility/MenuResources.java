/*
 * Builds localized menu texts and matching image resource ids into static arrays of three entries
 * each. The strings are resolved once, when the class is first loaded, through the application
 * context. That context must exist before the first access, and later locale changes are not
 * reflected.
 */
package com.ElbeRel.watermark.utility;

import com.ElbeRel.watermark.LogoMakerApplication;
import com.ElbeRel.watermark.R;

public class MenuResources {

    public static String[] helpStrings = new String[]{LogoMakerApplication.getAppContext().getResources().getString(R.string.need_help), LogoMakerApplication.getAppContext().getResources().getString(R.string.give_suggestions), LogoMakerApplication.getAppContext().getResources().getString(R.string.thank_you)};
    public static String[] feedbackStrings = new String[]{LogoMakerApplication.getAppContext().getResources().getString(R.string.feedback), LogoMakerApplication.getAppContext().getResources().getString(R.string.feature), LogoMakerApplication.getAppContext().getResources().getString(R.string.fivestars)};
    public static String[] rateStrings = new String[]{LogoMakerApplication.getAppContext().getResources().getString(R.string.ask_for_help), LogoMakerApplication.getAppContext().getResources().getString(R.string.send), LogoMakerApplication.getAppContext().getResources().getString(R.string.give_five_stars)};
    /**
     * Mipmap icon ids, three entries like the string arrays.
     */
    public static int[] iconIds = new int[]{R.mipmap.info, R.mipmap.send, R.mipmap.star};
    public static int[] boxDrawableIds = new int[]{R.drawable.box1, R.drawable.box2, R.drawable.box3};
}
