package com.fennotro.stickergallery.utils;

import java.util.ArrayList;

/**
 * A category of the shape gallery. The shapes are copied, so the caller may reuse its list.
 */
public class StickerPack {
    public String name;
    public ArrayList<Sticker> stickers;

    public StickerPack(String name, ArrayList<Sticker> stickers) {
        this.name = name;
        this.stickers = new ArrayList<>(stickers);
    }
}
