/*
 * Callback for a category tap, with its name, local flag and stickers.
 */
package app.sticker.listener;

import java.util.ArrayList;

public interface CategoryClickListener {

    void onCategoryClick(String categoryName, boolean isLocal, ArrayList<String> stickerName);
}
