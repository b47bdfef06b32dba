/*
 * CategoryAdapter reports sticker taps, whose third argument is "Server" or "Local", and view-all
 * taps.
 */
package app.sticker.listener;

import java.util.ArrayList;

public interface CategoryListener
{
    void onStickerClick(int position,String name,String path);
    void onCategoryClick(String categoryName,boolean isLocal,ArrayList<String> stickerName);
}
