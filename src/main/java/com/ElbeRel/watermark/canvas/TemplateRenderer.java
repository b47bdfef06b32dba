/*
 * Draws a stored template into one bitmap. renderTemplate reads the template row and its text
 * stickers, stickers, edited images, logos and shapes from LogoDatabase. It builds a page, either
 * blank or from one of four background kinds, then draws the items in ascending layer order after
 * rescaling their stored geometry to the bitmap. A background may be decoded from bytes passed
 * through JniUtils, cropped by stored fractions and stretched to the page size. It is then masked,
 * replaced by a captured view, or laid on white. SharedPreferences named LOGO_DETAILS supply
 * company name and tagline text.
 */
package com.ElbeRel.watermark.canvas;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.fennotro.buildlibrary.JniUtils;
import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerData;
import com.fennotro.sticker.StickerData2;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.TextSticker;
import com.ElbeRel.watermark.utility.AppUtils;
import app.imaging.database.LogoDatabase;
import app.imaging.model.ItemInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateRenderer {
    private Context context;
    private Point size;
    Canvas canvas;
    SharedPreferences prefs;

    public TemplateRenderer(Context context, Point size) {
        this.context = context;
        this.size = size;
        prefs = context.getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE);
    }

    /**
     * A non-null textSticker wins: it becomes a TextSticker whose layout is updated before
     * drawing. Otherwise sticker becomes a BitmapSticker. Width and height are cut to int and
     * serve drawItem as the rotation pivot box.
     */
    private void drawSticker(Canvas canvas, StickerData sticker, StickerData2 textSticker, float x, float y, float width, float height, float rotation, String type) {
        PointF position = new PointF();
        position.x = x;
        position.y = y;

        StickerItem item;
        if (textSticker != null) {
            item = new TextSticker(context, textSticker);
            ((TextSticker) item).updateLayout();
        } else {
            item = new BitmapSticker(context, sticker);
        }


        this.drawItem(canvas, item, position, (int) width, (int) height, 1, rotation);
    }

    /**
     * Searches the app's external Pictures/Backgrounds folder for a file whose name, cut at the
     * first ".jpg", equals fileName; "sky.jpg" matches "sky". If the folder did not exist it is
     * created. A new folder or no match returns "", which makes the caller's FileInputStream throw
     * into renderTemplate's catch.
     */
    private String findBackgroundPath(Context context, String fileName) {
        File background = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!background.exists()) {
            background.mkdirs();
        } else {
            File[] files = background.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String file = files[i].getName().split("\\.jpg")[0];
                    if (fileName.equals(file)) {
                        return files[i].getPath();
                    }
                }
            }
        }

        return "";
    }


    /**
     * Draws the view at its current laid-out size. A view not yet measured has zero width or
     * height, and createBitmap throws for that.
     */
    private Bitmap captureView(View view) {
        Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        view.draw(canvas);
        return viewBitmap;

    }

    /**
     * Returns a copy of image whose pixels survive only where the mask is opaque. The mask
     * drawable is found by resource name and stretched to the image size. It is drawn with DST_IN,
     * which keeps the image colour and multiplies its alpha by the mask's alpha, so a
     * half-transparent mask pixel halves that pixel's opacity.
     */
    private Bitmap applyMask(Context context, Bitmap image, String postfix) {
        Bitmap finalBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawBitmap(image, 0, 0, new Paint());

        // Before drawing anything else, set the transfer mode of the Paint to be
        // the Porter-Duff mode which will cause the other objects all to be drawn
        // with the intersection region of the pixels only
        Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Draw the mask
        int id = context.getResources().getIdentifier(postfix, "drawable", context.getPackageName());
        Bitmap maskBitmap = BitmapFactory.decodeResource(context.getResources(), id);
        maskBitmap = Bitmap.createScaledBitmap(maskBitmap, image.getWidth(), image.getHeight(), true);
        canvas.drawBitmap(maskBitmap, new Matrix(), eraserPaint);

        return finalBitmap;
    }

    /**
     * Reads the part before the first "-". If it is not "0:0" it is a ratio times 100, so "3:2-x"
     * gives 300×200. Otherwise the part after "-" holds pixels, so "0:0-1080:1920" gives
     * 1080×1920. Missing parts or non-numbers throw.
     */
    private int[] parseSize(String pageSize) {
        int width;
        int height;
        String pattern = "0:0";
        String[] stringSize = pageSize.split("-");
        if (!stringSize[0].equals(pattern)) {
            String[] sizeVars = stringSize[0].split(":");
            width = Integer.parseInt(sizeVars[0]) * 100;
            height = Integer.parseInt(sizeVars[1]) * 100;

        } else {
            String[] sizeVars = stringSize[1].split(":");
            width = Integer.parseInt(sizeVars[0]);
            height = Integer.parseInt(sizeVars[1]);
        }

        return new int[]{width, height};
    }

    /**
     * position marks the item's centre. The matrix is reset so earlier transforms do not add up,
     * and the item is rotated about (canvasWidth/2, canvasHeight/2) using integer halves. It is
     * then shifted back by half its own width and height and scaled by spacing about the same
     * pivot; drawSticker passes 1, so that scale does nothing.
     */
    protected void drawItem(Canvas canvas, StickerItem item, PointF position, int canvasWidth, int canvasHeight, float spacing, float rotateAngle) {
        // move object to the position

        float tranX = position.x - item.getWidth() / 2.0F;
        float tranY = position.y - item.getHeight() / 2.0F;

        item.getMatrix().reset();
        item.getMatrix().postRotate(rotateAngle, canvasWidth / 2, canvasHeight / 2);
        item.getMatrix().postTranslate(tranX, tranY);

        item.getMatrix().postScale(spacing, spacing, canvasWidth / 2, canvasHeight / 2);
        item.draw(canvas);
    }

    public Bitmap renderTemplate(int templateIndex, View rootview) {
        LogoDatabase database = LogoDatabase.getInstance(context);
        ItemInfo template = database.getItemById(templateIndex);
        ArrayList<StickerData2> textStickers = database.getTextStickers(templateIndex);
        ArrayList<StickerData> stickers = database.getItemsByType(templateIndex, "STICKER");
        stickers.addAll(database.getItemsByType(templateIndex, "editImage"));
        ArrayList<StickerData> logos = database.getItemsByType(templateIndex, "LOGO");
        ArrayList<StickerData> shapes = database.getItemsByType(templateIndex, "SHAPE");
        database.close();
        // Items are keyed by layer, or by z-order for text. A later entry with the same key
        // replaces an earlier one, so when two items share a layer only the one added later is
        // drawn, shapes being added last.
        HashMap<Integer, Object> itemMap = new HashMap<>();

        for (StickerData2 item : textStickers)
            itemMap.put(item.getZOrder(), item);

        for (StickerData item : stickers)
            itemMap.put(item.getLayer(), item);

        for (StickerData item : logos)
            itemMap.put(item.getLayer(), item);

        for (StickerData item : shapes)
            itemMap.put(item.getLayer(), item);

        Bitmap bitmap = null;
        Bitmap bgBitmap = null;
        // The page size comes from getPageUrl in the format parseSize reads. A rating of 0 gives a
        // transparent page of that size with no background.
        int[] pageSize = parseSize(template.getPageUrl());
        try {
            if (template.getRating() == 0) {
                bitmap = Bitmap.createBitmap(pageSize[0], pageSize[1], Bitmap.Config.ARGB_8888);
            } else {
                String encodedName, shaderName;
                // crop fractions (left, top, width, height); only image backgrounds are cropped
                float[] colors = null;
                String bgType = template.getThumbnailUrl();
                // getIconUrl holds a name and four crop fractions separated by colons;
                // "bg:0:0:1:1" keeps the whole image.
                if (bgType.equals("INSIDE_IMAGE")) {
                    String[] bgParams = template.getIconUrl().split(":");
                    encodedName = bgParams[0];
                    colors = new float[4];
                    colors[0] = Float.parseFloat(bgParams[1]);
                    colors[1] = Float.parseFloat(bgParams[2]);
                    colors[2] = Float.parseFloat(bgParams[3]);
                    colors[3] = Float.parseFloat(bgParams[4]);

                    // There are three sources. Names containing "plain1" come from
                    // JniUtils.decryptResourceJNI and are subsampled against the smaller canvas
                    // side. Paths containing Android/data/ are read directly, and other names are
                    // looked up in the Backgrounds folder; file bytes pass through
                    // JniUtils.encodeBytesArrayJNI before decoding.
                    if (encodedName.contains("plain1")) {
                        byte[] bytes = JniUtils.decryptResourceJNI(context, encodedName);
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        bounds.inJustDecodeBounds = true;
                        // A bounds-only decode fills outWidth and outHeight without allocating
                        // pixels; the sample size is computed from these.
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);

                        int min_screen_res = Math.min(size.x, size.y);
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = AppUtils.calculateInSampleSize(bounds.outWidth, bounds.outHeight, min_screen_res);
                        bounds.inJustDecodeBounds = false;
                        bgBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                    } else if (encodedName != null && !encodedName.equals("") && encodedName.contains("Android/data/")) {
                        File file = new File(encodedName);
                        FileInputStream fis = new FileInputStream(file);
                        byte[] bytes;
                        try {
                            bytes = AppUtils.readAllBytes(fis);
                        } finally {
                            fis.close();
                        }
                        byte[] encrptedBytes = JniUtils.encodeBytesArrayJNI(bytes);
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        bgBitmap = BitmapFactory.decodeByteArray(encrptedBytes, 0, encrptedBytes.length, opts);
                    } else {
                        String path = findBackgroundPath(context, encodedName);
                        File file = new File(path);
                        FileInputStream fis = new FileInputStream(file);
                        byte[] bytes;
                        try {
                            bytes = AppUtils.readAllBytes(fis);
                        } finally {
                            fis.close();
                        }
                        byte[] encrptedBytes = JniUtils.encodeBytesArrayJNI(bytes);
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        bgBitmap = BitmapFactory.decodeByteArray(encrptedBytes, 0, encrptedBytes.length, opts);
                    }
                } else if (bgType.equals("COLOR")) {
                    bgBitmap = Bitmap.createBitmap(pageSize[0], pageSize[1], Bitmap.Config.ARGB_8888);
                    // getCategory must be a colour string that Color.parseColor accepts, such as
                    // "#RRGGBB"; anything else throws.
                    bgBitmap.eraseColor(Color.parseColor(template.getCategory()));

                } else if (bgType.equals("GRADIENT")) {
                    try {
                        // The description JSON needs Orientation, a GradientDrawable.Orientation
                        // constant name such as TOP_BOTTOM, plus Color1 and Color2. A
                        // JSONException is only printed and leaves bgBitmap null, so the scaling
                        // step below throws into the outer catch.
                        JSONObject gradientObject = new JSONObject(template.getDescription());
                        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.valueOf(gradientObject.getString("Orientation"));
                        int color1 = Color.parseColor(gradientObject.getString("Color1"));
                        int color2 = Color.parseColor(gradientObject.getString("Color2"));

                        int[] colorArray = {color1, color2};
                        GradientDrawable g = new GradientDrawable(orientation, colorArray);
                        g.mutate();
                        g.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        bgBitmap = AppUtils.drawableToBitmap(g, pageSize[0], pageSize[1]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (bgType.equals("USER_IMAGE")) {
                    // Same colon layout as INSIDE_IMAGE but read from getAuthor, with a Uri string
                    // first. The image is loaded against the larger canvas side.
                    String[] bgParams = template.getAuthor().split(":");
                    shaderName = bgParams[0];
                    colors = new float[4];
                    colors[0] = Float.parseFloat(bgParams[1]);
                    colors[1] = Float.parseFloat(bgParams[2]);
                    colors[2] = Float.parseFloat(bgParams[3]);
                    colors[3] = Float.parseFloat(bgParams[4]);

                    int max_screen_res = Math.max(size.x, size.y);
                    bgBitmap = AppUtils.loadBitmapFromUri(Uri.parse(shaderName), context, max_screen_res);
                }
                if (colors != null) {
                    // The fractions are relative. On a 1000×800 image, {0.1, 0.25, 0.5, 0.5} cuts
                    // a 500×400 region starting at (100, 200). If an offset plus its size passes
                    // 1, the region exceeds the bitmap and createBitmap throws.
                    bgBitmap = Bitmap.createBitmap(bgBitmap,
                            (int) (bgBitmap.getWidth() * colors[0]),
                            (int) (bgBitmap.getHeight() * colors[1]),
                            (int) (bgBitmap.getWidth() * colors[2]),
                            (int) (bgBitmap.getHeight() * colors[3]));
                }

                // Every background is stretched to exactly the page size, without keeping its
                // aspect ratio.
                bgBitmap = Bitmap.createScaledBitmap(bgBitmap, pageSize[0], pageSize[1], true);
                String maskName = template.getLanguage();
                String fillString = template.getVersion();
                // A mask name wins. Otherwise a fill string with five fields captures rootview,
                // and other non-empty values use the background as is. Empty or "0:0:0:0:0" draws
                // the background on a white page.
                if (maskName != null && !maskName.equals("")) {
                    bitmap = applyMask(context, bgBitmap, maskName);
                } else if (fillString != null && !fillString.equals("") && !fillString.equals("0:0:0:0:0")) {
                    String[] strings = fillString.split(":");

                    if (strings.length == 5) {
                        // The captured view replaces the background entirely, so its size, not the
                        // page size, sets the canvas and the scales below.
                        bitmap = captureView(rootview);
                    } else {
                        bitmap = bgBitmap;
                    }
                } else {
                    bitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas cns = new Canvas(bitmap);
                    cns.drawColor(Color.WHITE);
                    cns.drawBitmap(bgBitmap, 0, 0, null);
                }

            }

            canvas = new Canvas(bitmap);
            // getCount and getPosition serve as the reference width and height of the stored
            // geometry. With getCount 540 and a 1080-wide bitmap, widthScale is 0.5, so a left of
            // 100 becomes 200.
            float widthScale = (float) template.getCount() / bitmap.getWidth();
            float heightScale = (float) template.getPosition() / bitmap.getHeight();
            List<Integer> keys = new ArrayList<>(itemMap.keySet());
            // Sorting the keys draws lower layers first, so higher layers paint over them.
            Collections.sort(keys);
            for (int j = 0; j < keys.size(); j++) {
                Object item = itemMap.get(keys.get(j));
                if (item instanceof StickerData) {
                    StickerData sticker = (StickerData) item;
                    // The stored values are overwritten in place with the rescaled ones, which are
                    // then read back for drawing.
                    sticker.setLeft(sticker.getLeft() / widthScale);
                    sticker.setTop(sticker.getTop() / heightScale);
                    sticker.setWidth((int) (sticker.getWidth() / widthScale));
                    sticker.setHeight((int) (sticker.getHeight() / heightScale));
                    drawSticker(canvas, sticker, null, sticker.getLeft(), sticker.getTop(), sticker.getWidth(),
                            sticker.getHeight(), sticker.getRotation(), "UnLocked");


                } else {
                    StickerData2 text = (StickerData2) item;
                    text.setPosX(text.getPosX() / widthScale);
                    text.setPosY(text.getPosY() / heightScale);
                    text.setWidth((int) (text.getWidth() / widthScale));
                    text.setHeight((int) (text.getHeight() / heightScale));
                    // Placeholders change only once an IndustryName is saved. Text exactly
                    // "Company Name" becomes the saved CompanyName, and text exactly "Tagline"
                    // becomes the saved Tagline.
                    if (prefs.getString("IndustryName", "") != null && !prefs.getString("IndustryName", "").equals("")) {
                        String companyName = prefs.getString("CompanyName", "");
                        if (text.getText().equals("Company Name")) {
                            text.setText(companyName);
                        }
                        if (text.getText().equals("Tagline")) {
                            String tagline = prefs.getString("Tagline", "");
                            text.setText(tagline);
                        }
                    }


                    drawSticker(canvas, null, text, text.getPosX(),
                            text.getPosY(), text.getWidth(), text.getHeight(), text.getRotation(), "UnLocked");
                }
            }


        } catch (Exception |
                Error e) {
            e.printStackTrace();
            // return whatever has been built so far
            return bitmap != null ? bitmap : bgBitmap;
        }
        return bitmap;
    }
}
