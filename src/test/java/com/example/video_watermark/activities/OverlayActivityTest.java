/*
 * Drives the overlay screen end to end under Robolectric with native graphics, shelling out to the
 * ffmpeg command-line tool, so ffmpeg must be on the PATH. open renders a real blue clip and
 * registers its metadata with the shadow retriever, because that shadow does not read the file. It
 * then writes a red PNG watermark and launches the activity on both. export taps done, captures
 * the service intent the screen started, and runs that service until it stops itself. pixel and
 * assertColour then sample frames of the exported file, with a tolerance.
 */
package com.example.video_watermark.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.activity.FolderActivity;
import com.example.video_watermark.utils.VideoWatermarkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayActivityTest {
    /**
     * Shared application; its cache directory holds every file the tests create.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs ffmpeg with the given arguments after "-loglevel error" (only errors printed) and "-y"
     * (outputs overwritten without a prompt, so reruns can reuse the same names). Output goes to
     * the test console through inheritIO, and a non-zero exit code fails the test.
     */
    private static void ffmpeg(String... args) throws Exception {
        String[] command = new String[args.length + 4];
        command[0] = "ffmpeg";
        command[1] = "-loglevel";
        command[2] = "error";
        command[3] = "-y";
        System.arraycopy(args, 0, command, 4, args.length);
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /** Opens the screen on a 2 s blue 320x240 video with a red square as the watermark. */
    private OverlayActivity open() throws Exception {
        File video = new File(app.getCacheDir(), "blue.mp4");
        // The lavfi colour source generates two seconds of solid blue at 320x240 with no input
        // file needed.
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=320x240:d=2", "-pix_fmt", "yuv420p", video.getPath());
        String[][] metadata = {{"" + MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320"},
                {"" + MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240"},
                {"" + MediaMetadataRetriever.METADATA_KEY_DURATION, "2000"},
                {"" + MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0"}};
        for (String[] entry : metadata) {
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), Integer.parseInt(entry[0]), entry[1]);
        }
        File watermark = new File(app.getCacheDir(), "red.png");
        // 100x100 opaque red square, saved as PNG so its colour survives unchanged.
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(watermark)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, OverlayActivity.class)
                .putExtra("path", video.getPath())
                .putExtra("watermark_Path", watermark.getPath());
        OverlayActivity activity = Robolectric.buildActivity(OverlayActivity.class, intent).setup().get();
        // Runs the work queued on the main thread during setup before the test touches any view.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Taps done and runs the service with what the screen started it with, until it stops itself. */
    private Intent export(OverlayActivity activity) throws Exception {
        // The screen is expected to start VideoWatermarkService rather than export by itself; the
        // intent it started carries the whole job.
        activity.findViewById(R.id.ivDone).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VideoWatermarkService.class.getName(), started.getComponent().getClassName());
        // The service is built from that same intent and given start id 1 with no flags.
        ServiceController<VideoWatermarkService> service = Robolectric.buildService(VideoWatermarkService.class, started).create().startCommand(0, 1);
        // Polls every 100 ms, up to 600 times (about 60 s). If the service never stops itself, the
        // loop simply ends and the output-size check below decides the outcome.
        for (int i = 0; i < 600 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(100);
        }
        // Drains what is left queued on the main thread, such as progress-text updates, before the
        // caller checks the screen.
        shadowOf(getMainLooper()).idle();
        assertTrue(new File(started.getStringExtra("outputPath")).length() > 0);
        return started;
    }

    /** The colour of a pixel of the output's frame at the given second. */
    private static int pixel(Intent job, double second, int x, int y) throws Exception {
        // One PNG per sampled time, named after the output path plus the second; for example, 0.5
        // gives outputPath + "0.5.png".
        File frame = new File(job.getStringExtra("outputPath") + second + ".png");
        // "-ss" before "-i" seeks the input to that time, and "-frames:v 1" writes a single frame.
        ffmpeg("-ss", "" + second, "-i", job.getStringExtra("outputPath"), "-frames:v", "1", frame.getPath());
        return BitmapFactory.decodeFile(frame.getPath()).getPixel(x, y);
    }

    /**
     * Sums the absolute red, green and blue differences and ignores alpha; under 90 passes, to
     * absorb encoder colour drift. For example, red against #f01010 gives 15+16+16 = 47 and
     * passes. The message prints both colours as six hex digits.
     */
    private static void assertColour(int expected, int actual) {
        int distance = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("#%06x is not #%06x", actual & 0xffffff, expected & 0xffffff), distance < 90);
    }

    @Test
    public void watermarksTheVideoWhereTheWatermarkStands() throws Exception {
        OverlayActivity activity = open();
        ((Spinner) activity.findViewById(R.id.spinnerAnim)).setSelection(0);
        // Idles so the spinner's selection reaches the screen before done is tapped.
        shadowOf(getMainLooper()).idle();
        Intent job = export(activity);

        // Placement the screen sent to the service, in video pixels; a missing extra reads as 0.
        int x = job.getIntExtra("newX", 0), y = job.getIntExtra("newY", 0);
        int w = job.getIntExtra("newW", 0), h = job.getIntExtra("newH", 0);
        // Requires the box to be more than 20 px wide and to sit over 5 px inside the 320x240
        // frame, so the outside samples at x-4 and y+h+3 stay within the frame.
        assertTrue(w > 20 && x > 5 && x + w < 315 && y > 5 && y + h < 235);
        // At 0.5 s, points 3–4 px inside opposite corners must be red, and points just left of and
        // just below the box must be blue.
        assertColour(Color.RED, pixel(job, 0.5, x + 3, y + 3));
        assertColour(Color.RED, pixel(job, 0.5, x + w - 4, y + h - 4));
        assertColour(Color.BLUE, pixel(job, 0.5, x - 4, y + h / 2));
        assertColour(Color.BLUE, pixel(job, 0.5, x + w / 2, y + h + 3));
        // progressDialog is a static field of OverlayActivity, so it is still readable after the
        // export; its text must reach 100/100.
        TextView progress = OverlayActivity.progressDialog.findViewById(R.id.tvUpdateProgress);
        assertEquals(activity.getString(R.string.processing_video) + " 100/100", progress.getText().toString());

        // The finished notification's "View" opens My Creation on the videos.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(111);
        assertEquals(app.getString(R.string.view), done.actions[0].title.toString());
        // Fires the action's PendingIntent; the idle lets the activity start be recorded.
        done.actions[0].actionIntent.send();
        shadowOf(getMainLooper()).idle();
        Intent folder = shadowOf(app).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("video", folder.getStringExtra("type"));
        // My Creation's folder scan runs here, not on a worker thread that outlives this test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(FolderActivity.class, folder).setup();
    }

    @Test
    public void leftToRightSlidesTheWatermarkInFromTheLeft() throws Exception {
        OverlayActivity activity = open();
        ((EditText) activity.findViewById(R.id.etDuration)).setText("1");
        Intent job = export(activity);

        // The spinner was not touched here, so LTR is what the freshly opened screen sends by
        // default.
        assertEquals("LTR", job.getStringExtra("animType"));
        // middleY is the box's vertical centre; right is 3 px inside its final right edge.
        int x = job.getIntExtra("newX", 0), middleY = job.getIntExtra("newY", 0) + job.getIntExtra("newH", 0) / 2;
        int right = x + job.getIntExtra("newW", 0) - 3;
        // At 0.2 s the watermark is still near the left border and has not reached its final spot.
        // At 1.5 s, after the one-second slide, it is in place and the area left of it is blue.
        assertColour(Color.RED, pixel(job, 0.2, 2, middleY));
        assertColour(Color.BLUE, pixel(job, 0.2, right, middleY));
        assertColour(Color.BLUE, pixel(job, 1.5, x - 3, middleY));
        assertColour(Color.RED, pixel(job, 1.5, right, middleY));
    }

    @Test
    public void aDurationOfZeroIsRefused() throws Exception {
        OverlayActivity activity = open();
        ((EditText) activity.findViewById(R.id.etDuration)).setText("0");
        activity.findViewById(R.id.ivDone).performClick();

        // A zero duration must start no service and show the duration warning instead.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(activity.getString(R.string.duration_warning), ShadowToast.getTextOfLatestToast());

        // Preview refuses it too; tapped again, it stops the clock the first tap started.
        activity.findViewById(R.id.tvOverlayPreview).performClick();
        // Reads the private "timer" field after the first preview tap. A cancelled java.util.Timer
        // throws IllegalStateException on schedule, which proves the second tap cancelled this
        // same timer.
        Timer first = ReflectionHelpers.getField(activity, "timer");
        activity.findViewById(R.id.tvOverlayPreview).performClick();
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }
}
