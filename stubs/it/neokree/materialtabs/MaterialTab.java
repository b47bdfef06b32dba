/*
 * Stand-in for the MaterialTabs library (it.neokree:MaterialTabs, not served): one tab of a
 * MaterialTabHost, a text label, with the members the app calls.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialTab {
    private final TextView view;
    private MaterialTabListener listener;
    private int position;

    /** hasIcon is kept for the library's signature: this tab shows text only. */
    public MaterialTab(Context context, boolean hasIcon) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        setSelected(false);
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    MaterialTabListener getTabListener() {
        return listener;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    TextView getView() {
        return view;
    }

    /** The selected tab is drawn in full, the others faded. */
    void setSelected(boolean selected) {
        view.setSelected(selected);
        view.setAlpha(selected ? 1f : 0.5f);
    }
}
