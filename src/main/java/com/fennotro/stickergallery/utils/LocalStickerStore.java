package com.fennotro.stickergallery.utils;

import android.content.Context;

import java.util.ArrayList;

/**
 * The logo categories bundled with the app (assets/logos, as {@link StickerDataSource} reads them),
 * listed before the server's.
 */
public class LocalStickerStore {
    private static final LocalStickerStore instance = new LocalStickerStore();

    public static LocalStickerStore getInstance() {
        return instance;
    }

    public ArrayList<StickerItem> loadLocalCategories(Context context) {
        return StickerDataSource.loadCategories(context, "logos");
    }
}
