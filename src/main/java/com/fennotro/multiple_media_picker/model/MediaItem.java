/*
 * Holds one picked media entry as public fields: its path, type code, list position, display name
 * and selection flag. getPath and setSelected are its two accessors.
 */
package com.fennotro.multiple_media_picker.model;

public class MediaItem {

    public String path;
    public int mediaType;
    public int position;
    public String name;
    public boolean selected;


    public MediaItem(String path, int mediaType, int position, long size,
                     boolean isGifDecodeFailed, String name, boolean selected) {
        this.path = path;
        this.mediaType = mediaType;
        this.position = position;
        this.name = name;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
