package app.res.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The lens of the background editor: while a finger is down it shows, in a circle centred 75dp
 * from the top and 75dp from the left or right edge, the image under the brush (the caller's
 * shader paint puts the touched point there), with the brush drawn as a ring in the middle.
 */
public class MagnifierView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint shaderPaint;
    private int size;
    private boolean touchDown, onLeft, flipped;
    private float rotation;

    public MagnifierView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.WHITE);
    }

    /**
     * size is the radius of the brush ring; flipped mirrors the lens and rotation turns it, in
     * degrees, to match the image on screen.
     */
    public void updateMagnifier(Paint shaderPaint, int size, boolean touchDown, boolean onLeft, boolean flipped, float rotation) {
        this.shaderPaint = shaderPaint;
        this.size = size;
        this.touchDown = touchDown;
        this.onLeft = onLeft;
        this.flipped = flipped;
        this.rotation = rotation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!touchDown || shaderPaint == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float centerX = onLeft ? 75 * density : getWidth() - 75 * density, centerY = 75 * density;
        float radius = 70 * density;
        canvas.save();
        canvas.rotate(rotation, centerX, centerY);
        if (flipped) {
            canvas.scale(-1, 1, centerX, centerY);
        }
        canvas.drawCircle(centerX, centerY, radius, shaderPaint);
        canvas.restore();
        canvas.drawCircle(centerX, centerY, radius, ringPaint);
        canvas.drawCircle(centerX, centerY, size, ringPaint);
    }
}
