/*
 * Fills a RecyclerView with one cell per Sticker, loading each preview with Glide and passing taps
 * to a StickerClickListener. A sticker whose category is not "Local" is fetched from a URL under
 * StickerConstants.BASE_URL, with a progress bar that hides once the image arrives. A "Local"
 * sticker is found as a drawable by name in the app's own package. The adapter keeps the list it
 * is given rather than a copy, so getItemCount and every bind read that same list.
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
import com.fennotro.stickergallery.utils.Sticker;
import com.fennotro.stickergallery.utils.StickerConstants;

import app.sticker.IdRes;
import app.sticker.LayoutIds;
import app.sticker.listener.StickerClickListener;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {


    public ArrayList<Sticker> stickers;
    private Context context;
    private StickerClickListener clickListener;

    public StickerAdapter(Context context, ArrayList<Sticker> stickers, StickerClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.stickers = stickers;
    }


    @Override
    public void onBindViewHolder(final StickerViewHolder holder, final int position) {
        // A recycled holder may carry the state of an earlier row, so each bind first shows the
        // progress bar; the branches below decide when it hides.
        holder.progressBar.setVisibility(View.VISIBLE);
        final String imgName = stickers.get(position).getName();
        RequestBuilder<Drawable> requestBuilder;
        // Only the exact, case-sensitive string "Local" selects the local branch; every other
        // category, including "local", is loaded remotely, and a null category throws a
        // NullPointerException here.
        if (!stickers.get(position).getCategory().equals("Local")) {
            /**
             * Remote Stickers
             */
            String url = StickerConstants.BASE_URL + "SVG_Preview/" + imgName + ".png";
            // With imgName "pre_cat" the URL is BASE_URL + "SVG_Preview/pre_cat.png".
            // DiskCacheStrategy.NONE keeps the file off Glide's disk cache, so a later bind
            // fetches it again unless the memory cache still holds it.
            requestBuilder = Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .fitCenter()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load leaves the progress bar showing; returning false lets
                            // Glide go on with its normal failure handling on the target, and the
                            // same holds for the success callback below.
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
            requestBuilder = Glide.with(context).load(drawableResourceId).fitCenter();
        }

        // Targeting the holder's ImageView lets Glide cancel any earlier request on that same
        // view, so a recycled cell does not later receive the previous sticker.
        requestBuilder.into(holder.image);
        holder.downloadIcon.setVisibility(View.GONE);
        // String.replace removes every occurrence of "pre_", e.g. "pre_star" becomes "star"; the
        // result is stored as the container's tag and read back by the click handler below.
        final String imgName1 = imgName.replace("pre_", "");
        holder.container.setTag(imgName1);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onStickerClick(position, (String) v.getTag(), stickers.get(position).getCategory(),stickers.get(position).getPath());
            }
        });
    }


    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_sticker, parent, false);
        return new StickerViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    protected class StickerViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView image, downloadIcon;
        View rippleView;
        ProgressBar progressBar;

        public StickerViewHolder(View view) {
            super(view);
            rippleView = view.findViewById(IdRes.rippleView);
            container = view.findViewById(IdRes.cont);
            image = (ImageView) view.findViewById(IdRes.ivImage);
            ImageView proversionImage = (ImageView) view.findViewById(IdRes.img_proversion);
            downloadIcon = (ImageView) view.findViewById(IdRes.ivDownload);
            progressBar = (ProgressBar) view.findViewById(IdRes.progressBar);
        }
    }
}
