/*
 * Runnable that DesignerTemplateAdapter posts to a holder's rounded image when the item carries
 * five corner radii. It applies the overall radius and the four per-corner radii to the image,
 * then sets a plain white square bitmap half the screen width on each side as its content. Finally
 * it posts a RefreshRunnable to the template view, which configures that view and starts loading.
 * The final fields are values fixed at bind time, and RefreshRunnable reads holder, adapter,
 * screenWidth and item back from them.
 */
package com.ElbeRel.watermark.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.imaging.model.ItemInfo;

class CornerRenderTask implements Runnable {
    final DesignerTemplateAdapter adapter;
    final DesignerTemplateAdapter.ViewHolder holder;
    final int radius;
    final int topLeftRadius;
    final int topRightRadius;
    final int bottomLeftRadius;
    final int bottomRightRadius;
    final int screenWidth;
    final ItemInfo item;

    CornerRenderTask(DesignerTemplateAdapter adapter, DesignerTemplateAdapter.ViewHolder holder, int radius, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, int screenWidth, ItemInfo item) {
        this.adapter = adapter;
        this.holder = holder;
        this.radius = radius;
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.screenWidth = screenWidth;
        this.item = item;
    }

    @Override
    public void run() {
        this.holder.roundedImage.setCornerAllSideRadius(this.radius);
        this.holder.roundedImage.setCornerRadiusTopLeft(this.topLeftRadius);
        this.holder.roundedImage.setCornerRadiusTopRight(this.topRightRadius);
        this.holder.roundedImage.setCornerRadiusBottomLeft(this.bottomLeftRadius);
        this.holder.roundedImage.setCornerRadiusBottomRight(this.bottomRightRadius);
        // With screenWidth 1080 this is a 540×540 ARGB_8888 bitmap, the same height the adapter
        // gives the cell; for an odd width, integer division drops the remainder.
        Bitmap bitmap = Bitmap.createBitmap(this.screenWidth / 2, this.screenWidth / 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        this.holder.roundedImage.setImageBitmap(bitmap);
        // Posting to the template view queues configure and load to run after the radii and
        // placeholder set above.
        this.holder.templateView.post(new RefreshRunnable(this));
    }
}
