package com.fennotro.stickergallery.utils;

import android.content.Context;

import com.ElbeRel.watermark.utility.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The shape categories bundled with the app, shown when the server can't be reached: a folder of
 * assets/shapes a category, a file <drawable>.path a shape, holding its SVG path data; the drawable
 * of that name is its preview.
 */
public class StickerPackManager {
    private static final StickerPackManager instance = new StickerPackManager();

    public static StickerPackManager getInstance() {
        return instance;
    }

    public ArrayList<StickerPack> loadPacks(Context context) {
        ArrayList<StickerPack> packs = new ArrayList<>();
        try {
            for (String category : StickerDataSource.subfolders(context, "shapes")) {
                ArrayList<Sticker> stickers = new ArrayList<>();
                for (String file : context.getAssets().list("shapes/" + category)) {
                    try (InputStream in = context.getAssets().open("shapes/" + category + "/" + file)) {
                        String path = new String(AppUtils.readAllBytes(in), "UTF-8").trim();
                        stickers.add(new Sticker(file.replace(".path", ""), "Local", path));
                    }
                }
                packs.add(new StickerPack(category, stickers));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return packs;
    }
}
