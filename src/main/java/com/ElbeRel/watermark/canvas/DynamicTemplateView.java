/*
 * Image view that renders a template thumbnail off the main thread. configure must first supply
 * the size, the template and the background view. startLoading then shows an animated placeholder
 * and runs a ThumbnailTask, which calls TemplateRenderer and sets the resulting bitmap. Attaching
 * to a window starts a load unless one is running or done, and detaching before completion cancels
 * it; loadState is shared between the view and the task.
 */
package com.ElbeRel.watermark.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ElbeRel.watermark.R;
import app.imaging.model.ItemInfo;
import com.fennotro.DisplayLogoView.Utils.BackgroundImageView;

public class DynamicTemplateView extends AppCompatImageView {
    private ItemInfo template = null;
    /**
     * Written both on the task's background thread (ISRUNNING) and on the main thread. Only
     * ISRUNNING and COMPLETE block a new load.
     */
    private LoadState loadState = LoadState.INITIALIZED;
    private ThumbnailTask loadTask = new ThumbnailTask();
    private int width;
    private int height;
    BackgroundImageView backgroundView;
    private String backgroundName;
    private Context context;
    AnimationDrawable animation;

    public DynamicTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(Context context, int width, int height, ItemInfo templateInfo, BackgroundImageView backgroundView, String backgroundName) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.template = templateInfo;
        this.backgroundView = backgroundView;
        this.backgroundName = backgroundName;
    }

    public void startLoading() {
        if (loadState == LoadState.ISRUNNING || loadState == LoadState.COMPLETE)
            return;
        setImageResource(R.drawable.anim_thumb);
        animation = (AnimationDrawable) getDrawable();
        animation.start();
        // A new task is made for each load because an AsyncTask instance can be executed only
        // once.
        loadTask = new ThumbnailTask();
        loadTask.execute();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (template == null) return;

        if (loadState == LoadState.ISRUNNING || loadState == LoadState.COMPLETE)
            return;
        loadTask = new ThumbnailTask();
        loadTask.execute();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (template == null) return;
        // The direct onCancelled call sets DETACHEDFROMWINDOW at once, and the next assignment
        // replaces it with CANCELLED. Either state lets a later attach start a new task.
        if (loadState != LoadState.COMPLETE) {
            if ((loadTask != null)) {
                loadTask.cancel(true);
                loadTask.onCancelled();
            }
            loadState = LoadState.CANCELLED;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() instanceof BitmapDrawable) {
            if (((BitmapDrawable) (getDrawable())).getBitmap().isRecycled()) {
                return; // a recycled bitmap cannot be drawn
            }
        }
        super.onDraw(canvas);
    }

    class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... voids) {
            loadState = LoadState.ISRUNNING;
            Bitmap bitmap = null;
            try {
                Point canvasSize = new Point();
                canvasSize.x = width;
                canvasSize.y = height;

                TemplateRenderer renderer = new TemplateRenderer(context, canvasSize);
                // getSortOrder() is the index passed to renderTemplate. backgroundView is the view
                // it captures when the template's fill string has five fields.
                bitmap = renderer.renderTemplate(template.getSortOrder(), backgroundView);

            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
                // Any failure, out-of-memory included, gives the error drawable instead of a null
                // bitmap.
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_loaderror);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs only for tasks that were not cancelled. Clearing the padding lets the result
            // fill the view, and stopping the animation ends the placeholder.
            setImageBitmap(bitmap);
            setPadding(0, 0, 0, 0);
            loadState = LoadState.COMPLETE;
            if (animation != null)
                animation.stop();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            loadState = LoadState.DETACHEDFROMWINDOW;
        }
    }

}
