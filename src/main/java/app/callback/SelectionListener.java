/*
 * Callback reporting a selected index together with its string value.
 */
package app.callback;

public interface SelectionListener {
    void onSelected(int index, String value);
}
