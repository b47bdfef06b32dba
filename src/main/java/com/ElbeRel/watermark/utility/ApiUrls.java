/*
 * Holds server endpoint addresses in public static fields: a base address, one address formed by
 * appending a script name to it, and one full address assigned during class initialization.
 */
package com.ElbeRel.watermark.utility;

public class ApiUrls {

    public static String baseUrl = "http://api.example/LogoMaker/";
    /**
     * Concatenated once at class load, so later changes to baseUrl do not update this field.
     */
    public static String templateCategoriesUrl = baseUrl + "getTemplateCategories.php";
    public static String myDesignTemplatesUrl;

    static {
        String templatesUrl = baseUrl + "insertTemplates.php";
        String stickersImageUrl = baseUrl + "insertStickersImageInfo.php";
        String stickersTextUrl = baseUrl + "insertStickersTextInfo.php";
        myDesignTemplatesUrl = "http://api.example/AddWatermark/getAllMyDesignTemplate.php";
    }
}
