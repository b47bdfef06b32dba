/*
 * Stores designs, their bitmap and text stickers, and one watermark batch in four SQLite tables,
 * mapping each model object to a row through hand-written column lists. Writes go through an
 * insert method that turns the model into ContentValues with the matching values() overload. Reads
 * run a query, then copy each cursor row back into a fresh model by column name, either in
 * queryItems or in a read method. The sticker tables link to LOGO only through logoId, so
 * deleteItem removes the children before the parent row. The six templates are written in
 * onCreate, so they exist only in a database that this schema created.
 */
package app.imaging.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennotro.sticker.StickerData;
import com.fennotro.sticker.StickerData2;

import java.util.ArrayList;

import app.imaging.model.ItemInfo;
import app.imaging.model.StickerModel;
import app.imaging.model.TagModel;

/**
 * The app's SQLite store. LOGO holds saved designs and designer templates, one ItemInfo a row,
 * whose row id is read back as sortOrder. STICKER and TEXT_STICKER hold their bitmap and text
 * stickers under logoId. WATERMARK holds one StickerModel per image of a watermark batch, which
 * WatermarkActivity writes and WatermarkService reads. Designer templates carry their industry in
 * LOGO.tag and ship in onCreate. Each getInstance call opens a helper of its own, which its caller
 * closes.
 */
public class LogoDatabase extends SQLiteOpenHelper {

    /**
     * Changing the file name makes the app open a new database, which onCreate fills with only the
     * templates again; designs saved in the old file are no longer read.
     */
    private static final String DATABASE_NAME = "logo.db";
    /**
     * onCreate runs only when the file is new. Raising this number calls onUpgrade instead, which
     * leaves every table and row unchanged, so a schema change needs code there too.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Each table name is used both in the CREATE statements and in every query. The column names
     * in onCreate must match the strings in the values and read methods, or reads throw from
     * getColumnIndexOrThrow.
     */
    private static final String LOGO = "LOGO";
    private static final String STICKER = "STICKER";
    private static final String TEXT_STICKER = "TEXT_STICKER";
    private static final String WATERMARK = "WATERMARK";

    /**
     * The designer templates that ship: industry, background colour, text colour. Each gets a
     * "Company Name" and a "Tagline" text, which the editor replaces with the saved logo details.
     */
    private static final String[][] TEMPLATES = {
            {"Restaurant", "#8E2C1F", "#FFF3E0"},
            {"Restaurant", "#FFF8E1", "#5D4037"},
            {"Photography", "#212121", "#FFFFFF"},
            {"Photography", "#ECEFF1", "#263238"},
            {"Fitness", "#1B5E20", "#C8E6C9"},
            {"Fitness", "#0D47A1", "#FFEB3B"},
    };

    /**
     * The file is created or opened only on the first getReadableDatabase or getWritableDatabase
     * call, not here.
     */
    public LogoDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The application context keeps the helper from holding on to an Activity. Because each call
     * builds a new helper, two callers hold separate connections to the same file, and each must
     * close its own.
     */
    public static LogoDatabase getInstance(Context context) {
        return new LogoDatabase(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses the id of a deleted row, so a logoId left in an older sticker
        // row cannot point at a newer design.
        db.execSQL("CREATE TABLE " + LOGO + " (id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT,"
                + " category TEXT, description TEXT, iconUrl TEXT, thumbnailUrl TEXT, author TEXT,"
                + " count INTEGER, subtitle TEXT, rating INTEGER, version TEXT, language TEXT,"
                + " size INTEGER, tag TEXT, position INTEGER, source TEXT, date TEXT, summary TEXT,"
                + " coverUrl TEXT, pageUrl TEXT)");
        // logoId refers to LOGO.id without a foreign key, so SQLite removes none of these rows on
        // its own; deleteItem does. The visible and mirrored flags are stored as INTEGER 1 or 0.
        db.execSQL("CREATE TABLE " + STICKER + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " logoId INTEGER, layer INTEGER, type TEXT, sourceUri TEXT, posLeft REAL,"
                + " posTop REAL, zoom REAL, height INTEGER, width INTEGER, rotation REAL,"
                + " flags INTEGER, skewX INTEGER, skewY INTEGER, visible INTEGER, colorFilter TEXT,"
                + " filterLevel INTEGER, alpha INTEGER, mirrored INTEGER, fillColor TEXT,"
                + " strokeColor TEXT, dashStyle TEXT, texturePath TEXT, fillAlpha INTEGER,"
                + " strokeAlpha INTEGER, lockStatus TEXT, source TEXT, fileName TEXT,"
                + " shapeData TEXT, text TEXT)");
        // Text stickers keep both zOrder, which getTextStickers sorts by, and layer, which is
        // stored and read back but plays no part in the ordering here.
        db.execSQL("CREATE TABLE " + TEXT_STICKER + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " logoId INTEGER, zOrder INTEGER, layer INTEGER, type TEXT, text TEXT,"
                + " posX REAL, posY REAL, width INTEGER, height INTEGER, scaleX REAL,"
                + " rotation REAL, mode TEXT, secondaryText TEXT, imageName TEXT,"
                + " textSize INTEGER, textCase TEXT, textStyle TEXT, strokeColor TEXT,"
                + " strokeWidth REAL, alignment TEXT, fontStyle TEXT, fontName TEXT,"
                + " textColor TEXT, imageKey TEXT, alpha INTEGER, shadowColor TEXT,"
                + " shadowRadius INTEGER, backgroundColor TEXT, backgroundImage TEXT,"
                + " backgroundAlpha INTEGER, locked INTEGER, rotateX REAL, rotateY REAL,"
                + " arcAngle REAL, lockState TEXT, outlineText TEXT, visible INTEGER)");
        // Rows carry no batch or logo id, so the table holds one batch at a time: getAllStickers
        // reads it whole and isDeleted empties it.
        db.execSQL("CREATE TABLE " + WATERMARK + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " stickerX REAL, stickerY REAL, stickerWidth INTEGER, stickerHeight INTEGER,"
                + " imagePath TEXT, stickerPath TEXT, opacity INTEGER, colorFilter TEXT,"
                + " hue INTEGER, shaderX REAL, shaderY REAL, shaderAngle REAL, layer INTEGER,"
                + " mirror INTEGER, alignment INTEGER, flipped INTEGER, viewWidth INTEGER,"
                + " imageWidth INTEGER, imageHeight INTEGER, labelA TEXT, labelB TEXT,"
                + " labelC TEXT, labelD TEXT, labelE TEXT, shape TEXT, type TEXT)");
        // SQLiteOpenHelper runs onCreate inside a transaction, so the templates appear together
        // with the tables or, if creation fails, not at all.
        insertTemplates(db);
    }

    /**
     * Not called while DATABASE_VERSION stays 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    /**
     * Writes each TEMPLATES entry as a LOGO row with subtitle "Designer", the industry in tag and
     * the background colour in category, then two text stickers under the new row id. For the
     * first entry, the LOGO row gets tag "Restaurant" and category "#8E2C1F", and both texts get
     * colour "#FFF3E0".
     */
    private static void insertTemplates(SQLiteDatabase db) {
        for (String[] template : TEMPLATES) {
            ItemInfo logo = new ItemInfo();
            logo.setLabel("");
            logo.setSubtitle("Designer");
            logo.setCount(1080);
            logo.setPosition(1080);
            logo.setThumbnailUrl("COLOR");
            logo.setIconUrl("");
            logo.setCategory(template[1]);
            logo.setDescription("");
            logo.setAuthor("");
            logo.setRating(1);
            logo.setTag(template[0]);
            logo.setLanguage("");
            logo.setVersion("0:0:0:0:0");
            logo.setPageUrl("0:0-1080:1080");
            logo.setCoverUrl("");
            logo.setSummary("");
            logo.setDate("");
            logo.setSource("");
            // insert returns the new row id, or -1 when the row is not written. Both text rows
            // store this value, cast to int, as their logoId.
            int logoId = (int) db.insert(LOGO, null, values(logo));
            // "Company Name" sits at zOrder 0 with top 380 and height 180, so it ends at 560.
            // "Tagline" follows at zOrder 1 with top 580 and height 110, which leaves a 20 px gap
            // and ends at 690.
            db.insert(TEXT_STICKER, null, values(templateText(logoId, 0, "Company Name", 380, 180, "1", template[2])));
            db.insert(TEXT_STICKER, null, values(templateText(logoId, 1, "Tagline", 580, 110, "0", template[2])));
        }
    }

    /** A text sticker with the defaults the editor gives new text, 900 px wide and centred. */
    private static StickerData2 templateText(int logoId, int zOrder, String text, float top, int height,
                                             String fontStyle, String color) {
        StickerData2 data = new StickerData2();
        data.setLogoId(logoId);
        data.setZOrder(zOrder);
        data.setType("Text");
        data.setText(text);
        // Left and width are the same for every template text; only the top, the height and the
        // font style come from the caller.
        data.setPosX(90);
        data.setPosY(top);
        data.setWidth(900);
        data.setHeight(height);
        data.setFontName("");
        data.setTextColor(color);
        data.setBackgroundImage("");
        // An alpha of 255 is fully opaque. Fields not set here are written with whatever a freshly
        // built StickerData2 holds.
        data.setAlpha(255);
        data.setShadowColor("#000000");
        data.setBackgroundColor("");
        data.setAlignment("C");
        data.setFontStyle(fontStyle);
        data.setTextCase("NORMAL");
        data.setLockState("UnLock");
        data.setSecondaryText("");
        data.setMode("Multiple");
        return data;
    }

    /**
     * Each insert method returns the new row id, or -1 when SQLiteDatabase.insert fails. A caller
     * that stores the id as a sticker's logoId must check for -1 first.
     */
    public long insertLogo(ItemInfo logo) {
        return getWritableDatabase().insert(LOGO, null, values(logo));
    }

    public long insertSticker(StickerData sticker) {
        return getWritableDatabase().insert(STICKER, null, values(sticker));
    }

    public long insertTextSticker(StickerData2 sticker) {
        return getWritableDatabase().insert(TEXT_STICKER, null, values(sticker));
    }

    /**
     * readModel does not read the id column, so these row ids are never carried back into a
     * StickerModel.
     */
    public long insertStickerData(StickerModel model) {
        return getWritableDatabase().insert(WATERMARK, null, values(model));
    }

    /** The design or template with this id, or null when there is none. */
    public ItemInfo getItemById(int id) {
        // id is the primary key, so the list holds at most one item.
        ArrayList<ItemInfo> items = getItemsByMasterId(id);
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * Matches rows whose id equals masterId.
     */
    public ArrayList<ItemInfo> getItemsByMasterId(int masterId) {
        return queryItems("id = ?", String.valueOf(masterId));
    }

    /**
     * SQLite's = on text compares case-sensitively, so "restaurant" finds none of the "Restaurant"
     * templates.
     */
    public ArrayList<ItemInfo> getTemplatesByIndustry(String industry) {
        return queryItems("tag = ?", industry);
    }

    /** The designs saved under this name ("My Design"), as local entries: id, thumbnail path. */
    public ArrayList<TagModel> getTemplatesByCategory(String category) {
        // Templates carry subtitle "Designer", so a query for any other subtitle returns only rows
        // written through insertLogo. Each TagModel gets the row id, the label column and the
        // fixed source "Local".
        ArrayList<TagModel> tags = new ArrayList<>();
        for (ItemInfo item : queryItems("subtitle = ?", category)) {
            tags.add(new TagModel(item.getSortOrder(), item.getLabel(), "Local"));
        }
        return tags;
    }

    /** The design's bitmap stickers of this type ("STICKER", "LOGO", "SHAPE"), by layer. */
    public ArrayList<StickerData> getItemsByType(int logoId, String type) {
        ArrayList<StickerData> stickers = new ArrayList<>();
        // Sorting by layer and then id keeps stickers on the same layer in the order they were
        // inserted.
        try (Cursor c = getReadableDatabase().query(STICKER, null, "logoId = ? AND type = ?",
                new String[]{String.valueOf(logoId), type}, null, null, "layer, id")) {
            while (c.moveToNext()) {
                stickers.add(readSticker(c));
            }
        }
        return stickers;
    }

    /** The design's text stickers, by z-order. */
    public ArrayList<StickerData2> getTextStickers(int logoId) {
        ArrayList<StickerData2> stickers = new ArrayList<>();
        // readTextSticker does not read the id column, so the stickers returned carry no row id.
        try (Cursor c = getReadableDatabase().query(TEXT_STICKER, null, "logoId = ?",
                new String[]{String.valueOf(logoId)}, null, null, "zOrder, id")) {
            while (c.moveToNext()) {
                stickers.add(readTextSticker(c));
            }
        }
        return stickers;
    }

    public boolean hasStickers(int logoId) {
        // Counts bitmap stickers only; rows in TEXT_STICKER are not counted.
        return count("SELECT COUNT(*) FROM " + STICKER + " WHERE logoId = ?", String.valueOf(logoId)) > 0;
    }

    /**
     * How many stickers of other designs use this file. A stored source may carry crop values
     * after the path ("path:l:t:w:h").
     */
    public int getUsageCount(int logoId, String path) {
        // Appending ':' to both sides makes the match end at a path boundary, and instr compares
        // literally, so '%' or '_' in a path has no special meaning. For path "/a/b.png", the
        // source "/a/b.png" and the source "/a/b.png:0:0:10:10" both match, but "/a/b.png2" does
        // not, because "/a/b.png2:" does not start with "/a/b.png:".
        return count("SELECT COUNT(*) FROM " + STICKER + " WHERE logoId != ? AND instr(sourceUri || ':', ?) = 1",
                String.valueOf(logoId), path + ":");
    }

    /** Deletes the design or template and its stickers; false when there was none. */
    public boolean deleteItem(int id) {
        // Children go first so that no sticker row is left pointing at a removed LOGO id. The
        // sticker deletes run even when no LOGO row has this id, and the result reflects only the
        // LOGO delete.
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(id)};
        db.delete(STICKER, "logoId = ?", args);
        db.delete(TEXT_STICKER, "logoId = ?", args);
        return db.delete(LOGO, "id = ?", args) > 0;
    }

    /** The watermark settings of the batch, one per image, in the order they were written. */
    public ArrayList<StickerModel> getAllStickers() {
        ArrayList<StickerModel> models = new ArrayList<>();
        // Ordering by id gives insertion order, because AUTOINCREMENT ids only grow.
        try (Cursor c = getReadableDatabase().query(WATERMARK, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                models.add(readModel(c));
            }
        }
        return models;
    }

    /** Clears the finished batch's watermark settings; true when there were any. */
    public boolean isDeleted() {
        // The where clause "1" matches every row, and delete returns the number removed, so false
        // means the table was already empty.
        return getWritableDatabase().delete(WATERMARK, "1", null) > 0;
    }

    private int count(String sql, String... args) {
        // rawQuery binds args to the ? marks in order. COUNT(*) always returns one row; the 0
        // branch covers only a cursor with no row.
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private ArrayList<ItemInfo> queryItems(String selection, String arg) {
        ArrayList<ItemInfo> items = new ArrayList<>();
        // Takes a single selection argument, so each caller passes a condition with exactly one ?
        // mark. Rows come back in id order.
        try (Cursor c = getReadableDatabase().query(LOGO, null, selection, new String[]{arg}, null, null, "id")) {
            while (c.moveToNext()) {
                ItemInfo item = new ItemInfo();
                // The row id is what getItemById and deleteItem take to find this row again.
                item.setSortOrder(whole(c, "id"));
                item.setLabel(text(c, "label"));
                item.setCategory(text(c, "category"));
                item.setDescription(text(c, "description"));
                item.setIconUrl(text(c, "iconUrl"));
                item.setThumbnailUrl(text(c, "thumbnailUrl"));
                item.setAuthor(text(c, "author"));
                item.setCount(whole(c, "count"));
                item.setSubtitle(text(c, "subtitle"));
                item.setRating(whole(c, "rating"));
                item.setVersion(text(c, "version"));
                item.setLanguage(text(c, "language"));
                item.setSize(whole(c, "size"));
                item.setTag(text(c, "tag"));
                item.setPosition(whole(c, "position"));
                item.setSource(text(c, "source"));
                item.setDate(text(c, "date"));
                item.setSummary(text(c, "summary"));
                item.setCoverUrl(text(c, "coverUrl"));
                item.setPageUrl(text(c, "pageUrl"));
                items.add(item);
            }
        }
        return items;
    }

    /**
     * id is left out so SQLite assigns it. insertLogo and insertTemplates both use this overload.
     */
    private static ContentValues values(ItemInfo item) {
        ContentValues v = new ContentValues();
        v.put("label", item.getLabel());
        v.put("category", item.getCategory());
        v.put("description", item.getDescription());
        v.put("iconUrl", item.getIconUrl());
        v.put("thumbnailUrl", item.getThumbnailUrl());
        v.put("author", item.getAuthor());
        v.put("count", item.getCount());
        v.put("subtitle", item.getSubtitle());
        v.put("rating", item.getRating());
        v.put("version", item.getVersion());
        v.put("language", item.getLanguage());
        v.put("size", item.getSize());
        v.put("tag", item.getTag());
        v.put("position", item.getPosition());
        v.put("source", item.getSource());
        v.put("date", item.getDate());
        v.put("summary", item.getSummary());
        v.put("coverUrl", item.getCoverUrl());
        v.put("pageUrl", item.getPageUrl());
        return v;
    }

    /**
     * The boolean flags go in as Boolean values, which SQLite stores as 1 or 0; readSticker turns
     * them back with != 0.
     */
    private static ContentValues values(StickerData s) {
        ContentValues v = new ContentValues();
        v.put("logoId", s.getLogoId());
        v.put("layer", s.getLayer());
        v.put("type", s.getType());
        v.put("sourceUri", s.getSourceUri());
        v.put("posLeft", s.getLeft());
        v.put("posTop", s.getTop());
        v.put("zoom", s.getZoom());
        v.put("height", s.getHeight());
        v.put("width", s.getWidth());
        v.put("rotation", s.getRotation());
        v.put("flags", s.getFlags());
        v.put("skewX", s.getSkewX());
        v.put("skewY", s.getSkewY());
        v.put("visible", s.isVisible());
        v.put("colorFilter", s.getColorFilter());
        v.put("filterLevel", s.getFilterLevel());
        v.put("alpha", s.getAlpha());
        v.put("mirrored", s.isMirrored());
        v.put("fillColor", s.getFillColor());
        v.put("strokeColor", s.getStrokeColor());
        v.put("dashStyle", s.getDashStyle());
        v.put("texturePath", s.getTexturePath());
        v.put("fillAlpha", s.getFillAlpha());
        v.put("strokeAlpha", s.getStrokeAlpha());
        v.put("lockStatus", s.getLockStatus());
        v.put("source", s.getSource());
        v.put("fileName", s.getFileName());
        v.put("shapeData", s.getShapeData());
        v.put("text", s.getText());
        return v;
    }

    /**
     * Columns are looked up by name, so their order in the CREATE statement does not matter. A
     * misspelt name throws IllegalArgumentException from getColumnIndexOrThrow.
     */
    private static StickerData readSticker(Cursor c) {
        StickerData s = new StickerData();
        s.setStickerId(whole(c, "id"));
        s.setLogoId(whole(c, "logoId"));
        s.setLayer(whole(c, "layer"));
        s.setType(text(c, "type"));
        s.setSourceUri(text(c, "sourceUri"));
        s.setLeft(real(c, "posLeft"));
        s.setTop(real(c, "posTop"));
        s.setZoom(real(c, "zoom"));
        s.setHeight(whole(c, "height"));
        s.setWidth(whole(c, "width"));
        s.setRotation(real(c, "rotation"));
        s.setFlags(whole(c, "flags"));
        s.setSkewX(whole(c, "skewX"));
        s.setSkewY(whole(c, "skewY"));
        s.setVisible(whole(c, "visible") != 0);
        s.setColorFilter(text(c, "colorFilter"));
        s.setFilterLevel(whole(c, "filterLevel"));
        s.setAlpha(whole(c, "alpha"));
        s.setMirrored(whole(c, "mirrored") != 0);
        s.setFillColor(text(c, "fillColor"));
        s.setStrokeColor(text(c, "strokeColor"));
        s.setDashStyle(text(c, "dashStyle"));
        s.setTexturePath(text(c, "texturePath"));
        s.setFillAlpha(whole(c, "fillAlpha"));
        s.setStrokeAlpha(whole(c, "strokeAlpha"));
        s.setLockStatus(text(c, "lockStatus"));
        s.setSource(text(c, "source"));
        s.setFileName(text(c, "fileName"));
        s.setShapeData(text(c, "shapeData"));
        s.setText(text(c, "text"));
        return s;
    }

    /**
     * Writes every TEXT_STICKER column except id. A field added to StickerData2 needs a column in
     * onCreate, a put here and a set in readTextSticker.
     */
    private static ContentValues values(StickerData2 s) {
        ContentValues v = new ContentValues();
        v.put("logoId", s.getLogoId());
        v.put("zOrder", s.getZOrder());
        v.put("layer", s.getLayer());
        v.put("type", s.getType());
        v.put("text", s.getText());
        v.put("posX", s.getPosX());
        v.put("posY", s.getPosY());
        v.put("width", s.getWidth());
        v.put("height", s.getHeight());
        v.put("scaleX", s.getScaleX());
        v.put("rotation", s.getRotation());
        v.put("mode", s.getMode());
        v.put("secondaryText", s.getSecondaryText());
        v.put("imageName", s.getImageName());
        v.put("textSize", s.getTextSize());
        v.put("textCase", s.getTextCase());
        v.put("textStyle", s.getTextStyle());
        v.put("strokeColor", s.getStrokeColor());
        v.put("strokeWidth", s.getStrokeWidth());
        v.put("alignment", s.getAlignment());
        v.put("fontStyle", s.getFontStyle());
        v.put("fontName", s.getFontName());
        v.put("textColor", s.getTextColor());
        v.put("imageKey", s.getImageKey());
        v.put("alpha", s.getAlpha());
        v.put("shadowColor", s.getShadowColor());
        v.put("shadowRadius", s.getShadowRadius());
        v.put("backgroundColor", s.getBackgroundColor());
        v.put("backgroundImage", s.getBackgroundImage());
        v.put("backgroundAlpha", s.getBackgroundAlpha());
        v.put("locked", s.isLocked());
        v.put("rotateX", s.getRotateX());
        v.put("rotateY", s.getRotateY());
        v.put("arcAngle", s.getArcAngle());
        v.put("lockState", s.getLockState());
        v.put("outlineText", s.getOutlineText());
        v.put("visible", s.isVisible());
        return v;
    }

    private static StickerData2 readTextSticker(Cursor c) {
        StickerData2 s = new StickerData2();
        s.setLogoId(whole(c, "logoId"));
        s.setZOrder(whole(c, "zOrder"));
        s.setLayer(whole(c, "layer"));
        s.setType(text(c, "type"));
        s.setText(text(c, "text"));
        s.setPosX(real(c, "posX"));
        s.setPosY(real(c, "posY"));
        s.setWidth(whole(c, "width"));
        s.setHeight(whole(c, "height"));
        s.setScaleX(real(c, "scaleX"));
        s.setRotation(real(c, "rotation"));
        s.setMode(text(c, "mode"));
        s.setSecondaryText(text(c, "secondaryText"));
        s.setImageName(text(c, "imageName"));
        s.setTextSize(whole(c, "textSize"));
        s.setTextCase(text(c, "textCase"));
        s.setTextStyle(text(c, "textStyle"));
        s.setStrokeColor(text(c, "strokeColor"));
        s.setStrokeWidth(real(c, "strokeWidth"));
        s.setAlignment(text(c, "alignment"));
        s.setFontStyle(text(c, "fontStyle"));
        s.setFontName(text(c, "fontName"));
        s.setTextColor(text(c, "textColor"));
        s.setImageKey(text(c, "imageKey"));
        s.setAlpha(whole(c, "alpha"));
        s.setShadowColor(text(c, "shadowColor"));
        s.setShadowRadius(whole(c, "shadowRadius"));
        s.setBackgroundColor(text(c, "backgroundColor"));
        s.setBackgroundImage(text(c, "backgroundImage"));
        s.setBackgroundAlpha(whole(c, "backgroundAlpha"));
        s.setLocked(whole(c, "locked") != 0);
        s.setRotateX(real(c, "rotateX"));
        s.setRotateY(real(c, "rotateY"));
        s.setArcAngle(real(c, "arcAngle"));
        s.setLockState(text(c, "lockState"));
        s.setOutlineText(text(c, "outlineText"));
        s.setVisible(whole(c, "visible") != 0);
        return s;
    }

    /**
     * getFilter goes into the colorFilter column, and readModel reads it back with setFilter.
     */
    private static ContentValues values(StickerModel m) {
        ContentValues v = new ContentValues();
        v.put("stickerX", m.getStickerX());
        v.put("stickerY", m.getStickerY());
        v.put("stickerWidth", m.getStickerWidth());
        v.put("stickerHeight", m.getStickerHeight());
        v.put("imagePath", m.getImagePath());
        v.put("stickerPath", m.getStickerPath());
        v.put("opacity", m.getOpacity());
        v.put("colorFilter", m.getFilter());
        v.put("hue", m.getHue());
        v.put("shaderX", m.getShaderX());
        v.put("shaderY", m.getShaderY());
        v.put("shaderAngle", m.getShaderAngle());
        v.put("layer", m.getLayer());
        v.put("mirror", m.getMirror());
        v.put("alignment", m.getAlignment());
        v.put("flipped", m.getFlipped());
        v.put("viewWidth", m.getViewWidth());
        v.put("imageWidth", m.getImageWidth());
        v.put("imageHeight", m.getImageHeight());
        v.put("labelA", m.getLabelA());
        v.put("labelB", m.getLabelB());
        v.put("labelC", m.getLabelC());
        v.put("labelD", m.getLabelD());
        v.put("labelE", m.getLabelE());
        v.put("shape", m.getShape());
        v.put("type", m.getType());
        return v;
    }

    /**
     * flipped comes back as a boolean through != 0, while mirror and alignment stay ints.
     */
    private static StickerModel readModel(Cursor c) {
        StickerModel m = new StickerModel();
        m.setStickerX(real(c, "stickerX"));
        m.setStickerY(real(c, "stickerY"));
        m.setStickerWidth(whole(c, "stickerWidth"));
        m.setStickerHeight(whole(c, "stickerHeight"));
        m.setImagePath(text(c, "imagePath"));
        m.setStickerPath(text(c, "stickerPath"));
        m.setOpacity(whole(c, "opacity"));
        m.setFilter(text(c, "colorFilter"));
        m.setHue(whole(c, "hue"));
        m.setShaderX(real(c, "shaderX"));
        m.setShaderY(real(c, "shaderY"));
        m.setShaderAngle(real(c, "shaderAngle"));
        m.setLayer(whole(c, "layer"));
        m.setMirror(whole(c, "mirror"));
        m.setAlignment(whole(c, "alignment"));
        m.setFlipped(whole(c, "flipped") != 0);
        m.setViewWidth(whole(c, "viewWidth"));
        m.setImageWidth(whole(c, "imageWidth"));
        m.setImageHeight(whole(c, "imageHeight"));
        m.setLabelA(text(c, "labelA"));
        m.setLabelB(text(c, "labelB"));
        m.setLabelC(text(c, "labelC"));
        m.setLabelD(text(c, "labelD"));
        m.setLabelE(text(c, "labelE"));
        m.setShape(text(c, "shape"));
        m.setType(text(c, "type"));
        return m;
    }

    /**
     * For a NULL column, getString on an SQLite cursor returns null, so a text field that was
     * never written comes back as null rather than "".
     */
    private static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static int whole(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private static float real(Cursor c, String column) {
        return c.getFloat(c.getColumnIndexOrThrow(column));
    }
}
