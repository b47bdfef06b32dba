/*
 * Serializable holder of a title, a subtitle and a list of Uri values, with plain getters and
 * setters.
 */
package com.ElbeRel.watermark.model;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectionData implements Serializable {
    private String title;
    private String subtitle;
    private ArrayList<Uri> uris;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up here; setUris likewise keeps
     * the caller's list.
     */
    public ArrayList<Uri> getUris() {
        return uris;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setUris(ArrayList<Uri> uris) {
        this.uris = uris;
    }
}
