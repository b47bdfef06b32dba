/*
 * Stand-in for the MaterialTabs library (it.neokree:MaterialTabs, not served): a scrolling row of
 * MaterialTabs, one selected, with the members the app calls. A tap on a tab selects it and tells
 * the tabs' listeners.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends HorizontalScrollView {
    private final LinearLayout row;
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void addTab(final MaterialTab tab) {
        tab.setPosition(tabs.size());
        tabs.add(tab);
        tab.getView().setOnClickListener(v -> onTabTapped(tab));
    }

    /** Shows the tabs added so far; the first is selected when none is. */
    public void notifyDataSetChanged() {
        row.removeAllViews();
        for (MaterialTab tab : tabs) {
            row.addView(tab.getView());
        }
        if (selected < 0 && !tabs.isEmpty()) {
            setSelectedNavigationItem(0);
        }
    }

    /** Marks the tab at this position selected, without telling the listeners. */
    public void setSelectedNavigationItem(int position) {
        if (position < 0 || position >= tabs.size()) return;
        if (selected >= 0) tabs.get(selected).setSelected(false);
        selected = position;
        MaterialTab tab = tabs.get(position);
        tab.setSelected(true);
        smoothScrollTo(tab.getView().getLeft(), 0);
    }

    private void onTabTapped(MaterialTab tab) {
        if (tab.getPosition() == selected) {
            if (tab.getTabListener() != null) tab.getTabListener().onTabReselected(tab);
            return;
        }
        MaterialTab previous = selected >= 0 ? tabs.get(selected) : null;
        setSelectedNavigationItem(tab.getPosition());
        if (previous != null && previous.getTabListener() != null) previous.getTabListener().onTabUnselected(previous);
        if (tab.getTabListener() != null) tab.getTabListener().onTabSelected(tab);
    }
}
