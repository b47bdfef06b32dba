/*
 * Tests FolderActivity, the screen that lists saved output, with files written to the shared
 * public folders. AsyncTask bodies run inline so scans finish during each idle. The "type" extra
 * picks the starting pager page. Pages are ViewPager2 fragments found by their "f" + position
 * tags, and their grids are measured by hand so cells exist to tap. A tap on an image opens
 * ShareActivity with the file's path and type, and a tap on a folder opens its images. A long
 * press opens an option dialog whose Share and Delete choices the tests follow to zip, share and
 * delete.
 */
package com.ElbeRel.watermark.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ElbeRel.watermark.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FolderActivity activity;

    @Before
    public void setUp() throws Exception {
        // AsyncTask bodies run on the calling thread, so folder scans complete before each looper
        // idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shareFromThisTestsStorage();
    }

    /**
     * The shared folders lie under the storage root the FileProvider serves, as on a device. Each
     * test has its own folders, while FileProvider keeps the roots it first read in a static map
     * for the life of the process: forget them.
     */
    static void shareFromThisTestsStorage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Restores the default AsyncTask executor for later tests.
        ShadowPausedAsyncTask.reset();
    }

    private static File file(String folder, String name) throws Exception {
        // The first segment of folder names the public directory and the rest a subfolder. For
        // example, "Pictures/Watermark Maker/batch1" becomes Watermark Maker/batch1 under the
        // public Pictures directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(folder.split("/")[0]), folder.substring(folder.indexOf('/') + 1));
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 blank PNG; only the file's presence, name and length matter.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void open(String type) {
        // The type value chooses which pager page shows first, for example page 1 for "video".
        activity = Robolectric.buildActivity(FolderActivity.class,
                new Intent(app, FolderActivity.class).putExtra("type", type)).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    /** A grid of the page at that position of the pager. */
    private RecyclerView grid(int page, int id) {
        // "f" + position is the tag ViewPager2's FragmentStateAdapter gives its fragments.
        // Measuring and laying out at 480 by 800 by hand gives the RecyclerView child cells
        // without a full window pass.
        RecyclerView grid = activity.getSupportFragmentManager().findFragmentByTag("f" + page).getView().findViewById(id);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    private void tap(RecyclerView grid, int index, boolean longPress) {
        // Clicks go to the cell's view with id parent, not the cell root.
        View cell = grid.getChildAt(index).findViewById(R.id.parent);
        if (longPress) cell.performLongClick(); else cell.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void option(int id) {
        // The latest dialog is the option sheet or the confirmation just opened.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void imagesOpenOnTheBatchFoldersAndAFolderOnItsImages() throws Exception {
        File image = file("Pictures/Watermark Maker/batch1", "a.jpg");
        // a.jpg is made 5 seconds older than b.png. Tapping index 1 later opens a.jpg, so images
        // are listed newest first.
        image.setLastModified(image.lastModified() - 5000);
        file("Pictures/Watermark Maker/batch1", "b.png");
        open("image");

        RecyclerView folders = grid(0, R.id.rvImages);
        assertEquals(1, folders.getChildCount());
        assertEquals("batch1", ((TextView) folders.getChildAt(0).findViewById(R.id.tvFolderName)).getText());
        tap(folders, 0, false);
        // Inside a folder, the title switches to the folder name.
        assertEquals("batch1", title());
        RecyclerView images = grid(0, R.id.rvFolderImages);
        assertEquals(2, images.getChildCount());
        tap(images, 1, false);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("image", share.getStringExtra("type"));
        assertEquals(image.getPath(), share.getStringExtra("outputImagePath"));

        // The first back returns to the folder list and its title without finishing; the second
        // back finishes.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.my_creation), title());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videosAndExportedLogosOpenOnTheShareScreen() throws Exception {
        File video = file("Movies/Watermark Maker", "clip.mp4");
        File logo = file("Pictures/Watermark", "LogoMaker-1.jpg");
        open("video");

        // "video" opens on page 1.
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem());
        tap(grid(1, R.id.rvImages), 0, false);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("video", share.getStringExtra("type"));
        assertEquals(video.getPath(), share.getStringExtra("outputImagePath"));

        // The watermark tab switches to page 2, where an exported logo opens the share screen as
        // an image.
        activity.findViewById(R.id.tvWatermark).performClick();
        shadowOf(getMainLooper()).idle();
        tap(grid(2, R.id.rvImages), 0, false);
        share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("image", share.getStringExtra("type"));
        assertEquals(logo.getPath(), share.getStringExtra("outputImagePath"));
    }

    @Test
    public void aLongPressSharesAFolderAsAZipAndSharesOrDeletesAnImage() throws Exception {
        File a = file("Pictures/Watermark Maker/batch1", "a.jpg");
        a.setLastModified(a.lastModified() - 5000);
        File b = file("Pictures/Watermark Maker/batch1", "b.png");
        open("image");

        tap(grid(0, R.id.rvImages), 0, true);
        option(R.id.tvShare);
        // A folder's Share sends a zip. The stream is read back through the content resolver and
        // must hold the folder's two images under their bare names.
        Intent zip = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, zip.getAction());
        assertEquals("application/zip", zip.getType());
        Set<String> names = new HashSet<>();
        try (ZipInputStream in = new ZipInputStream(app.getContentResolver().openInputStream(zip.getParcelableExtra(Intent.EXTRA_STREAM)))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) names.add(entry.getName());
        }
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.png")), names);

        tap(grid(0, R.id.rvImages), 0, false);
        // Index 0 in the folder is b.png, the newest.
        tap(grid(0, R.id.rvFolderImages), 0, true);
        option(R.id.tvShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing one image goes through a chooser, and the send intent is its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("b.png", uri.getLastPathSegment());
        try (ParcelFileDescriptor shared = app.getContentResolver().openFileDescriptor(uri, "r")) {
            // The shared uri must open to the whole file, the same size as b.png.
            assertEquals(b.length(), shared.getStatSize());
        }

        tap(grid(0, R.id.rvFolderImages), 0, true);
        option(R.id.tvDelete);
        // Delete asks for confirmation; yes removes the file and the grid drops to one cell.
        option(R.id.yes);
        assertFalse(b.exists());
        assertEquals(1, grid(0, R.id.rvFolderImages).getChildCount());
    }
}
