/*
 * Callbacks for a sticker tap within a named pack, and for a pack's stickers once loaded.
 */
package app.sticker.listener;

import com.fennotro.stickergallery.utils.Sticker;

import java.util.ArrayList;

public interface StickerPackListener {

    void onStickerClick(int position, String packName, String name, String path);
    void onPackLoaded(String packName, ArrayList<Sticker> packStickerList);
}
