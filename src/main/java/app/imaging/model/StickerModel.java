/*
 * Holds one saved sticker placement as flat fields so it can be written to storage.
 * WatermarkPresenterImpl.saveSticker fills every field from the on-screen sticker and the
 * presenter's stored settings, then passes the model to LogoDatabase.insertStickerData. All fields
 * are primitives or Strings, so default Java serialization covers the whole object. The fields
 * have no defaults beyond Java's own, and no setter validates its value.
 */
package app.imaging.model;

import java.io.Serializable;

public class StickerModel implements Serializable {
    /**
     * saveSticker stores the sticker's left and top here, in the coordinates that StickerData
     * reports.
     */
    private float stickerX;
    private float stickerY;
    private int stickerWidth;
    private int stickerHeight;
    private String imagePath;
    private String stickerPath;
    private int opacity;
    private String filter;
    private int hue;
    /**
     * These three fields depend on type. TILE stores the presenter's shaderX, shaderY and
     * shaderAngle. CROSS stores shaderOffset in shaderX, shaderDensity in shaderY, and 0 in
     * shaderAngle. FREESTYLE stores the sticker's rotation in shaderX and 0 in the other two. So a
     * CROSS save with offset 12 and density 3 gives 12, 3 and 0.
     */
    private float shaderX;
    private float shaderY;
    private float shaderAngle;
    /**
     * saveSticker writes 0 to layer, mirror and alignment, so their values carry nothing in saves
     * from that path.
     */
    private int layer;
    private int mirror;
    private int alignment;
    /**
     * Taken from StickerData.isMirrored when saved.
     */
    private boolean flipped;
    /**
     * viewWidth is the width argument given to saveSticker. imageWidth and imageHeight come from
     * the scaled image bitmap, so a reader can relate the sticker coordinates to the image size.
     */
    private int viewWidth;
    private int imageWidth;
    private int imageHeight;
    /**
     * saveSticker sets all five labels to the empty string.
     */
    private String labelA;
    private String labelB;
    private String labelC;
    private String labelD;
    private String labelE;
    /**
     * "PLUS" or "CROSS" from the presenter's StickerShape, and the empty string if no shape is
     * set.
     */
    private String shape;
    /**
     * "TILE", "CROSS" or "FREESTYLE" from the presenter's EditMode at save time.
     */
    private String type;

    public void setShape(String shape) {
        this.shape = shape;
    }
    public void setLabelA(String labelA) {
        this.labelA = labelA;
    }
    public void setLabelB(String labelB) {
        this.labelB = labelB;
    }
    public void setLabelC(String labelC) {
        this.labelC = labelC;
    }
    public void setLabelD(String labelD) {
        this.labelD = labelD;
    }
    public void setLabelE(String labelE) {
        this.labelE = labelE;
    }
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
    public void setStickerHeight(int stickerHeight) {
        this.stickerHeight = stickerHeight;
    }
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    public void setReserved(int reserved) {
    }
    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }
    public void setFilter(String filter) {
        this.filter = filter;
    }
    public void setHue(int hue) {
        this.hue = hue;
    }
    public void setShaderAngle(float shaderAngle) {
        this.shaderAngle = shaderAngle;
    }
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setShaderX(float shaderX) {
        this.shaderX = shaderX;
    }
    public void setShaderY(float shaderY) {
        this.shaderY = shaderY;
    }
    public void setStickerWidth(int stickerWidth) {
        this.stickerWidth = stickerWidth;
    }
    public void setStickerX(float stickerX) {
        this.stickerX = stickerX;
    }
    public void setLayer(int layer) {
        this.layer = layer;
    }
    public void setStickerY(float stickerY) {
        this.stickerY = stickerY;
    }
    public void setMirror(int mirror) {
        this.mirror = mirror;
    }
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public String getShape(){
        return shape;
    }
    public String getLabelA(){
        return labelA;
    }
    public String getLabelB(){
        return labelB;
    }
    public String getLabelC(){
        return labelC;
    }
    public String getLabelD(){
        return labelD;
    }
    public String getLabelE(){
        return labelE;
    }
    public boolean getFlipped(){
        return flipped;
    }
    public int getStickerHeight(){
        return stickerHeight;
    }
    public String getImagePath() {
        return imagePath;
    }
    public int getViewWidth(){
        return viewWidth;
    }
    public int getImageHeight(){
        return imageHeight;
    }
    public int getImageWidth(){
        return imageWidth;
    }
    public String getFilter(){
        return filter;
    }
    public int getHue(){
        return hue;
    }
    public float getShaderAngle(){
        return shaderAngle;
    }
    public int getOpacity(){
        return opacity;
    }
    public String getStickerPath(){
        return stickerPath;
    }
    public String getType() {
        return type;
    }

    public float getShaderX(){
        return shaderX;
    }
    public float getShaderY(){
        return shaderY;
    }
    public int getStickerWidth(){
        return stickerWidth;
    }
    public float getStickerX(){
        return stickerX;
    }
    public int getLayer(){
        return layer;
    }
    public float getStickerY(){
        return stickerY;
    }
    public int getMirror(){
        return mirror;
    }
    public int getAlignment(){
        return alignment;
    }

}
