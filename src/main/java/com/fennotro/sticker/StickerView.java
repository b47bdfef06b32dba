/*
 * Hosts a list of bitmap and text stickers drawn over the layout's children, and lets the user
 * select, drag, resize and rotate them by touch, with undo and redo over recorded sticker
 * snapshots. A touch first reaches onInterceptTouchEvent, which records the down point and claims
 * the gesture when an icon or sticker lies under it. It then reaches onTouchEvent, which hit-tests
 * pixels and hands the event to handleActionDown, handleMove or handleActionUp according to
 * touchMode. drawStickers recomputes the current sticker's rotated corners on each draw and places
 * the handle icons there. The icon listeners work on the shared currentSticker, and results reach
 * the caller through OnStickerOperationListener.
 */
package com.fennotro.sticker;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * List order is draw order. Index 0 is painted first, and the last entry is painted over the rest
 * and is the first one tried by the hit tests.
 */
public class StickerView extends FrameLayout {

    private static final String TAG = "StickerView";
    /**
     * Scaled touch slop in pixels. An up that stays within this distance of the down point on both
     * axes counts as a click rather than a drag.
     */
    private final int touchSlop;
    private final boolean showIcons;
    private final boolean showBorder;
    private final boolean showDeleteButton;
    /**
     * Used for the border lines and also passed to each icon's draw call, so its alpha applies to
     * both.
     */
    private final Paint borderPaint = new Paint();
    /**
     * Holds the left, top, right and bottom passed to onLayout, in parent coordinates, updated
     * only when the layout changed.
     */
    private final RectF stickerRect = new RectF();
    /**
     * Receives a copy of the selected sticker's matrix in setCurrentSticker.
     */
    private final Matrix stickerMatrix = new Matrix();
    private final Matrix memoryMatrix = new Matrix();
    /**
     * Four rotated corners as x,y pairs in the order top-left, top-right, bottom-left,
     * bottom-right, refilled by calculateStickerPoints on each draw that has an unlocked current
     * sticker.
     */
    private final float[] cornerPoints = new float[8];
    /**
     * Scratch buffer for the unrotated corners, in the same order as cornerPoints, before
     * calculateStickerPoints rotates them.
     */
    private final float[] tempPoints = new float[8];
    private final float[] centerPoint = new float[2];
    /**
     * Overwritten by isPointInSticker with the last tested point and passed to mapCenterPoint
     * together with centerPoint.
     */
    private final float[] touchPoint = new float[2];
    private final List<StickerItem> stickers = new ArrayList<>();
    private final List<StickerIcon> icons = new ArrayList<>(4);
    /**
     * Public copies of cornerPoints from the last draw. They keep their previous values while no
     * sticker is selected or the selected one is locked, because drawStickers returns before
     * assigning them.
     */
    public float corner0X;
    public float corner0Y;
    public float corner1X;
    public float corner1Y;
    public float corner2X;
    public float corner2Y;
    public float corner3X;
    public float corner3Y;
    /**
     * History entries, indexed in step with currentIndex. undo and redo cast an entry to
     * BitmapSticker when its snapshot is a StickerData, and to TextSticker when its snapshot is a
     * StickerData2.
     */
    List<StickerItem> stickerHistory = new ArrayList<>();
    /**
     * Snapshot per history index, produced by toStickerData when the entry is recorded. The keys
     * are autoboxed history positions, so they must be removed together with the entries they
     * belong to.
     */
    HashMap<Integer, Object> stickerStateMap = new HashMap<>();
    Paint redPaint;
    Paint yellowPaint;
    Paint greenPaint;
    /**
     * Chooses in drawStickers between the animated circleRadius and the fixed circleMaxRadius.
     */
    boolean animateCircle;
    int circleRadius;
    Paint circlePaint;
    float circleX = 0f;
    float circleY = 0f;
    /**
     * Off-screen ARGB bitmap the size of the view, created on each ACTION_DOWN that
     * isTouchOnSticker handles. Bitmap stickers are drawn into it so the pixel under the finger
     * can be sampled.
     */
    Bitmap touchBitmap = null;
    /**
     * Set after a down lands on a transparent pixel. isTouchOnSticker then returns true for the
     * moves that follow, and on the up it clears the flag and recycles touchBitmap.
     */
    boolean touchedTransparentPixel = false;
    /**
     * When false, the scale handle passes the width value to both setLayer and setAlpha2, so the
     * two stay equal while resizing.
     */
    private boolean resizable = true;
    /**
     * True between gestures. onTouchEvent runs its hit-test pass while this is set, clears it once
     * the gesture is taken, and ACTION_UP sets it again.
     */
    private boolean handleTouch = true;
    private StickerIcon currentIcon;
    /**
     * Uptime in milliseconds of the previous ACTION_UP, stamped on every up. With
     * minClickDelayTime at 200, a click whose up comes at 1150 after an up at 1000 gives 150 < 200
     * and is also reported as a double click.
     */
    private long lastClickTime = 0;
    private int minClickDelayTime = 200;
    /**
     * Index of the sticker found by isTouchOnSticker. handleActionDown selects that entry instead
     * of calling findStickerAt, and -1 means no index was found.
     */
    private int lastTouchedIndex = -1;
    /**
     * Read from the layout attribute with a default of true. setCurrentSticker forces it to true
     * for all later selections.
     */
    private boolean bringToFrontCurrentSticker;
    /**
     * Shared scratch point. getStickerCenter and getMidPoint both return this same instance, so a
     * caller must read the result before the next call overwrites it.
     */
    private PointF tempPointF = new PointF();
    /**
     * Position of the history entry last applied. -1 means nothing has been recorded, and
     * recordHistory advances it.
     */
    private int currentIndex = -1;

    /**
     * the first point down position
     */
    private float downX;
    /**
     * Sticker pivot x minus the raw screen x at down, added back to the raw x on each move. For
     * example, pivot 100 with a down at raw 250 gives -150, and a move to raw 300 sets x to 150,
     * so the grab point stays under the finger.
     */
    private float dragOffsetX;

    /**
     * the first point down position
     */
    private float dragOffsetY;
    /**
     * Same offset on the y axis, taken from the pivot y and the raw screen y.
     */
    private float dragOffsetY2;

    /**
     * handleActionDown sets DRAG or ICON. A second pointer inside the sticker switches to the
     * two-finger mode. handleActionUp sets IN_SLIDE after a click and then resets to NONE.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_WITH_TWO_FINGER = 2;
    private static final int MODE_ICON = 3;
    private static final int MODE_IN_SLIDE = 4;
    private int touchMode = MODE_NONE;
    /**
     * Makes drawStickers draw the circle. startCircleAnimation sets it, and this class clears it
     * only when the animated circle finishes.
     */
    public boolean circleActive = false;
    /**
     * Half of the sticker's shorter side, as computed in startCircleAnimation.
     */
    int circleMaxRadius;
    /**
     * the current Sticker that is being dragged
     */
    private StickerItem currentSticker;
    /**
     * Receives every callback. It is replaced through setOperationListener, and there is one
     * listener at a time.
     */
    private OnStickerOperationListener operationListener;

    public StickerView(Context context, AttributeSet attrs) {
        // Delegates with a defStyleAttr of 0.
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The typed array is recycled in the finally block, so it is released even when reading an
        // attribute throws.
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.StickerView);
        try {

            redPaint = new Paint();
            redPaint.setColor(Color.RED);
            yellowPaint = new Paint();
            yellowPaint.setColor(Color.YELLOW);
            greenPaint = new Paint();
            greenPaint.setColor(Color.GREEN);
            showIcons = a.getBoolean(StyleableResources.StickerView_showIcons, false);
            showBorder = a.getBoolean(StyleableResources.StickerView_showBorder, false);
            showDeleteButton = a.getBoolean(StyleableResources.StickerView_showDeleteButton, false);
            // The other flags default to false, but this one defaults to true, so a touched
            // sticker moves to the top unless the layout turns it off.
            bringToFrontCurrentSticker = a.getBoolean(StyleableResources.StickerView_bringToFrontCurrentSticker, true);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(Color.GRAY);

            // An alpha of 255 keeps the border fully opaque when the attribute is absent.
            borderPaint.setAlpha(a.getInteger(StyleableResources.StickerView_borderAlpha, 255));

            // Must run after showDeleteButton is read, because initIcons checks that flag to
            // decide whether the delete icon is created.
            initIcons();
            AnimationUtils.loadAnimation(context, AnimResources.sticker_scale_zoom_out);
            AnimationUtils.loadAnimation(context, AnimResources.sticker_scale_zoom_in);
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);// 设置抗锯齿
            circlePaint.setDither(true);// 设置图像抖动处理
            circlePaint.setColor(ContextCompat.getColor(context, ColorResources.colorAccent));//设置颜色
            circlePaint.setStyle(Paint.Style.STROKE);//设置 空心
            circlePaint.setStrokeJoin(Paint.Join.MITER);//设置笔刷转弯处的连接风格
            // The dimension is truncated to an int pixel count, so a dimension of 2.75 px gives a
            // stroke of 2.
            circlePaint.setStrokeWidth((int) context.getResources().getDimension(DimenResources.one_dp));//设置笔刷的粗细度
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Ends a single-pointer gesture. It forwards the up to the active icon, reports a click or
     * double click when the finger stayed within the slop, reports a finished drag, resets the
     * mode, stamps the time, and reports the touch end.
     */
    protected void handleActionUp(MotionEvent event) {
        long clickTime = SystemClock.uptimeMillis();

        if (touchMode == MODE_ICON && currentIcon != null && currentSticker != null) {
            currentIcon.onTouchUp(this, event);
        }
        // Compares the up position with the down position recorded in handleActionDown. With a
        // slop of 8, a down at (100,100) and an up at (105,103) count as a click.
        if (touchMode == MODE_DRAG

                && Math.abs(event.getX() - downX) < touchSlop
                && Math.abs(event.getY() - dragOffsetY) < touchSlop
                && currentSticker != null) {
            // Leaving DRAG here makes the drag-finished check below fail, so a click does not also
            // report a finished drag.
            touchMode = MODE_IN_SLIDE;
            if (operationListener != null) {

                operationListener.onStickerClicked(currentSticker);
                // lastClickTime is stamped on every up, not just on clicks, so a quick up after
                // any gesture can pair with this click.
                if ((clickTime - lastClickTime) < minClickDelayTime) {
                    operationListener.onStickerDoubleClicked(currentSticker);
                }
            }
        }

        if (touchMode == MODE_DRAG && currentSticker != null && operationListener != null) {
            operationListener.onStickerDragFinished(currentSticker);
        }
        // The reset happens after the click and drag checks, which both read the mode left by the
        // gesture.
        touchMode = MODE_NONE;
        lastClickTime = clickTime;
        if (currentSticker != null && operationListener != null) {
            operationListener.onStickerTouchEnded(currentSticker);
        }
    }

    /**
     * Moves one entry forward and reapplies the snapshot stored for the new index to its history
     * entry. It then sends both availability flags. With 3 entries at index 1, it ends at index 2
     * with redo off and undo on.
     */
    public void redo() {
        // Does nothing at the newest entry, including when the history is empty (index -1, size
        // 0).
        if (currentIndex + 1 >= stickerHistory.size())
            return;
        currentIndex++;
        Object stickerData = stickerStateMap.get(currentIndex);
        if (stickerData instanceof StickerData) {
            StickerData stickerData1 = (StickerData) stickerData;
            ((BitmapSticker) stickerHistory.get(currentIndex)).loadData(stickerData1);
        } else if (stickerData instanceof StickerData2) {
            StickerData2 stickerData2 = (StickerData2) stickerData;
            ((TextSticker) stickerHistory.get(currentIndex)).applyStickerData(stickerData2);
        }
        if (operationListener != null && currentIndex + 1 >= stickerHistory.size()) {
            operationListener.onRedoAvailabilityChanged(false);
        } else if (operationListener != null) {
            operationListener.onRedoAvailabilityChanged(true);
        }
        if (operationListener != null && currentIndex - 1 <= -1) {
            operationListener.onUndoAvailabilityChanged(false);
        } else if (operationListener != null) {
            operationListener.onUndoAvailabilityChanged(true);
        }
        // The snapshot changes the sticker object in place, so a redraw is enough to show it.
        invalidate();


    }

    /**
     * Uses the list's equals-based contains and remove, so only the first matching entry is
     * removed. The history and its snapshots are left untouched.
     */
    public boolean removeSticker(StickerItem sticker) {
        if (stickers.contains(sticker)) {
            stickers.remove(sticker);
            if (operationListener != null) {
                operationListener.onStickerRemoved(sticker);
            }
            // Clears the selection when the removed sticker was selected, so drawStickers no
            // longer draws its border or icons.
            if (currentSticker == sticker) {
                currentSticker = null;
            }
            invalidate();

            return true;
        } else {
            Log.d(TAG, "remove: the sticker is not in this StickerView");
            return false;
        }
    }

    /**
     * Empties the list without sending onStickerRemoved for each sticker, and leaves the history
     * as it is. The selected sticker is reset before the selection is dropped.
     */
    public void removeAllStickers() {
        stickers.clear();
        if (currentSticker != null) {
            currentSticker.reset();
            currentSticker = null;
        }
        invalidate();
    }

    public boolean removeCurrentSticker() {
        // With nothing selected it passes null, which is reported as absent, logged and returns
        // false unless the list holds a null entry.
        return removeSticker(currentSticker);
    }

    public boolean replaceCurrentSticker(StickerItem sticker) {
        return replaceCurrentStickerWithMatrix(sticker, true);
    }

    /**
     * Swaps the selected sticker in place, keeping its list position. transferState copies the old
     * matrix and flip flags onto the new sticker; otherwise the old sticker's matrix is reset and
     * the new one keeps its own. The selected sticker must be in the list, since indexOf returns
     * -1 and set(-1) throws.
     */
    public boolean replaceCurrentStickerWithMatrix(StickerItem sticker, boolean transferState) {
        if (currentSticker == null || sticker == null) {
            return false;
        }
        int width = getWidth();
        int height = getHeight();
        if (transferState) {
            sticker.setMatrix(currentSticker.getMatrix());
            sticker.setFlippedVertically(currentSticker.isFlippedVertically());
            sticker.setFlippedHorizontally(currentSticker.isFlippedHorizontally());
        } else {
            currentSticker.getMatrix().reset();
        }

        int index = stickers.indexOf(currentSticker);
        stickers.set(index, sticker);
        currentSticker = sticker;

        invalidate();
        return true;
    }

    /**
     * Both indices are checked only against the size. Moving 0 to 2 in [A,B,C] removes A to give
     * [B,C], then inserts it at 2 to give [B,C,A], so A is drawn on top.
     */
    public void moveSticker(int fromPosition, int toPosition) {
        if (stickers.size() > fromPosition && stickers.size() > toPosition) {
            StickerItem sticker = stickers.get(fromPosition);
            stickers.remove(fromPosition);
            stickers.add(toPosition, sticker);
            invalidate();
        }
    }

    public StickerView postRedraw(boolean ignore) {
        // postInvalidate can be called from threads other than the UI thread.
        postInvalidate();
        return this;
    }

    /**
     * Selects a sticker from code and moves it to the end of the list, so it is drawn on top. The
     * sticker is added if it was absent. It also forces bring-to-front on for later touches. A
     * non-null sticker needs a listener to be set first, because onStickerSelected is called
     * without a null check. null clears the selection.
     */
    public StickerView setCurrentSticker(StickerItem sticker) {
        currentSticker = sticker;
        bringToFrontCurrentSticker = true;
        if (currentSticker != null) {
            operationListener.onStickerSelected(currentSticker);
            stickerMatrix.set(currentSticker.getMatrix());
            if (bringToFrontCurrentSticker) {
                stickers.remove(currentSticker);
                stickers.add(currentSticker);
            }
        }
        invalidate();
        return this;
    }

    public StickerView setOperationListener(OnStickerOperationListener operationListener) {
        this.operationListener = operationListener;
        return this;
    }

    /**
     * Draws a circle at the given point whose radius is half the sticker's shorter side. For
     * example, 200x120 gives 60. When animated, the radius grows from 0 over 1000 ms and the
     * circle hides at the end. Otherwise it is drawn at full radius while circleActive stays set.
     */
    public void startCircleAnimation(float xPosition, float yPosition, int stickerWidth, int stickerHeight, boolean animationRequired) {


        if (stickerWidth < stickerHeight) {
            circleMaxRadius = stickerWidth / 2;
        } else if (stickerWidth > stickerHeight) {
            circleMaxRadius = stickerHeight / 2;
        } else {
            circleMaxRadius = stickerWidth / 2;
        }
        circleX = xPosition;
        circleY = yPosition;
        animateCircle = animationRequired;
        circleActive = true;
        if (animationRequired) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, circleMaxRadius);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each animation frame stores the new radius and redraws, and drawStickers
                    // reads circleRadius because animateCircle is set.
                    circleRadius = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            valueAnimator.start();
            // The end listener is attached right after start; it still gets the end because the
            // frames and the end arrive on later passes of the UI thread.
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    circleActive = false;
                    invalidate();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        invalidate();
    }

    /**
     * Steps back one entry and reapplies the snapshot stored for it. The first entry cannot be
     * undone, because index 0 returns at once. From index 2 of 3 entries, it ends at index 1 with
     * undo and redo both on.
     */
    public void undo() {
        if (currentIndex - 1 <= -1)
            return;
        currentIndex--;
        Object stickerData = stickerStateMap.get(currentIndex);
        if (stickerData instanceof StickerData) {
            StickerData stickerData1 = (StickerData) stickerData;

            ((BitmapSticker) stickerHistory.get(currentIndex)).loadData(stickerData1);
        } else if (stickerData instanceof StickerData2) {
            StickerData2 stickerData2 = (StickerData2) stickerData;
            ((TextSticker) stickerHistory.get(currentIndex)).applyStickerData(stickerData2);
        }
        if (operationListener != null && currentIndex - 1 <= -1) {
            operationListener.onUndoAvailabilityChanged(false);
        } else if (operationListener != null) {
            operationListener.onUndoAvailabilityChanged(true);
        }
        if (operationListener != null && currentIndex + 1 >= stickerHistory.size()) {
            operationListener.onRedoAvailabilityChanged(false);
        } else if (operationListener != null) {
            operationListener.onRedoAvailabilityChanged(true);
        }
        invalidate();
    }

    protected void addStickerAtPosition(StickerItem sticker, PointF position, int width, int height, float rotation) {
        // width goes to setLayer and height to setAlpha2. handleMove and ScaleIconListener write
        // through the same setters.
        sticker.setX(position.x);
        sticker.setY(position.y);
        sticker.setLayer(width);
        sticker.setAlpha2(height);
        sticker.setRotation(rotation);
        currentSticker = sticker;
        // Appended at the end, so the new sticker is drawn on top and becomes the selection. No
        // history entry is recorded here.
        stickers.add(sticker);
        if (operationListener != null) {
            operationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the stickers, border, icons and circle over any child views.
        super.dispatchDraw(canvas);
        drawStickers(canvas);
    }

    /**
     * Adds a history entry after currentIndex and snapshots the sticker's state. With the
     * duplicate flag set, saving is skipped when every existing entry is this same object. For
     * example, [A,A] plus A is skipped, while [A,B] plus A is saved.
     */
    public void recordHistory(StickerItem stickerItem, boolean isDuplicateSticker) {
        boolean canSave = true;
        if (isDuplicateSticker && stickerHistory.size() > 0) {
            canSave = false;
            for (int i = 0; i < stickerHistory.size(); i++) {
                if (stickerHistory.get(i) != stickerItem) {
                    canSave = true;
                }
            }
        }
        if (canSave) {
            // Entries past currentIndex are dropped first. The new entry is inserted right after
            // currentIndex and becomes current. Its state snapshot is taken now, under the new index.
            int position = currentIndex + 1;
            while (stickerHistory.size() > position) {
                // The snapshot key is removed before the entry, while size()-1 still equals that
                // entry's index. With index 1 and 4 entries, entries 3 and 2 are removed and the
                // new one goes in at 2.
                stickerStateMap.remove(stickerHistory.size() - 1);
                stickerHistory.remove(stickerHistory.size() - 1);
            }
            currentIndex++;
            stickerHistory.add(position, stickerItem);
            if (stickerItem instanceof TextSticker) {
                stickerStateMap.put(currentIndex, ((TextSticker) stickerItem).toStickerData());
            } else if (stickerItem instanceof BitmapSticker) {
                stickerStateMap.put(currentIndex, ((BitmapSticker) stickerItem).toStickerData());
            }

            // Undo is reported as available once there are at least two entries up to the current
            // one. Recording the first entry sends no undo change.
            if (currentIndex >= 1) {
                if (operationListener != null) {
                    operationListener.onUndoAvailabilityChanged(true);
                }
            }
            if (operationListener != null) {
                // Any later entries were just cut off, so redo is reported as unavailable.
                operationListener.onRedoAvailabilityChanged(false);
            }
        }
    }

    public StickerView addSticker(StickerItem sticker, PointF position, int width, int height, float rotation) {
        // When ViewCompat.isLaidOut(this) is false, the add is posted to the view's message queue
        // and runs later, so the sticker is not yet in the list when this method returns.
        if (ViewCompat.isLaidOut(this)) {
            addStickerAtPosition(sticker, position, width, height, rotation);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    addStickerAtPosition(sticker, position, width, height, rotation);
                }
            });
        }
        return this;
    }

    /**
     * Euclidean distance, computed in double and then narrowed to float.
     */
    protected float distance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    public StickerItem getCurrentSticker() {
        return currentSticker;
    }

    public List<StickerIcon> getIcons() {
        return icons;
    }

    public int getMinClickDelayTime() {
        return minClickDelayTime;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return operationListener;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Returns the visible bitmap and text stickers in top-to-bottom order, the reverse of the
     * list. Sticker types other than these two are left out.
     */
    public List<StickerItem> getStickerListWithShape() {
        List<StickerItem> list = new ArrayList<>();
        if (stickers.size() > 0)
            for (int m = stickers.size() - 1; m >= 0; m--) {
                StickerItem item = stickers.get(m);
                if (item instanceof BitmapSticker && ((BitmapSticker) item).isVisible()) {
                    list.add(item);
                } else if (item instanceof TextSticker && ((TextSticker) item).isVisible()) {
                    list.add(item);
                }
            }
        return list;
    }

    public List<StickerItem> getStickerListWithoutShape() {
        List<StickerItem> list = new ArrayList<>();
        if (stickers.size() > 0)
            for (int m = stickers.size() - 1; m >= 0; m--) {
                StickerItem item = stickers.get(m);
                // Also leaves out bitmap stickers whose data type equals "SHAPE". That data must
                // be set on every visible bitmap sticker, because getType is called on it.
                if (item instanceof BitmapSticker && ((BitmapSticker) item).isVisible() && !((BitmapSticker) item).data.getType().equals("SHAPE")) {
                    list.add(item);
                } else if (item instanceof TextSticker && ((TextSticker) item).isVisible()) {
                    list.add(item);
                }
            }
        return list;
    }

    protected float getFingerSpacing(MotionEvent event) {
        // Gives the distance between pointers 0 and 1, or 0 when fewer than two pointers are down.
        if (event == null || event.getPointerCount() < 2) return 0.0F;
        return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * Fills and returns the shared tempPointF. It is (0,0) when nothing is selected, and otherwise
     * the center mapped by the sticker.
     */
    protected PointF getStickerCenter() {
        if (currentSticker == null) {
            tempPointF.set(0, 0);
        } else {
            currentSticker.mapCenterPoint(tempPointF, centerPoint, touchPoint);
        }

        return tempPointF;
    }

    protected PointF getMidPoint(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            tempPointF.set(0, 0);
        } else {
            // The midpoint of pointers 0 and 1. For example, (100,200) and (300,400) give
            // (200,300).
            float x = (event.getX(0) + event.getX(1)) / 2.0F;
            float y = (event.getY(0) + event.getY(1)) / 2.0F;
            tempPointF.set(x, y);
        }
        return tempPointF;
    }

    /**
     * Gives the angle in degrees, from -180 to 180, of the vector from the second point to the
     * first. Screen y points down, so angleBetween(10,10,0,0) gives 45, which is down and to the
     * right.
     */
    protected float angleBetween(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    protected float getRotationAngle(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0.0f;
        }
        return angleBetween(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * Builds the handle icons with position codes that drawStickers maps to corners: 0 top-left
     * for delete, 1 top-right for flip, 2 bottom-left for rotate and 3 bottom-right for scale. The
     * list is cleared first, so calling this again does not add icons twice.
     */
    public void initIcons() {
        StickerIcon zoomIcon = new StickerIcon(ContextCompat.getDrawable(getContext(), DrawableResources.sticker_expand), 3);
        zoomIcon.setTouchListener(new ScaleIconListener());
        StickerIcon horizontalFlipButton = new StickerIcon(ContextCompat.getDrawable(getContext(), DrawableResources.sticker_flip), 1);
        horizontalFlipButton.setTouchListener(new StickerSelectListener());
        StickerIcon rotateIcon = new StickerIcon(ContextCompat.getDrawable(getContext(), DrawableResources.sticker_rotate), 2);
        rotateIcon.setTouchListener(new RotateIconListener());
        icons.clear();
        // The delete icon exists only when the attribute enabled it, and it goes first, so
        // findTouchedIcon checks it before the others.
        if (showDeleteButton) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), DrawableResources.sticker_cross);
            StickerIcon deleteIcon = new StickerIcon(drawable, 0);
            deleteIcon.setTouchListener(new DeleteIconListener());
            icons.add(deleteIcon);
        }
        icons.add(zoomIcon);
        icons.add(horizontalFlipButton);
        icons.add(rotateIcon);
    }

    protected void drawIcon(StickerIcon sticker, float x, float y, float rotation, Canvas canvas) {
        // The center is stored before the text-sticker check, so the flip icon's stored position
        // is updated even for text stickers, where it is not drawn.
        sticker.setCenterX(x);
        sticker.setCenterY(y);
        sticker.setRadius(rotation);
        if (currentSticker instanceof TextSticker && sticker.getPosition() == 1) {
            return;
        }
        sticker.draw(canvas, borderPaint);
    }

    /**
     * Paints the visible stickers in list order and then the circle. For an unlocked selected
     * sticker it then adds the border and the handle icons at its rotated corners.
     */
    protected void drawStickers(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            StickerItem sticker = stickers.get(i);
            if (sticker != null && sticker.isVisible()) {
                sticker.draw(canvas);
            }

        }
        if (circleActive) {
            if (animateCircle) {
                canvas.drawCircle(circleX, circleY, circleRadius, circlePaint);
            } else {
                canvas.drawCircle(circleX, circleY, circleMaxRadius, circlePaint);
            }
        }
        boolean isLocked = false;
        if (currentSticker instanceof BitmapSticker) {
            isLocked = ((BitmapSticker) currentSticker).isLocked();

        } else if (currentSticker instanceof TextSticker) {
            isLocked = ((TextSticker) currentSticker).isLocked();

        }
        // A locked or missing selection gets no border and no icons, and the corner fields keep
        // their old values.
        if (currentSticker == null || isLocked)
            return;
        calculateStickerPoints(currentSticker, cornerPoints);


        corner0X = cornerPoints[0];
        corner0Y = cornerPoints[1];
        corner1X = cornerPoints[2];
        corner1Y = cornerPoints[3];
        corner2X = cornerPoints[4];
        corner2Y = cornerPoints[5];
        corner3X = cornerPoints[6];
        corner3Y = cornerPoints[7];
        // The lines join top-left to top-right, top-left to bottom-left, top-right to
        // bottom-right, and bottom-right to bottom-left.
        if (showBorder) {
            canvas.drawLine(corner0X, corner0Y, corner1X, corner1Y, borderPaint);
            canvas.drawLine(corner0X, corner0Y, corner2X, corner2Y, borderPaint);
            canvas.drawLine(corner1X, corner1Y, corner3X, corner3Y, borderPaint);
            canvas.drawLine(corner3X, corner3Y, corner2X, corner2Y, borderPaint);
        }

        if (!showIcons) {
            return;
        }

        // This is the direction of the bottom edge from bottom-left to bottom-right. It is 0 for
        // an unrotated sticker and matches the sticker's rotation once rotated.
        float rotation = angleBetween(corner3X, corner3Y, corner2X, corner2Y);
        for (int i = 0; i < icons.size(); i++) {
            StickerIcon icon = icons.get(i);
            float centerX = 0f;
            float centerY = 0f;
            switch (icon.getPosition()) {
                case 0:
                    centerX = corner0X;
                    centerY = corner0Y;
                    break;
                case 1:
                    centerX = corner1X;
                    centerY = corner1Y;
                    break;
                case 2:
                    centerX = corner2X;
                    centerY = corner2Y;
                    break;
                case 3:
                    centerX = corner3X;
                    centerY = corner3Y;
                    break;
                // Codes 4 to 7 are edge midpoints: 4 is the left edge, 5 the right, 6 the top and
                // 7 the bottom. Other codes are skipped.
                case 4:
                    centerX = (corner2X + corner0X) / 2f;
                    centerY = (corner2Y + corner0Y) / 2f;
                    break;
                case 5:
                    centerX = (corner1X + corner3X) / 2f;
                    centerY = (corner1Y + corner3Y) / 2f;
                    break;
                case 6:
                    centerX = (corner1X + corner0X) / 2f;
                    centerY = (corner1Y + corner0Y) / 2f;
                    break;
                case 7:
                    centerX = (corner2X + corner3X) / 2f;
                    centerY = (corner2Y + corner3Y) / 2f;
                    break;
                default:
                    continue;
            }
            drawIcon(icon, centerX, centerY, rotation, canvas);
        }
    }

    /**
     * Intercepts a down when it lands on an icon or on any sticker's bounds, so child views do not
     * get that gesture. While the selection is locked, the decision is left to FrameLayout. The
     * icon test uses the centers stored during the last draw.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isLocked = false;
        if (currentSticker instanceof BitmapSticker) {
            isLocked = ((BitmapSticker) currentSticker).isLocked();

        } else if (currentSticker instanceof TextSticker) {
            isLocked = ((TextSticker) currentSticker).isLocked();

        }
        if (isLocked) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point and pivot offsets are stored here because onTouchEvent may not
                // see this down when a child handled it first.
                downX = event.getX();
                dragOffsetY = event.getY();
                if (currentSticker != null) {
                    dragOffsetX = currentSticker.getPivotX() - event.getRawX();
                    dragOffsetY2 = currentSticker.getPivotY() - event.getRawY();
                }

                return findTouchedIcon() != null || findStickerAt() != null;
            default:
                return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            stickerRect.left = left;
            stickerRect.top = top;
            stickerRect.right = right;
            stickerRect.bottom = bottom;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Each new gesture first runs a hit test. A touch on a transparent pixel, when no sticker or
     * no icon and no part of the current sticker is under it, goes to FrameLayout. handleTouch
     * stays set in that case, so the test runs again for the moves and the up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isLocked = false;
        if (currentSticker instanceof BitmapSticker) {
            isLocked = ((BitmapSticker) currentSticker).isLocked();

        } else if (currentSticker instanceof TextSticker) {
            isLocked = ((TextSticker) currentSticker).isLocked();

        }
        if (isLocked) {
            return super.onTouchEvent(event);
        }
        if (handleTouch) {

            if (currentSticker == null) {
                boolean isTouchOnCurrentSticker = isTouchOnSticker(event);
                if (isTouchOnCurrentSticker) return super.onTouchEvent(event);

            } else {
                // Clears any index from a previous gesture, so handleActionDown only uses an index
                // that isTouchOnSticker sets during this test.
                lastTouchedIndex = -1;
                StickerIcon icon = findIconAt(event.getX(), event.getY());
                if (icon == null && !isPointInSticker(currentSticker, event.getX(), event.getY())) {
                    boolean isTouchOnCurrentSticker = isTouchOnSticker(event);
                    if (isTouchOnCurrentSticker) return super.onTouchEvent(event);
                }

            }
            handleTouch = false;
        }
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a down that hit nothing means this view gets no more events
                // from that gesture.
                if (!handleActionDown(event)) {
                    if (operationListener != null) {
                        operationListener.onTouchOutside();
                    }
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:

                handleTouch = true;
                handleActionUp(event);
                break;
            // A second finger starts the two-finger mode only when it lands inside the selected
            // sticker and the first down was not on an icon.
            case MotionEvent.ACTION_POINTER_DOWN:
                float oldDistance = getFingerSpacing(event);
                float oldRotation = getRotationAngle(event);
                tempPointF = getMidPoint(event);
                if (currentSticker != null
                        && isPointInSticker(currentSticker, event.getX(1), event.getY(1))
                        && findTouchedIcon() == null) {
                    touchMode = MODE_ZOOM_WITH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (touchMode == MODE_ZOOM_WITH_TWO_FINGER && currentSticker != null && operationListener != null) {
                    operationListener.onStickerTransformFinished(currentSticker);
                }
                // Lifting any extra pointer ends the current mode, so the remaining finger stops
                // moving the sticker until a new down.
                touchMode = MODE_NONE;
                break;
        }
        // Consuming the event keeps the rest of the gesture coming to this view.
        return true;

    }

    /**
     * Tests the stored down point against each icon center from the last draw and returns the
     * first icon in list order within twice its radius. For a radius of 30 that is within 60 px.
     */
    protected StickerIcon findTouchedIcon() {
        for (StickerIcon sticker : icons) {
            float x = sticker.getCenterX() - downX;
            float y = sticker.getCenterY() - dragOffsetY;
            float distance_pow_2 = x * x + y * y;
            if (distance_pow_2 <= Math.pow(sticker.getRadius() + sticker.getRadius(), 2)) {
                return sticker;
            }
        }
        return null;
    }

    /**
     * find the touched Icon
     */
    protected StickerIcon findIconAt(float x, float y) {
        // Same test as findTouchedIcon, but for any point, as used by onTouchEvent with the
        // current event position.
        for (StickerIcon sticker : icons) {
            float differenceX = sticker.getCenterX() - x;
            float differenceY = sticker.getCenterY() - y;
            float distance_pow_2 = differenceX * differenceX + differenceY * differenceY;
            if (distance_pow_2 <= Math.pow(sticker.getRadius() + sticker.getRadius(), 2)) {
                return sticker;
            }
        }
        return null;
    }

    /**
     * find the topmost sticker under the down position
     */
    protected StickerItem findStickerAt() {
        // Goes from the end of the list so the sticker drawn on top wins when bounds overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (isPointInSticker(stickers.get(i), downX, dragOffsetY)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * checks whether the point lies inside the sticker's unrotated bounds
     */
    protected boolean isPointInSticker(StickerItem sticker, float x, float y) {
        touchPoint[0] = x;
        touchPoint[1] = y;
        // The pivot, size and point are truncated to ints, and Rect.contains excludes the right
        // and bottom edges. For example, pivot (10.7,20) with size 100x50 gives
        // Rect(10,20,110,70), and x 110 falls outside.
        return new Rect((int) (sticker.getPivotX()), (int) (sticker.getPivotY()), (int) (sticker.getPivotX()) + ((int) (sticker.getWidth())),
                (int) (sticker.getPivotY()) + ((int) (sticker.getHeight()))).contains((int) (x), (int) (y));
    }

    /**
     * direction is a bit set where 1 is horizontal and 2 is vertical, so 3 flips both. A
     * horizontal flip toggles the flags and, for a bitmap sticker, its mirrored state. A vertical
     * flip also pre-scales the matrix by -1 around the center filled in first.
     */
    public void flipSticker(StickerItem sticker, int direction) {
        if (sticker != null) {
            sticker.fillCenterPoint(tempPointF);
            if ((direction & 1) > 0) {
                sticker.setFlippedHorizontally(!sticker.isFlippedHorizontally());
                if (sticker instanceof BitmapSticker) {
                    ((BitmapSticker) sticker).setMirrored(sticker.isFlippedHorizontally());
                }
            }
            if ((direction & 2) > 0) {
                sticker.getMatrix().preScale(1, -1, tempPointF.x, tempPointF.y);
                sticker.setFlippedVertically(!sticker.isFlippedVertically());
            }

            if (operationListener != null) {
                operationListener.onStickerFlipped(sticker);
            }
            invalidate();
        }
    }

    public void setBorderAlpha(int alpha) {
        // No redraw is requested, so the new alpha shows on the next draw.
        borderPaint.setAlpha(alpha);
    }

    public void setIcons(List<StickerIcon> icons) {
        // The given entries are copied into the view's own list, so later changes to the caller's
        // list are not seen.
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /**
     * Starts a gesture in drag mode. An icon under the down point switches to icon mode and keeps
     * the current selection, since the icons belong to it. Otherwise the sticker under the point
     * becomes the selection, or null if there is none. The chosen sticker is reported and moved on
     * top. Returns false when neither an icon nor a sticker was hit.
     */
    protected boolean handleActionDown(MotionEvent event) {
        touchMode = MODE_DRAG;
        downX = event.getX();
        dragOffsetY = event.getY();
        if (currentSticker != null) {
            dragOffsetX = currentSticker.getPivotX() - event.getRawX();
            dragOffsetY2 = currentSticker.getPivotY() - event.getRawY();
        }
        tempPointF = getStickerCenter();
        distance(tempPointF.x, tempPointF.y, downX, dragOffsetY);
        angleBetween(tempPointF.x, tempPointF.y, downX, dragOffsetY);
        currentIcon = findTouchedIcon();

        if (currentIcon != null) {

            touchMode = MODE_ICON;
            currentIcon.onTouchDown(this, event);
        } else {
            // A down on empty space sets the selection to null, which deselects the previous
            // sticker.
            currentSticker = lastTouchedIndex != -1 ? stickers.get(lastTouchedIndex) : findStickerAt();
            if (currentSticker != null) {
                dragOffsetX = currentSticker.getPivotX() - event.getRawX();
                dragOffsetY2 = currentSticker.getPivotY() - event.getRawY();
            }
        }
        if (currentSticker != null) {

            // Reached for both icon and sticker hits while a sticker is selected. A listener must
            // be set here, since it is called without a null check.
            operationListener.onStickerSelected(currentSticker);
            if (bringToFrontCurrentSticker) {
                stickers.remove(currentSticker);
                stickers.add(currentSticker);
            }
        }


        if (currentIcon == null && currentSticker == null) {
            return false;
        }
        invalidate();
        return true;
    }

    public void setResize(boolean resize) {
        // Read by the scale handle on its next move. No redraw is requested here.
        resizable = resize;
    }

    public void flipCurrentSticker(int direction) {
        flipSticker(currentSticker, direction);
    }

    public StickerItem getStickerAt(int index) {
        return stickers.get(index);
    }

    /**
     * Writes the four corners into the second array, which must hold at least 8 floats, in the
     * order top-left, top-right, bottom-left, bottom-right. They are rotated about the sticker's
     * center by the selected sticker's rotation. For example, pivot (0,0), size 100x50 and 90
     * degrees give a center of (50,25), and top-left maps to (75,-25).
     */
    public void calculateStickerPoints(StickerItem stickerItem, float[] srcPoints) {
        if (stickerItem == null) {
            // With no sticker the corners are all zero.
            Arrays.fill(srcPoints, 0f);
            return;
        }
        tempPoints[0] = stickerItem.getPivotX();
        tempPoints[1] = stickerItem.getPivotY();
        tempPoints[2] = stickerItem.getPivotX() + stickerItem.getWidth();
        tempPoints[3] = stickerItem.getPivotY();
        tempPoints[4] = stickerItem.getPivotX();
        tempPoints[5] = stickerItem.getPivotY() + stickerItem.getHeight();
        tempPoints[6] = stickerItem.getPivotX() + stickerItem.getWidth();
        tempPoints[7] = stickerItem.getPivotY() + stickerItem.getHeight();
        Matrix matrix = new Matrix();
        float centerX = stickerItem.getPivotX() + (stickerItem.getWidth() / 2f);
        float centerY = stickerItem.getPivotY() + (stickerItem.getHeight() / 2f);
        matrix.preRotate(currentSticker.getRotation(), centerX, centerY);
        matrix.mapPoints(srcPoints, tempPoints);
    }

    /**
     * Applies a move according to touchMode. A drag repositions the sticker, icon mode passes the
     * event to the active icon's listener, and two-finger mode measures the pointers. A handled
     * mode then reports onStickerDragged. Other modes return without a callback.
     */
    protected void handleMove(MotionEvent event) {
        switch (touchMode) {
            case MODE_DRAG:
                if (currentSticker == null) {
                    return;
                }
                // Each move adds the offsets captured on down to raw screen coordinates. The
                // pivot-x offset goes to setX and the pivot-y offset to setY, the same setters that
                // addStickerAtPosition fills from position.x and position.y.
                currentSticker.setX(event.getRawX() + dragOffsetX);
                currentSticker.setY(event.getRawY() + dragOffsetY2);
                break;
            case MODE_ICON:
                if (currentSticker == null || currentIcon == null) {
                    return;
                }

                currentIcon.onTouchMove(this, event);
                break;
            case MODE_ZOOM_WITH_TWO_FINGER:
                if (currentSticker == null) {
                    return;
                }
                float newDistance = getFingerSpacing(event);
                float newRotation = getRotationAngle(event);
                break;
            default:
                return;
        }
        operationListener.onStickerDragged(currentSticker);
    }

    /**
     * Hit-tests the stickers from the top, skipping touches on transparent pixels.
     * Returns true when the touch should be passed on.
     */
    public boolean isTouchOnSticker(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_MOVE && touchedTransparentPixel) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP && touchedTransparentPixel) {
                touchedTransparentPixel = false;
                if (touchBitmap != null) {
                    touchBitmap.recycle();
                }
                return true;
            }
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            int originalX = location[0];
            int originalY = location[1];
            int x = (int) (event.getRawX() - originalX);
            int y = (int) (event.getRawY() - originalY);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchedTransparentPixel = false;
                touchBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas touchCanvas = new Canvas(touchBitmap);
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    StickerItem sticker = stickers.get(i);
                    boolean isLocked = false;
                    if (sticker != null) {
                        if (sticker instanceof BitmapSticker) {
                            isLocked = ((BitmapSticker) sticker).isLocked();
                        }
                        if (sticker instanceof TextSticker) {
                            isLocked = ((TextSticker) sticker).isLocked();
                        }
                        if (!isLocked && sticker.isVisible()) {
                            if (sticker instanceof BitmapSticker) {
                                sticker.draw(touchCanvas);
                            } else {
                                if (isPointInSticker(sticker, x, y)) {
                                    touchedTransparentPixel = false;
                                    lastTouchedIndex = i;
                                    return false;
                                }

                            }
                        }
                        // The sample is taken after every sticker, including locked and text ones,
                        // so the result reflects everything drawn so far.
                        if (x >= 0 && y >= 0 && x <= (touchBitmap.getWidth()) && y <= (touchBitmap.getHeight())) {
                            touchedTransparentPixel = touchBitmap.getPixel(x, y) == Color.TRANSPARENT;
                            if (!touchedTransparentPixel) {
                                lastTouchedIndex = i;
                                return false;
                            }

                        }
                    }
                }
                // True only when the last sample was transparent. With no stickers, or with the
                // point outside the bitmap, it stays false from the reset above.
                return touchedTransparentPixel;
            }
            return false;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Every callback is optional. onStickerTransformFinished comes when a resize by the handle or a
     * two-finger gesture ends. onStickerTransformStarted, onStickerTouchedDown and the four after it
     * are named by listeners elsewhere, and the view sends them no events.
     */
    public interface OnStickerOperationListener {

        /**
         * Sent by undo, redo and recordHistory after the history position changes.
         */
        default void onRedoAvailabilityChanged(boolean available) {
        }

        /**
         * Sent when the finger lifts from the rotate handle.
         */
        default void onStickerIconUp(StickerItem sticker) {
        }

        /**
         * Sent when a down reaches onTouchEvent and hits neither an icon nor a sticker.
         */
        default void onTouchOutside() {
        }

        /**
         * Sent after each move handled in drag, icon or two-finger mode.
         */
        default void onStickerDragged(StickerItem sticker) {
        }

        default void onStickerFlipped(StickerItem sticker) {
        }

        default void onStickerSelected(StickerItem sticker) {
        }

        /**
         * Sent only when a drag ends beyond the touch slop, because a click switches the mode
         * first.
         */
        default void onStickerDragFinished(StickerItem sticker) {
        }

        /**
         * Sent right after onStickerClicked when two ups come within minClickDelayTime.
         */
        default void onStickerDoubleClicked(StickerItem sticker) {
        }

        default void onStickerTransformStarted(StickerItem sticker) {
        }

        default void onStickerRemoved(StickerItem sticker) {
        }

        default void onStickerClicked(StickerItem sticker) {
        }

        default void onStickerAdded(StickerItem sticker) {
        }

        /**
         * Sent on every single-pointer up while a sticker is selected.
         */
        default void onStickerTouchEnded(StickerItem sticker) {
        }

        default void onUndoAvailabilityChanged(boolean available) {
        }

        default void onStickerTransformFinished(StickerItem sticker) {
        }

        default void onStickerTouchedDown(StickerItem sticker) {
        }

        default void onStickerResized(StickerItem sticker) {
        }

        default void onStickerEdited(StickerItem sticker) {
        }

        default void onFlipHorizontal(boolean flip) {
        }

        default void onFlipVertical(boolean flip) {
        }
    }

    /**
     * Raw screen point where the scale handle was pressed, written by
     * ScaleIconListener.onTouchDown. Finger travel during scaling is measured from here.
     */
    int rotateCenterX = 0;
    int rotateCenterY = 0;
    /**
     * Sticker size when the scale handle was pressed, which is the base that the projected travel
     * is added to.
     */
    int startStickerWidth = 0;
    int startStickerHeight = 0;

    /**
     * Rotates the selected sticker so it follows the finger's angle around the sticker center in
     * screen coordinates. The offset taken at down keeps the sticker from jumping to the finger's
     * angle. For example, center (500,500), rotation 10 and a down at (600,500) give a start of
     * 180 and an offset of -170. Moving to (500,600) gives -90-170 = -260, the same as 100, a 90
     * degree turn.
     */
    public class RotateIconListener implements StickerTouchListener {
        float centerX = 0;
        float centerY = 0;
        double startAngle = 0;
        double angle = 0;
        double orgAngle = 0;
        double currentAngle = 0;

        @Override
        public void onTouchUp(StickerView stickerView, MotionEvent event) {
            // Only reports the lift; the rotation was already applied during the moves.
            if (operationListener != null && currentSticker != null) {
                operationListener.onStickerIconUp(currentSticker);
            }

        }


        @Override
        public void onTouchMove(StickerView stickerView, MotionEvent event) {
            if (currentSticker != null) {
                float x = event.getRawX();
                float y = event.getRawY();
                // Uses the same atan2 form as onTouchDown, so the difference between the two
                // measures the turn.
                currentAngle = Math.atan2(centerY - y, centerX - x) * 180 / Math.PI;
                float newangle;
                newangle = (float) (currentAngle + angle);
                currentSticker.setRotation(newangle);
                invalidate();

            }
        }


        @Override
        public void onTouchDown(StickerView stickerView, MotionEvent event) {
            if (currentSticker != null) {
                int[] location = new int[2];
                stickerView.getLocationOnScreen(location);
                // The view's screen location is added to the sticker's center inside the view,
                // which puts the center in raw coordinates like the event positions.
                centerX = location[0] + currentSticker.getPivotX() + (currentSticker.getWidth() / 2f);
                centerY = location[1] + currentSticker.getPivotY() + (currentSticker.getHeight() / 2f);
                orgAngle = currentSticker.getRotation();

                startAngle = Math.atan2(centerY - event.getRawY(), centerX - event.getRawX()) * 180 / Math.PI;
                angle = orgAngle - startAngle;
            }

        }
    }

    /**
     * Resizes the selected sticker by projecting the finger's travel from the press point onto the
     * sticker's rotated axes and adding it to the starting size. With size 200x100 at 0 degrees
     * and a move of (+40,+10), the result is 240x110. At 90 degrees, a move of (0,+40) adds 40 to
     * the width.
     */
    public class ScaleIconListener implements StickerTouchListener {
        int X = 0;
        int Y = 0;
        int newWidth = 0, newHeight = 0;

        @Override
        public void onTouchUp(StickerView stickerView, MotionEvent event) {

            X = (int) event.getRawX();
            Y = (int) event.getRawY();
            invalidate();
            if (operationListener != null) {
                // Reports the end of the resize even when no sticker is selected, in which case
                // the argument is null.
                operationListener.onStickerTransformFinished(currentSticker);
            }
        }

        @Override
        public void onTouchMove(StickerView stickerView, MotionEvent event) {

            if (currentSticker != null) {
                // Starts from the current size, so a side whose new value is 15 or less keeps its
                // present size for this move.
                newWidth = (int) currentSticker.getWidth();
                newHeight = (int) currentSticker.getHeight();
                X = (int) event.getRawX();
                Y = (int) event.getRawY();
                float angle = (float) Math.toDegrees(Math.atan2(Y - rotateCenterY, X - rotateCenterX));
                // Brings atan2's -180..180 result into 0..360. The cosine and sine below are
                // unchanged by this.
                if (angle < 0) {
                    angle = 360 + angle;
                }
                X = X - rotateCenterX;
                Y = Y - rotateCenterY;
                // The ints are squared as ints before the square root, so the length is the
                // straight travel distance in pixels.
                double length = Math.sqrt((X * X) + (Y * Y));
                // The products are truncated toward zero when cast to int, so tiny travels along
                // an axis count as 0.
                X = (int) (length * Math.cos(Math.toRadians(angle - currentSticker.getRotation())));
                Y = (int) (length * Math.sin(Math.toRadians(angle - currentSticker.getRotation())));
                int scaledWidth = X + startStickerWidth;
                int scaledHeight = Y + startStickerHeight;
                // Sides of 15 px or less are rejected, which keeps the sticker from shrinking to
                // nothing or flipping to negative sizes.
                if (scaledWidth > 15) {
                    newWidth = scaledWidth;
                }
                if (scaledHeight > 15) {
                    newHeight = scaledHeight;

                }

            }
            if (currentSticker != null) {
                currentSticker.setLayer(newWidth);
                currentSticker.setAlpha2(!resizable ? newWidth : newHeight);
                // A text sticker recalculates its layout after its size setters change.
                if (currentSticker instanceof TextSticker) {
                    ((TextSticker) currentSticker).updateLayout();
                }
            }

        }

        @Override
        public void onTouchDown(StickerView stickerView, MotionEvent event) {
            if (currentSticker != null) {
                newWidth = (int) currentSticker.getWidth();
                newHeight = (int) currentSticker.getHeight();
                // The chained assignment sets both the shared origin read by onTouchMove and this
                // listener's own X and Y.
                rotateCenterX = X = (int) event.getRawX();
                rotateCenterY = Y = (int) event.getRawY();
                startStickerWidth = (int) currentSticker.getWidth();
                startStickerHeight = (int) currentSticker.getHeight();
            }


        }
    }
}
