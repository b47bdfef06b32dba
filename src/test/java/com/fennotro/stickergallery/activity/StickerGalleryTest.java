/*
 * Robolectric tests of the logo, sticker and shape gallery screens and the crop screen. setUp
 * writes two logo categories and one shape category into a temporary folder, starts ContentServer
 * over it, and points the JVM's HTTP proxy at it, so the galleries' plain HTTP requests reach that
 * local server; tearDown stops the server and clears the proxy. The helpers spin the main looper
 * until a condition holds, read the visible category titles, tap a sticker and a button in its
 * dialog, rebuild a fragment's view, and read the five result extras a gallery returns.
 */
package com.fennotro.stickergallery.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.watermark.R;
import com.fennotro.stickergallery.utils.StickerItem;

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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * The logo, sticker and shape galleries as the editor starts them, over the content server
 * stand-in (its data made here), and the crop screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerGalleryTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // One 40 px logo each in Business and Food; the expected title list also holds Basic,
        // which setUp does not write.
        png(Color.rgb(63, 81, 181), 40, 40, new File(temp.newFolder("logos", "Business"), "logo_indigo.png"));
        png(Color.rgb(255, 152, 0), 40, 40, new File(temp.newFolder("logos", "Food"), "logo_orange.png"));
        File shapes = temp.newFolder("shapes", "Lines");
        // Each path ends in its own name, so the returned svgPath shows which of a, b and c was
        // chosen.
        for (String name : new String[]{"a", "b", "c"}) {
            Files.write(new File(shapes, name + ".path").toPath(), ("M0,0 L10,10 L0,10 Z " + name).getBytes());
        }
        // Started on port 0; the port it reports afterwards is what the proxy settings use.
        ContentServer.start(0, temp.getRoot());
        // The standard http.proxyHost and http.proxyPort properties send plain HTTP connections
        // through this host and port, whatever host a URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(ContentServer.port()));
    }

    @After
    public void tearDown() {
        // Clearing the proxy keeps a later test from sending requests to a port nothing listens
        // on.
        ContentServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static File png(int colour, int width, int height, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main thread until done holds, while the network callbacks come in. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, so
        // callbacks posted from network threads get run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle, then the assert: a timeout fails the test instead of hanging it.
        shadowOf(getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The category list of the gallery once it shows (its progress view gone). */
    public static RecyclerView categories(Activity gallery) throws InterruptedException {
        View main = gallery.findViewById(R.id.content_main);
        // The progress layout must exist and be gone; until then the list may still be empty.
        await(() -> main.findViewById(R.id.lay_progressBar) != null
                && main.findViewById(R.id.lay_progressBar).getVisibility() == View.GONE);
        return main.findViewById(R.id.recyclerView);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only rows that are laid out as children count, so titles of rows off screen are missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tvColorifyCatTitle)).getText().toString());
        }
        return titles;
    }

    /** Taps the sticker at index in the strip of the category row, then Use in the dialog. */
    private static void use(RecyclerView list, int row, int index) throws InterruptedException {
        choose(list, row, index, R.id.txt_use);
    }

    /** Taps the sticker at index in the strip of the category row, then that button in the dialog. */
    public static void choose(RecyclerView list, int row, int index, int button) throws InterruptedException {
        RecyclerView strip = list.getChildAt(row).findViewById(R.id.rvColorifyCat);
        // Index counts laid out children of the strip; the click on cont opens the dialog awaited
        // next.
        strip.getChildAt(index).findViewById(R.id.cont).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** The view of the container's fragment, taken down and built again as its fragment manager does on detach and attach. */
    public static View rebuilt(FragmentActivity activity, int container) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment page = manager.findFragmentById(container);
        // commitNow runs each step at once, so the fragment's view is destroyed and created again
        // before getView is read.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        return page.getView();
    }

    private static List<String> extras(Activity gallery) {
        // The five extras come back in a fixed order: stickerName, stickerType, type, field3,
        // svgPath.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent result = shadowOf(gallery).getResultIntent();
        return Arrays.asList(result.getStringExtra("stickerName"), result.getStringExtra("stickerType"),
                result.getStringExtra("type"), result.getStringExtra("field3"), result.getStringExtra("svgPath"));
    }

    @Test
    public void logoGalleryListsTheServerCategoriesAndUsesTheDownloadedLogo() throws Exception {
        LogoStickerGalleryActivity gallery = Robolectric.buildActivity(LogoStickerGalleryActivity.class).setup().get();
        RecyclerView list = categories(gallery);
        // Row 2 is Food, whose first sticker is the orange logo tapped next.
        assertEquals(List.of("Basic", "Business", "Food"), titles(list));

        use(list, 2, 0);

        File saved = new File(gallery.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers/logo_orange.png");
        assertEquals(List.of(saved.getPath(), "Server", "LOGO", "", ""), extras(gallery));
        assertTrue(gallery.isFinishing());
        // Equal byte counts show the whole served file was saved into the external pictures
        // Stickers folder.
        assertEquals(Files.size(new File(temp.getRoot(), "logos/Food/logo_orange.png").toPath()), saved.length());
    }

    @Test
    public void searchNarrowsTheCategoriesAndAnEmptyQueryRestoresThem() throws Exception {
        LogoStickerGalleryActivity gallery = Robolectric.buildActivity(LogoStickerGalleryActivity.class).setup().get();
        categories(gallery);
        gallery.findViewById(R.id.img_search).performClick();
        SearchView search = ShadowDialog.getLatestDialog().findViewById(R.id.searchView);

        // Upper case FOO still matches Food; with submit false the list narrows on the text change
        // alone.
        search.setQuery("FOO", false);
        assertEquals(List.of("Food"), names(gallery.stickerAdapter.categories));
        search.setQuery("", false);
        assertEquals(List.of("Basic", "Business", "Food"), names(gallery.stickerAdapter.categories));
    }

    @Test
    public void aStickerListBuiltAgainStillShowsItsStickers() throws Exception {
        // With no server, each gallery's first row comes from what it lists without the network.
        ContentServer.stop();
        for (FragmentActivity gallery : List.of(Robolectric.buildActivity(LogoStickerGalleryActivity.class).setup().get(),
                Robolectric.buildActivity(StickersStickerGalleryActivity.class).setup().get())) {
            // View all opens the full list in content_main_List; idling runs that fragment
            // transaction.
            categories(gallery).getChildAt(0).findViewById(R.id.tvViewAll).performClick();
            shadowOf(getMainLooper()).idle();
            // After the rebuild the new grid's adapter must still hold items.
            RecyclerView grid = rebuilt(gallery, R.id.content_main_List).findViewById(R.id.recyclerView);
            assertTrue(grid.getAdapter().getItemCount() > 0);
        }
    }

    private static List<String> names(List<StickerItem> categories) {
        List<String> names = new ArrayList<>();
        for (StickerItem category : categories) {
            names.add(category.name);
        }
        return names;
    }

    @Test
    public void withTheServerStoppedTheBundledStickersShowAndAreUsed() throws Exception {
        ContentServer.stop();
        StickersStickerGalleryActivity gallery = Robolectric.buildActivity(StickersStickerGalleryActivity.class).setup().get();
        RecyclerView list = categories(gallery);
        // With the server stopped only the bundled categories show.
        assertEquals(List.of("Hearts", "Stars"), titles(list));

        // Row 1 is Stars and index 2 its third sticker, returned as the asset path star3.png with
        // source Local.
        use(list, 1, 2);

        assertEquals(List.of("stickers/Stars/star3.png", "Local", "STICKER", "", ""), extras(gallery));
    }

    @Test
    public void shapeGalleryBadgesProShapesAndReturnsTheShapePath() throws Exception {
        SvgStickerGalleryActivity gallery = Robolectric.buildActivity(SvgStickerGalleryActivity.class).setup().get();
        RecyclerView list = categories(gallery);
        assertEquals(List.of("Lines"), titles(list));
        list.getChildAt(0).findViewById(R.id.tvViewAll).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = gallery.findViewById(R.id.content_main_List).findViewById(R.id.recyclerView);

        // Shape b shows no pro badge and shape c shows one.
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.img_proversion).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.img_proversion).getVisibility());
        // Tapping b returns its name and the file's full path text as svgPath.
        grid.getChildAt(1).findViewById(R.id.ivImage).performClick();

        assertEquals(List.of("b", "Server", "SHAPE", "", "M0,0 L10,10 L0,10 Z b"), extras(gallery));
    }

    @Test
    public void cropScreenReturnsTheFractionsOfTheChosenRatio() throws Exception {
        // A 200 by 100 photo, wider than tall.
        File photo = png(Color.GREEN, 200, 100, temp.newFile("photo.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("Image_Path", photo.getPath());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();

        crop.findViewById(R.id.square).performClick();
        crop.findViewById(R.id.done).performClick();

        // The result is the photo path followed by four fractions, all joined by colons.
        String[] result = shadowOf(crop).getResultIntent().getStringExtra("imagePath").split(":");
        assertEquals(photo.getPath(), result[0]);
        // The square ratio keeps a centred 100 px square of the 200 by 100 photo: left 50/200 =
        // 0.25, top 0, width 100/200 = 0.5, height 100/100 = 1.
        float[] expected = {0.25f, 0f, 0.5f, 1f};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], Float.parseFloat(result[i + 1]), 0.01f);
        }
    }
}
