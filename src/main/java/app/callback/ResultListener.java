/*
 * Callback for a result code with a tag, or a titled string list.
 */
package app.callback;

import java.util.ArrayList;

public interface ResultListener {
    void onResult(int resultCode, String tag);
    void onListLoaded(String title, ArrayList<String> items);
}
