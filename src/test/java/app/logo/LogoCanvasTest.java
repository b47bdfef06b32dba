/*
 * Drives the logo editor end to end on a plain Robolectric activity with native graphics. A
 * StickerEditor from LogoPresenter.builder builds a design and saves it to LogoDatabase, and a
 * fresh editor then reopens it by id. Every call the editor makes on its listener is recorded by
 * name in events, and reopening polls that list until "onDismiss" arrives. setUp runs AsyncTask
 * bodies inline and points the JVM's HTTP proxy at a ContentServer serving the temporary folder,
 * so sticker downloads and category listings reach files the test writes. tearDown stops the
 * server and clears the proxy.
 */
package app.logo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.watermark.adapter.DesignerTemplateAdapter;
import com.ElbeRel.watermark.canvas.DynamicTemplateView;
import com.ElbeRel.watermark.canvas.TemplateRenderer;
import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerData;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;
import com.fennotro.sticker.TextSticker;
import com.fennotro.stickergallery.utils.ApiUrls;
import com.fennotro.textstickerbottomview_module.utils.TextStickerDefaults;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.imaging.database.LogoDatabase;
import app.imaging.model.ItemInfo;
import contentserver.ContentServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The logo canvas as the editor screen drives it: a design built, saved, reopened and rendered;
 * a designer template reopened with the logo details and its server sticker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoCanvasTest {
    /**
     * The colour newEditor passes to setColorSpec, as an int, for comparing background pixels.
     */
    private static final int BLUE = Color.parseColor("#FF336699");

    /**
     * Its root is the content server's file root; tests put sticker files under
     * stickers/<category>/.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Activity activity;
    /**
     * Names of listener methods in call order. reopen clears it and waits for "onDismiss".
     */
    private final List<String> events = new ArrayList<>();
    /** The presenter holds its listener weakly, so the test keeps it. */
    private StickerEditor.StickerEditorEvents listener;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A dynamic proxy implements the listener interface; each call only records the method
        // name and returns null.
        listener = (StickerEditor.StickerEditorEvents) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{StickerEditor.StickerEditorEvents.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        // AsyncTask bodies run on the thread that executes them instead of in a background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The app reaches its content server through this machine's proxy setting.
        ContentServer.start(0, temp.getRoot());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(ContentServer.port()));
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing both properties keeps later tests in this JVM from
        // routing HTTP through a closed port.
        ContentServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** A scratch design on the screen, as the editor opens it. */
    private StickerEditor newEditor() {
        StickerEditor editor = LogoPresenter.builder(activity, listener).setSizeSpec("1:1-0:0")
                .setBackgroundType(LogoPresenter.BackgroundType.COLOR).setColorSpec("#FF336699")
                .setGradientSpec("").setInsideImageSpec("").setUserImageSpec("").build();
        activity.setContentView(editor.getView());
        // Lets posted layout and setup work run before the stickers are cleared.
        shadowOf(getMainLooper()).idle();
        // Clears whatever the new editor holds, so the sticker count checked after reopening
        // covers only what saveDesign adds.
        editor.clearStickers();
        return editor;
    }

    /** A blue design with a square, a red "Hello" and a black "World", saved; returns its id. */
    private int saveDesign(StickerEditor editor) {
        // These calls come before the shape is styled. The reopen test expects the SHAPE sticker
        // at index 0, below both texts.
        editor.duplicateSticker();
        editor.sendToBack();
        shadowOf(getMainLooper()).idle();
        // The path data is SVG-style: a closed square from (40,40) to (360,360).
        editor.applyStickerStyle("square", "Server", "SHAPE", "M40,40 L360,40 L360,360 L40,360 Z", "");
        editor.replaceText("Hello", TextStickerDefaults.items.get(3));
        // setFontFamily is handed a colour here and sits between the two replaceText calls. The
        // reopen test reads #FF0000 back from "Hello" at index 1.
        editor.setFontFamily("#FF0000");
        editor.replaceText("World", TextStickerDefaults.items.get(3));
        shadowOf(getMainLooper()).idle();
        // The design is saved under the name "My Design". The returned int is its id, which reopen
        // and the renderer take.
        return editor.addSourceItem(LogoDatabase.getInstance(activity), "My Design", "", "0:0-512:512");
    }

    private StickerView reopen(int id) {
        StickerEditor editor = newEditor();
        // Cleared after building the new editor, so an "onDismiss" left from earlier calls can't
        // end the wait before the design loads.
        events.clear();
        // setShadowColor is handed the design id here. The loop below waits for the listener's
        // "onDismiss" that ends the load.
        editor.setShadowColor(id);
        editor.showControls();
        // A 10-second wall-clock cap. Each pass drains the main looper and yields, so other
        // threads, such as a sticker download, can progress. If "onDismiss" never comes, the loop
        // just ends and the assertions decide.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("onDismiss") && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }
        // Drains work posted along with the dismiss, so the sticker view is complete when
        // returned.
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(R.id.sticker_view);
    }

    private static List<String> texts(StickerView view) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getStickerCount(); i++) {
            StickerItem item = view.getStickerAt(i);
            // Bitmap stickers are skipped, so the list holds only texts, in sticker order.
            if (item instanceof TextSticker) texts.add(((TextSticker) item).getTextValue());
        }
        return texts;
    }

    @Test
    public void savedDesignReopensWithItsBackgroundAndTexts() {
        int id = saveDesign(newEditor());
        assertTrue(id > 0);

        StickerView view = reopen(id);

        assertTrue(events.contains("onDismiss"));
        // Three stickers: the square plus the two texts.
        assertEquals(3, view.getStickerCount());
        assertEquals("SHAPE", ((BitmapSticker) view.getStickerAt(0)).getType());
        assertEquals(List.of("Hello", "World"), texts(view));
        assertEquals("#FF0000", ((TextSticker) view.getStickerAt(1)).getTextColorValue());
        Bitmap background = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.bg_Image)).getDrawable()).getBitmap();
        // Pixel (2,2) lies outside the square, so it shows the plain colour background.
        assertEquals(BLUE, background.getPixel(2, 2));
    }

    @Test
    public void rendererDrawsTheSavedDesign() {
        StickerEditor editor = newEditor();
        int id = saveDesign(editor);

        // The renderer takes the design id and the editor's background view. The page is checked
        // at 512 wide, not the 320 by 470 passed in.
        Bitmap page = new TemplateRenderer(activity, new Point(320, 470)).renderTemplate(id, editor.getBgView());

        assertEquals(512, page.getWidth());
        assertEquals(BLUE, page.getPixel(3, 3));
        // "Hello" was written in red at the middle of the design.
        int red = 0;
        // Counts exactly red pixels over the whole page. Requiring more than 100, rather than one
        // fixed spot, tolerates antialiased edges and wherever the text lands.
        for (int x = 0; x < 512; x++) {
            for (int y = 0; y < 512; y++) {
                if (page.getPixel(x, y) == Color.RED) red++;
            }
        }
        assertTrue(red > 100);
    }

    @Test
    public void designerTemplateCellShowsItsThumbnail() {
        LogoDatabase db = LogoDatabase.getInstance(activity);
        ArrayList<ItemInfo> templates = db.getTemplatesByIndustry("Photography");
        // The list is read before the adapter is built, so the database can be closed first.
        db.close();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.setAdapter(new DesignerTemplateAdapter(activity, templates, "Photography"));
        activity.setContentView(list);
        shadowOf(getMainLooper()).idle();

        DynamicTemplateView cell = list.getChildAt(0).findViewById(com.ElbeRel.watermark.R.id.iv_complete_Image);
        Bitmap thumbnail = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        // The corner pixel of the first cell's bitmap must match this colour.
        assertEquals(Color.parseColor("#212121"), thumbnail.getPixel(2, 2));
    }

    @Test
    public void templateReopensWithTheCompanyNameAndDownloadsItsServerSticker() throws Exception {
        // The reopened template's texts are expected to come from these details. "Acme Diner" and
        // "Open late" should replace the "Company Name" and "Tagline" texts it is stored with.
        activity.getSharedPreferences("LOGO_DETAILS", Activity.MODE_PRIVATE).edit()
                .putString("IndustryName", "Restaurant").putString("CompanyName", "Acme Diner")
                .putString("Tagline", "Open late").apply();
        // The folder under the server root names the sticker's category, Stars.
        File star = new File(temp.newFolder("stickers", "Stars"), "star_red.png");
        // A solid red 40 by 40 PNG, so pixel (20,20) of the downloaded sticker must be red.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.PNG, 100, Files.newOutputStream(star.toPath()));
        LogoDatabase db = LogoDatabase.getInstance(activity);
        int template = db.getTemplatesByIndustry("Restaurant").get(0).getSortOrder();
        // The sticker row names only "star_red", so reopening has to fetch it from the content
        // server.
        db.insertSticker(serverSticker(template, "star_red"));
        db.close();

        StickerView view = reopen(template);

        assertEquals(List.of("Acme Diner", "Open late"), texts(view));
        // The download is expected to land in Stickers under the app's external Pictures folder.
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers/star_red.png");
        assertTrue(saved.exists());
        // Index 2 puts the sticker above the template's two texts.
        BitmapSticker sticker = (BitmapSticker) view.getStickerAt(2);
        assertEquals(Color.RED, sticker.getBitmap().getPixel(20, 20));
    }

    @Test
    public void offlineTheTemplateStillFinishesLoading() {
        // With the server stopped, the sticker download fails. The load is still expected to reach
        // "onDismiss" with only the two texts and no file saved.
        ContentServer.stop();
        LogoDatabase db = LogoDatabase.getInstance(activity);
        int template = db.getTemplatesByIndustry("Fitness").get(0).getSortOrder();
        db.insertSticker(serverSticker(template, "star_red"));
        db.close();

        StickerView view = reopen(template);

        assertTrue(events.contains("onDismiss"));
        assertEquals(2, view.getStickerCount());
        assertFalse(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers/star_red.png").exists());
    }

    @Test
    public void serverListsTheStickerCategoriesOfItsFolders() throws Exception {
        // Empty files are enough, because the listing is checked for folder and file names only.
        new File(temp.newFolder("stickers", "Hearts"), "heart_pink.png").createNewFile();
        new File(temp.newFolder("stickers", "Stars"), "star_red.png").createNewFile();

        // The request goes through the proxy properties to the content server. Categories are
        // expected in name order, Hearts before Stars, and a sticker's Name is its file name
        // without ".png".
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(ApiUrls.STICKER_CATEGORIES).build()).execute()) {
            JSONObject list = new JSONObject(response.body().string());
            assertEquals("Hearts", list.getJSONArray("data").getJSONObject(0).getString("Category_Name"));
            assertEquals("star_red", list.getJSONArray("data").getJSONObject(1)
                    .getJSONArray("Stickers_Data").getJSONObject(0).getString("Name"));
        }
    }

    /** A server sticker as the sticker gallery adds it, on top of the template's two texts. */
    private static StickerData serverSticker(int logoId, String name) {
        StickerData sticker = new StickerData();
        sticker.setLogoId(logoId);
        // Layer 2 places it above the template's two texts, where the reopen test finds it at
        // index 2.
        sticker.setLayer(2);
        sticker.setType("STICKER");
        sticker.setSource("Server");
        // The bare sticker name, not a path. With source "Server", the reopen tests expect it
        // fetched from the content server.
        sticker.setSourceUri(name);
        sticker.setLeft(100);
        sticker.setTop(100);
        sticker.setWidth(200);
        sticker.setHeight(200);
        sticker.setColorFilterValue("");
        sticker.setAlpha(255);
        sticker.setZoom(1.0f);
        sticker.setFileName("");
        sticker.setShapeData("");
        sticker.setVisible(true);
        return sticker;
    }
}
