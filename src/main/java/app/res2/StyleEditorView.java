/*
 * Declares what the style editor panel must offer the presenter: three add-panel methods that each
 * take an adapter and a layout manager, plus setters for the bottom bar, opacities, letter style
 * and shadow.
 */
package app.res2;

import androidx.recyclerview.widget.RecyclerView;

import editor.font.adapter.ColorAdapter;
import editor.font.adapter.FontAdapter;

public interface StyleEditorView {
    void addShadowPanel(ColorAdapter colorAdapter, RecyclerView.LayoutManager layoutManager);

    void addBgPanel(ColorAdapter colorAdapter, RecyclerView.LayoutManager layoutManager);

    void addTextPanel(FontAdapter fontAdapter, RecyclerView.LayoutManager layoutManager);

    void setActiveBottomBar(String str);

    void setTextBgOpacity(int i);

    void setTextLetterStyle(String str);

    void setTextOpacity(int i);

    void setTextShadow(float f);
}
