/*
 * Stand-in for the MaterialTabs library (it.neokree:MaterialTabs, not served): a tab's listener,
 * with the callbacks the app implements.
 */
package it.neokree.materialtabs;

public interface MaterialTabListener {
    /** A tap on a tab that was not selected. */
    void onTabSelected(MaterialTab tab);

    /** A tap on the tab already selected. */
    void onTabReselected(MaterialTab tab);

    /** The selected tab lost its place to a tapped one. */
    void onTabUnselected(MaterialTab tab);
}
