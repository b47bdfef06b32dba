/*
 * Serializable record of one sticker's saved state: placement, size, rotation, color filter or
 * preset, alpha, mirroring, shape stroke and fill styling, lock status, source and file details.
 * It has only getters and setters. BitmapSticker reads it in its constructor and loadData and
 * builds a new one in toStickerData.
 */
package com.fennotro.sticker;

import java.io.Serializable;

public class StickerData implements Serializable {

    private int stickerId;
    /**
     * The saved logo design this sticker belongs to.
     */
    private int logoId;
    private int layer;
    /**
     * BitmapSticker compares this against "SHAPE" and "editImage"; any other value is treated as
     * an image sticker.
     */
    private String type;
    /**
     * For image stickers, where the image is loaded from. A Local value containing a colon goes to
     * the cropped-sticker loader, and a Server value must equal the cached file's full path.
     */
    private String sourceUri;

    /**
     * Top-left corner of the draw box, in canvas pixels.
     */
    private float left;
    private float top;
    private float zoom;
    /**
     * Whole pixels; BitmapSticker keeps float sizes and truncates them when exporting.
     */
    private int height;
    private int width;
    private float rotation;
    private int flags;
    private int skewX;
    private int skewY;
    /**
     * A freshly built record starts visible, unlike the other fields, which start at Java
     * defaults.
     */
    boolean visible = true;

    /**
     * A color string for Color.parseColor, or empty for no color filter; in BitmapSticker a
     * nonzero filterLevel overrides it.
     */
    private String colorFilter;
    /**
     * ColorFilterFactory preset number; 0 means none.
     */
    private int filterLevel;
    /**
     * Applied by BitmapSticker as the paint alpha, 0 to 255.
     */
    private int alpha;
    private boolean mirrored;

    /**
     * Shape-only styling; BitmapSticker exports empty strings and zero alphas for image stickers.
     */
    private String fillColor;
    private String strokeColor;
    /**
     * Expected to be one of Style1 to Style7; any other name is drawn like Style1.
     */
    private String dashStyle;
    /**
     * Empty means a solid fillColor fill; otherwise drawShape builds a gradient bitmap from this
     * path.
     */
    private String texturePath;
    private int fillAlpha;
    private int strokeAlpha;

    /**
     * The sticker is locked only when this is exactly "Lock"; exports write "Lock" or "UnLock".
     */
    private String lockStatus;
    /**
     * BitmapSticker handles Local and Server; any other value makes it show the load-error image.
     */
    private String source;
    private String fileName;
    /**
     * Path data passed to PathParser.parsePath for SHAPE stickers.
     */
    private String shapeData;
    private String text;

    public int getStickerId() {
        return stickerId;
    }

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSourceUri() {
        return sourceUri;
    }

    public void setSourceUri(String sourceUri) {
        this.sourceUri = sourceUri;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getColorFilter() {
        return colorFilter;
    }

    public void setColorFilter(String colorFilter) {
        this.colorFilter = colorFilter;
    }

    /**
     * Sets the same field as setColorFilter; BitmapSticker.toStickerData uses this one.
     */
    public void setColorFilterValue(String colorFilter) {
        this.colorFilter = colorFilter;
    }

    public int getFilterLevel() {
        return filterLevel;
    }

    public void setFilterLevel(int filterLevel) {
        this.filterLevel = filterLevel;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setUnused(int unused) {

    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public String getDashStyle() {
        return dashStyle;
    }

    public void setDashStyle(String dashStyle) {
        this.dashStyle = dashStyle;
    }

    public String getTexturePath() {
        return texturePath;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public int getStrokeAlpha() {
        return strokeAlpha;
    }

    public void setStrokeAlpha(int strokeAlpha) {
        this.strokeAlpha = strokeAlpha;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getShapeData() {
        return shapeData;
    }

    public void setShapeData(String shapeData) {
        this.shapeData = shapeData;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getSkewX() {
        return skewX;
    }

    public void setSkewX(int skewX) {
        this.skewX = skewX;
    }

    public int getSkewY() {
        return skewY;
    }

    public void setSkewY(int skewY) {
        this.skewY = skewY;
    }
}
