/*
 * Renders an editable text sticker on an Android Canvas and converts it to and from StickerData2.
 * The constructor or applyStickerData unpacks the saved fields into paints, a background color or
 * drawable, a typeface and a StaticLayout; the setters change that state, and updateLayout must
 * run after text, size, typeface or alignment changes before the next draw. draw takes one of two
 * paths: in Single mode the text is bent along an arc straight onto the canvas, otherwise it is
 * rendered into an offscreen bitmap, tilted in 3D, rotated and placed at the stored position.
 * toStickerData reverses the field mapping for saving.
 */
package com.fennotro.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

public class TextSticker extends StickerItem {

    /**
     * Sweep in degrees derived from arcValue by setArcAngle; drawCurvedText adds 6 to it before
     * use.
     */
    int arcAngleInt;
    private Typeface typeface;
    private Path arcPath;
    private StaticLayout layout;
    private String shadowColorValue = "";
    private float shadowRadiusValue = 1.0F;
    /**
     * Size chosen by updateLayout to fill the box; saved as the text size.
     */
    private int fittedTextSize = 0;
    /**
     * Drawable background; it and the color fill in imagePath exclude each other, since each
     * setter clears the other.
     */
    private Drawable backgroundDrawable = null;
    /**
     * Name of the drawable background resource, saved as backgroundImage.
     */
    private String imageKeyValue = "";
    /**
     * Holds the background color string, not a file path; empty means no color fill.
     */
    private String imagePath = "";
    private String textCaseValue = "NORMAL";
    private String fontStyleValue = "";
    private String strokeColorValue = "";
    /**
     * outlineWidthValue sizes outlinePaint, strokeWidthValue sizes textPaint's stroke, outlinePosX
     * and outlinePosY hold the 3D tilt angles, and arcValue keeps the saved arc angle with its 360
     * offset.
     */
    private float outlineWidthValue = 0F, strokeWidthValue = 0F, outlinePosX = 0F, outlinePosY = 0F, arcValue = 0F;
    private String textColorValue = "#000000";
    private int alphaValue = 255;
    private int imageAlpha = 255;
    private int fontWeight = 0;
    /**
     * Name of the drawable tiled into the text fill; cleared when a solid color is set.
     */
    private String imageKeyCache = "";
    private String effectMode = "Multiple";
    private float rotationValue = 0F;
    private boolean lockedValue = false;
    /**
     * Carries the data's locked flag for the round trip only; draw never reads it.
     */
    private boolean visibleValue = false;
    private float lineSpacingMult = 1.0F;
    private float lineSpacingAdd = 0F;
    /**
     * Gates draw and is saved as the visible flag.
     */
    private boolean drawEnabled;
    private final Context context;
    private float posXValue, posYValue;
    private int widthValue, heightValue;
    /**
     * originalText keeps the text as given so setTextCase with NORMAL can undo a case change.
     */
    private String textValue, originalText;
    private String fontPath;
    /**
     * outlinePaint draws the outline in curved mode, textPaint draws the text in both modes, and
     * imagePaint fills the background color.
     */
    private final TextPaint outlinePaint, textPaint, imagePaint;
    /**
     * boundsRect is the bitmap area and layoutRect the text wrapping area; both always span from
     * 0,0 to the current width and height.
     */
    private Rect boundsRect, layoutRect;
    private float defaultTextSize;
    private Layout.Alignment alignment;

    /**
     * Order matters: the case is applied before layout work, the font is loaded before
     * setTypefaceStyle derives a style from it, the background color is applied before the
     * background image so an image wins, and updateLayout runs last so draw has a layout.
     */
    public TextSticker(Context context, StickerData2 data) {
        outlinePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        drawEnabled = true;
        this.context = context;
        posXValue = data.getPosX();
        posYValue = data.getPosY();
        widthValue = data.getWidth();
        heightValue = data.getHeight();
        textValue = data.getText();
        originalText = textValue;
        shadowColorValue = data.getShadowColor();
        imagePath = data.getBackgroundColor();
        fontPath = data.getFontName();
        textColorValue = data.getTextColor();
        rotationValue = data.getRotation();
        textCaseValue = data.getTextCase();
        effectMode = data.getMode();
        // Only the exact string Lock locks the sticker; null or anything else leaves it unlocked.
        if (data.getLockState() !=null && data.getLockState().equals("Lock")){
            lockedValue = true;
        }else {
            lockedValue = false;
        }
        strokeColorValue = data.getStrokeColor();
        outlineWidthValue = data.getStrokeWidth();

        // An empty string or 0.0 leaves the text stroke at 0, which keeps textPaint in fill style;
        // any other string must parse as a float or the constructor throws.
        if (data.getOutlineText()!=null) {
            if (!data.getOutlineText().equals("") && !data.getOutlineText().equals("0.0")) {
                strokeWidthValue = Float.parseFloat(data.getOutlineText());
            }
        }
        outlinePaint.setTextSize(defaultTextSize);
        // The outline paint is set up only with a positive width and a non-empty color string.
        if (outlineWidthValue > 0 && strokeColorValue!=null && !strokeColorValue.equals("")) {
            outlinePaint.setStyle(Paint.Style.FILL);
            outlinePaint.setStrokeWidth(outlineWidthValue);
            outlinePaint.setColor(Color.parseColor(strokeColorValue));
        }
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(defaultTextSize);
        if (strokeWidthValue > 0) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeWidthValue);
            textPaint.setColor(Color.parseColor(textColorValue));
        }
        imagePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        boundsRect = new Rect(0,0, widthValue, heightValue);
        layoutRect = new Rect(0,0, widthValue, heightValue);
        dpToPx(6);
        // 32 dp is multiplied by scaledDensity, so at a scaled density of 2.0 the outline text
        // size is 64 px.
        defaultTextSize = dpToPx(32);
        outlinePaint.setTextSize(defaultTextSize);
        alignment = Layout.Alignment.ALIGN_CENTER;
        // Applies the saved case to the freshly loaded text.
        setTextCase(textCaseValue);

        if (fontPath!=null && !fontPath.equals("")) {
            loadTypeface(context, fontPath);
        }

        if (data.getImageKey() !=null && !data.getImageKey().equals("")){
            setImageResourceByName(data.getImageKey());
        }

        setAlpha(data.getAlpha()); // text opacity
        setShadowColorValue(data.getShadowColor()); // shadowColor
        setShadowRadiusValue(data.getShadowRadius()); // shadowRadius
        setTextColorValue(textColorValue); // text color
        setImageAlpha(data.getBackgroundAlpha()); // background opacity
        // The saved alignment and font style must not be null here, because equals is called on
        // them.
        setAlignment(data.getAlignment().equals("L") ? Layout.Alignment.ALIGN_NORMAL
                : data.getAlignment().equals("R")? Layout.Alignment.ALIGN_OPPOSITE
                : Layout.Alignment.ALIGN_CENTER); // alignment
        // Style codes 2 and 1 equal Typeface.ITALIC and Typeface.BOLD, and setTypefaceStyle stores
        // the constant, so toStickerData writes the same code back.
        if (data.getFontStyle().equals("2")){
            setTypefaceStyle(Typeface.create(getTypeface(), Typeface.ITALIC), Typeface.ITALIC);
        }else if (data.getFontStyle().equals("1")){
            setTypefaceStyle(Typeface.create(getTypeface(), Typeface.BOLD), Typeface.BOLD);
        }else {
            setTypefaceStyle(Typeface.create(getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        }

        // Parses the background color into imagePaint; a malformed color string makes
        // Color.parseColor throw.
        if (!imagePath.equals("")) {
            setImagePath(data.getBackgroundColor());
        }

        if (data.getBackgroundImage() !=null && !data.getBackgroundImage().equals("")
                && !data.getBackgroundImage().equals("0")) {
            setImageResource(data.getBackgroundImage());
        }

        // The data's locked flag is carried in visibleValue; the lock isLocked reports came from
        // lockState above.
        visibleValue = data.isLocked();

        // 3D rotation around the x and y axes
        outlinePosX = data.getRotateX();
        outlinePosY = data.getRotateY();

        // setArcAngle removes the 360 offset to get the working sweep.
        arcValue = data.getArcAngle();
        setArcAngle(arcValue);

        // Builds the StaticLayout that createBitmap reads in the bitmap draw path.
        updateLayout();
    }

    /**
     * scaledDensity also includes the user's font scale, so results grow with larger system text.
     */
    private float dpToPx(float dp) {
        return dp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Bends the text along an arc whose sweep is arcAngleInt plus 6 degrees, sizing the circle so
     * the text's measured length fills the arc.
     */
    private void drawCurvedText(Canvas canvas) {
        arcPath = new Path();
        float x = posXValue;
        float y = posYValue + 50f;
        float width = getWidth() * 1.0f;

        // drawTextOnPath draws a single run, so line breaks become spaces.
        String text = textValue.replace("\n", " ");
        // If the stored angle reaches 360 or -360, the sweep is capped just short of a full
        // circle.
        int arcAngleInt = this.arcAngleInt + 6;
        if (this.arcAngleInt >= 360){
            arcAngleInt = 359;
        }else if (this.arcAngleInt <= -360){
            arcAngleInt = -359;
        }
        // Adds 20 px in total to the measured length, split over the gaps between characters; a
        // single character gets none.
        float mWordSpaceOffset = text.length() > 1 ? 20f / (text.length() - 1) : 0f;

        float size = textPaint.measureText(text) +
                ((text.length() - 1) * mWordSpaceOffset);
        float mOffset;

        // A stroked paint widens the run by the stroke on both ends and starts the text one stroke
        // width along the path.
        if (textPaint.getStrokeWidth() > 0) {
            size += textPaint.getStrokeWidth() * 2f;
            mOffset = textPaint.getStrokeWidth() + 0f;
        } else {
            mOffset = 0f;
        }
        // Solves arc length = π·d·|sweep|/360 for d, so mRadius is the side of the oval's square:
        // 300 px of text over 90 degrees gives 300·360/90/π ≈ 382 px.
        float mRadius = (float) ((size * 360f / Math.abs(arcAngleInt)) / Math.PI);
        float halfWidthInset = (getWidth() - 1) * .5f * 1.0f;
        float halfHeightInset = (getHeight() - 1) * .5f * 1.0f;
        float mBaseLineRadius = y + (int) halfHeightInset;
        // Centres that square horizontally within the sticker width: for a 400 px box and a side
        // of 382 px, x1 is x + 199 − 190.5 = x + 8.5.
        float x1 = x + (int) halfWidthInset + (width - halfWidthInset * 2f - mRadius) / 2f;
        int mStartAngle;
        // In both cases the arc's apex lands near the vertical middle of the box below y: a
        // positive sweep puts the oval's top there and centres on 270 degrees, the top; a negative
        // sweep lifts the oval by its side plus 9 px so its bottom is there and centres on 90
        // degrees.
        if (arcAngleInt > 0) {
            mStartAngle = 270;
        } else {
            mBaseLineRadius += getHeight() * 1.0f - halfHeightInset * 2f - mRadius - 10f;
            if (textPaint.getStrokeWidth() > 0) {
                mBaseLineRadius = mBaseLineRadius - textPaint.getStrokeWidth();
            }
            mStartAngle = 90;
        }
        arcPath.reset();

        float y1 = mBaseLineRadius;
        float x2 = x1 + mRadius;
        float y2 = mRadius + mBaseLineRadius;
        RectF text_rect = new RectF(x1, y1, x2, y2);
        // Starting half the sweep before the centre angle keeps the text symmetric: a sweep of 60
        // runs from 240 to 300, and -60 runs from 120 back to 60, so both read left to right.
        arcPath.addArc(text_rect, mStartAngle - arcAngleInt / 2, arcAngleInt);
        // The outline paint is drawn second, over the text.
        canvas.drawTextOnPath(text, arcPath, mOffset, 0, textPaint);
        canvas.drawTextOnPath(text, arcPath, mOffset, 0, outlinePaint);
        Log.e("mRadius", "" + this.arcAngleInt);
    }

    /**
     * Renders the background and the wrapped text into a new bitmap the size of the sticker; a
     * width or height of 0 or less makes Bitmap.createBitmap throw, which draw catches.
     */
    private Bitmap createBitmap(){
        Bitmap bitmap = Bitmap.createBitmap(widthValue, heightValue, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        if (!imagePath.equals("")) {
            canvas.drawRect(boundsRect, imagePaint);
        }

        // Draw background
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(boundsRect);
            backgroundDrawable.draw(canvas);
        }

        // Draw text
        int textHeight = layout.getHeight();
        // Both heights are ints, so the halving rounds down: a 200 px box with 151 px of text is
        // offset by 24 px, and text taller than the box gets a negative offset.
        float centerOffset = (boundsRect.height() - textHeight) / 2;

        canvas.translate(this.boundsRect.left, centerOffset);
        layout.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    /**
     * Removes the 360 offset, so 400 becomes 40 and 300 becomes -60. Results from -8 to 0 are
     * pinned to -8; since drawCurvedText adds 6, this keeps its sweep away from 0, where the
     * radius division would give an infinite size.
     */
    private void setArcAngle(float arcAngle) {
        arcAngleInt = (int) (arcAngle - 360);
        if (arcAngleInt <= 0 && arcAngleInt >= -8) {
            arcAngleInt = -8;
        }
    }

    /**
     * Camera rotates about the origin, so translating by minus half the box before and plus half
     * after moves the pivot to the bitmap centre. The output has the input's size, so parts tilted
     * past the edges are cut off.
     */
    private Bitmap rotate3D(Bitmap bitmap, float rotateX, float rotateY, float rotateZ){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        float width = boundsRect.width()/2;
        float height = boundsRect.height()/2;
        Camera camera = new Camera();
        Matrix matrix = new Matrix();
        camera.save();
        camera.translate(0, 0, 0);
        camera.rotateX(rotateX);
        camera.rotateY(rotateY);
        camera.rotateZ(rotateZ);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-width, -height);
        matrix.postTranslate(width, height);
        Bitmap bitmapReturn = Bitmap.createBitmap(widthValue, heightValue, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapReturn);
        canvas.drawBitmap(bitmap, matrix, paint);
        return bitmapReturn;
    }

    public int getAlpha() {
        return alphaValue;
    }

    public int getImageAlpha() {
        return imageAlpha;
    }

    public String getEffectMode() {
        return effectMode;
    }

    public boolean isLocked() {
        return lockedValue;
    }

    public float getShadowRadius() {
        return shadowRadiusValue;
    }

    public String getTextValue() {
        return textValue;
    }

    public String getTextColorValue() {
        return textColorValue;
    }

    /**
     * Builds fresh data the constructor can read back: the style code, the Lock or UnLock string,
     * the alignment letter and the stroke width as text are written in the forms the constructor
     * parses.
     */
    public StickerData2 toStickerData() {
        StickerData2 data = new StickerData2();
        data.setType("TEXT");
        data.setText(textValue);
        data.setPosX(posXValue);
        data.setPosY(posYValue);
        data.setWidth(widthValue);
        data.setHeight(heightValue);
        data.setFontName(fontPath);
        data.setTextColor(textColorValue);
        data.setImageKey(imageKeyCache);
        data.setAlpha(alphaValue);
        data.setShadowColor(shadowColorValue);
        // The radius is truncated to an int, so 10.5 saves as 10.
        data.setShadowRadius((int) shadowRadiusValue);
        data.setBackgroundColor(imagePath);
        data.setBackgroundImage(imageKeyValue);
        data.setBackgroundAlpha(imageAlpha);
        // Convert Alignment → Char
        char alignChar = (alignment == Layout.Alignment.ALIGN_NORMAL) ? 'L' :
                (alignment == Layout.Alignment.ALIGN_OPPOSITE) ? 'R' : 'C';
        data.setAlignment(String.valueOf(alignChar));
        data.setFontStyle(String.valueOf(fontWeight));
        // visibleValue holds the data's locked flag, so it returns to that field; visible is taken
        // from drawEnabled further down.
        data.setLocked(visibleValue);
        data.setScaleX(0);
        data.setTextSize(fittedTextSize);
        data.setTextCase(textCaseValue);
        data.setTextStyle(fontStyleValue);
        data.setStrokeColor(strokeColorValue);
        // The outline width goes to strokeWidth and the text stroke width to outlineText,
        // mirroring how the constructor reads them; a stroke of 0 is written as 0.0, which the
        // constructor skips.
        data.setStrokeWidth(outlineWidthValue);
        data.setRotation(rotationValue);
        data.setRotateX(outlinePosX);
        data.setRotateY(outlinePosY);
        // arcValue keeps the 360 offset, so setArcAngle yields the same sweep on reload.
        data.setArcAngle(arcValue);
        data.setLockState(isLocked() ? "Lock" : "UnLock");
        data.setOutlineText(String.valueOf(strokeWidthValue));
        data.setMode(effectMode);
        data.setSecondaryText("");
        data.setImageName("");
        data.setVisible(drawEnabled);

        return data;
    }

    public String getTextCaseValue() {
        return textCaseValue;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public float getOutlinePosX() {
        return outlinePosX;
    }

    public float getOutlinePosY() {
        return outlinePosY;
    }

    public float getArcValue() {
        return arcValue;
    }

    /**
     * Unlike setTextColorValue, this keeps any texture shader and its image key, so a textured
     * fill still shows instead of the color.
     */
    public void setTextColor(String textColorValue) {
        this.textColorValue = textColorValue;
        textPaint.setColor(Color.parseColor(textColorValue));
    }

    /**
     * A width of 0 or less only updates the stored value; the paint keeps its previous style and
     * stroke width.
     */
    public void setStrokeWidthValue(float strokeWidth) {
        this.strokeWidthValue = strokeWidth;
        if (strokeWidth > 0) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeWidthValue);
        }
    }

    /**
     * Fits the text size to the whole layout box, then wraps the text at the box width with that
     * size. setText, setWidth, setHeight, setAlignment and setTypefaceStyle do not call this, so
     * call it after them before the next bitmap draw.
     */
    public TextSticker updateLayout() {
        // Passing width and height as right and bottom is exact because layoutRect always starts
        // at 0,0; 10 and 2500 below are the bounds handed to the fitting helper.
        RectF fitRect = new RectF(layoutRect.left, layoutRect.top, layoutRect.width(), layoutRect.height());

        fittedTextSize = StickerBitmapUtils.fitTextSize(10, 2500, getTextValue(), fitRect, textPaint);

        textPaint.setTextSize(fittedTextSize);
        // A multiplier of 1.0 and an extra of 0 keep the font's own line spacing; the last
        // argument includes font padding.
        layout = new StaticLayout(textValue, textPaint, layoutRect.width(), alignment, lineSpacingMult, lineSpacingAdd, true);
        return this;
    }

    public TextSticker setAlpha(int alpha) {
        alphaValue = alpha;
        textPaint.setAlpha(alpha);
        return this;
    }

    /**
     * Affects only the color fill, because createBitmap draws a drawable background without
     * imagePaint.
     */
    public TextSticker setImageAlpha(int alpha) {
        imageAlpha = alpha;
        imagePaint.setAlpha(alpha);
        return this;
    }

    /**
     * Switches the background to a plain color and drops any drawable background; an empty string
     * makes the fill fully transparent, and a malformed color makes Color.parseColor throw.
     */
    public TextSticker setImagePath(String imagePath) {
        this.imagePath = imagePath;
        backgroundDrawable = null;
        imageKeyValue="";
        if (!imagePath.equals("")){
            imagePaint.setColor(Color.parseColor(imagePath));
            imagePaint.setAlpha(this.imageAlpha);
        }else/*transparent*/{
            imagePaint.setAlpha(0);
        }
        return this;
    }

    /**
     * Replaces any texture fill with a solid color by clearing the shader and forgetting its image
     * key, so saved data carries no image key.
     */
    public StickerItem setTextColorValue(String color) {
        textColorValue = color;
        imageKeyCache ="";
        textPaint.setShader(null);
        textPaint.setColor(Color.parseColor(color));
        return this;
    }

    public void setArcValue(float arcAngle) {
        this.arcValue = arcAngle;
        setArcAngle(arcAngle); // to update internal angle
    }

    /**
     * Clearing imagePath stops createBitmap from painting the color fill under the drawable.
     */
    public TextSticker setBackgroundDrawable(Drawable drawable) {
        this.backgroundDrawable = drawable;
        this.imagePath ="";
        return this;
    }

    /**
     * Any exception in either path is printed and nothing is drawn for this sticker in that frame.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            if (drawEnabled) {
                // Single mode draws straight onto the canvas and ignores rotation and 3D tilt;
                // other modes render, tilt, then rotate.
                if (effectMode.equals("Single")) {
                    drawCurvedText(canvas);
                } else {
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    int width = boundsRect.width()/2;
                    int height = boundsRect.height()/2;
                    Matrix matrix = new Matrix();
                    // Rotates about the box centre first and only then moves the box to its
                    // position, so the rotation does not shift where it lands.
                    matrix.preRotate(rotationValue, width, height);
                    matrix.postTranslate(posXValue, posYValue);
                    // A new bitmap is made and tilted on every draw; the Z angle is always 0 here.
                    Bitmap bitmap = rotate3D(createBitmap(), outlinePosX, outlinePosY, 0);
                    canvas.drawBitmap(bitmap, matrix, paint);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Entering Single mode resets the arc to 360, which setArcAngle turns into a sweep of -8;
     * other modes keep the current arc.
     */
    public void setEffectMode(String effectMode) {
        this.effectMode = effectMode;
        if (effectMode.equals("Single")){
            this.arcValue = 360;
            setArcAngle(360);
        }
    }

    /**
     * The name is an asset path; Typeface.createFromAsset throws if the asset cannot be loaded,
     * and a null result leaves the font, the path and the layout unchanged. On success the layout
     * is rebuilt for the new metrics.
     */
    public TextSticker loadTypeface(Context context, String typeface) {
        Typeface face = Typeface.createFromAsset(context.getAssets(), typeface);
        if (face == null) return this;
        this.fontPath = typeface;
        this.typeface = face;
        textPaint.setTypeface(face);
        updateLayout();
        return this;
    }

    public void setOutlinePosX(float outlinePosX) {
        this.outlinePosX = outlinePosX;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    public TextSticker setLockedValue(boolean lockedValue) {
        this.lockedValue = lockedValue;
        return this;
    }

    @Override
    public float getHeight() {
        return heightValue;
    }

    public TextSticker setText(String text){
        this.textValue = text;
        this.originalText = text;
        return this;
    }

    public TextSticker setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /**
     * The name must match a drawable resource: getIdentifier returns 0 otherwise and getDrawable
     * then throws. The name is stored before the lookup, and the drawable replaces any color fill.
     */
    public void setImageResource(String selectImageResource) {
        this.imageKeyValue = selectImageResource;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier(selectImageResource, "drawable", context.getPackageName());
        Drawable drawable = res.getDrawable(resourceId);
        setBackgroundDrawable(drawable);
    }

    /**
     * Refreshes the sticker from saved data in the constructor's order, but leaves the text case,
     * effect mode, lock state, outline and stroke settings, 3D tilt and arc as they were. The text
     * is taken raw, so a case such as UPPER is not reapplied until setTextCase is called. A null
     * argument changes nothing.
     */
    public void applyStickerData(StickerData2 data) {
        if (data == null) return;

        posXValue = data.getPosX();
        posYValue = data.getPosY();
        widthValue = data.getWidth();
        heightValue = data.getHeight();
        textValue = data.getText();
        originalText = textValue;
        shadowColorValue = data.getShadowColor();
        imagePath = data.getBackgroundColor();
        fontPath = data.getFontName();
        textColorValue = data.getTextColor();
        drawEnabled = data.isVisible();
        rotationValue = data.getRotation();
        boundsRect = new Rect(0, 0, widthValue, heightValue);
        layoutRect = new Rect(0, 0, widthValue, heightValue);

        if (fontPath!=null && !fontPath.equals("")) {
            loadTypeface(context, fontPath);
        }
        // Set before the texture below, so a valid image key ends up as the fill.
        setTextColorValue(textColorValue);

        if (data.getImageKey() !=null && !data.getImageKey().equals("")){
            setImageResourceByName(data.getImageKey());
        }

        setAlpha(data.getAlpha()); // text opacity
        setShadowColorValue(data.getShadowColor()); // shadowColor
        setShadowRadiusValue(data.getShadowRadius()); // shadowRadius
        setImageAlpha(data.getBackgroundAlpha()); // background opacity
        setAlignment(data.getAlignment().equals("L") ? Layout.Alignment.ALIGN_NORMAL
                : data.getAlignment().equals("R")? Layout.Alignment.ALIGN_OPPOSITE
                : Layout.Alignment.ALIGN_CENTER); // alignment

        if (data.getFontStyle().equals("2")){
            setTypefaceStyle(Typeface.create(getTypeface(), Typeface.ITALIC), Typeface.ITALIC);
        }else if (data.getFontStyle().equals("1")){
            setTypefaceStyle(Typeface.create(getTypeface(), Typeface.BOLD), Typeface.BOLD);
        }else {
            setTypefaceStyle(Typeface.create(getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        }

        if (!imagePath.equals("")) {
            setImagePath(data.getBackgroundColor());
        }

        if (data.getBackgroundImage() !=null && !data.getBackgroundImage().equals("")
                && !data.getBackgroundImage().equals("0")) {
            setImageResource(data.getBackgroundImage());
        }
        visibleValue = data.isLocked();
        updateLayout();
    }

    public TextSticker setTextCase(String textCase){
        // Transforms textValue in place: LOWER and UPPER apply to the current text, NORMAL
        // restores originalText, and an unknown case name is stored while the text stays as it is.
        this.textCaseValue = textCase;
        if (textCase.equals("LOWER")){
            this.textValue =textValue.toLowerCase();
        }else if (textCase.equals("UPPER")){
            this.textValue =textValue.toUpperCase();
        }else if (textCase.equals("FIRST_CAPS_LETTER")){
            // Splits on single spaces; empty words stay empty so the spacing is kept. For
            // example, "hELLO wORLD" becomes "Hello World".
            String[] dataArray = textValue.split(" ");
            if (dataArray.length>0){
                String textStringFirst="";
                for (int i=0;i<dataArray.length;i++) {
                    String temp = dataArray[i].isEmpty() ? "" : dataArray[i].substring(0, 1).toUpperCase() + (dataArray[i].substring(1).toLowerCase());
                    if (i==0){
                        textStringFirst = temp;
                    }else {
                        textStringFirst = textStringFirst +" " + temp;
                    }
                }
                this.textValue = textStringFirst;
            }
        }else if (textCase.equals("NORMAL")){
            this.textValue = originalText;
        }
        return this;
    }

    @Override
    public float getRotation() {
        return rotationValue;
    }

    /**
     * Key 0 means a plain black fill; any other key is looked up as a drawable and tiled in both
     * directions as the text fill, and remembered for saving.
     */
    public TextSticker loadImageBitmap(Context context, String imageKey) {
        int resId;
        if (imageKey.equals("0")){
            // Integer.toHexString of Color.BLACK gives all eight ARGB digits, a form
            // Color.parseColor accepts.
            setTextColorValue("#" + Integer.toHexString(Color.BLACK));
        }else {
            imageKeyCache = imageKey;
            resId = context.getResources().getIdentifier(imageKey, "drawable", context.getPackageName());
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            textPaint.setShader(shader);
        }
        return this;
    }

    @Override
    public boolean isVisible() {
        return drawEnabled;
    }

    /**
     * A name with no matching drawable falls back to black text; a match is tiled across the
     * glyphs with REPEAT in both directions and remembered for saving.
     */
    public TextSticker setImageResourceByName(String resourceName) {
        int resId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());

        if (resId == 0) {
            setTextColorValue("#" + Integer.toHexString(Color.BLACK));
        }else{
            imageKeyCache = resourceName;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            textPaint.setShader(shader);
        }
        return this;
    }

    @Override
    public float getWidth() {
        return widthValue;
    }

    /**
     * A radius of 1 or less is raised to 10 first so the new color shows; the shadow offset is a
     * tenth of the radius in both directions, so 10 gives 1 px.
     */
    public TextSticker setShadowColorValue(String shadowColor){
        this.shadowColorValue = shadowColor;
        if (shadowRadiusValue<=1){
            shadowRadiusValue = 10;
        }
        textPaint.setShadowLayer(this.shadowRadiusValue, shadowRadiusValue/10, shadowRadiusValue/10,
                Color.parseColor(shadowColor));
        return this;
    }

    @Override
    public float getPivotX() {
        return posXValue;
    }

    /**
     * The offset uses integer division, so a radius of 15 offsets by 1 px and anything under 10 by
     * 0, while a radius of 0 removes the shadow layer. The constructor calls this after the color
     * setter, so the saved radius replaces that setter's default of 10.
     */
    public TextSticker setShadowRadiusValue(int shadowRadius){
        this.shadowRadiusValue = (float) shadowRadius;
        textPaint.setShadowLayer(this.shadowRadiusValue, shadowRadius/10, shadowRadius/10,
                Color.parseColor(this.shadowColorValue));
        return this;
    }

    @Override
    public float getPivotY() {
        return posYValue;
    }

    /**
     * A width of 0 or less only records the value; the outline paint keeps its earlier settings.
     */
    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidthValue = outlineWidth;
        if (outlineWidth > 0) {
            Log.e("textStockOuterValue", "" + this.outlineWidthValue);
            outlinePaint.setStyle(Paint.Style.FILL);
            outlinePaint.setStrokeWidth(outlineWidthValue);
        }
    }

    /**
     * Records the style code saved as fontStyle; the layout is not rebuilt here.
     */
    public TextSticker setTypefaceStyle(Typeface type, int fontWeight) {
        this.typeface = type;
        this.fontWeight = fontWeight;
        textPaint.setTypeface(type);
        return this;
    }

    public void setOutlinePosY(float outlinePosY) {
        this.outlinePosY = outlinePosY;
    }

    @Override
    public void reset() {
        super.reset();
        if (backgroundDrawable != null){
            backgroundDrawable = null;
        }
    }

    /**
     * Returns the new value; false stops draw from painting anything.
     */
    public boolean setEnabled(boolean enabled){
        return this.drawEnabled = enabled;
    }

    @Override
    public void setHeight(int height) {
        this.heightValue = height;
        this.boundsRect.set(0, 0, widthValue, height);
        this.layoutRect.set(0, 0, widthValue, heightValue);
    }

    @Override
    public void setY(float posY) {
        setPivotY(posY);
    }

    @Override
    public void setRotation(float rotation) {
        this.rotationValue = rotation;
    }

    @Override
    public void setX(float posX) {
        setPivotX(posX);
    }

    @Override
    public void setLayer(int width) {
        setWidth(width);
    }

    @Override
    public void setAlpha2(int height) {
        setHeight(height);
    }

    @Override
    public void setWidth(int width) {
        this.widthValue = width;
        this.boundsRect.set(0, 0, width, heightValue);
        this.layoutRect.set(0, 0, widthValue, heightValue);
    }

    @Override
    public void setPivotX(float posX) {
        this.posXValue = posX;
    }

    @Override
    public void setPivotY(float posY) {
        this.posYValue = posY;
    }
}
