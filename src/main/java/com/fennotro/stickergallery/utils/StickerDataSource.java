package com.fennotro.stickergallery.utils;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The sticker categories bundled with the app, shown when the server can't be reached: a folder of
 * assets/stickers a category, a file a sticker, named by its asset path (which JniUtils reads).
 * The sticker gallery puts category i's five stickers before server category i's.
 */
public class StickerDataSource {
    private static final StickerDataSource instance = new StickerDataSource();

    public static StickerDataSource getInstance() {
        return instance;
    }

    public ArrayList<StickerItem> loadFallbackStickers(Context context) {
        return loadCategories(context, "stickers");
    }

    /** The categories of an assets folder; none when it can't be read. */
    static ArrayList<StickerItem> loadCategories(Context context, String folder) {
        ArrayList<StickerItem> categories = new ArrayList<>();
        try {
            for (String category : subfolders(context, folder)) {
                ArrayList<String> names = new ArrayList<>();
                for (String file : context.getAssets().list(folder + "/" + category)) {
                    names.add(folder + "/" + category + "/" + file);
                }
                categories.add(new StickerItem(category, names, true));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * The subfolders of an assets folder. A host may list the files under it by their paths
     * ("Hearts/heart1.png") instead: the subfolder is the first part.
     */
    static Set<String> subfolders(Context context, String folder) throws IOException {
        Set<String> subfolders = new LinkedHashSet<>();
        for (String entry : context.getAssets().list(folder)) {
            subfolders.add(entry.split("/")[0]);
        }
        return subfolders;
    }
}
