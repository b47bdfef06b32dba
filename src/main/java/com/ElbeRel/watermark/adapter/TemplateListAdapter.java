/*
 * Adapter that shows TagModel templates as square thumbnails half the screen width on each side,
 * loaded with Glide. A tag whose label is exactly "Server" loads a preview PNG from a remote
 * address built from its title; any other tag passes its title to Glide as the image source.
 * Clicks and long presses forward the bind position and the tag to an optional
 * TemplateClickListener. Each position is its own view type, so holders are never shared between
 * positions.
 */
package com.ElbeRel.watermark.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.imaging.model.TagModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.fragment.TemplateClickListener;
import com.ElbeRel.watermark.utility.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TemplateListAdapter extends RecyclerView.Adapter<TemplateListAdapter.ViewHolder> {
    private TemplateClickListener listener;
    Activity activity;
    ArrayList<TagModel> items;

    public TemplateListAdapter(Activity activity, ArrayList<TagModel> item) {
        this.activity = activity;
        items = item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        final TagModel tag = items.get(i);

        ViewUtils viewUtil = new ViewUtils();
        final int screenWidth = viewUtil.getScreenWidth(activity);

        // Both width and height are set to screenWidth / 2, e.g. 540×540 on a 1080-pixel screen,
        // which keeps the cell square.
        viewHolder.stickerLayout.getLayoutParams().width = screenWidth / 2;
        viewHolder.stickerLayout.getLayoutParams().height = screenWidth / 2;
        // The match is exact and case-sensitive, and getLabel must not return null or equals
        // throws NullPointerException.
        if (tag.getLabel().equals("Server")) {
            String url = "http://api.watermark-templates.example/AddWatermark/Template_Preview/" + tag.getTitle() + ".png";
            // DiskCacheStrategy.ALL keeps both the fetched data and the resized result on disk, so
            // rebinding the same preview does not fetch it again.
            Glide.with(activity).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolder.thumbnail);
        } else {
            Glide.with(activity).load(tag.getTitle()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolder.thumbnail);
        }

        viewHolder.rootView.setTag(i);

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; i is the position captured when the row was bound.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null){
                    listener.onTemplateClick(i, tag);
                }
            }
        });

        viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public  boolean onLongClick(View v) {
                if (listener != null){
                    listener.onTemplateLongClick(i, tag);
                }
                // Returning true consumes the long press, so no click follows it on release.
                return true;
            }
        });
    }

    @Override
    public TemplateListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_cat_adapter, viewGroup, false);
        final ViewHolder vh = new ViewHolder(view);

        // i is the view type, which equals the position here, so the row's id is its position.
        view.setId(i);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);

        return vh;
    }

    public void setListener(TemplateClickListener _listener){
        listener = _listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // A distinct view type for every position stops RecyclerView from rebinding one holder to
        // a different row.
        return i;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView thumbnail;
        LinearLayout stickerLayout;
        @BindView(R.id.ivPro) View ivPro;
        public ViewHolder(View view) {
            super(view);
            // ButterKnife fills only ivPro; thumbnail and stickerLayout are looked up directly by
            // id below.
            ButterKnife.bind(this, view);

            rootView = view;
            thumbnail = view.findViewById(R.id.iv_sticker);
            ImageView iv_sticker_lock = view.findViewById(R.id.icon);
            stickerLayout = view.findViewById(R.id.ll_sticker);
        }
    }
}
