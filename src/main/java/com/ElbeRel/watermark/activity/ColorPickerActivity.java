/*
 * Shows the poster's source image scaled to the screen and takes the pixel under the user's finger
 * as the chosen colour. onCreate reads the starting colour and a pass-through value from the
 * launching intent. It then scales PosterMakerActivity.sourceBitmap, which must already be set,
 * and sizes the image view to match. The touch listener updates selectedColor and the preview
 * swatch on each down and move event, and Done, the back arrow and the system Back all return the
 * same result.
 */
package com.ElbeRel.watermark.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.utility.AppUtils;

/**
 * Lets the user pick a colour by touching a scaled copy of PosterMakerActivity.sourceBitmap. It
 * returns the picked "color" and the unchanged "changedValue" extra with RESULT_OK.
 */
public class ColorPickerActivity extends AppCompatActivity {
    float screenWidth, screenHeight;
    Bitmap pickerBitmap;
    /**
     * onCreate replaces this -1 with the "color" extra, which falls back to 0 (fully transparent)
     * when the caller sent none.
     */
    int selectedColor = -1;
    float touchX, touchY;
    String changedValue;


    @Override
    public void onBackPressed() {
        // Back returns the same extras and result code as the Done button, so the caller cannot
        // tell a cancel from a confirm. The result is set before finishing, or it is lost.
        Intent iString = new Intent();
        iString.putExtra("changedValue", changedValue);
        iString.putExtra("color", selectedColor);
        setResult(RESULT_OK, iString);
        super.onBackPressed(); // Finishes the current sub Activity

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_color_picker);
        getSupportActionBar().hide();

        changedValue = getIntent().getStringExtra("changedValue");
        selectedColor = getIntent().getIntExtra("color", 0);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // 60 dp is taken off the display height before it bounds the scaled bitmap. For example,
        // if 60 dp converts to 180 px on a 1920 px display, the height bound is 1740 px.
        screenHeight = displayMetrics.heightPixels - AppUtils.dpToPx(this, 60);

        ImageView img_draw = findViewById(R.id.img_draw);
        pickerBitmap = AppUtils.scaleBitmap(PosterMakerActivity.sourceBitmap, (int) screenWidth, (int) screenHeight);
        // The view is made exactly the bitmap's size, so the view coordinates of a touch can be
        // used directly as pixel coordinates in getPixel.
        img_draw.getLayoutParams().width = pickerBitmap.getWidth();
        img_draw.getLayoutParams().height = pickerBitmap.getHeight();
        img_draw.setImageBitmap(pickerBitmap);

        ImageView img_foundColor = findViewById(R.id.img_foundColor);
        // The swatch first shows the colour the caller passed in, so leaving without touching the
        // image hands that same colour back.
        img_foundColor.setBackgroundColor(selectedColor);

        ImageView img_done = findViewById(R.id.img_done);
        ImageView img_back = findViewById(R.id.img_back);

        img_draw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchX = motionEvent.getX();
                        touchY = motionEvent.getY();
                        // A finger outside the bitmap, for example one dragged past its edge,
                        // gives coordinates that getPixel rejects with an exception. The exception
                        // is caught and the last colour stays selected.
                        try {
                            selectedColor = pickerBitmap.getPixel((int) (touchX), (int) (touchY));
                            img_foundColor.setBackgroundColor(selectedColor);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        touchX = motionEvent.getX();
                        touchY = motionEvent.getY();
                        try {
                            selectedColor = pickerBitmap.getPixel((int) (touchX), (int) (touchY));
                            img_foundColor.setBackgroundColor(selectedColor);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                // Consuming ACTION_DOWN is what makes the view keep delivering the ACTION_MOVE
                // events that let the user drag to sample.
                return true;
            }
        });

        img_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iString = new Intent();
                iString.putExtra("changedValue", changedValue);
                iString.putExtra("color", selectedColor);
                setResult(RESULT_OK, iString);
                finish(); // Finish the current sub Activity
            }
        });

        // The back arrow goes through onBackPressed, so it returns the same result as Done.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


}
