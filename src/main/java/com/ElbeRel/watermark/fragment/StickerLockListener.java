/*
 * Callbacks for a sticker added or removed on a tab, with its item info.
 */
package com.ElbeRel.watermark.fragment;

import app.imaging.model.ItemInfo;

public interface StickerLockListener {
    public void onStickerAdded(int currentTab, ItemInfo itemInfo);
    public void onStickerRemoved(int currentTab,ItemInfo itemInfo);
}
