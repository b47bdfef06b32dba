/*
 * Receives the value of the clicked row: a font path or a drawable name.
 */
package editor.font.adapter;

public interface FontSelectListener {

    void onItemSelected(Object obj);

}
