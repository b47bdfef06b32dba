/*
 * Robolectric tests that open the designer-template grid and the watermark chooser with the
 * intents that start them, then check which editor intent a tap starts and which result the screen
 * finishes with. The helpers share the activity field: chooseWatermark and the tests assign it,
 * and started, assertResult, myDesigns and tapRow all read it, so they only work after a screen
 * has been built. saveDesign writes rows into LogoDatabase before a chooser opens. The
 * saved-designs page fills in asynchronously, so myDesigns polls for it. Some tests route HTTP
 * through ContentServer by setting proxy system properties, and tearDown stops the server and
 * clears those properties.
 */
package com.ElbeRel.watermark.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.activity.PosterMakerActivity;
import com.ElbeRel.watermark.canvas.DynamicTemplateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;

import app.imaging.database.LogoDatabase;
import app.imaging.model.ItemInfo;
import contentserver.ContentServer;

/**
 * The designer templates and the choice of a watermark, opened with the intents the home screen
 * (and the logo-details form) build.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplatesTest {
    /**
     * Each test gets a fresh folder for its image and design files, which is removed afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One image path, sent as pathArrList; the editor-intent assertions expect this same list to
     * be forwarded unchanged.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        // Async tasks run their background step inline on the calling thread, so idling the main
        // looper is enough for database loads to finish.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        images.add(temp.newFile("a.jpg").getPath());
    }

    @After
    public void tearDown() {
        // Stopped and cleared even when a test never set them, so no later test sends HTTP through
        // a dead proxy.
        ContentServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private Intent started(Class<? extends Activity> screen) {
        // Takes the next recorded start-for-result, so each call consumes one start, in the order
        // the screen made them.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Passes only once the screen has finished with RESULT_OK. Note the key: the editor answers
     * with "watermarkPath", but the screen hands the path back under "watermark_Path".
     */
    private void assertResult(String watermarkPath) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(watermarkPath, shadowOf(activity).getResultIntent().getStringExtra("watermark_Path"));
    }

    /** A saved design as the editor stores it: "My Design", its rendered PNG in the label. */
    private int saveDesign(File png) throws IOException {
        // A real 20x20 PNG is written because the "use" action returns this file's path and the
        // delete test checks that the file is removed.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ItemInfo design = new ItemInfo();
        design.setSubtitle("My Design");
        // The label holds the rendered file's path; that path is what "use" returns and what
        // delete removes.
        design.setLabel(png.getPath());
        LogoDatabase db = LogoDatabase.getInstance(app);
        // Narrowed to int so it can be compared with the int "MasterTemplateId" extra and with
        // getSortOrder.
        int id = (int) db.insertLogo(design);
        db.close();
        return id;
    }

    private Activity chooseWatermark() {
        // Opens the chooser in image mode with the image list; each call builds a new activity,
        // because every use or edit round finishes the previous one.
        Intent intent = new Intent(app, ChooseWatermarkActivity.class).putExtra("selectedOption", "image")
                .putStringArrayListExtra("pathArrList", images);
        activity = Robolectric.buildActivity(ChooseWatermarkActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The list of the "My Design" page, after the rows have arrived (the server's on OkHttp's thread). */
    private RecyclerView myDesigns(int rows) throws InterruptedException {
        RecyclerView list = null;
        // Polls up to 100 times at 50 ms, about 5 s. Each pass idles the looper, finds the
        // CategoryFragment named "My Design" again, and stops once its adapter holds the expected
        // number of rows.
        for (int wait = 0; wait < 100; wait++) {
            shadowOf(getMainLooper()).idle();
            for (Fragment page : activity.getFragmentManager().getFragments()) {
                if (page instanceof CategoryFragment && "My Design".equals(((CategoryFragment) page).categoryName)) {
                    list = page.getView().findViewById(R.id.mRecycleView);
                }
            }
            if (list.getAdapter() != null && list.getAdapter().getItemCount() == rows) break;
            Thread.sleep(50);
        }
        assertEquals(rows, list.getAdapter().getItemCount());
        // Measured 1080 px wide with an unspecified height, then laid out 3000 px tall, so the
        // rows become child views that getChildAt can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    /** Taps a row; the dialog it opens (use, edit, delete, cancel). */
    private Dialog tapRow(RecyclerView list, int row) {
        // The row index is a child-view index, which matches the adapter position only because the
        // layout above leaves every row on screen.
        list.getChildAt(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void offline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the chooser has only the saved designs to show, so row counts
        // equal the number of saveDesign calls.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void designerTemplates_theIndustrysRenderedTemplatesOpenInTheEditorWhoseResultGoesBack() {
        // The industry picks the templates. The other extras are the business details that the
        // template thumbnails are rendered with.
        Intent intent = new Intent(app, DesignerTemplateActivity.class).putExtra("industryName", "Restaurant")
                .putExtra("companyName", "Acme").putExtra("tagline", "Good food").putExtra("type", "Local");
        activity = Robolectric.buildActivity(DesignerTemplateActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.mRecycleView);
        // The Restaurant industry yields two templates. The second thumbnail's corner pixel must
        // be the template's fill colour, which shows that it was actually rendered.
        assertEquals(2, grid.getAdapter().getItemCount());
        DynamicTemplateView second = grid.getChildAt(1).findViewById(R.id.iv_complete_Image);
        Bitmap thumbnail = ((BitmapDrawable) second.getDrawable()).getBitmap();
        assertEquals(Color.parseColor("#FFF8E1"), thumbnail.getPixel(2, 2));

        LogoDatabase db = LogoDatabase.getInstance(app);
        // The editor is expected to receive the template's sort order, read here from the
        // database, as MasterTemplateId.
        int id = db.getTemplatesByIndustry("Restaurant").get(1).getSortOrder();
        db.close();
        // The grid takes a tap once 3 s have passed since the last one.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        second.performClick();
        Intent editor = started(PosterMakerActivity.class);
        assertEquals(id, editor.getIntExtra("MasterTemplateId", 0));
        assertEquals("Designer", editor.getStringExtra("Template_Type"));
        // This screen was opened without an image list, so none is forwarded.
        assertNull(editor.getStringArrayListExtra("pathArrList"));

        // The editor's result is relayed: its path comes back as "watermark_Path", and
        // selectImageFrom passes through unchanged.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("watermarkPath", "/logo.png").putExtra("selectImageFrom", "video"));
        assertResult("/logo.png");
        assertEquals("video", shadowOf(activity).getResultIntent().getStringExtra("selectImageFrom"));
    }

    @Test
    public void aSavedDesignIsUsedEditedOrDeleted() throws Exception {
        // Offline, so the chooser shows only saved designs. Three rounds follow, each with a fresh
        // chooser: use, edit, then delete.
        offline();
        File png = temp.newFile("design.png");
        int id = saveDesign(png);

        chooseWatermark();
        Dialog dialog = tapRow(myDesigns(1), 0);
        // Edit is shown for a saved design. Rows from the server hide it, as the next test checks.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.edit).getVisibility());
        dialog.findViewById(R.id.use).performClick();
        shadowOf(getMainLooper()).idle();
        assertResult(png.getPath());

        chooseWatermark();
        tapRow(myDesigns(1), 0).findViewById(R.id.edit).performClick();
        // Editing opens the editor on the saved design's id and forwards the chooser's
        // selectedOption and image list.
        Intent editor = started(PosterMakerActivity.class);
        assertEquals(id, editor.getIntExtra("MasterTemplateId", 0));
        assertEquals("Designer", editor.getStringExtra("Template_Type"));
        assertEquals("image", editor.getStringExtra("selectedOption"));
        assertEquals(images, editor.getStringArrayListExtra("pathArrList"));
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("watermarkPath", "/edited.png"));
        assertResult("/edited.png");

        // A second design makes the deletion observable: row 0 is the first design saved, so only
        // png and its database row should go, while other and its row stay.
        File other = temp.newFile("other.png");
        int kept = saveDesign(other);
        chooseWatermark();
        tapRow(myDesigns(2), 0).findViewById(R.id.delete).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertFalse(png.exists());
        assertTrue(other.exists());
        LogoDatabase db = LogoDatabase.getInstance(app);
        assertNull(db.getItemById(id));
        // The surviving row's sort order equals its insert id.
        assertEquals(kept, db.getItemById(kept).getSortOrder());
        db.close();
        // The list shrinks to one row and the screen stays open, so deleting does not pick a
        // watermark.
        assertEquals(1, myDesigns(1).getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theServersTemplatesJoinTheSavedOnes_oneIsUsedAsItsDownloadedPreview() throws Exception {
        saveDesign(temp.newFile("design.png"));
        // Port 0 lets the server take any free port. The proxy properties then send the chooser's
        // HTTP requests to it.
        ContentServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(ContentServer.port()));

        chooseWatermark();
        // Three rows: the saved design plus two templates from the server. Row 1 is a server
        // template, so edit and delete are hidden.
        Dialog dialog = tapRow(myDesigns(3), 1);
        assertEquals(View.GONE, dialog.findViewById(R.id.edit).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.delete).getVisibility());
        dialog.findViewById(R.id.use).performClick();
        // "Use" downloads the template's preview on another thread, so the test polls for about 5
        // s until the screen finishes.
        for (int wait = 0; wait < 100 && !activity.isFinishing(); wait++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        String path = shadowOf(activity).getResultIntent().getStringExtra("watermark_Path");
        assertEquals("watermark.jpg", new File(path).getName());
        // The content server's bakery_brown preview, saved.
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(path);
        assertEquals(Color.parseColor("#6C4C3F"), saved.getPixel(1, 1));
    }

    @Test
    public void withTheServerUnreachableTheSavedDesignsStillShow() throws Exception {
        saveDesign(temp.newFile("design.png"));
        // Binding to port 0 and closing the socket at once leaves a port with nothing listening,
        // so every proxied request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");

        chooseWatermark();
        // The saved design must still arrive as the only row despite the failed request.
        myDesigns(1);
    }

    @Test
    public void aNewWatermarkFromTheEditorOrAnImageFromTheGallery() throws IOException {
        offline();
        chooseWatermark();
        activity.findViewById(R.id.btn_CreateWatermark).performClick();
        Intent editor = started(PosterMakerActivity.class);
        // Creating from scratch sends template id -1 with the image list.
        assertEquals("Scratch", editor.getStringExtra("Template_Type"));
        assertEquals(-1, editor.getIntExtra("MasterTemplateId", 0));
        assertEquals(images, editor.getStringArrayListExtra("pathArrList"));
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("watermarkPath", "/new.png"));
        assertResult("/new.png");

        chooseWatermark();
        activity.findViewById(R.id.btn_Gallery).performClick();
        // The gallery button asks for any image by ACTION_PICK. The picked file's Uri comes back
        // as a plain file path in the result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        File photo = temp.newFile("photo.png");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertResult(photo.getPath());
    }
}
