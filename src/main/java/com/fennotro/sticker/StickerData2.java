/*
 * Holds one sticker's saved settings as plain fields with getters and setters, with no checks or
 * conversions. TextSticker reads an instance in its constructor and in applyStickerData to build
 * or refresh itself, and its toStickerData fills a fresh instance from its current state, so each
 * field's meaning comes from how that class maps it. Most fields start at Java defaults; visible
 * starts true and the position at 0.
 */
package com.fennotro.sticker;

public class StickerData2 {
    private String mode;
    private String secondaryText;
    private String imageName;
    private int layer;
    /**
     * The saved logo design this sticker belongs to.
     */
    private int logoId;
    /**
     * TextSticker writes its fitted text size here when saving but never reads it back; the size
     * is recomputed from the box on load.
     */
    private int textSize;
    /**
     * One of LOWER, UPPER, FIRST_CAPS_LETTER or NORMAL as read by TextSticker.setTextCase; any
     * other value leaves the text unchanged, and null makes that method throw.
     */
    private String textCase;
    private String textStyle;
    /**
     * A color string for Color.parseColor used by the outline paint; the outline is set up only
     * when strokeWidth is above 0 and this is non-empty.
     */
    private String strokeColor;
    private float strokeWidth;
    private int zOrder;
    /**
     * TextSticker always writes TEXT here.
     */
    private String type;
    private String text;
    private int width;
    private int height;
    private float scaleX;
    /**
     * Flat rotation in degrees, applied about the centre of the sticker box.
     */
    private float rotation;
    /**
     * L maps to left, R to right and anything else to centre; TextSticker calls equals on it, so
     * it must not be null.
     */
    private String alignment;
    /**
     * 1 selects bold, 2 italic and anything else normal; these equal Typeface.BOLD and
     * Typeface.ITALIC, which TextSticker writes back.
     */
    private String fontStyle;
    private String fontName;
    private String textColor;
    /**
     * Name of a drawable tiled as the text fill; a name with no matching resource falls back to
     * black text.
     */
    private String imageKey;
    private int alpha;
    private String shadowColor;
    private int shadowRadius;
    /**
     * A color string that fills the sticker box behind the text; empty means no fill.
     */
    private String backgroundColor;
    /**
     * Name of a drawable resource drawn behind the text; empty or 0 means none, and a set image
     * clears the color fill.
     */
    private String backgroundImage;
    private int backgroundAlpha;
    /**
     * TextSticker copies this into its visibleValue field and writes it back unchanged; the flag
     * TextSticker.isLocked reports comes from lockState instead.
     */
    private boolean locked;
    /**
     * Degrees of 3D tilt about the x and y axes, applied by TextSticker's camera transform in its
     * bitmap draw path.
     */
    private float rotateX;
    private float rotateY;
    /**
     * Stored with an offset of 360: TextSticker subtracts 360 before bending, so 400 becomes a 40
     * degree sweep and 360 becomes -8.
     */
    private float arcAngle;
    /**
     * Only the exact string Lock marks the sticker locked; TextSticker writes Lock or UnLock.
     */
    private String lockState;
    /**
     * Text stroke width as a decimal string parsed with Float.parseFloat; empty or 0.0 means no
     * stroke, and a non-number makes TextSticker's constructor throw.
     */
    private String outlineText;
    /**
     * Top-left offset at which the sticker box is drawn.
     */
    private float posX = 0F, posY = 0F;
    /**
     * Starts true so data built without setting it is drawn; TextSticker reads it into its draw
     * flag only in applyStickerData.
     */
    boolean visible = true;

    // Getters
    public float getStrokeWidth() { return strokeWidth; }
    public String getFontStyle() { return fontStyle; }
    public String getImageKey() { return imageKey; }
    public int getWidth() { return width; }
    public float getPosX() { return posX; }
    public float getRotateX() { return rotateX; }
    public float getPosY() { return posY; }
    public float getRotateY() { return rotateY; }
    public float getArcAngle() { return arcAngle; }
    public boolean isVisible() { return visible; }
    public String getBackgroundColor() { return backgroundColor; }
    public int getBackgroundAlpha() { return backgroundAlpha; }
    public String getBackgroundImage() { return backgroundImage; }
    public String getLockState() { return lockState; }
    public String getOutlineText() { return outlineText; }
    public String getMode() { return mode; }
    public String getSecondaryText() { return secondaryText; }
    public String getImageName() { return imageName; }
    public boolean isLocked() { return locked; }
    public String getFontName() { return fontName; }
    public int getHeight() { return height; }
    public int getLayer() { return layer; }
    public int getLogoId() { return logoId; }
    public float getRotation() { return rotation; }
    public float getScaleX() { return scaleX; }
    public String getShadowColor() { return shadowColor; }
    public int getShadowRadius() { return shadowRadius; }
    public String getType() { return type; }
    public int getZOrder() { return zOrder; }
    public String getText() { return text; }
    public String getTextCase() { return textCase; }
    public String getTextColor() { return textColor; }
    public String getTextStyle() { return textStyle; }
    public String getAlignment() { return alignment; }
    public int getAlpha() { return alpha; }
    public int getTextSize() { return textSize; }
    public String getStrokeColor() { return strokeColor; }

    // Setters
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
    public void setBackgroundAlpha(int backgroundAlpha) { this.backgroundAlpha = backgroundAlpha; }
    public void setBackgroundImage(String backgroundImage) { this.backgroundImage = backgroundImage; }
    public void setLockState(String lockState) { this.lockState = lockState; }
    public void setOutlineText(String outlineText) { this.outlineText = outlineText; }
    public void setMode(String mode) { this.mode = mode; }
    public void setSecondaryText(String secondaryText) { this.secondaryText = secondaryText; }
    public void setImageName(String imageName) { this.imageName = imageName; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public void setHeight(int height) { this.height = height; }
    public void setLayer(int layer) { this.layer = layer; }
    public void setLogoId(int logoId) { this.logoId = logoId; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public void setScaleX(float scaleX) { this.scaleX = scaleX; }
    public void setShadowColor(String shadowColor) { this.shadowColor = shadowColor; }
    public void setShadowRadius(int shadowRadius) { this.shadowRadius = shadowRadius; }
    public void setType(String type) { this.type = type; }
    public void setZOrder(int zOrder) { this.zOrder = zOrder; }
    public void setText(String text) { this.text = text; }
    public void setTextCase(String textCase) { this.textCase = textCase; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    public void setTextStyle(String textStyle) { this.textStyle = textStyle; }
    public void setAlignment(String alignment) { this.alignment = alignment; }
    public void setUnused(int unused) { }
    public void setAlpha(int alpha) { this.alpha = alpha; }
    public void setTextSize(int textSize) { this.textSize = textSize; }
    public void setStrokeColor(String strokeColor) { this.strokeColor = strokeColor; }
    public void setStrokeWidth(float strokeWidth) { this.strokeWidth = strokeWidth; }
    public void setFontStyle(String fontStyle) { this.fontStyle = fontStyle; }
    public void setImageKey(String imageKey) { this.imageKey = imageKey; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setWidth(int width) { this.width = width; }
    public void setPosX(float posX) { this.posX = posX; }
    public void setRotateX(float rotateX) { this.rotateX = rotateX; }
    public void setPosY(float posY) { this.posY = posY; }
    public void setRotateY(float rotateY) { this.rotateY = rotateY; }
    public void setArcAngle(float arcAngle) { this.arcAngle = arcAngle; }
}
