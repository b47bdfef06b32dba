/*
 * Callback for a sticker tap with position, name, pack name and path.
 */
package app.sticker.listener;

public interface StickerClickListener {
    void onStickerClick(int position,String name, String packName, String path);
}
