/*
 * Runs as a started foreground service that draws a watermark onto each image listed in the logo
 * database and saves the results as JPEGs under Pictures. onStartCommand decodes the watermark
 * bytes from the intent, loads every sticker record, shows a progress notification and posts a
 * runnable to a background HandlerThread that calls processImages. processImages draws each image
 * in a freestyle, tile or cross layout on a copy of the source and hands it to saveBitmap, which
 * increments savedCount and broadcasts progress through sendProgressUpdate. When the loop finishes
 * while still running, it sends message 1 or 0 to ServiceHandler depending on whether savedCount
 * matches the item count; the handler then broadcasts completion or failure and stops the service.
 * onDestroy clears running, so the loop stops before saving its next result.
 */
package com.example.image_watermark.utils;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.image_watermark.ui.WatermarkActivity;
import com.fennotro.sticker.util.ColorFilterFactory;

import app.imaging.database.LogoDatabase;
import app.imaging.model.StickerModel;
import app.watermark.resources.StringIds;
import app.watermark.resources.DrawableIds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class WatermarkService extends Service {
    /**
     * Kept so onDestroy can drop the runnable from the handler queue if it has not started yet.
     */
    private Runnable processRunnable;
     /**
      * Last file written on the pre-Q path, whose path is then passed to the media scan.
      */
     private File savedFile;
     private NotificationCompat.Builder notificationBuilder;
     private NotificationManagerCompat notificationManager;
     private ArrayList<StickerModel> items;
     /**
      * Subfolder under "Watermark Maker" used by both save paths; it is read once in onCreate.
      */
     private String folderName="";
     private HandlerThread handlerThread;
     /**
      * Default of 100 until startForegroundNotification sets it to the item count; used as the
      * denominator in the notification and in broadcasts.
      */
     private int totalCount = 100;
     /**
      * Only used as the starting value of the notification progress bar and never changed, so the
      * bar starts at 0.
      */
     private int progress = 0;
     /**
      * Counts items written, or failed while saving; the run reports success only when it
      * equals the item count.
      */
     private int savedCount = 0;
     /**
      * Volatile because onStartCommand and onDestroy write it on the main thread while the loop
      * reads it on the handler thread.
      */
     private volatile boolean running;
     /**
      * Bound to handlerThread's looper, so the posted runnable and the result messages both run
      * off the main thread.
      */
     private ServiceHandler handler;
     private Bitmap watermarkBitmap;
     /**
      * applyingIntent has no component and is broadcast by action alone, while progressIntent
      * targets WatermarkReceiver directly; both are reused, and their extras are overwritten on
      * every update.
      */
     private Intent doneIntent,progressIntent,applyingIntent;
     @Override
     public void onCreate() {
         super.onCreate();
         // Read only at creation, so later starts while the service is alive save into the same
         // folder.
         folderName = ImageManager.getInstance().getFolderName();

         applyingIntent = new Intent();

         // The thread must be started before getLooper, which returns null for a thread that has
         // not started.
         handlerThread = new HandlerThread("WatermarkServiceHandlerThread");
         handlerThread.start();
         handler = new ServiceHandler(handlerThread.getLooper());

         progressIntent = new Intent(getApplicationContext(), WatermarkActivity.WatermarkReceiver.class);

     }

     @Override
     public int onStartCommand(Intent intent, int flags, int startId) {
         super.onStartCommand(intent, flags, startId);
         // With a null intent nothing is posted, so no result message is sent and stopSelf is not
         // reached from here.
         if(intent!=null) {
             running = true;
             // The "bitmap" extra is required, because a missing array would throw on the length
             // access.
             byte[] bitmapData = intent.getByteArrayExtra("bitmap");
             final Bitmap watermark = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
             intent.getIntExtra("maxDim", 1);

            //  db retrieve
            LogoDatabase db = LogoDatabase.getInstance(this);
            // Each record carries the image path, the layout type and the placement values used by
            // processImages.
            items = db.getAllStickers();
            // Captured as final so the runnable processes this start's list even if a later start
            // reassigns items first.
            final ArrayList<StickerModel> batch = items;
            // Close the database after fetching the data
            if (db != null) {
                db.close();
            }

             // Must run after items is loaded, since it sets totalCount from items.size() for the
             // progress bar.
             startForegroundNotification();
             processRunnable = new Runnable() {
                 @Override
                 public void run() {
                     // Each run takes its own batch and counts, so a later start cannot change
                     // them mid-loop.
                     items = batch;
                     watermarkBitmap = watermark;
                     totalCount = batch.size();
                     savedCount = 0;
                     running = true;
                     processImages();
                 }
             };
             // The single handler thread runs queued runnables one after another, so two starts
             // are processed in turn, not in parallel.
             handler.post(processRunnable);
         }
         return START_NOT_STICKY;
     }

     @Override
     public IBinder onBind(Intent intent) {
         return null;
     }

     @Override
     public void onDestroy() {
         // Clearing running first lets a loop already in progress break at its next check;
         // Looper.quit does not interrupt the message that is currently running.
         running = false;
         handler.removeCallbacks(processRunnable);
         // Also discards any result message still queued, so no completion broadcast follows a
         // destroy.
         handler.removeCallbacksAndMessages(null);
         handlerThread.quit();
         super.onDestroy();

     }
     private void createNotificationChannel() {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             // The channel id must match the one passed to the builder in
             // startForegroundNotification.
             NotificationChannel notificationChannel = new NotificationChannel("WatermarkServiceChannel", "Watermark Maker Channel", NotificationManagerCompat.IMPORTANCE_DEFAULT);
             try {
                 notificationManager = NotificationManagerCompat.from(this);
                 notificationManager.createNotificationChannel(notificationChannel);
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
     }

     /**
      * On O and later the channel is created before the notification is built; on older versions
      * only the manager is fetched.
      */
     private void startForegroundNotification() {
         totalCount = items.size();
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             createNotificationChannel();
         } else {
             try {
                 notificationManager = NotificationManagerCompat.from(this);
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }

         try {
             notificationBuilder = new NotificationCompat.Builder(this, "WatermarkServiceChannel")
                     .setContentTitle(getApplicationContext().getText(StringIds.processing_start))
                     .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                     .setSmallIcon(DrawableIds.icon)
                     .setAutoCancel(true)
                     .setOngoing(true)
                     .setOnlyAlertOnce(true)
                     .setProgress(totalCount, progress, false);
         } catch (Exception e) {
             e.printStackTrace();
         }
         // Progress and completion updates reuse this notification id, so they replace this
         // notification rather than adding new ones.
         startForeground(111, notificationBuilder.build());
     }

     private void showCompletionNotification() {
         // setProgress(0, 0, false) removes the progress bar from the finished notification.
         notificationBuilder.setContentTitle(getApplicationContext().getText(StringIds.processing_complete)).setProgress(0, 0, false);
         Intent intent = new Intent(this, WatermarkActivity.WatermarkReceiver.class);
         intent.setAction("Done");
         intent.putExtra("EXTRA_NOTIFICATION_ID",111);
         // A mutability flag is required from Android 12; the same PendingIntent serves both as
         // the tap target and as the "view" action button.
         PendingIntent viewIntent = PendingIntent.getBroadcast(this, 1001, intent, PendingIntent.FLAG_IMMUTABLE);
         notificationBuilder.setContentIntent(viewIntent);
         notificationBuilder.addAction(0, getString(StringIds.view), viewIntent);
         notificationManager.notify(111, notificationBuilder.build());
     }

     public void processImages() {
         // Reads the fields into locals once, so this run works on the batch and watermark that
         // its runnable assigned.
         ArrayList<StickerModel> items = this.items;
         Bitmap watermarkBitmap = this.watermarkBitmap;
         // An empty or null list returns without sending any message, so no result broadcast or
         // stopSelf follows.
         if (items == null || items.size() <= 0) return;
         String fileName;
         for (int i = 0; i < items.size(); i++) {
             StickerModel item = items.get(i);
             String path = item.getImagePath();
             try {
                 Bitmap originalBitmap = ImageManager.loadBitmap(path, this);

                 // A new ARGB_8888 bitmap is mutable and can back a Canvas; the source is copied
                 // onto it and the watermark is drawn on top.
                 Bitmap resultImage = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                 Canvas canvas = new Canvas(resultImage);
                 canvas.drawBitmap(originalBitmap, 0, 0, new Paint());
                 // The factors map stored coordinates to full resolution: with a stored width of
                 // 1080 and a bitmap width of 4320 the factor is 0.25, so a stored x of 100
                 // becomes 400 px.
                 float scalingFactorX = (float) item.getImageWidth() / (float) resultImage.getWidth();
                 float scalingFactorY = (float) item.getImageHeight() / (float) resultImage.getHeight();

                  // Any other type string draws nothing, but the plain copy is still saved; a null
                  // type throws and is caught below.
                  if (item.getType().equals("FREESTYLE")) {
                    drawFreestyle(canvas, item.getStickerX() / scalingFactorX, item.getStickerY() / scalingFactorY,
                            (int) (item.getStickerWidth() / scalingFactorX), (int) (item.getStickerHeight() / scalingFactorY), watermarkBitmap, item);
                } else if (item.getType().equals("TILE")) {

                      float size = 0;
                      float shaderAngle = 0;
                    // Only width strictly less than height counts as portrait; squares take the
                    // landscape branch.
                    if (item.getImageWidth() != item.getImageHeight() && item.getImageWidth() <= item.getImageHeight()) {  //portrait
                        // Portrait divides by the larger factor and landscape by the smaller: with
                        // factors 0.25 and 0.5 and a shaderY of 50, portrait gives size 100 and
                        // landscape gives 200.
                        if (scalingFactorX > scalingFactorY) {
                            size = item.getShaderY() / scalingFactorX;
                            shaderAngle = item.getShaderAngle() / scalingFactorX;
                        } else {
                            size = item.getShaderY() / scalingFactorY;
                            shaderAngle =  item.getShaderAngle() / scalingFactorY;
                        }
                    } else {  //landscape or square
                        if (scalingFactorX < scalingFactorY) {
                            size = item.getShaderY() / scalingFactorX;
                            shaderAngle = item.getShaderAngle() / scalingFactorX;
                        } else {
                            size = item.getShaderY() / scalingFactorY;
                            shaderAngle = item.getShaderAngle() / scalingFactorY;
                        }
                    }
                    // A size under 1 makes createScaledBitmap throw; the outer catch leaves the
                    // item uncounted and moves on.
                    Bitmap mBitmap = Bitmap.createScaledBitmap(watermarkBitmap, (int) size, (int) size, true);
                    mBitmap = com.fennotro.displayimagewatermarkview.Utils.BitmapUtils.createTileBitmap(mBitmap, (int) shaderAngle);
                    // REPEAT on both axes tiles the scaled watermark across the whole rectangle
                    // drawn below.
                    BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    paint.setAlpha(item.getOpacity());
                    // An empty filter string means no tint color; an unparsable one makes
                    // parseColor throw, and the outer catch skips the item.
                    applyColorFilter(item.getHue(), !item.getFilter().equals("") ? Color.parseColor(item.getFilter()) : 0, paint);
                    Matrix matrix = new Matrix();
                    float centerX = originalBitmap.getWidth() / 2.0f;
                    float centerY = originalBitmap.getHeight() / 2.0f;
                    float angle = item.getShaderX();
                    // Set the rotation
                    matrix.postRotate(angle, centerX, centerY);
                    shader.setLocalMatrix(matrix);
                    paint.setShader(shader);
                    canvas.drawRect(new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight()), paint);
                } else if (item.getType().equals("CROSS")) {
                      float mainCy;
                      float mainCx;
                      float left;
                      float top;
                      int mainHeight;
                      int mainWidth;
                      float left_;
                      int top_;
                      // Only the X factor is used here, so the cross layout scales by horizontal
                      // ratio alone.
                      float scale = item.getShaderY()/scalingFactorX;
                      float width = (watermarkBitmap.getWidth() * scale);
                      float height = (watermarkBitmap.getHeight() * scale);
                      mainWidth = originalBitmap.getWidth();
                      mainHeight = originalBitmap.getHeight();
                      float angle_j = item.getShaderX();
                      Paint paint = new Paint();
                      paint.setAntiAlias(true);
                      paint.setDither(true);
                      paint.setColor(Color.parseColor("#f5f5f5"));//line color
                      paint.setAlpha(item.getOpacity());
                      paint.setStyle(Paint.Style.STROKE);
                      // Stroke width 15 is in stored units and is scaled like positions: a factor
                      // of 0.25 gives 60 px.
                      paint.setStrokeWidth((15f/scalingFactorX));

                      // CROSS joins each image corner to the matching corner of the centered
                      // watermark box; PLUS joins each edge midpoint to the facing edge of the
                      // box; any other shape draws no lines.
                      if(item.getShape().equals("CROSS")) {
                          //crossImage
                          left = originalBitmap.getWidth()/2 - width / 2;
                          top = originalBitmap.getHeight()/2 - height / 2;
                          mainCx = left + width;
                          mainCy = top + height;

                          //top left
                          canvas.drawLine(0, 0, left, top, paint);
                          //top right
                          canvas.drawLine(originalBitmap.getWidth(),0,mainCx,top, paint);
                          //bottom left
                          canvas.drawLine(0, originalBitmap.getHeight(),left,mainCy, paint);
                          //bottom right
                          canvas.drawLine(originalBitmap.getWidth(), originalBitmap.getHeight(),mainCx,mainCy, paint);

                      }else if(item.getShape().equals("PLUS")) {
                          //plusImage
                          left = originalBitmap.getWidth()/2 - (width / 2);
                          top  = originalBitmap.getHeight()/2 - (height / 2);

                          left_ = originalBitmap.getWidth() / 2.0f;
                          top_ = originalBitmap.getHeight()/2;
                          //  top ,bottom, left, right,
                          canvas.drawLine( originalBitmap.getWidth()/2, 0,left_,top, paint);
                          canvas.drawLine( originalBitmap.getWidth()/2,originalBitmap.getHeight(),left_,top+height, paint);
                          canvas.drawLine(0, originalBitmap.getHeight()/2, left,top_, paint);
                          canvas.drawLine(originalBitmap.getWidth(), originalBitmap.getHeight()/2,left+width,top_, paint);
                      }

                      //bitmap
                      float px = watermarkBitmap.getWidth() / 2.0f;
                      float py = watermarkBitmap.getHeight() / 2.0f;
                      Paint paint1 = new Paint();
                      paint1.setAntiAlias(true);
                      paint1.setDither(true);
                      paint1.setAlpha(item.getOpacity());
                      applyColorFilter(item.getHue(), !item.getFilter().equals("") ? Color.parseColor(item.getFilter()) : 0, paint1);
                      Matrix matrix = new Matrix();
                      // The matrix scales and rotates about the watermark's own center, then moves
                      // that center to the image center: for a 4000x3000 image and a 400x200
                      // watermark at scale 2, the translate is (1800, 1400), which puts the center
                      // at (2000, 1500).
                      matrix.postScale(scale, scale, px, py);
                      matrix.postRotate(angle_j, px, py);
                      matrix.postTranslate(mainWidth / 2 - watermarkBitmap.getWidth() / 2, mainHeight / 2 - watermarkBitmap.getHeight() / 2);
                      canvas.drawBitmap(watermarkBitmap, matrix, paint1);
                }
                // Checked after drawing but before saving, so a destroyed service does not save
                // the current item and, since running is false, sends no result message.
                if (!running)
                    break;

                 // The suffix comes from the clock, so each saved file gets a time-based name.
                 fileName = "IMG_" + ImageManager.getInstance().getFileNamePrefix() + System.currentTimeMillis();
                 if (resultImage != null) {
                     try {
                         saveBitmap(resultImage, fileName);
                     } catch (IOException e) {
                         savedCount++;
                         sendProgressUpdate();
                         e.printStackTrace();
                     }
                 }

             } catch (Exception e) {
                 // Any failure loading or drawing leaves the item uncounted, so the run reports
                 // that something went wrong.
                 e.printStackTrace();
             }

         }

         // Skipped when onDestroy cleared running, so a stopped run broadcasts neither success nor
         // failure.
         if (running) {
             // savedCount includes writes and save errors but not items that threw while loading
             // or drawing, so any such item makes this take the failure branch.
             if (savedCount == items.size()) {
                 handler.sendEmptyMessage(1);
             } else {
                 handler.sendEmptyMessage(0);
             }
             running = false;
         }

     }


    /**
     * Fits the watermark inside the newWidth by newHeight box at (x, y) keeping its aspect ratio,
     * centers it along the slack axis, then rotates, optionally flips and draws it with opacity
     * and a color filter.
     */
    private void drawFreestyle(Canvas canvas, float x, float y, float newWidth, float newHeight, Bitmap watermarkUrl, StickerModel sticker) {
        int scaledWidth;
        int scaledHeight;
        float desiredWidth = newWidth;
        float desiredHeight = newHeight;
        float imageWidth = (float) watermarkUrl.getWidth();
        float imageHeight = (float) watermarkUrl.getHeight();
        float aspectRatio = imageWidth / imageHeight;
        float fitHeight = desiredWidth / aspectRatio;
        float fitWidth = aspectRatio * desiredHeight;
        // Fit the watermark into the box keeping its aspect ratio and center it
        if (desiredWidth <= desiredWidth && fitHeight <= desiredHeight) {
            y += (desiredHeight - fitHeight) / 2;
            desiredHeight = fitHeight;
        } else if (fitWidth <= desiredWidth && desiredHeight <= desiredHeight) {
            x += (desiredWidth - fitWidth) / 2;
            desiredWidth = fitWidth;
        }
        scaledWidth = (int) desiredWidth;
        // A box that truncates to zero or less draws nothing, because createScaledBitmap rejects
        // non-positive sizes.
        if (scaledWidth <= 0) return;
        scaledHeight = (int) desiredHeight;
        if (scaledHeight <= 0) return;
        Bitmap mBitmap2Draw2 = Bitmap.createScaledBitmap(watermarkUrl, scaledWidth, scaledHeight, true);
        // Calculate the pivot point for rotation
        float centerX = scaledWidth / 2;
        float centerY = scaledHeight / 2;
        Matrix matrix = new Matrix();
        // Pre-concatenation applies the last pre operation first, so a point is flipped, then
        // rotated about the bitmap center, then translated to (x, y).
        matrix.preRotate(sticker.getShaderX(), centerX, centerY);
        // Apply flip if true
        if (sticker.getFlipped()) {
            matrix.preScale(-1, 1, centerX, centerY); // flip horizontally
        }
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        float offsetX = x;
        float offsetY = y;
        matrix.postTranslate(offsetX, offsetY);

        Paint paint2 = new Paint();
        paint2.setAlpha(sticker.getOpacity());

        ColorFilter filter = null;
        // Uses the same hue-then-filter rule as applyColorFilter, but starts from the raw filter
        // string.
        if (sticker.getHue() == 0) {
            filter = sticker.getFilter().equals("") ? ColorFilterFactory.createColorFilter(1) : new LightingColorFilter(0x000000, Color.parseColor(sticker.getFilter()));
        } else {
            filter = ColorFilterFactory.createColorFilter(sticker.getHue());
        }
        if (filter != null) {
            paint2.setColorFilter(filter);
        }
        paint2.setAntiAlias(true);
        paint2.setFilterBitmap(true);
        canvas.drawBitmap(mBitmap2Draw2, matrix, paint2);
    }

     /**
      * A non-zero hue always wins; with hue 0, a filter of 0 falls back to factory filter 1, and
      * otherwise LightingColorFilter multiplies each RGB by 0 and adds the filter color, so the
      * watermark becomes a solid tint while keeping its alpha.
      */
     private void applyColorFilter(int hue, int filter, Paint paint2) {
         ColorFilter colorFilter = null;
         if (hue == 0) {
             colorFilter = filter == 0 ? ColorFilterFactory.createColorFilter(1) : new LightingColorFilter(0x000000, filter);
         } else {
             colorFilter = ColorFilterFactory.createColorFilter(hue);
         }
         if (colorFilter != null) {
             paint2.setColorFilter(colorFilter);
         }
         paint2.setFilterBitmap(true);
     }

     /**
      * On Q and later the image goes through MediaStore into a relative Pictures path; before Q it
      * is written as a file under public Pictures. In both cases the bitmap is recycled
      * afterwards, so callers must not use it again.
      */
     private void saveBitmap(Bitmap resultImage, String fileName) throws IOException {
         if (resultImage == null)
             return;
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
             try {
                 ContentResolver resolver = getApplicationContext().getContentResolver();
                 ContentValues contentValues = new ContentValues();
                 contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                 contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                 contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Watermark Maker/" + folderName);
                 Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                 final OutputStream outputStream = resolver.openOutputStream(imageUri);
                 // Quality 100; the count only rises when compress reports success.
                 if (resultImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                     savedCount = savedCount + 1;
                     sendProgressUpdate();
                 }
                 outputStream.flush();
                 outputStream.close();

             } catch (IOException e) {
                 savedCount = savedCount + 1;
                 sendProgressUpdate();
                 e.printStackTrace();
             }
         }
         else {
             File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Watermark Maker/" + folderName);
             if (!myDir.exists()) {
                 myDir.mkdirs();
             }
             savedFile = new File(myDir + "/" + fileName + ".jpg");
             FileOutputStream fos = null;
             try {
                 // The JPEG is compressed into memory first, then written to the file in one call.
                 ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                 fos = new FileOutputStream(savedFile);
                 resultImage.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                 fos.write(byteArrayOutputStream.toByteArray());
                 savedCount = savedCount + 1;
                 sendProgressUpdate();
                 fos.flush();
                 fos.close();
                 byteArrayOutputStream.close();
             } catch (FileNotFoundException e) {
                 savedCount = savedCount + 1;
                 sendProgressUpdate();
                 e.printStackTrace();
             } catch (IOException e) {
                 savedCount = savedCount + 1;
                 sendProgressUpdate();
                 e.printStackTrace();
             } finally {
                 // The stream may already be closed; closing a FileOutputStream a second time does
                 // nothing.
                 if (fos != null) {
                     try {
                         fos.close();
                     } catch (IOException ignored) {
                     }
                 }
             }
             ImageManager.getInstance().scanFile(getApplicationContext(), savedFile.getPath());

         }
         // Recycling frees the pixel memory of this large copy before the next item is drawn.
         if (resultImage != null && !resultImage.isRecycled()) {
             resultImage.recycle();
         }
     }

     /**
      * Runs on the handler thread: with 3 of 10 saved it sets the title to the processing text
      * plus " 3/10" and the bar to 3 of 10, then sends the same counts to both receivers.
      */
     private void sendProgressUpdate() {
         notificationBuilder.setContentTitle(getApplication().getResources().getText(StringIds.processing_image) + " " + savedCount + "/" + totalCount).setProgress(totalCount, savedCount, false);
         notificationManager.notify(111, notificationBuilder.build());

         applyingIntent.putExtra("arrListSize", totalCount);
         applyingIntent.putExtra("saveImageCount", savedCount);
         applyingIntent.setAction("watermarkApplyingReciever");
         sendBroadcast(applyingIntent);

         progressIntent.putExtra("arrListSize", totalCount);
         progressIntent.putExtra("saveImageCount", savedCount);
         progressIntent.setAction("progressDialog");
         sendBroadcast(progressIntent);


     }

     /**
      * Message 1 means every item was counted and message 0 means some were not; both come from
      * processImages on this same thread.
      */
     private final class ServiceHandler extends Handler {
         public ServiceHandler(Looper looper) {
             super(looper);
         }
         @Override
         public void handleMessage(Message message) {
             if(message.what == 1) {
                 // stopSelf only requests the stop, so onDestroy runs later and calls quit a
                 // second time, which has no effect.
                 handlerThread.quit();
                 stopSelf();
                 doneIntent = new Intent();
                 doneIntent.setAction("watermarkReciever");
                 sendBroadcast(doneIntent);
                 // Posted under the foreground id, so the completion notification replaces the
                 // progress notification.
                 showCompletionNotification();
             }else if(message.what == 0) {
                 // On failure only this explicit broadcast goes out, and no completion
                 // notification is posted.
                 doneIntent = new Intent(getApplicationContext(), WatermarkActivity.WatermarkReceiver.class);
                 doneIntent.setAction("somethingWrong");
                 sendBroadcast(doneIntent);
                 stopSelf();
             }
         }
     }

 }
