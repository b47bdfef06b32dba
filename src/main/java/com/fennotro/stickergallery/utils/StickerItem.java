package com.fennotro.stickergallery.utils;

import java.util.ArrayList;

/**
 * A sticker category of the galleries: its name, its stickers' names and whether they are bundled
 * with the app. The names are copied, so the caller may reuse its list.
 */
public class StickerItem {
    public String name;
    public ArrayList<String> stickerNames;
    public boolean isLocal;

    public StickerItem(String name, ArrayList<String> stickerNames, boolean isLocal) {
        this.name = name;
        this.stickerNames = new ArrayList<>(stickerNames);
        this.isLocal = isLocal;
    }
}
