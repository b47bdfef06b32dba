/*
 * Drives ShareActivity under Robolectric with native graphics. It covers the image preview and its
 * share chooser, the looping video preview, the three-face rating panel, and the more-apps, done
 * and back buttons. setUp runs AsyncTasks inline and builds MainActivity first. Each test then
 * calls open(), which writes a real 60x40 PNG to the public Pictures folder and launches the
 * screen with "type" and "outputImagePath" extras. The click helper idles the main looper after
 * every tap, so work the screen posts has run before assertions read its views or the started
 * intents.
 */
package com.ElbeRel.watermark.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.utility.MenuResources;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShareActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs each AsyncTask's background work on the calling thread, so a task the screen starts
        // finishes inside the same call instead of waiting for a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FolderActivityTest.shareFromThisTestsStorage();
        // The app reaches this screen from its home screen, which sets up the promo form.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Restores normal AsyncTask scheduling so the inline executor does not carry over into
        // other test classes.
        ShadowPausedAsyncTask.reset();
    }

    /** Opens the screen as My Creation and the editor open it, on a file they saved. */
    private File open(String type, String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder may not exist yet in a fresh test environment, and FileOutputStream below
        // would fail without it.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes real PNG content whatever the file name says, so the preview can decode it
            // and report the 60-pixel source width checked later.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup() takes the activity through create, start and resume, so views are laid out
        // before get() returns it.
        activity = Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class)
                .putExtra("type", type).putExtra("outputImagePath", file.getPath())).setup().get();
        // Lets anything posted during startup, such as loading the preview, run before the test
        // inspects the screen.
        shadowOf(getMainLooper()).idle();
        return file;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theImageShowsAndIsSharedThroughTheFileProvider() throws Exception {
        File image = open("image", "LogoMaker-1.jpg");
        SubsamplingScaleImageView preview = activity.findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.videoView).getVisibility());
        // getSWidth is the decoded source width, and 60 matches the bitmap written by open(),
        // which shows the saved file itself was loaded.
        assertEquals(60, preview.getSWidth());

        click(R.id.share);
        // Share wraps the real send intent in a chooser, which carries it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream goes out through the app's provider, whose authority is the package name plus
        // ".provider".
        assertEquals(app.getPackageName() + ".provider", shared.getAuthority());
        // Reading the URI back through the content resolver shows the provider maps it to the same
        // file: its size equals the written PNG's length.
        try (ParcelFileDescriptor fd = app.getContentResolver().openFileDescriptor(shared, "r")) {
            assertEquals(image.length(), fd.getStatSize());
        }
    }

    @Test
    public void theVideoPlaysInALoop() throws Exception {
        File video = open("video", "clip.mp4");
        VideoView player = activity.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imageView).getVisibility());
        ShadowVideoView shadow = shadowOf(player);
        assertEquals(video.getPath(), shadow.getVideoPath());
        // START means the screen started playback itself as soon as it opened.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Fires the prepared callback with a fresh MediaPlayer; the screen's listener has to
        // switch looping on, which is what makes the clip replay.
        shadow.getOnPreparedListener().onPrepared(mediaPlayer);
        assertTrue(mediaPlayer.isLooping());
    }

    @Test
    public void eachFaceFillsTheRatingPanelAndItsButtonAsksForHelpASuggestionOrStars() throws Exception {
        open("image", "LogoMaker-1.jpg");
        ShadowActivity shadow = shadowOf(activity);
        // Expected mail bodies for the first two faces: the help text for bad and the feedback
        // text for good.
        String[] bodies = {activity.getString(R.string.txt_help), activity.getString(R.string.freedback)};
        int[] faces = {R.id.bad, R.id.good, R.id.excellent};
        // The rate button stays hidden until a face is chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.rateClick).getVisibility());
        Intent started = null;
        // Faces are tapped in order, and index i picks the matching entry in each MenuResources
        // array; for example, i = 1 (good) expects helpStrings[1], feedbackStrings[1] and
        // rateStrings[1].
        for (int i = 0; i < 3; i++) {
            click(faces[i]);
            assertEquals(MenuResources.helpStrings[i], text(R.id.information1));
            assertEquals(MenuResources.feedbackStrings[i], text(R.id.information2));
            assertEquals(MenuResources.rateStrings[i], text(R.id.rateText));
            click(R.id.rateClick);
            ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
            // Every face uses the same request code, 9999, whichever action the button takes.
            assertEquals(9999, forResult.requestCode);
            started = forResult.intent;
            // Bad and good open a mail chooser addressed to the support address; excellent opens
            // the app's store page instead.
            if (i < 2) {
                Intent mail = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SENDTO, mail.getAction());
                assertEquals("mailto", mail.getScheme());
                assertEquals(activity.getString(R.string.emailSupport), mail.getData().getSchemeSpecificPart());
                assertEquals(bodies[i], mail.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), started.getData().toString());
            }
        }
        // Back from the store page, the panel has done its job and stays hidden.
        shadow.receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_helpAndFeedback).getVisibility());
    }

    @Test
    public void moreAppsHomeAndBack() throws Exception {
        open("image", "LogoMaker-1.jpg");
        click(R.id.more_apps);
        // The developer page is named by the moreApp string resource.
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.moreApp),
                shadowOf(activity).getNextStartedActivity().getData().toString());

        click(R.id.fabDone);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP makes the return home drop the screens stacked above an existing MainActivity
        // instead of adding a second one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        click(R.id.fabBack);
        assertTrue(activity.isFinishing());
    }
}
