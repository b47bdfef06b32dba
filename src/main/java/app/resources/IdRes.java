/*
 * Copies R.id values for the video watermark screen. This class has the same simple name as
 * app.sticker.IdRes, so code that uses both must fully qualify one of them.
 */
package app.resources;

import com.ElbeRel.watermark.R;

/**
 * View ids of the video watermark screen, its animation list rows and its progress dialog, taken
 * from the generated R.
 */
public final class IdRes {
    public static final int parentLayout = R.id.parentLayout;
    public static final int etDuration = R.id.etDuration;
    public static final int tvDuration = R.id.tvDuration;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int spinnerAnim = R.id.spinnerAnim;
    public static final int childLayout = R.id.childLayout;
    /**
     * The sticker overlay's view. The ivBack, ivDone and ivMute buttons and the player view
     * follow.
     */
    public static final int stickerView = R.id.stickerView;
    public static final int ivBack = R.id.ivBack;
    public static final int ivDone = R.id.ivDone;
    public static final int ivMute = R.id.ivMute;
    public static final int playerView = R.id.playerView;
    public static final int ivAnimation = R.id.ivAnimation;
    public static final int llayoutControls = R.id.llayoutControls;
    public static final int llayoutOverlayEdit = R.id.llayoutOverlayEdit;
    public static final int tvOverlayControls = R.id.tvOverlayControls;
    public static final int tvOverlayEdit = R.id.tvOverlayEdit;
    public static final int tvOverlayPreview = R.id.tvOverlayPreview;
    public static final int tvVideoTime = R.id.tvVideoTime;
    public static final int tvVideoCurrentTime = R.id.tvVideoCurrentTime;
    public static final int ivIcon = R.id.ivIcon;
    public static final int textAnimName = R.id.textAnimName;
    public static final int yes = R.id.yes;
    public static final int tvUpdateProgress = R.id.tvUpdateProgress;
    /**
     * Holds the same int as app.sticker.IdRes.progressBar, since both copy R.id.progressBar.
     */
    public static final int progressBar = R.id.progressBar;
}
