/*
 * Adapters report a tapped sticker's position and a name, a path, or "".
 */
package app.sticker.listener;

public interface StickerItemListener {

    void onItemClick(int postion,String name);
}
