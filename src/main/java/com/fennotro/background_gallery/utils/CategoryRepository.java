package com.fennotro.background_gallery.utils;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The backgrounds that ship with the app: one category, "Plain 1", of the bundled assets whose
 * names hold "plain1" (the gallery reads them through JniUtils by that name).
 */
public class CategoryRepository {
    private static CategoryRepository instance;

    public static CategoryRepository getInstance() {
        if (instance == null) instance = new CategoryRepository();
        return instance;
    }

    public ArrayList<BackgroundCategory> getCategories(Context context) {
        ArrayList<String> names = new ArrayList<>();
        try {
            String[] assets = context.getAssets().list("");
            Arrays.sort(assets);
            for (String asset : assets) {
                if (asset.contains("plain1")) names.add(asset);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ArrayList<BackgroundCategory> categories = new ArrayList<>();
        categories.add(new BackgroundCategory("Plain 1", names));
        return categories;
    }
}
