/*
 * Copies R.id values so the galleries and the crop screen find their views through this class. Any
 * field copied from the same R.id entry as a field in EditorIds or app.resources.IdRes holds the
 * same int, as cont and progressBar do here.
 */
package app.sticker;

import com.ElbeRel.watermark.R;

/**
 * View ids of the sticker galleries and their crop screen, taken from the generated R.
 */
public class IdRes {
    public static final int content_main = R.id.content_main;
    public static final int content_main_List = R.id.content_main_List;
    public static final int lay_button = R.id.lay_button;
    public static final int btn_Gallery = R.id.btn_Gallery;
    public static final int btn_MyEditSticker = R.id.btn_MyEditSticker;
    public static final int img_search = R.id.img_search;
    public static final int adContainerView = R.id.adContainerView;
    public static final int tv_title = R.id.tv_title;
    public static final int back = R.id.back;
    public static final int recyclerView_category = R.id.recyclerView_category;
    public static final int searchView = R.id.searchView;
    public static final int header = R.id.header;
    public static final int footer = R.id.footer;
    /**
     * cropimage and the done button belong to the crop screen. The ids from cutom through ratio15
     * follow.
     */
    public static final int cropimage = R.id.cropimage;
    public static final int done = R.id.done;
    public static final int cutom = R.id.cutom;
    public static final int square = R.id.square;
    /**
     * Fifteen separate ids, ratio1 through ratio15, each copied from its own R.id entry.
     */
    public static final int ratio1 = R.id.ratio1;
    public static final int ratio2 = R.id.ratio2;
    public static final int ratio3 = R.id.ratio3;
    public static final int ratio4 = R.id.ratio4;
    public static final int ratio5 = R.id.ratio5;
    public static final int ratio6 = R.id.ratio6;
    public static final int ratio7 = R.id.ratio7;
    public static final int ratio8 = R.id.ratio8;
    public static final int ratio9 = R.id.ratio9;
    public static final int ratio10 = R.id.ratio10;
    public static final int ratio11 = R.id.ratio11;
    public static final int ratio12 = R.id.ratio12;
    public static final int ratio13 = R.id.ratio13;
    public static final int ratio14 = R.id.ratio14;
    public static final int ratio15 = R.id.ratio15;
    public static final int headertext = R.id.headertext;
    public static final int btn_bck = R.id.btn_bck;
    public static final int rippleView = R.id.rippleView;
    public static final int tv_categoryName = R.id.tv_categoryName;
    public static final int tv_categoryType = R.id.tv_categoryType;
    public static final int cont = R.id.cont;
    public static final int ivImage = R.id.ivImage;
    /**
     * ivDownload and ivDownloadd are two different fields, each copied from its own R.id entry.
     */
    public static final int ivDownload = R.id.ivDownload;
    public static final int ivDownloadd = R.id.ivDownloadd;
    public static final int img_proversion = R.id.img_proversion;
    /**
     * progressBar, pBarDownload and progressBarDownload are three distinct ids.
     */
    public static final int progressBar = R.id.progressBar;
    public static final int pBarDownload = R.id.pBarDownload;
    public static final int progressBarDownload = R.id.progressBarDownload;
    public static final int ivColorifyCatIcon = R.id.ivColorifyCatIcon;
    public static final int tvColorifyCatTitle = R.id.tvColorifyCatTitle;
    /**
     * rvColorifyCat and recyclerView are separate lists with separate ids.
     */
    public static final int rvColorifyCat = R.id.rvColorifyCat;
    public static final int tvViewAll = R.id.tvViewAll;
    public static final int recyclerView = R.id.recyclerView;
    public static final int lay_progressBar = R.id.lay_progressBar;
    public static final int noImage = R.id.noImage;
    /**
     * txt_use, txt_edit, txt_mask and img_close are the last four ids copied here.
     */
    public static final int txt_use = R.id.txt_use;
    public static final int txt_edit = R.id.txt_edit;
    public static final int txt_mask = R.id.txt_mask;
    public static final int img_close = R.id.img_close;
}
