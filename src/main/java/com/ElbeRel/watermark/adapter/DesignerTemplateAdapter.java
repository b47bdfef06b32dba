/*
 * RecyclerView adapter that shows ItemInfo templates as cells half the screen width tall, each
 * drawn by a DynamicTemplateView configured with the item and a shared watermark text.
 * onBindViewHolder picks a path per item. Items with a non-empty language, or without a five-part
 * colon radius string in getVersion, post configure-and-load straight to the template view. Items
 * with five radii instead post a CornerRenderTask, which scales the radii to the cell, shows a
 * white placeholder and then chains a RefreshRunnable for the same configure-and-load. Taps and
 * long presses go to an optional StickerLockListener, and taps are throttled adapter-wide to one
 * every three seconds.
 */
package com.ElbeRel.watermark.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.imaging.model.ItemInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.canvas.DynamicTemplateView;
import com.ElbeRel.watermark.fragment.StickerLockListener;
import com.ElbeRel.watermark.utility.AppUtils;
import com.ElbeRel.watermark.utility.ViewUtils;
import com.fennotro.DisplayLogoView.Utils.BackgroundImageView;

import java.util.ArrayList;

public class DesignerTemplateAdapter extends RecyclerView.Adapter<DesignerTemplateAdapter.ViewHolder> {
    /**
     * Optional; while it is null, taps and long presses do nothing beyond the throttle.
     */
    private StickerLockListener clickListener;
    Activity activity;
    ArrayList<ItemInfo> templates;
    String watermarkText;
    public static boolean isEnabled;
    /**
     * One timestamp shared by every holder. For example, a tap on item 1 followed within three
     * seconds by a tap on item 2 drops the second tap.
     */
    private long lastClickTime = 0;
    public DesignerTemplateAdapter(Activity activity, ArrayList<ItemInfo> item, String WatermarkText) {
        this.activity = activity;
        watermarkText = WatermarkText;
        templates = item;
    }

    // Accepts a click only if at least 3 seconds passed since the last accepted one
    private boolean isClickAllowed() {
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the throttle. With the
        // last accepted tap at 10000 ms, a tap at 12500 is rejected and one at 13000 is accepted,
        // moving the mark to 13000. Rejected taps do not reset the window.
        if (SystemClock.elapsedRealtime() - lastClickTime < 3000) {
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final ItemInfo item = templates.get(i);

        ViewUtils viewUtil = new ViewUtils();
        final int screenWidth = viewUtil.getScreenWidth(activity);

        ViewGroup.LayoutParams layoutParams = viewHolder.layContainer.getLayoutParams();
        // The container, template view and rounded image all get a height of screenWidth / 2, e.g.
        // 540 for a 1080-pixel screen, matching the size passed to configure.
        layoutParams.height = screenWidth / 2;
        viewHolder.templateView.getLayoutParams().height = screenWidth / 2;
        viewHolder.roundedImage.getLayoutParams().height = screenWidth / 2;

        final String aspect = item.getVersion();

        // Language is checked first, so an item with a non-empty language takes this path whatever
        // radius string it carries.
        if(item.getLanguage() != null && !item.getLanguage().equals("")){
            viewHolder.templateView.post(new Runnable() {
                @Override
                public void run() {
                    viewHolder.templateView.configure(activity , screenWidth / 2 , screenWidth / 2, item, viewHolder.roundedImage , watermarkText);
                    viewHolder.templateView.startLoading();
                }
            });
        }else if (aspect != null && !aspect.equals("") && !aspect.equals("0:0:0:0:0")) {
            // Five radii: all sides, top-left, top-right, bottom-left, bottom-right
            String[] parts = aspect.split(":");
            // A radius string with any other number of parts, such as "4:4", falls back to plain
            // loading. Five parts that are not integers make parseInt throw NumberFormatException.
            if (parts.length == 5) {
                // Width and height come from the item's own size, fitted into the cell.
                Point actualSize = new Point(item.getCount(), item.getPosition());
                Point targetSize = new Point(screenWidth / 2, screenWidth / 2);
                Point scaledSize = AppUtils.scalePointToFit(actualSize, targetSize);

                // scale is the item's own width divided by its fitted width. An item 1080 wide
                // fitted into a 540 cell gives 2.0, so a stored radius of 40 becomes 20.
                float scale = (float) actualSize.x / (float) scaledSize.x;
                int scaledHeight = scaledSize.y;

                // The int cast truncates, so a radius of 45 at scale 2.0 becomes 22.
                int radius = (int) (Integer.parseInt(parts[0]) / scale);
                int topLeftRadius = (int) (Integer.parseInt(parts[1]) / scale);
                int topRightRadius = (int) (Integer.parseInt(parts[2]) / scale);
                int bottomLeftRadius = (int) (Integer.parseInt(parts[3]) / scale);
                int bottomRightRadius = (int) (Integer.parseInt(parts[4]) / scale);
                // Posting defers the corner work until the height changes above are applied to the
                // rounded image.
                viewHolder.roundedImage.post(new CornerRenderTask(this, viewHolder, radius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, screenWidth, item));
            }else {
                viewHolder.templateView.post(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.templateView.configure(activity , screenWidth / 2 , screenWidth / 2, item, viewHolder.roundedImage , watermarkText);
                        viewHolder.templateView.startLoading();
                    }
                });
            }
        } else {

            viewHolder.templateView.post(new Runnable() {
                @Override
                public void run() {
                    viewHolder.templateView.configure(activity , screenWidth / 2 , screenWidth / 2, item, viewHolder.roundedImage , watermarkText);
                    viewHolder.templateView.startLoading();
                }
            });
        }

        // The tag records the position this holder was bound at.
        viewHolder.rootView.setTag(i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.designer_adapter_item, viewGroup, false);
        final ViewHolder vh = new ViewHolder(view);

        // i here is the view type, which getItemViewType makes equal to the position, so the root
        // view's id is the position it was created for.
        view.setId(i);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);

        return vh;
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);

        // The template view's detach hook is called directly on recycling, so whatever it does on
        // detach also runs before the holder is reused.
        holder.templateView.onDetachedFromWindow();
    }

    public void setListener(StickerLockListener _listener){
        clickListener = _listener;
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they follow the index rather than the item.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RelativeLayout layContainer;
        @BindView(R.id.ivPro) View ivPro;
        final DynamicTemplateView templateView;
        BackgroundImageView roundedImage;
        public ViewHolder(final View view) {
            super(view);
            // ButterKnife fills only ivPro; the other views are looked up directly by id below.
            ButterKnife.bind(this, view);

            rootView = view;

            layContainer = view.findViewById(R.id.lay_image);

            templateView = view.findViewById(R.id.iv_complete_Image);
            roundedImage = view.findViewById(R.id.roundedImage);

            templateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The throttle is checked before the listener, so a tap with no listener set
                    // still uses up the three-second window.
                    if (!isClickAllowed()) {
                        return;
                    }
                    try {
                        if (clickListener != null){
                            // getAdapterPosition can be NO_POSITION (-1) while an update is
                            // pending. get(-1) then throws, and the catch logs the exception and
                            // refreshes the whole list.
                            clickListener.onStickerAdded(getAdapterPosition(), getOuterAdapter().templates.get(getAdapterPosition()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyDataSetChanged();
                    }
                }
            });

            templateView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public  boolean onLongClick(View v) {
                    try {
                        if (clickListener != null){
                            // Long presses are not throttled, and they use the same position
                            // lookup and recovery as taps.
                            clickListener.onStickerRemoved(getAdapterPosition(), getOuterAdapter().templates.get(getAdapterPosition()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyDataSetChanged();
                    }
                    // Returning false leaves the long press unconsumed, so releasing the press can
                    // also deliver a tap, which then passes through the throttle.
                    return false;
                }
            });
        }
        /**
         * Gives the anonymous listeners above access to the adapter's templates list.
         */
        final DesignerTemplateAdapter getOuterAdapter() {
            return DesignerTemplateAdapter.this;
        }
    }
}
