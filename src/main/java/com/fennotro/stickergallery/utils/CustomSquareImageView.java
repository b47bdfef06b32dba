/*
 * An image view whose height is measured from its width, so each cell comes out square.
 */
package com.fennotro.stickergallery.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image cell as tall as it is wide.
 */
public class CustomSquareImageView extends AppCompatImageView {
    public CustomSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the height follow whatever width the parent offers,
        // and the given height spec is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
