/*
 * Shows a grid of square cells, half the screen wide, one per uri, each loading with Glide the
 * path that ImageManager resolves for its uri. The uri list is held by reference and replaced
 * through setUris, which redraws every cell. Each cell keeps its position as a view tag. A tap
 * passes the uri and the list size to the listener's onFailure, and a long press passes them to
 * onSuccess.
 */
package com.ElbeRel.watermark.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.watermark.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.image_watermark.utils.ImageManager;
import com.example.image_watermark.utils.ResultListener;

import java.util.ArrayList;

public class ImageFolderAdapter extends RecyclerView.Adapter<ImageFolderAdapter.ImageFolderViewHolder> {

    ArrayList<Uri> uris;

    ResultListener listener;

    Context context;
    /**
     * Cell side in pixels, half the first value from getScreenSize: a value of 720 gives cells of
     * 360 by 360.
     */
    int itemSize;

    public ImageFolderAdapter(ArrayList<Uri> uris, Context context, ResultListener listener) {
        this.uris = uris;
        this.listener = listener;
        this.context = context;

        itemSize = ImageManager.getInstance().getScreenSize(this.context)[0];
        itemSize = itemSize / 2;
    }

    @Override
    public void onBindViewHolder(ImageFolderViewHolder holder, int position) {

        RequestBuilder<Drawable> requestBuilder;

        if (uris == null) {
            requestBuilder = Glide.with(context)
                    .load("")
                    .fitCenter();
        } else {

            // Left null when getPath throws, so Glide is then given a null path and the cell still
            // gets a request.
            String path = null;
            try {
                path = ImageManager.getInstance().getPath(context, uris.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Skips the memory cache, so each bind decodes again; a failed load shows
            // ic_loaderror.
            requestBuilder = Glide.with(context)
                    .load(path)
                    .skipMemoryCache(true)
                    .error(R.drawable.ic_loaderror);
        }

        // Each bind issues a new request into the thumbnail, which replaces whatever a recycled
        // holder showed.
        requestBuilder.into(holder.thumbnail);

        // Both listeners read the index back from this tag, which is rewritten on every bind, so a
        // recycled cell reports its current position.
        holder.container.setTag(position);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onFailure(uris.get((Integer) v.getTag()), uris.size());

            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so no click follows it.
                listener.onSuccess(uris.get((Integer) v.getTag()), uris.size());

                return true;
            }
        });


    }

    @Override
    public ImageFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_folder_itemm, parent, false);
        return new ImageFolderViewHolder(v);
    }

    /**
     * Replaces the list reference and redraws every cell; null empties the grid, because
     * getItemCount then returns zero.
     */
    public void setUris(ArrayList<Uri> uris) {
        this.uris = uris;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (uris != null) {
            return uris.size();
        } else {
            return 0;
        }
    }

    /**
     * Non-static, so the holder can read the adapter's itemSize when it is built.
     */
    public class ImageFolderViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        RelativeLayout container;

        public ImageFolderViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.ivFolderThumb);
            container =  itemView.findViewById(R.id.parent);
            // Makes each cell a square of itemSize pixels; the layout's R.id.parent must have
            // layout params.
            container.getLayoutParams().width = itemSize;
            container.getLayoutParams().height = itemSize;
        }
    }

}
