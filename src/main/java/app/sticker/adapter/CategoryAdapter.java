/*
 * Binds a list of StickerItem categories to rows that show each category's name and report a tap
 * to a CategoryClickListener. RecyclerView calls onCreateViewHolder to inflate a row and cache its
 * views, then onBindViewHolder to fill that row from the list by position. setCategories swaps the
 * list that both of them read from.
 */
package app.sticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.listener.CategoryClickListener;

import com.fennotro.stickergallery.utils.StickerItem;

import app.sticker.gallery.IdRes;
import app.sticker.gallery.LayoutIds;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
  private CategoryClickListener listener;
  /**
   * Both onBindViewHolder and getItemCount read this list by position, so it must not be null once
   * the RecyclerView asks for items.
   */
  public ArrayList<StickerItem> categories;

  public CategoryAdapter(final Context context, ArrayList<StickerItem> list, CategoryClickListener listener) {
    this.listener = listener;
    this.categories = list;
  }

  public void setCategories(ArrayList<StickerItem> categories) {
    this.categories = categories;
    // The whole list is redrawn because no per-item change is known here.
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(final CategoryViewHolder holder, int position) {
    final StickerItem item = categories.get(position);

    holder.categoryName.setText(item.name);
    holder.rippleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The name, local flag and sticker names are captured at bind time, so a tap reports the
        // item this row showed when it was last bound.
        listener.onCategoryClick(item.name, item.isLocal, item.stickerNames);
      }
    });
  }

  @Override
  public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(LayoutIds.template_category_row, viewGroup, false);
    return new CategoryViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return categories.size();
  }

  protected class CategoryViewHolder extends RecyclerView.ViewHolder {
    View rippleView;
    TextView categoryName;

    public CategoryViewHolder(View view) {
      super(view);
      rippleView = view.findViewById(IdRes.rippleView);
      categoryName = view.findViewById(IdRes.tv_categoryName);
      TextView textViewCategoryType = view.findViewById(IdRes.tv_categoryType);
    }
  }
}
