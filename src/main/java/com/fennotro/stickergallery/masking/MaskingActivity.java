package com.fennotro.stickergallery.masking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ElbeRel.watermark.R;
import com.fennotro.sticker.StickerBitmapUtils;
import com.fennotro.stickergallery.masking.sticker.StickerView;

import app.res.helper.ImageHelper;

/**
 * Masks a photo into a sticker's shape. The sticker galleries' "Mask" action starts it with the
 * sticker's stickerName, stickerType and field3. The user picks a photo and places it under the
 * shape; done writes the masked photo as a PNG and hands it back under imagePath, stickerType and
 * field3. A cancelled pick, or back, returns nothing.
 */
public class MaskingActivity extends AppCompatActivity {
    private static final int PICK_PHOTO = 1;

    private StickerView stickerView;
    private String field3;
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masking);
        stickerView = findViewById(R.id.maskingStickerView);
        findViewById(R.id.ivMaskingBack).setOnClickListener(v -> finish());
        findViewById(R.id.ivMaskingDone).setOnClickListener(v -> done());

        Bundle extras = getIntent().getExtras();
        field3 = extras.getString("field3");
        Bitmap mask;
        try {
            mask = loadSticker(extras.getString("stickerName"), extras.getString("stickerType"));
        } catch (Exception | Error e) {
            mask = null;
        }
        if (mask == null) {
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        stickerView.setMask(mask);

        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            if (photoPath != null) {
                stickerView.setPhoto(photoPath);
            }
            return;
        }
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    /**
     * The sticker as the sticker canvas reads it: a downloaded file for "Server", a cropped
     * gallery image for a "Local" name with crop fractions, else a bundled sticker.
     */
    private Bitmap loadSticker(String stickerName, String stickerType) {
        int size = getResources().getDisplayMetrics().widthPixels;
        if (stickerType.equals("Server")) {
            return StickerBitmapUtils.loadFileSticker(this, stickerName, size, "");
        } else if (stickerName.contains(":")) {
            return StickerBitmapUtils.createCroppedSticker(this, stickerName, "");
        }
        return StickerBitmapUtils.decodeEncryptedSticker(this, stickerName, size, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                photoPath = StickerBitmapUtils.getRealPathFromUri(data.getData(), this);
                stickerView.setPhoto(photoPath);
            } else {
                finish();
            }
        }
    }

    private void done() {
        String path = ImageHelper.getInstance().saveBitmap(this, stickerView.createMaskedBitmap());
        if (path.equals("")) {
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // Handed on as a gallery image cropped to the whole of itself (CropActivity's
        // "path:left:top:width:height"), the form in which the sticker canvas reads a "Local" logo
        // or sticker from a file.
        intent.putExtra("imagePath", path + ":0.0:0.0:1.0:1.0");
        intent.putExtra("stickerType", "Local");
        intent.putExtra("field3", field3);
        setResult(RESULT_OK, intent);
        finish();
    }
}
