/*
 * Shows shape pictures loaded from drawable resources named in shapeNames. The cell at
 * selectedPosition is tinted yellow and the rest white, and some positions carry a pro badge for
 * users without a purchase. Callers set selectedPosition themselves and then call refresh to
 * redraw. A tap passes the bound position and the shape name to the StickerItemListener.
 */
package com.ElbeRel.watermark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.utility.AppUtils;
import com.bumptech.glide.Glide;
import app.sticker.listener.StickerItemListener;

public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {

    private Context context;

    private StickerItemListener listener;
    public String[] shapeNames;

    /**
     * Index of the highlighted shape; the starting value -1 matches no position, so nothing is
     * highlighted at first.
     */
    public int selectedPosition = -1;


    public ShapeAdapter(Context mContext, String[] shapeNames, StickerItemListener listener) {

        this.context = mContext;
        this.listener = listener;
        this.shapeNames = shapeNames;



    }


    @Override
    public void onBindViewHolder(ShapeViewHolder holder, final int position) {


        String shapeName = shapeNames[position];

        // Looks the drawable up by name in this app's package; a name with no matching drawable
        // yields 0.
        int shapeResourceId = context.getResources().getIdentifier(shapeName, "drawable", this.context.getPackageName());

        Glide.with(context)
                .load(shapeResourceId)
                .fitCenter()
                .into(holder.shapeImage);

        // The tint is set on every bind, so a recycled cell never keeps an earlier highlight.
        if (selectedPosition == position) {
            holder.shapeImage.setColorFilter(context.getResources().getColor(R.color.toggle_yellow));
        } else
            holder.shapeImage.setColorFilter(context.getResources().getColor(R.color.white));

        // Shapes 2, 3 and those after 20 show the pro badge unless purchased
        if (position == 2 || position == 3 || position > 20) {
            // The purchase check runs on each bind, so the badge changes on the next redraw after
            // a purchase.
            if (AppUtils.hasPurchase(context)) {
                holder.proVersionBadge.setVisibility(View.GONE);
            } else {
                holder.proVersionBadge.setVisibility(View.VISIBLE);

            }

        } else {

            holder.proVersionBadge.setVisibility(View.GONE);
        }

        // The click handler reads the shape name back from this tag.
        holder.contentView.setTag(shapeName);

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position is the one captured when the cell was bound.
                listener.onItemClick(position, (String) v.getTag());

            }
        });

    }

    /** Redraws the cells, so the highlight follows selectedPosition. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_shape1, parent, false);

        return new ShapeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Throws if shapeNames is null.
        return shapeNames.length;
    }


    protected class ShapeViewHolder extends RecyclerView.ViewHolder {

        ImageView shapeImage;
        View rippleView;
        View contentView;
        ImageView proVersionBadge;

        public ShapeViewHolder(View itemView) {
            super(itemView);

            rippleView = itemView.findViewById(R.id.rippleView);
            contentView = itemView.findViewById(R.id.cont);
            shapeImage = (ImageView) itemView.findViewById(R.id.ivImage);
            proVersionBadge = (ImageView) itemView.findViewById(R.id.img_proversion);

        }
    }
}
