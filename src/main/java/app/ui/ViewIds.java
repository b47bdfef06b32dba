/*
 * Gives the background gallery screens one place to look up view ids: each static int is read from
 * com.ElbeRel.watermark.R.id when the class loads, then passed to findViewById or compared with a
 * clicked view's id. One id name is a single value across all layouts, so a field here matches
 * that id in whichever layout declares it. Deleting the id from every layout breaks compilation
 * here instead of failing at run time.
 */
package app.ui;

import com.ElbeRel.watermark.R;

/**
 * View ids of the background gallery, its crop screen and their lists, taken from the generated R.
 */
public final class ViewIds {
    /**
     * findViewById with this id returns null in any inflated layout that does not declare it.
     */
    public static final int adContainerView = R.id.adContainerView;
    public static final int back = R.id.back;
    public static final int btn_Camera = R.id.btn_Camera;
    public static final int btn_Color = R.id.btn_Color;
    public static final int btn_Gallery = R.id.btn_Gallery;
    public static final int btn_Gradient = R.id.btn_Gradient;
    public static final int btn_bck = R.id.btn_bck;
    public static final int btn_done = R.id.btn_done;
    public static final int cancel = R.id.cancel;
    public static final int cont = R.id.cont;
    public static final int content_main = R.id.content_main;
    public static final int cropimage = R.id.cropimage;
    public static final int cutom = R.id.cutom;
    public static final int done = R.id.done;
    public static final int footer = R.id.footer;
    public static final int header = R.id.header;
    public static final int headertext = R.id.headertext;
    public static final int img_1 = R.id.img_1;
    public static final int img_3 = R.id.img_3;
    public static final int img_5 = R.id.img_5;
    public static final int img_6 = R.id.img_6;
    public static final int img_end = R.id.img_end;
    public static final int img_flip = R.id.img_flip;
    public static final int img_proversion = R.id.img_proversion;
    public static final int img_start = R.id.img_start;
    public static final int ivColorifyCatIcon = R.id.ivColorifyCatIcon;
    public static final int ivDownload = R.id.ivDownload;
    public static final int ivImage = R.id.ivImage;
    public static final int iv_1 = R.id.iv_1;
    public static final int iv_2 = R.id.iv_2;
    public static final int iv_3 = R.id.iv_3;
    public static final int iv_4 = R.id.iv_4;
    public static final int lay_Gradient = R.id.lay_Gradient;
    public static final int lay_progressBar = R.id.lay_progressBar;
    public static final int pBarDownload = R.id.pBarDownload;
    /**
     * Holds the same value as app.watermark.core.ViewIds.progressBar, since both read
     * R.id.progressBar.
     */
    public static final int progressBar = R.id.progressBar;
    /**
     * ratio1 through ratio15 are fifteen independent ids whose values have no guaranteed numeric
     * relation, so code cannot reach ratioN by adding to ratio1.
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
    /**
     * A generic name: when one hierarchy holds several views with this id, findViewById returns
     * only the first match.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int rippleView = R.id.rippleView;
    public static final int rvColorifyCat = R.id.rvColorifyCat;
    public static final int square = R.id.square;
    public static final int tvColorifyCatTitle = R.id.tvColorifyCatTitle;
    public static final int tvViewAll = R.id.tvViewAll;
    public static final int tv_title = R.id.tv_title;
}
