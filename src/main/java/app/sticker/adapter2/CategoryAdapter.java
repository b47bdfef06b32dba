/*
 * Shows one row per sticker category, each with a title, a horizontal list of that category's
 * stickers and a view-all button. Binding a row builds a new StickerAdapter from the item's
 * sticker names and isLocal flag. Taps in that adapter are forwarded to the CategoryListener's
 * onStickerClick, with "Server" or "Local" as the third argument. The view-all button sends the
 * category's name, flag and sticker names to onCategoryClick. setCategoryListener must be called
 * before any tap, because both handlers call the listener without a null check.
 */
package app.sticker.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.IdRes;
import app.sticker.LayoutIds;
import app.sticker.listener.CategoryListener;
import app.sticker.listener.StickerItemListener;

import com.fennotro.stickergallery.utils.StickerItem;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>
{
    private Context context;
    public ArrayList<StickerItem> categories;
    private CategoryListener categoryListener;
    /**
     * Replaced on every bind, so it holds only the adapter of the row bound last.
     */
    StickerAdapter stickerAdapter;

    public CategoryAdapter(Context context,ArrayList<StickerItem> categories)
    {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder categoryViewHolder, int i)
    {
        final StickerItem item = categories.get(i);

        categoryViewHolder.titleView.setText(item.name);

        // Example of a tap: in a server category, tapping sticker 2 after it has been saved gives
        // onItemClick(2, savedPath) here, and then onStickerClick(2, savedPath, "Server").
        stickerAdapter = new StickerAdapter(context,item.stickerNames,item.name,item.isLocal,new StickerItemListener() {
            @Override
            public void onItemClick(int position, String name) {
                String type;
                if (!item.isLocal)
                {
                    type = "Server";
                }
                else {
                    type = "Local";
                }
                categoryListener.onStickerClick(position,name,type);
            }
        });
        // A recycled row gets a new manager and a new adapter, so the stickers of the category it
        // showed before are dropped.
        LinearLayoutManager manager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        categoryViewHolder.stickerList.setLayoutManager(manager);
        categoryViewHolder.stickerList.setAdapter(stickerAdapter);

        categoryViewHolder.viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryListener.onCategoryClick(item.name,item.isLocal,item.stickerNames);
            }
        });
    }


    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.row_sticker_category, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    public void setCategoryListener(CategoryListener categoryListener)
    {
        this.categoryListener = categoryListener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    protected class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleView;
        RecyclerView stickerList;
        RelativeLayout viewAllButton;

        public CategoryViewHolder(@NonNull View itemView)
        {
            super(itemView);

            ImageView imageView = itemView.findViewById(IdRes.ivColorifyCatIcon);
            titleView = itemView.findViewById(IdRes.tvColorifyCatTitle);
            stickerList = itemView.findViewById(IdRes.rvColorifyCat);
            viewAllButton = itemView.findViewById(IdRes.tvViewAll);
        }
    }
}
