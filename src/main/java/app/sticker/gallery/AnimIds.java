package app.sticker.gallery;

/**
 * The sticker and shape galleries' holder: the same resources as app.sticker's.
 */
public class AnimIds extends app.sticker.AnimIds {
}
