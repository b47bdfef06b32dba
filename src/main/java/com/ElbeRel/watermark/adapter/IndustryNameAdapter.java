/*
 * Lists industry categories as rows showing their names. Tapping a row passes that category's name
 * and type to the listener's onResult. The list is public and replaced through setItems, which
 * redraws all rows.
 */
package com.ElbeRel.watermark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.callback.ResultListener;
import com.ElbeRel.watermark.utility.IndustryCategory;

import java.util.ArrayList;

public class IndustryNameAdapter extends RecyclerView.Adapter<IndustryNameAdapter.IndustryNameViewHolder> {

    /**
     * Must not be null: getItemCount reads its size directly and would throw.
     */
    public ArrayList<IndustryCategory> items;
    private ResultListener listener;

    public IndustryNameAdapter(Context mContext, ArrayList<IndustryCategory> items, ResultListener listener) {

        this.listener = listener;
        this.items = items;

    }

    public void setItems(ArrayList<IndustryCategory> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(IndustryNameViewHolder holder, final int position) {

        holder.categoryName.setText(items.get(position).getName());

        // The handler uses the position captured at bind time, so it points at the right category
        // only while rows are rebound after list changes, as setItems does.
        holder.rippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onResult(items.get(position).getName(), items.get(position).getType());

            }
        });
    }

    @Override
    public IndustryNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.industry_name_row, parent, false);

        return new IndustryNameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if items is null.
        return items.size();
    }


    protected class IndustryNameViewHolder extends RecyclerView.ViewHolder {

        TextView categoryName;
        View rippleView;

        public IndustryNameViewHolder(View itemView) {
            super(itemView);

            rippleView = itemView.findViewById(R.id.rippleView);
            categoryName = (TextView) itemView.findViewById(R.id.tv_categoryName);
            TextView categoryType = (TextView) itemView.findViewById(R.id.tv_categoryType);

        }
    }

}
