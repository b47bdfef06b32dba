package com.fennotro.multiple_media_picker.model;

/**
 * One media folder (a MediaStore bucket): its id, its name, how many items it holds and the path
 * of one of them, shown as its cover.
 */
public class Folder {

    public int id;
    public String name;
    public int count;
    public String coverPath;

    public Folder(int id, String name, String coverPath) {
        this.id = id;
        this.name = name;
        this.coverPath = coverPath;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
