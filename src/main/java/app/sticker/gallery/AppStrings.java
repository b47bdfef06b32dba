package app.sticker.gallery;

/**
 * The sticker and shape galleries' holder: the same resources as app.sticker's.
 */
public class AppStrings extends app.sticker.AppStrings {
}
