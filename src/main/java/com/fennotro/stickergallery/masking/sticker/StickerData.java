/*
 * Mutable holder for one sticker's saved state, which BitmapSticker reads in its constructor and
 * fills in when saving. It holds position, size, rotation, flip, alpha, hue, lighting color, lock
 * state, source type, name and path. Each getter returns the field as last set, or the Java
 * default if it was never set.
 */
package com.fennotro.stickergallery.masking.sticker;

public class StickerData {

    /**
     * Width and height are whole pixels, while x, y and rotation are floats; BitmapSticker
     * truncates its sizes when saving.
     */
    private int width;
    private String name;
    /**
     * BitmapSticker loads from path only when this is "Local"; null or any other value gives its
     * load-error image.
     */
    private String sourceType;
    private String path;
    private boolean flipped;
    private float skewX;
    /**
     * Hue in degrees; when a BitmapSticker is built, a nonzero hue takes precedence over the
     * lighting color.
     */
    private int hue;
    /**
     * Read as locked only when it is exactly "Lock"; saves write "Lock" or "UnLock".
     */
    private String lockState;
    private int alpha;
    private float rotation;
    private float y;
    private float x;
    private int height;
    /**
     * The lighting color, set through setColor and read through getColor; zero means no lighting
     * filter.
     */
    private int color2;

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVisible(boolean visible) {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setText(String text) {
    }

    public void setColor(int lightingColor) {
        this.color2 = lightingColor;
    }

    public void setSubText(String subText) {
    }

    public void setDescription(String description) {
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public void setSkewX(float skewX) {
        this.skewX = skewX;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setBorderColor(int borderColor) {
    }

    public void setStrokeColor(int strokeColor) {
    }

    public void setShadowColor(int shadowColor) {
    }

    public String getName() {
        return name;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public String getPath() {
        return path;
    }

    public int getHeight() {
        return height;
    }

    public float getSkewX() {
        return skewX;
    }

    public float getRotation() {
        return rotation;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getHue() {
        return hue;
    }

    public int getColor() {
        return color2;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
    }

    public String getLockState() {
        return lockState;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public boolean isFlipped() {
        return flipped;
    }
}
