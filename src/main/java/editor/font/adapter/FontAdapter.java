/*
 * Lists every path in FontConstants.FONT_PATHS as a row that shows the sample text "Abc" in that
 * font, loaded from the app's assets. A row click sends the font path to the FontSelectListener
 * given by setListener, then moves the yellow highlight by recoloring the previously highlighted
 * label and the clicked label directly, without rebinding the list. Binding and clicks share
 * lastSelectedView: binding sets it to the label of the row at selectedPosition, and each click
 * replaces it with the clicked label.
 */
package editor.font.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.EditorColors;
import app.res2.EditorIds;
import app.res2.EditorLayouts;
import app.res2.StringIds;

import com.fennotro.textstickerbottomview_module.utils.FontConstants;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    private Context context;
    private FontSelectListener listener;
    private ArrayList<String> fontPaths;
    /**
     * Row whose label is yellow; 0 means the first font is highlighted until a click.
     */
    private int selectedPosition = 0;
    private TextView lastSelectedView;

    public FontAdapter(Context context) {

        this.context = context;
        fontPaths = FontConstants.FONT_PATHS;
    }

    @Override
    public FontAdapter.FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(EditorLayouts.row_text_font, viewGroup, false);

        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FontAdapter.FontViewHolder holder, final int position) {

        holder.label.setText("Abc");
        // The font file is read from the assets again each time a row is bound.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPaths.get(position));
        holder.label.setTypeface(typeface);

        if (selectedPosition == position) {
            holder.label.setTextColor(ContextCompat.getColor(context, EditorColors.toggle_yellow));
            lastSelectedView = holder.label;
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, EditorColors.bottombar_text_color));
        }

        holder.container.setTag(fontPaths.get(position));
        holder.container.setTag(StringIds.action_settings, position);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a check, so setListener has to run before any
                // click.
                listener.onItemSelected(fontPaths.get(position));


                // Returns the old label to the normal bar text color before the clicked label
                // turns yellow, so one label stays yellow at a time.
                if (lastSelectedView != null) {
                    lastSelectedView.setTextColor(ContextCompat.getColor(context, EditorColors.bottombar_text_color));

                }

                selectedPosition = (int) holder.container.getTag(StringIds.action_settings);
                holder.label.setTextColor(ContextCompat.getColor(context, EditorColors.toggle_yellow));
                lastSelectedView = holder.label;
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontPaths.size();
    }

    public void setListener(FontSelectListener fontSelectListener) {
        listener = fontSelectListener;
    }

    protected class FontViewHolder extends RecyclerView.ViewHolder {

        TextView label;
        LinearLayout container;

        public FontViewHolder(View view) {
            super(view);

            label = view.findViewById(EditorIds.txt);
            container = view.findViewById(EditorIds.cont);
        }
    }
}
