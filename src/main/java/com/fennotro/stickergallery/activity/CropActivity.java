/*
 * Loads the image whose path arrives in the "Image_Path" extra into a CropImageView and lets the
 * user choose free-form cropping or one of the fixed aspect ratios. On confirm it returns that
 * path, with the crop rectangle appended as fractions, under "imagePath" with RESULT_OK. onCreate
 * loads the bitmap, upscales it to fit the screen area if needed, then wires the back, done and
 * ratio buttons. The done listener reads originalBitmap, so the bitmap set in onCreate must still
 * be alive when it runs. onDestroy detaches the bitmap from the view before recycling it.
 */
package com.fennotro.stickergallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.stickergallery.crop.CropImageView;
import com.fennotro.stickergallery.utils.BitmapLoader;

public class CropActivity extends AppCompatActivity {

    ImageView doneButton;
    CropImageView cropImageView;

    Button customRatioButton, squareRatioButton, ratio1Button, ratio2Button, ratio3Button, ratio4Button, ratio5Button,
            ratio6Button, ratio7Button, ratio8Button, ratio9Button, ratio10Button, ratio11Button, ratio12Button,
            ratio13Button, ratio14Button, ratio15Button;

    /**
     * Bitmap shown in the crop view. Its width and height are the reference for the crop fractions
     * computed in the done listener, and it is recycled in onDestroy.
     */
    Bitmap originalBitmap = null;

    /**
     * Starts empty and is replaced by the "Image_Path" extra. The done listener extends it in
     * place before returning it.
     */
    String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(app.sticker.LayoutIds.activity_crop_sticker);
        getSupportActionBar().hide();
        RelativeLayout header = findViewById(app.sticker.IdRes.header);
        RelativeLayout footer = findViewById(app.sticker.IdRes.footer);
        cropImageView = findViewById(app.sticker.IdRes.cropimage);
        doneButton = findViewById(app.sticker.IdRes.done);

        customRatioButton = findViewById(app.sticker.IdRes.cutom);
        squareRatioButton = findViewById(app.sticker.IdRes.square);
        ratio1Button = findViewById(app.sticker.IdRes.ratio1);
        ratio2Button = findViewById(app.sticker.IdRes.ratio2);
        ratio3Button = findViewById(app.sticker.IdRes.ratio3);
        ratio4Button = findViewById(app.sticker.IdRes.ratio4);
        ratio5Button = findViewById(app.sticker.IdRes.ratio5);
        ratio6Button = findViewById(app.sticker.IdRes.ratio6);
        ratio7Button = findViewById(app.sticker.IdRes.ratio7);
        ratio8Button = findViewById(app.sticker.IdRes.ratio8);
        ratio9Button = findViewById(app.sticker.IdRes.ratio9);
        ratio10Button = findViewById(app.sticker.IdRes.ratio10);
        ratio11Button = findViewById(app.sticker.IdRes.ratio11);
        ratio12Button = findViewById(app.sticker.IdRes.ratio12);
        ratio13Button = findViewById(app.sticker.IdRes.ratio13);
        ratio14Button = findViewById(app.sticker.IdRes.ratio14);
        ratio15Button = findViewById(app.sticker.IdRes.ratio15);
        TextView title = findViewById(app.sticker.IdRes.headertext);


        // The available area is the full screen width by the screen height less
        // BitmapLoader.dpToPx(this, 110). For example, a 1080 by 2340 screen where that call
        // returns 330 gives an area of 1080 by 2010.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels - (int) BitmapLoader.dpToPx(this, 110);

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and originalBitmap stays null.
        if (bundle != null) {
            try {
                this.imagePath = bundle.getString("Image_Path");
                // Starts in free-form mode, the same state the custom button restores.
                cropImageView.setFixedAspectRatio(false);
                // The larger side of the area is passed to BitmapLoader.loadBitmap as the size
                // limit; for a 1080 by 2010 area that is 2010.
                int maxSize = Math.max(width, height);
                originalBitmap = BitmapLoader.loadBitmap(Uri.parse(imagePath), this, maxSize);
                // Upscales only when the bitmap is smaller than the area in both dimensions. A 500
                // by 400 image in a 1080 by 2010 area is scaled, while a 1200 by 400 image is kept
                // as loaded because its width already exceeds 1080.
                if (originalBitmap.getWidth() < width && originalBitmap.getHeight() < height) {
                    originalBitmap = BitmapLoader.scaleBitmap(originalBitmap, width, height);
                }
                cropImageView.setImageBitmap(originalBitmap);
            } catch (Exception | Error e) {
                e.printStackTrace();
                finish();
                return;
            }
        }

        // Back closes without setting a result, so the caller sees RESULT_CANCELED.
        findViewById(app.sticker.IdRes.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rectangle is divided by the bitmap's own width and height, so it is treated
                // as being in bitmap pixel coordinates.
                RectF cropRect = cropImageView.getActualCropRect();

                // Left and top become offsets, and the last two values are the rectangle's width
                // and height, each as a fraction of the bitmap. Example: a 1000 by 800 bitmap with
                // a rectangle from (100,200) to (600,600) gives 0.1, 0.25, 0.5 and 0.5, so
                // "/p/img.jpg" becomes "/p/img.jpg:0.1:0.25:0.5:0.5".
                float crop_left_ratio = cropRect.left / originalBitmap.getWidth();
                float crop_top_ratio = cropRect.top / originalBitmap.getHeight();
                float crop_right_ratio = cropRect.width() / originalBitmap.getWidth();
                float crop_bottom_ratio = cropRect.height() / originalBitmap.getHeight();

                // The crop rectangle travels with the path as fractions of the bitmap size
                imagePath += ":" + crop_left_ratio + ":" + crop_top_ratio + ":" + crop_right_ratio + ":" + crop_bottom_ratio;

                // The gallery activity reads this "imagePath" extra on request code 1911 and
                // passes it on unchanged as the sticker name.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("imagePath", imagePath);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        // Turns the ratio lock off; every other button below turns it on before setting its ratio.
        customRatioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(false);
            }
        });

        squareRatioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
            }
        });

        // The lock is enabled before the ratio is set, the same order every ratio button below
        // follows with its own pair of integers.
        ratio1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 2);
            }
        });

        ratio2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 1);
            }
        });

        ratio3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 3);
            }
        });

        ratio4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 2);
            }
        });

        ratio5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 4);
            }
        });

        ratio6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 5);
            }
        });

        ratio7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
            }
        });

        ratio8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 5);
            }
        });

        ratio9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 7);
            }
        });

        ratio10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 3);
            }
        });

        ratio11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 4);
            }
        });

        ratio12Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 6);
            }
        });

        ratio13Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 7);
            }
        });

        ratio14Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(9, 16);
            }
        });

        ratio15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is given a null bitmap before recycle, so it no longer holds a bitmap whose
        // pixels are about to be freed; drawing a recycled bitmap throws.
        if (cropImageView != null) {
            cropImageView.setImageBitmap(null);
            // Both references are nulled, so any later pass here finds null and skips the cleanup.
            cropImageView = null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
