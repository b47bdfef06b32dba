/*
 * Builds a reorderable list, based on the draglistview DragItemAdapter, of the stickers placed on
 * a StickerView, each row showing a small preview with a lock toggle, a delete button and a select
 * button. The drag library keeps its own list of id and view pairs, while the stickers are read
 * into a static list that rows address by the same position, so both lists must keep the same
 * length and order. Bitmap stickers are redrawn at 150 by 150 with their tint and alpha, and text
 * stickers are laid out into a 100 by 100 bitmap. Lock changes are written onto the sticker
 * objects and then reported to the hosting PosterMakerActivity, and delete and select go to a
 * StickerActionListener.
 */
package com.ElbeRel.watermark.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.util.Pair;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.activity.PosterMakerActivity;
import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerBitmapUtils;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;
import com.fennotro.sticker.TextSticker;
import com.fennotro.sticker.util.ColorFilterFactory;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickerListAdapter extends DragItemAdapter<Pair<Long, View>, StickerListAdapter.StickerViewHolder> {

    /**
     * Static, so every instance shares it and each new adapter replaces it; rows read from it by
     * adapter position.
     */
    public static List<StickerItem> stickers;
    Activity activity;

    public interface StickerActionListener {
        void onDeleteItem(int position);

        void onSelectItem(int position);
    }

    private StickerActionListener listener;
    /**
     * Row layout inflated for each holder, chosen by the caller.
     */
    private int layoutResId;
    /**
     * Id of the view in a row that starts a drag, passed to each holder.
     */
    private int grabHandleId;
    private boolean dragOnLongPress;


    public StickerListAdapter(final Activity activity, StickerView stickerView, ArrayList<Pair<Long, View>> itemList, int layoutId, int grabHandleId, boolean dragOnLongPress) {

        this.layoutResId = layoutId;
        this.grabHandleId = grabHandleId;
        this.activity = activity;


        this.dragOnLongPress = dragOnLongPress;
        // The sticker at index i is taken to belong to the pair at index i of itemList.
        stickers = stickerView.getStickerListWithShape();
        setItemList(itemList);
    }


    @Override
    public long getUniqueItemId(int position) {
        // The pair's first value is the stable id that the drag library uses to follow a row while
        // it moves.
        return mItemList.get(position).first;
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, final int position) {
        // Runs DragItemAdapter's own binding for the row before the preview is drawn.
        super.onBindViewHolder(holder, position);
        final View v = mItemList.get(position).second;

        final StickerItem sticker;
        sticker = stickers.get(position);


        try {

            if (sticker != null && sticker instanceof BitmapSticker) {

                // Scales to a fixed 150 by 150 with filtering, ignoring the aspect ratio: a 300 by
                // 150 sticker is squeezed into a square.
                Bitmap finalSticker = Bitmap.createScaledBitmap(sticker.getBitmap(), 150, 150, true);


                Bitmap bitmap = finalSticker;

                // A blank ARGB_8888 bitmap of the same size receives the drawn preview, so
                // transparency is kept.
                Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                        bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(output);

                // Shapes are copied as they are, with no tint or alpha.
                if (((BitmapSticker) sticker).getType().equals("SHAPE")) {
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    canvas.drawBitmap(bitmap, new Matrix(), paint);
                } else {
                    ColorFilter finalColorFilter;
                    // At filter level 0 a non-empty color string turns each pixel into that color
                    // while keeping its alpha, since a LightingColorFilter with multiply 0 leaves
                    // only the added color; an empty string falls back to createColorFilter(1.0f),
                    // and any other level is passed to createColorFilter.
                    if (((BitmapSticker) sticker).getFilterLevel() == 0) {
                        if (!((BitmapSticker) sticker).getColorFilter().equals("")) {
                            finalColorFilter = new LightingColorFilter(0, Color.parseColor(((BitmapSticker) sticker).getColorFilter()));
                        } else {
                            finalColorFilter = ColorFilterFactory.createColorFilter(1.0f);
                        }
                    } else {
                        finalColorFilter = ColorFilterFactory.createColorFilter(((BitmapSticker) sticker).getFilterLevel());
                    }

                    Paint paint = new Paint();
                    // The sticker's alpha is applied through the paint, so a semi-transparent
                    // sticker looks the same in the list.
                    paint.setAlpha(((BitmapSticker) sticker).getAlpha());
                    if (finalColorFilter != null) paint.setColorFilter(finalColorFilter);
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    canvas.drawBitmap(bitmap, new Matrix(), paint);
                }

                holder.image.setImageBitmap(output);

                // The image keeps its row's id and view pair as a tag.
                holder.image.setTag(mItemList.get(position));


            }

            if (sticker != null && sticker instanceof TextSticker) {

                String text = ((TextSticker) sticker).getTextValue();

                TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                mTextPaint.setColor(Color.parseColor(((TextSticker) sticker).getTextColorValue()));
                // Text stickers use their own color and typeface, then drawTextSticker renders
                // them into a 100 by 100 preview.
                mTextPaint.setTypeface(((TextSticker) sticker).getTypeface());

                drawTextSticker(text, mTextPaint, 100, 100, holder.image, position);
            }

        } catch (Exception | OutOfMemoryError e) {
            // Any drawing failure, including an unparsable color string or running out of memory,
            // is logged and the row's image is cleared so no earlier thumbnail stays on it.
            e.printStackTrace();
            holder.image.setImageDrawable(null);
        }

        // The lock icon is set from the sticker's own flag on every bind, so recycled rows show
        // the current state.
        if (sticker != null && sticker instanceof BitmapSticker) {
            if (((BitmapSticker) sticker).isLocked()) {
                holder.lockButton.setImageResource(R.drawable.ic_lock);
            } else {
                holder.lockButton.setImageResource(R.drawable.ic_unlock);
            }
        }

        if (sticker != null && sticker instanceof TextSticker) {
            if (((TextSticker) sticker).isLocked()) {
                holder.lockButton.setImageResource(R.drawable.ic_lock);
            } else {
                holder.lockButton.setImageResource(R.drawable.ic_unlock);
            }
        }

        // Flips the sticker's own lock flag in place, then updates the panel's lock-all icon. The
        // activity must be a PosterMakerActivity or the cast throws.
        holder.lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sticker != null && sticker instanceof BitmapSticker) {
                    if (((BitmapSticker) sticker).isLocked()) {
                        ((BitmapSticker) sticker).setLocked(false);
                        holder.lockButton.setImageResource(R.drawable.ic_unlock);
                    } else {
                        ((BitmapSticker) sticker).setLocked(true);
                        holder.lockButton.setImageResource(R.drawable.ic_lock);
                    }
                }

                if (sticker != null && sticker instanceof TextSticker) {
                    if (((TextSticker) sticker).isLocked()) {
                        ((TextSticker) sticker).setLockedValue(false);
                        holder.lockButton.setImageResource(R.drawable.ic_unlock);
                    } else {
                        ((TextSticker) sticker).setLockedValue(true);

                        holder.lockButton.setImageResource(R.drawable.ic_lock);
                    }
                }


                ((PosterMakerActivity) activity).stickerFragment.refreshStickers(false);


            }
        });

    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new StickerViewHolder(view);
    }


    /**
     * Gets a text size from StickerBitmapUtils.fitTextSize for a width by height rectangle,
     * passing 10 and 1000 as paddingStart and paddingEnd, lays the text out centered at that
     * width, and draws it from the top-left of a transparent bitmap of the same size. Lines that
     * run past height are cut off at the bitmap's edge.
     */
    public void drawTextSticker(String text, TextPaint mTextPaint, int width, int height, ImageView image, int position) {
        int paddingStart = 10;
        int paddingEnd = 1000;
        final RectF textRect = new RectF(0.0f, 0.0f, width, height);
        mTextPaint.setTextSize(StickerBitmapUtils.fitTextSize(paddingStart, paddingEnd, text, textRect, mTextPaint));
        // A spacing multiplier of 1.0 and no extra spacing give normal line height.
        StaticLayout staticLayout = new StaticLayout(text, mTextPaint,
                width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        staticLayout.draw(canvas);

        image.setImageBitmap(result);
        image.setTag(mItemList.get(position));

    }



    /**
     * With no listener set, the delete and select buttons do nothing.
     */
    public void setActionListener(StickerActionListener listener) {
        this.listener = listener;
    }

    class StickerViewHolder extends DragItemAdapter.ViewHolder {

        ImageView image;
        ImageView deleteButton;
        ImageView selectionButton;
        ImageView lockButton;


        StickerViewHolder(final View itemView) {
            super(itemView, grabHandleId, dragOnLongPress);
            image = (ImageView) itemView.findViewById(R.id.image1);
            lockButton = (ImageView) itemView.findViewById(R.id.img_lock);
            deleteButton = (ImageView) itemView.findViewById(R.id.img_delete);
            selectionButton = (ImageView) itemView.findViewById(R.id.img_selection);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is called first; the shared list then drops the row with the
                    // adapter, so both stay in step.
                    if (listener != null) {
                        listener.onDeleteItem(getAdapterPosition());

                        stickers.remove(getAdapterPosition());
                        StickerListAdapter.this.removeItem(getAdapterPosition());

                    }
                }
            });

            selectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Selection is only reported; the adapter itself changes nothing.
                        listener.onSelectItem(getAdapterPosition());

                    }
                }
            });


        }

        /**
         * Taps on the row body do nothing; only the buttons act.
         */
        @Override
        public void onItemClicked(View view) {

        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Long presses are reported as handled and have no other effect here.
            return true;
        }
    }


}
