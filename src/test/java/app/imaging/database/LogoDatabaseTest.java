/*
 * Tests LogoDatabase against Robolectric's application storage by writing rows and reading them
 * back through the query methods. The saveDesign helper stores a design the way the editor saves
 * one: an ItemInfo row whose insert id becomes the logo id of each StickerData row. Text stickers
 * go in through insertTextSticker and the text helper. Other tests cover deleting a design with
 * its stickers, counting which designs share a sticker file, the per-image watermark settings kept
 * as StickerModel rows, and the templates the database returns for an industry. Each test gets the
 * database from getInstance and closes it afterwards.
 */
package app.imaging.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fennotro.sticker.StickerData;
import com.fennotro.sticker.StickerData2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.imaging.model.ItemInfo;
import app.imaging.model.StickerModel;
import app.imaging.model.TagModel;

@RunWith(RobolectricTestRunner.class)
public class LogoDatabaseTest {

    /**
     * JUnit builds a new instance of this class for every test method, so this lookup runs once
     * per test, against that test's Robolectric application.
     */
    private final LogoDatabase db = LogoDatabase.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        // Runs after every test, failed ones included, so the instance fetched for this test is
        // closed before the next test asks getInstance again.
        db.close();
    }

    /** A design as LogoPresenter.saveLogo writes it: the thumbnail path in label, the name in subtitle. */
    private int saveDesign(String thumbnail, String... stickerFiles) {
        ItemInfo logo = new ItemInfo();
        logo.setLabel(thumbnail);
        logo.setSubtitle("My Design");
        logo.setThumbnailUrl("COLOR");
        logo.setCategory("#336699");
        logo.setCount(1080);
        logo.setPageUrl("0:0-512:512");
        // insertLogo returns the new row id as a long. The cast keeps it as the int logo id the
        // sticker rows point to, and getItemById later reports the same number through
        // getSortOrder.
        int id = (int) db.insertLogo(logo);
        // Inserts the files last to first while giving file i layer i * 2, so insertion order is
        // the reverse of layer order. With two files, moon goes in first with layer 2 and left 10,
        // then star with layer 0 and left 0. The read-back expects star first, which passes only
        // if getItemsByType sorts by layer rather than by insert order.
        for (int i = stickerFiles.length - 1; i >= 0; i--) {
            StickerData sticker = new StickerData();
            sticker.setLogoId(id);
            sticker.setLayer(i * 2);
            sticker.setType("STICKER");
            sticker.setSourceUri(stickerFiles[i]);
            sticker.setLeft(10 * i);
            sticker.setTop(20);
            sticker.setColorFilter("#FF0000");
            db.insertSticker(sticker);
        }
        return id;
    }

    /**
     * Builds a text sticker whose y position is zOrder * 100, so z-order 1 reads back as 100 and
     * row order can be checked from positions as well as from texts.
     */
    private static StickerData2 text(int logoId, int zOrder, String text, String color) {
        StickerData2 data = new StickerData2();
        data.setLogoId(logoId);
        data.setZOrder(zOrder);
        data.setType("Text");
        data.setText(text);
        data.setPosX(40.5f);
        data.setPosY(zOrder * 100);
        data.setTextColor(color);
        return data;
    }

    @Test
    public void aSavedDesignReadsBackWithItsStickersInLayerOrderAndListsUnderItsName() {
        // The second path carries a colon suffix, and the test expects it back exactly as stored.
        int id = saveDesign("/thumbs/a.png", "/files/star.png", "/files/moon.png:0:0:1:1");
        // Text stickers go in with z-order 3 before z-order 1. The read-back expects "Company
        // Name" (z-order 1) first, so getTextStickers orders by z-order.
        db.insertTextSticker(text(id, 3, "Tagline", "#00FF00"));
        db.insertTextSticker(text(id, 1, "Company Name", "#0000FF"));
        // A row with only a logo id and the SHAPE type shows that getItemsByType filters on type:
        // the STICKER list stays at two and SHAPE returns one.
        StickerData shape = new StickerData();
        shape.setLogoId(id);
        shape.setType("SHAPE");
        db.insertSticker(shape);

        ItemInfo logo = db.getItemById(id);
        assertEquals(id, logo.getSortOrder());
        assertEquals("COLOR", logo.getThumbnailUrl());
        assertEquals("#336699", logo.getCategory());
        assertEquals(1080, logo.getCount());
        assertEquals("0:0-512:512", logo.getPageUrl());

        ArrayList<StickerData> stickers = db.getItemsByType(id, "STICKER");
        assertEquals(2, stickers.size());
        assertEquals("/files/star.png", stickers.get(0).getSourceUri());
        assertEquals(0, stickers.get(0).getLayer());
        assertEquals("/files/moon.png:0:0:1:1", stickers.get(1).getSourceUri());
        assertEquals(10f, stickers.get(1).getLeft(), 0f);
        assertEquals(20f, stickers.get(1).getTop(), 0f);
        assertEquals("#FF0000", stickers.get(1).getColorFilter());
        assertEquals(1, db.getItemsByType(id, "SHAPE").size());
        assertTrue(db.hasStickers(id));

        ArrayList<StickerData2> texts = db.getTextStickers(id);
        assertEquals("Company Name", texts.get(0).getText());
        assertEquals("#0000FF", texts.get(0).getTextColor());
        assertEquals(100f, texts.get(0).getPosY(), 0f);
        assertEquals("Tagline", texts.get(1).getText());
        assertEquals(40.5f, texts.get(1).getPosX(), 0f);

        // getTemplatesByCategory matches on the subtitle. Each TagModel carries the design id in
        // level, the thumbnail path from the label in title, and the label "Local".
        ArrayList<TagModel> mine = db.getTemplatesByCategory("My Design");
        assertEquals(1, mine.size());
        assertEquals(id, mine.get(0).getLevel());
        assertEquals("/thumbs/a.png", mine.get(0).getTitle());
        assertEquals("Local", mine.get(0).getLabel());
    }

    @Test
    public void deletingATemplateRemovesItsStickersAndLeavesTheOthers() {
        int id = saveDesign("/thumbs/a.png", "/files/a.png");
        db.insertTextSticker(text(id, 0, "Company Name", "#000000"));
        // A second design, so the delete can be shown to leave other designs' rows alone.
        int other = saveDesign("/thumbs/b.png", "/files/b.png");

        // One row comes back for the design: its single StickerData, not the text sticker added
        // through insertTextSticker.
        assertEquals(1, db.getItemsByMasterId(id).size());
        assertTrue(db.deleteItem(id));
        assertNull(db.getItemById(id));
        assertTrue(db.getItemsByType(id, "STICKER").isEmpty());
        assertTrue(db.getTextStickers(id).isEmpty());
        assertFalse(db.hasStickers(id));
        // Deleting an id whose row is already gone returns false.
        assertFalse(db.deleteItem(id));
        assertEquals(1, db.getItemsByType(other, "STICKER").size());
    }

    @Test
    public void usageCountCountsOtherDesignsThatShareTheStickerFile() {
        // Empty thumbnail paths, since only sticker files matter here.
        int first = saveDesign("", "/files/shared.png", "/files/own.png");
        // The second design uses the shared file with a colon suffix appended. Each design's count
        // is 1 because only the other design is counted. Seen from the first design, the suffixed
        // URI still matches "/files/shared.png". The design's own row is not added, or the count
        // would be 2.
        int second = saveDesign("", "/files/shared.png:0.1:0.1:0.5:0.5", "/files/own_2.png");

        assertEquals(1, db.getUsageCount(first, "/files/shared.png"));
        assertEquals(1, db.getUsageCount(second, "/files/shared.png"));
        assertEquals(0, db.getUsageCount(first, "/files/own.png"));
        assertEquals(0, db.getUsageCount(second, "/files/own_2.png"));
    }

    @Test
    public void aBatchsWatermarkSettingsReadBackPerImageUntilCleared() {
        String[] images = {"/pics/1.jpg", "/pics/2.jpg"};
        for (int i = 0; i < images.length; i++) {
            StickerModel model = new StickerModel();
            model.setImagePath(images[i]);
            // Every field differs between the two images (type, x, y, flipped flag, width). Rows
            // read back in swapped order, or with columns mixed up, fail the per-index checks
            // below.
            model.setType(i == 0 ? "TILE" : "FREESTYLE");
            model.setStickerX(12.5f + i);
            model.setShaderY(40f * (i + 1));
            model.setFilter("#112233");
            model.setFlipped(i == 1);
            model.setViewWidth(1080);
            model.setImageWidth(900 + i);
            model.setImageHeight(600);
            // insertStickerData returns the new row id, positive on success.
            assertTrue(db.insertStickerData(model) > 0);
        }

        // Read back in insertion order, as the index-by-index comparison expects.
        ArrayList<StickerModel> batch = db.getAllStickers();
        assertEquals(2, batch.size());
        for (int i = 0; i < images.length; i++) {
            StickerModel model = batch.get(i);
            assertEquals(images[i], model.getImagePath());
            assertEquals(i == 0 ? "TILE" : "FREESTYLE", model.getType());
            assertEquals(12.5f + i, model.getStickerX(), 0f);
            assertEquals(40f * (i + 1), model.getShaderY(), 0f);
            assertEquals("#112233", model.getFilter());
            assertEquals(i == 1, model.getFlipped());
            assertEquals(1080, model.getViewWidth());
            assertEquals(900 + i, model.getImageWidth());
        }

        // isDeleted clears the batch rows and reports true; the list is empty afterwards.
        assertTrue(db.isDeleted());
        assertTrue(db.getAllStickers().isEmpty());
    }

    @Test
    public void shippedTemplatesComeBackForTheirIndustryWithPlaceholderTexts() {
        // Nothing was inserted in this test, so the Restaurant templates come from the database
        // itself.
        ArrayList<ItemInfo> templates = db.getTemplatesByIndustry("Restaurant");
        assertFalse(templates.isEmpty());
        for (ItemInfo template : templates) {
            assertEquals("COLOR", template.getThumbnailUrl());
            // A template's getSortOrder is its logo id, the key its text stickers are stored
            // under.
            ArrayList<StickerData2> texts = db.getTextStickers(template.getSortOrder());
            assertEquals("Company Name", texts.get(0).getText());
            assertEquals("Tagline", texts.get(1).getText());
        }
        assertTrue(db.getTemplatesByIndustry("Unknown").isEmpty());
        // Shipped templates are not listed under the "My Design" category. This check also assumes
        // designs saved by other tests are not visible here.
        assertTrue(db.getTemplatesByCategory("My Design").isEmpty());
    }
}
