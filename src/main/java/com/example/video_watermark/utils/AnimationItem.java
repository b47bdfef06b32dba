package com.example.video_watermark.utils;

/**
 * One choice of the animation list: its shown name and its icon.
 */
public class AnimationItem {
    public String name;
    public int iconRes;

    public AnimationItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
