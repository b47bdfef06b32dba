/*
 * Shows a full-screen crop view over an image named by the launching Intent and returns the chosen
 * crop area as fractions of the image. onCreate reads the extras, sets the starting aspect ratio,
 * loads the bitmap by one of three routes, and then wires the buttons. The ratio buttons only
 * change the crop view's ratio settings. The done handler reads the crop rectangle, appends it to
 * the incoming path string and sends it back with the image-source flag. sourceBitmap is shared by
 * loading, the done handler and onDestroy, so it must stay the bitmap that is shown in cropImage.
 */
package com.fennotro.background_gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import app.ui.LayoutRes;
import app.ui.ViewIds;

import com.fennotro.background_gallery.utils.ImageUtils;
import com.fennotro.buildlibrary.JniUtils;
import com.fennotro.stickergallery.crop.CropImageView;

import java.io.File;
import java.io.FileInputStream;

public class CropActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Crop view that holds the shown bitmap; the done handler reads its crop rectangle.
     */
    CropImageView cropImage;
    ImageView doneImage;
    Button squareButton, ratio1Button, ratio2Button,ratio3Button,ratio4Button,
            ratio5Button,ratio6Button,ratio7Button,ratio8Button,ratio9Button,ratio10Button,
            ratio11Button,ratio12Button,ratio13Button,ratio14Button,ratio15Button,customButton;
    /**
     * Bitmap shown in cropImage; the done handler divides by its size, so it must be the same
     * bitmap that was given to the view.
     */
    Bitmap sourceBitmap = null;
    /**
     * imagePath arrives as an extra and leaves with the crop fractions appended; ratio is the raw
     * "a:b-c:d" string from the Intent.
     */
    String imagePath="",ratio;
    /**
     * Selects the loading route: true means imagePath is parsed as a Uri, false means a resource
     * or file path.
     */
    boolean userImageIs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.activity_crop);
        getSupportActionBar().hide();

        RelativeLayout header = findViewById(ViewIds.header);
        RelativeLayout footer = findViewById(ViewIds.footer);
        cropImage = findViewById(ViewIds.cropimage);
        doneImage = findViewById(ViewIds.done);
        customButton=findViewById(ViewIds.cutom);
        squareButton = findViewById(ViewIds.square);
        ratio1Button = findViewById(ViewIds.ratio1);
        ratio2Button = findViewById(ViewIds.ratio2);
        ratio3Button = findViewById(ViewIds.ratio3);
        ratio4Button = findViewById(ViewIds.ratio4);
        ratio5Button = findViewById(ViewIds.ratio5);
        ratio6Button = findViewById(ViewIds.ratio6);
        ratio7Button = findViewById(ViewIds.ratio7);
        ratio8Button = findViewById(ViewIds.ratio8);
        ratio9Button = findViewById(ViewIds.ratio9);
        ratio10Button = findViewById(ViewIds.ratio10);
        ratio11Button = findViewById(ViewIds.ratio11);
        ratio12Button = findViewById(ViewIds.ratio12);
        ratio13Button = findViewById(ViewIds.ratio13);
        ratio14Button = findViewById(ViewIds.ratio14);
        ratio15Button = findViewById(ViewIds.ratio15);
        TextView headerText = findViewById(ViewIds.headertext);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // The usable height is the screen height minus 50dp. The upscale check below and the Uri
        // load size are measured against this area.
        int height = metrics.heightPixels - (int) ImageUtils.dpToPx(this, 50.0F);


        // With no extras, nothing is loaded and sourceBitmap stays null, though the buttons are
        // still wired below.
        if (getIntent().getExtras() != null) {


            Bundle bundle = getIntent().getExtras();
            try {
                imagePath = bundle.getString("Image_Path");
                ratio = bundle.getString("Ratio");
                userImageIs = bundle.getBoolean("UserImageIs");
                // ratio holds two "w:h" pairs joined by "-". The first pair is used unless it is
                // "0:0", in which case the second pair is used. For example, "0:0-9:16" gives 9 by
                // 16 and "3:4-1:1" gives 3 by 4. A null ratio, a missing second pair or a
                // non-number throws, and the catch below ends the activity.
                String[] ratList = ratio.split("-");
                int first;
                int second;
                if (!ratList[0].equals("0:0")) {
                    String[] ratio = ratList[0].split(":");
                    first = Integer.parseInt(ratio[0]);
                    second = Integer.parseInt(ratio[1]);
                } else {
                    String[] ratio = ratList[1].split(":");
                    first = Integer.parseInt(ratio[0]);
                    second = Integer.parseInt(ratio[1]);
                }
                // The fixed ratio is set before the bitmap so the first crop frame already follows
                // it.
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(first, second);


                if (userImageIs) {
                    // The larger screen side caps the size passed to loadUriBitmap.
                    int size = Math.max(width, height);
                    sourceBitmap = ImageUtils.loadUriBitmap(Uri.parse(imagePath), this, size);
                } else {
                    // Paths containing "plain1" are turned into bytes by
                    // JniUtils.decryptResourceJNI. The bytes are decoded twice: first for bounds
                    // only, to learn the image size, then for pixels with a sample size.
                    if (imagePath.contains("plain1")){
                        byte[] decryptedData = JniUtils.decryptResourceJNI(this, imagePath);
                        BitmapFactory.Options inSampleOptions = new BitmapFactory.Options();
                        inSampleOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(decryptedData, 0, decryptedData.length, inSampleOptions);
                        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                        // The sample size is derived from the smaller side of the usable area and
                        // the image's own dimensions, so a large image is decoded at reduced
                        // resolution.
                        int size = width < height ? width : height;
                        sampleOptions.inSampleSize = ImageUtils.calculateSampleSize(inSampleOptions.outWidth, inSampleOptions.outHeight, size);
                        inSampleOptions.inJustDecodeBounds = false;
                        // Only sampleOptions reaches this second decode, so it produces pixels and
                        // uses the computed inSampleSize.
                        sourceBitmap = BitmapFactory.decodeByteArray(decryptedData, 0, decryptedData.length,sampleOptions);

                    }else {
                        // Other paths are read from disk in full. The stream is closed in finally
                        // even when reading fails, and the bytes pass through encodeBytesArrayJNI
                        // before decoding at full size.
                        if (imagePath != null && !imagePath.equals("")) {
                            File picfile = new File(imagePath);
                            FileInputStream fis = new FileInputStream(picfile);
                            byte[] data;
                            try {
                                data = ImageUtils.readBytes(fis);
                            } finally {
                                fis.close();
                            }
                            byte[] data1 = JniUtils.encodeBytesArrayJNI(data);
                            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                            sourceBitmap = BitmapFactory.decodeByteArray(data1, 0, data1.length, sampleOptions);
                        }
                    }
                }

                // The bitmap is scaled up only when both sides are below the usable area. For
                // example, a 500x400 image on a 1080x1800 area is scaled up, but a 2000x400 image
                // is left as it is. If sourceBitmap is still null here, the call throws and the
                // catch ends the activity.
                if (sourceBitmap.getWidth() < width && sourceBitmap.getHeight() < height){
                    sourceBitmap = ImageUtils.scaleBitmap(sourceBitmap,width,height);
                }


                cropImage.setImageBitmap(sourceBitmap);

            } catch (Exception | Error e){
                e.printStackTrace();
                finish();
                return;
            }
        }
        // Back closes without calling setResult, so the caller sees a cancelled result.
        findViewById(ViewIds.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crop rectangle as fractions of the bitmap size, appended to the path
                RectF rect = cropImage.getActualCropRect();
                // The four values are the rectangle divided by the bitmap size. For a 1000x800
                // bitmap and a rectangle at left 100, top 200, size 500x400, they are 0.1, 0.25,
                // 0.5 and 0.5, so the path becomes "path:0.1:0.25:0.5:0.5".
                float left = (rect.left/sourceBitmap.getWidth());
                float top = (rect.top/sourceBitmap.getHeight());
                float width = (rect.width()/sourceBitmap.getWidth());
                float height = (rect.height()/sourceBitmap.getHeight());
                // imagePath is changed in place, so a second tap appends another set of four
                // values to the string.
                imagePath = imagePath + ":"+left+":"+top+":"+width+":"+height;
                Intent intent = new Intent();
                intent.putExtra("imagePath",imagePath);
                // The flag is returned so the caller can tell which loading route the path belongs
                // to.
                intent.putExtra("userImageIs",userImageIs);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom mode only lifts the ratio lock and keeps the last ratio values in the
                // view.
                cropImage.setFixedAspectRatio(false);
            }
        });
        // Each ratio button below turns the lock back on before setting its width:height pair,
        // since custom mode may have turned it off.
        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(1,1);
            }
        });
        ratio1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(1,2);
            }
        });

        ratio2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(2,1);
            }
        });
        ratio3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(2,3);
            }
        });
        ratio4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(3,2);
            }
        });

        ratio5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(3,4);
            }
        });

        ratio6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(3,5);
            }
        });

        ratio7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(4,3);
            }
        });


        ratio8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(4,5);
            }
        });

        ratio9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(4,7);
            }
        });

        ratio10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(5,3);
            }
        });

        ratio11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(5,4);
            }
        });

        ratio12Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(5,6);
            }
        });

        ratio13Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(5,7);
            }
        });
        ratio14Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(9,16);
            }
        });
        ratio15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(16,9);
            }
        });

    }

    /**
     * Releases the bitmap when the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        {
            // The view drops its reference before the bitmap is recycled, so it cannot draw a
            // recycled bitmap.
            if (cropImage != null) {
                cropImage.setImageBitmap(null);
                cropImage = null;
            }

            if (sourceBitmap != null) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }

            // Finalization and garbage collection are requested after the references are cleared;
            // the runtime may ignore these requests.
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        }
    }



}
