/*
 * Collects the view ids the image watermark screen looks up, each static int read from
 * com.ElbeRel.watermark.R.id when the class loads. An id dropped from every layout stops
 * compilation here. An id still in R but absent from the inflated layout makes findViewById return
 * null instead.
 */
package app.watermark.core;

import com.ElbeRel.watermark.R;

/**
 * View ids the image watermark screen (WatermarkActivity) uses, taken from the generated R.
 */
public final class ViewIds {
    /**
     * Fields are listed alphabetically, and their order has no effect on their values, which R
     * assigns.
     */
    public static final int checkBox = R.id.checkBox;
    public static final int ivCloseBottomLayout = R.id.ivCloseBottomLayout;
    public static final int ivCrossStyle = R.id.ivCrossStyle;
    public static final int ivFreeStyle = R.id.ivFreeStyle;
    public static final int ivSave = R.id.ivSave;
    public static final int ivSelectedImage = R.id.ivSelectedImage;
    public static final int ivTileStyle = R.id.ivTileStyle;
    public static final int ivWaterMarkBack = R.id.ivWaterMarkBack;
    public static final int lay_firstTimeDisplay = R.id.lay_firstTimeDisplay;
    public static final int lay_pleaseWait = R.id.lay_pleaseWait;
    public static final int llAddWmark = R.id.llAddWmark;
    public static final int llEditWmark = R.id.llEditWmark;
    public static final int llayoutControls = R.id.llayoutControls;
    public static final int llayoutCross = R.id.llayoutCross;
    public static final int llayoutCrossControls = R.id.llayoutCrossControls;
    public static final int llayoutEditMain = R.id.llayoutEditMain;
    public static final int llayoutFree = R.id.llayoutFree;
    public static final int llayoutTile = R.id.llayoutTile;
    public static final int llayoutTileControls = R.id.llayoutTileControls;
    public static final int llayoutTileEdit = R.id.llayoutTileEdit;
    public static final int llayoutTopEditControlBtns = R.id.llayoutTopEditControlBtns;
    public static final int mSetUpView = R.id.mSetUpView;
    public static final int parentLayout = R.id.parentLayout;
    /**
     * Holds the same value as app.ui.ViewIds.progressBar, since both read R.id.progressBar.
     */
    public static final int progressBar = R.id.progressBar;
    public static final int rvImages = R.id.rvImages;
    public static final int sbMarginTile = R.id.sbMarginTile;
    public static final int sbRotationCross = R.id.sbRotationCross;
    public static final int sbRotationTile = R.id.sbRotationTile;
    public static final int sbScaleCross = R.id.sbScaleCross;
    public static final int sbScaleTile = R.id.sbScaleTile;
    /**
     * Resolves through com.ElbeRel.watermark.R, whereas app.watermark.ViewIds.shader_view resolves
     * through the R of package app.watermark, so a rename of this id must be checked against both.
     */
    public static final int shader_view = R.id.shader_view;
    public static final int stickerView = R.id.stickerView;
    public static final int tvCross = R.id.tvCross;
    public static final int tvCrossStyle = R.id.tvCrossStyle;
    public static final int tvFreeStyle = R.id.tvFreeStyle;
    public static final int tvPlus = R.id.tvPlus;
    public static final int tvTileControls = R.id.tvTileControls;
    public static final int tvTileEdit = R.id.tvTileEdit;
    public static final int tvTileStyle = R.id.tvTileStyle;
    public static final int tvUpdateProgress = R.id.tvUpdateProgress;
    public static final int txt_ok = R.id.txt_ok;
    public static final int yes = R.id.yes;
}
