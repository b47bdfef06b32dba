package com.BribeNor.removebg.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the brush over the image: a ring of the given radius where it paints, offset pixels above
 * the finger at centerX, centerY, and, when there is an offset, a dot at the finger joined to it.
 */
public class BrushImageView extends View {
    public float offset, centerX, centerY, radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float brushY = centerY - offset;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, brushY, radius, paint);
        if (offset > 0) {
            canvas.drawLine(centerX, brushY + radius, centerX, centerY, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, paint.getStrokeWidth() * 3, paint);
        }
    }
}
