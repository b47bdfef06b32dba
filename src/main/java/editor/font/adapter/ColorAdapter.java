/*
 * Binds a list of drawable names to rows that each load that drawable with Glide and draw a stroke
 * around it, dark for the selected row and light for the rest. A row click passes the drawable
 * name to the FontSelectListener given through setListener, stores the clicked index as selected
 * and rebinds every row so the dark stroke moves to it. setListener has to be called before the
 * first click, since the click handler calls the listener without checking it.
 */
package editor.font.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.res2.DrawableIds;
import app.res2.EditorColors;
import app.res2.EditorIds;
import app.res2.EditorLayouts;
import app.res2.StringIds;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    private Context context;
    private FontSelectListener listener;
    private ArrayList<String> colors;
    private RequestOptions requestOptions;
    /**
     * Index of the row drawn with the dark stroke; starting at 0 means the first row is marked
     * before any click.
     */
    private int selectedPosition = 0;


    public ColorAdapter(Context context, ArrayList<String> colors) {

        this.context = context;
        this.colors = colors;
        // Glide shows the transparent color in each row until its drawable has loaded.
        requestOptions = new RequestOptions().placeholder(EditorColors.transparent);
    }

    @Override
    public ColorAdapter.ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(EditorLayouts.row_text_texture, viewGroup, false);

        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ColorAdapter.ColorViewHolder holder, final int position) {

        String assetName = colors.get(position);
        // Resolves the name to a drawable id of this app's package on every bind; getIdentifier
        // returns 0 when no drawable has that name.
        Integer res = context.getResources().getIdentifier(assetName, "drawable", context.getPackageName());

        Glide.with(context)
                .load(res)
                .apply(requestOptions)
                .into(holder.colorImage);

        if (selectedPosition == position) {
            holder.selectorView.setBackgroundResource(DrawableIds.color_rect_stroke);
        } else {
            holder.selectorView.setBackgroundResource(DrawableIds.color_rect_stroke_light);
        }

        // The plain tag holds the drawable name and the keyed tag holds the row index;
        // View.setTag(int, Object) requires its key to be a resource id.
        holder.container.setTag(colors.get(position));
        holder.container.setTag(StringIds.action_settings, position);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemSelected(colors.get(position));
                // The index is read back from the keyed tag, then notifyDataSetChanged rebinds all
                // rows, which turns the previous row back to the light stroke.
                selectedPosition = (int) holder.container.getTag(StringIds.action_settings);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public void setListener(FontSelectListener fontSelectListener) {
        listener = fontSelectListener;
    }

    protected class ColorViewHolder extends RecyclerView.ViewHolder {

        ImageView colorImage;
        View selectorView;
        View container;

        public ColorViewHolder(View view) {
            super(view);

            colorImage = view.findViewById(EditorIds.viewColor);
            selectorView = view.findViewById(EditorIds.viewColorSelector);
            container = view.findViewById(EditorIds.cont);
        }
    }
}
