/*
 * Callback passed to SelectedMediaAdapter so it can report a MediaItem removed from the selection.
 */
package com.fennotro.multiple_media_picker;

import com.fennotro.multiple_media_picker.model.MediaItem;

public interface OnItemRemovedListener {
    void onItemRemoved(MediaItem item);
}
