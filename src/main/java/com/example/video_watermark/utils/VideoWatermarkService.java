/*
 * onStartCommand goes foreground and queues processVideo on the single HandlerThread built in
 * onCreate, so jobs run one at a time. processVideo builds the overlay filter from the intent's
 * extras, runs FFmpeg synchronously and routes its statistics through sendProgress, which updates
 * notification 111 and both reused broadcast intents. A job ends in a completion notification on
 * success, quiet cleanup on cancel, or a somethingWrong broadcast otherwise, and stopSelf follows.
 */
package com.example.video_watermark.utils;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.example.video_watermark.activities.OverlayActivity;

import java.io.File;

import app.resources.DrawableRes;
import app.resources.StringRes;

/**
 * Foreground service that burns the watermark PNG OverlayActivity rendered into the video with
 * FFmpeg's overlay filter, on a background HandlerThread. The watermark stands at newX, newY and,
 * unless animType is "NONE", first slides there from outside the frame over "speed" seconds.
 * Progress goes out as the ongoing notification and as broadcasts, in percent.
 */
public class VideoWatermarkService extends Service {
    private HandlerThread handlerThread;
    private Handler handler;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat notificationManager;
    private Intent progressIntent, applyingIntent;
    /**
     * The last percent sent; starting at -1 lets the first 0 through, and sendProgress compares
     * against it to drop repeats.
     */
    private int percent = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        handlerThread = new HandlerThread("VideoWatermarkServiceHandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // Names the receiver class, so it reaches OverlayActivity.VideoWatermarkReceiver directly,
        // while applyingIntent below is matched by its action only.
        progressIntent = new Intent(getApplicationContext(), OverlayActivity.VideoWatermarkReceiver.class);
        progressIntent.setAction("progressDialog");
        applyingIntent = new Intent("videowatermarkApplyingReciever");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Only a non-null intent is processed, and startForeground runs before the job is queued
        // so the service turns foreground right after being started.
        if (intent != null) {
            startForegroundNotification();
            handler.post(() -> {
                processVideo(intent);
                // stopSelf with this startId stops the service only when no later start is
                // pending, so a queued second job keeps it alive.
                stopSelf(startId);
            });
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Stopping the service (HomeFragment's cancel) stops the running job. */
    @Override
    public void onDestroy() {
        // cancel makes the blocked execute return the cancel code, and quit drops any jobs still
        // queued.
        FFmpeg.cancel();
        handlerThread.quit();
        super.onDestroy();
    }

    private void startForegroundNotification() {
        notificationManager = NotificationManagerCompat.from(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("WatermarkServiceChannel", "Watermark Maker Channel", NotificationManagerCompat.IMPORTANCE_DEFAULT));
        }
        notificationBuilder = new NotificationCompat.Builder(this, "WatermarkServiceChannel")
                .setContentTitle(getText(StringRes.processing_start))
                .setSmallIcon(DrawableRes.ic_launcher)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        startForeground(111, notificationBuilder.build());
    }

    private void processVideo(Intent intent) {
        String outputPath = intent.getStringExtra("outputPath");
        long videoDuration = intent.getLongExtra("videoDurationInLong", 0);
        int x = intent.getIntExtra("newX", 0), y = intent.getIntExtra("newY", 0);
        int fromX = x, fromY = y;
        int width = intent.getIntExtra("stickerBmpWidth", 0), height = intent.getIntExtra("stickerBmpHeight", 0);
        int videoWidth = intent.getIntExtra("videoWidth", 0), videoHeight = intent.getIntExtra("videoHeight", 0);
        // The side or corner the watermark comes in from, just outside the frame.
        switch (intent.getStringExtra("animType")) {
            // Example: LTR with a 200-pixel-wide watermark starts it at x -200, just off the left
            // edge. NONE or any other type leaves from equal to the target, so slide returns a
            // constant.
            case "LTR": fromX = -width; break;
            case "RTL": fromX = videoWidth; break;
            case "TTB": fromY = -height; break;
            case "BTT": fromY = videoHeight; break;
            case "TLBR": fromX = -width; fromY = -height; break;
            case "BRTL": fromX = videoWidth; fromY = videoHeight; break;
            case "TRBL": fromX = videoWidth; fromY = -height; break;
            case "BLTR": fromX = -width; fromY = videoHeight; break;
        }
        double seconds = Double.parseDouble(intent.getStringExtra("speed"));
        // Quoting keeps the commas of the if() expressions from splitting the filtergraph, and
        // overlay places the second input, the watermark PNG, over the first.
        String overlay = "overlay=x='" + slide(fromX, x, seconds) + "':y='" + slide(fromY, y, seconds) + "'";

        new File(outputPath).getParentFile().mkdirs();
        Config.enableStatisticsCallback(statistics -> {
            // getTime is in milliseconds like the duration, so 30000 of 120000 gives 25. Capping
            // at 99 leaves 100 for a finished run, and a zero duration sends nothing.
            if (videoDuration > 0) sendProgress((int) Math.min(99, statistics.getTime() * 100L / videoDuration));
        });
        // -y overwrites an existing output, yuv420p keeps the H.264 file playable by common
        // players, and the audio is re-encoded to AAC.
        int code = FFmpeg.execute(new String[]{"-y", "-i", intent.getStringExtra("videoPath"), "-i", intent.getStringExtra("stickerPath"),
                "-filter_complex", overlay, "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", outputPath});
        if (code == Config.RETURN_CODE_SUCCESS) {
            sendProgress(100);
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null, null);
            sendBroadcast(new Intent("videowatermarkReciever"));
            showCompletionNotification();
        } else {
            // Removes the partial file on any failure, but a cancel raises no error broadcast
            // because stopping was requested.
            new File(outputPath).delete();
            if (code != Config.RETURN_CODE_CANCEL) {
                Intent wrongIntent = new Intent(getApplicationContext(), OverlayActivity.VideoWatermarkReceiver.class);
                wrongIntent.setAction("somethingWrong");
                sendBroadcast(wrongIntent);
            }
        }
    }

    /** FFmpeg expression of a position moving from "from" to "to" over the first seconds of the video. */
    private static String slide(int from, int to, double seconds) {
        if (from == to) return String.valueOf(to);
        // Linear slide: from -200 to 50 with speed 2 gives if(lt(t,2.0),-200+(250)*t/2.0,50), so
        // at t=1 x is -75, and from t=2 it stays 50.
        return "if(lt(t," + seconds + ")," + from + "+(" + (to - from) + ")*t/" + seconds + "," + to + ")";
    }

    private void sendProgress(int value) {
        // Statistics arrive many times per percent, so unchanged values are dropped to avoid
        // flooding the notification and the receivers.
        if (value == percent) return;
        percent = value;
        notificationBuilder.setContentTitle(getText(StringRes.processing_video) + " " + value + "/100").setProgress(100, value, false);
        notificationManager.notify(111, notificationBuilder.build());
        applyingIntent.putExtra("progress_max", 100);
        applyingIntent.putExtra("finalPercent", value);
        sendBroadcast(applyingIntent);
        progressIntent.putExtra("progress_max", 100);
        progressIntent.putExtra("finalPercent", value);
        sendBroadcast(progressIntent);
    }

    /** Left in place of the progress once the service stops; its "View" opens the saved videos. */
    private void showCompletionNotification() {
        // stopForeground(false) ends the foreground state but keeps the notification, which the
        // notify below replaces with the finished one.
        stopForeground(false);
        Intent intent = new Intent(this, OverlayActivity.VideoWatermarkReceiver.class);
        intent.setAction("Done");
        // FLAG_IMMUTABLE meets Android 12's rule that a PendingIntent state its mutability;
        // tapping the notification and pressing its View action send the same Done broadcast.
        PendingIntent viewIntent = PendingIntent.getBroadcast(this, 1002, intent, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentTitle(getText(StringRes.processing_complete)).setProgress(0, 0, false)
                .setOngoing(false).setAutoCancel(true).setContentIntent(viewIntent)
                .addAction(0, getString(StringRes.view), viewIntent);
        notificationManager.notify(111, notificationBuilder.build());
    }
}
