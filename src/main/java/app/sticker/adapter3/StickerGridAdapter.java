/*
 * Fills a RecyclerView with one cell per Sticker and loads previews the same way StickerAdapter
 * does: remote categories come from a URL under StickerConstants.BASE_URL with a progress bar, and
 * "Local" ones are drawables looked up by name. It differs in three ways. The click goes on the
 * image itself, the local load asks for no fitCenter, and some cells show a badge depending on
 * their position and on BitmapLoader.hasProVersion.
 */
package app.sticker.adapter3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fennotro.stickergallery.utils.BitmapLoader;
import com.fennotro.stickergallery.utils.CustomSquareImageView;
import com.fennotro.stickergallery.utils.Sticker;
import com.fennotro.stickergallery.utils.StickerConstants;

import app.sticker.IdRes;
import app.sticker.LayoutIds;
import app.sticker.listener.StickerClickListener;

import java.util.ArrayList;

public class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.StickerGridViewHolder> {


    public ArrayList<Sticker> stickers;
    private Context context;
    private StickerClickListener clickListener;

    public StickerGridAdapter(Context context, ArrayList<Sticker> stickers, StickerClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.stickers = stickers;
    }


    @Override
    public void onBindViewHolder(final StickerGridViewHolder holder, final int position) {
        // Shown at the start of every bind because the holder may come from an earlier row; only
        // the local branch or a successful remote load hides it.
        holder.progressBar.setVisibility(View.VISIBLE);
        final String imgName = stickers.get(position).getName();
        RequestBuilder<Drawable> requestBuilder;
        // Only the exact string "Local" takes the local branch; a null category throws a
        // NullPointerException.
        if (!stickers.get(position).getCategory().equals("Local")) {
            /**
             * Remote Stickers
             */
            String url = StickerConstants.BASE_URL + "SVG_Preview/" + imgName + ".png";
            // Disk caching is off, so a remote preview is fetched again on a later bind unless
            // Glide's memory cache still holds it. The listener only toggles the bar and returns
            // false, so Glide still sets or fails the target itself.
            requestBuilder = Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .fitCenter()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    });
        } else {
            /**
             * Local Stickers
             */
            holder.progressBar.setVisibility(View.GONE);
            // getIdentifier returns 0 when the package has no drawable with this name.
            int drawableResourceId = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
            requestBuilder = Glide.with(context).load(drawableResourceId);
        }

        requestBuilder.into(holder.image);

        // Removes every "pre_", e.g. "pre_star" gives "star"; the click handler uses this captured
        // copy together with the position captured at bind time, not a view tag.
        final String imgName1 = imgName.replace("pre_", "");

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onStickerClick(position, imgName1, stickers.get(position).getCategory(),stickers.get(position).getPath());
            }
        });


        //display pro versioning badge

        if ((position == 2 || position == 3 || position > 8) && !BitmapLoader.hasProVersion(context)) {
            // Reached for positions 2, 3 and 9 upward when hasProVersion is false: position 8
            // never shows the badge, position 9 does, and with the pro version no position does.
            holder.proVersionBadge.setVisibility(View.VISIBLE);
        } else {
            // Needed because holders are recycled: without it, a badge shown for position 9 would
            // stay visible after the holder is reused for position 1.
            holder.proVersionBadge.setVisibility(View.GONE);
        }
    }


    @Override
    public StickerGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_sticker2, parent, false);
        return new StickerGridViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    protected class StickerGridViewHolder extends RecyclerView.ViewHolder {
        ImageView proVersionBadge;
        CustomSquareImageView image;
        View rippleView;
        ProgressBar progressBar;

        public StickerGridViewHolder(View view) {
            super(view);
            rippleView = view.findViewById(IdRes.rippleView);
            // The cast requires the ivImage view in the inflated layout to be a
            // CustomSquareImageView; any other type throws ClassCastException when the holder is
            // built.
            image = (CustomSquareImageView) view.findViewById(IdRes.ivImage);
            proVersionBadge = (ImageView) view.findViewById(IdRes.img_proversion);
            progressBar = (ProgressBar) view.findViewById(IdRes.progressBar);
        }
    }
}
