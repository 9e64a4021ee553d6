/*
 * Lays out a fixed grid of item views and turns raw touches into per-cell click, long-press and
 * release callbacks. initialize fills the grid, and onTouchEvent maps each touch point to a cell
 * index with getEventPosition and tracks the pressed cell in currentPreviewPosition. A Timer that
 * lives while the view is attached fires a long press after the system long-press timeout. Sliding
 * a finger onto another valid cell releases the old one and reports a long press on the new one at
 * once, so a held finger can sweep across items.
 */
package com.dradarix.horcrux.ui.datapicker;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Timer;
import java.util.TimerTask;

public class DataPickerGridLayout extends GridLayout {

    /**
     * A press counts as a click only if the finger lifts less than this many milliseconds after
     * going down, on the same cell.
     */
    private static final long TAP_TIMEOUT = 500; // ms

    private OnItemClickListener onItemClickListener;
    OnItemLongPressListener onItemLongPressListener;
    private OnItemReleaseListener onItemReleaseListener;

    /**
     * Created on attach and cancelled on detach; scheduling a long press needs the view to be
     * attached.
     */
    private Timer timer;
    /**
     * The pending long-press task for the current press, kept so onItemRelease can cancel it
     * before it fires.
     */
    private TimerTask longPressedTask;

    /**
     * Index of the cell shown as pressed, or -1 when no cell is pressed; reset to -1 at the end of
     * every gesture.
     */
    private int currentPreviewPosition = -1;
    /**
     * Cells at index validCount or above are placeholders and ignore touches.
     */
    private int validCount = 0;

    private long touchDownTime = 0;
    /**
     * Cleared as soon as the finger moves to another cell, so a drag never ends in a click.
     */
    private boolean shouldPerformClick = false;

    public DataPickerGridLayout(Context context) {
        super(context);
    }

    public DataPickerGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataPickerGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A cancelled java.util.Timer cannot schedule new tasks, so a fresh one is made on each attach
     * after a detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
        }
    }

    /**
     * Cancelling the timer also drops any long press still pending when the view leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    /** Interface responsible for receiving clicks on grid layout items */
    public interface OnItemClickListener {
        /**
         * Notification that a grid layout item has been clicked.
         * @param position the position of grid layout item which gets clicked
         */
        void onItemClick(View view, int position);
    }

    public interface OnItemLongPressListener {
        void onItemLongPress(View view, int position);
    }

    public interface OnItemReleaseListener {
        void onItemRelease(View view, int position);
    }

    /**
     * Divides the view evenly into cells and returns the row-major index: a 400x200 view with 4
     * columns and 2 rows has 100-pixel cells, so a touch at (250, 150) gives row 1, column 2,
     * index 1*4+2 = 6.
     */
    private int getEventPosition(MotionEvent event) {
        float rowHeight = (float) getHeight() / getRowCount();
        float columnWidth = (float) getWidth() / getColumnCount();

        int rowIdx = (int) (event.getY() / rowHeight);
        int colIdx = (int) (event.getX() / columnWidth);
        return rowIdx * getColumnCount() + colIdx;
    }

    /**
     * Stops a pending long press from firing after the finger lifts or leaves the cell, then
     * reports the release for the current cell.
     */
    private void onItemRelease() {
        if (null != longPressedTask) {
            longPressedTask.cancel();
        }

        if (null != onItemReleaseListener) {
            onItemReleaseListener.onItemRelease(getChildAt(currentPreviewPosition),currentPreviewPosition);
        }
    }

    private void onItemLongPress(View view, int position) {
        if (null != onItemLongPressListener) {
            onItemLongPressListener.onItemLongPress(view, position);
        }
    }

    /**
     * Returns true for every event so this view keeps receiving the whole gesture after
     * ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // release the current item when the gesture ends
        if (MotionEvent.ACTION_UP == event.getActionMasked()
                || MotionEvent.ACTION_CANCEL == event.getActionMasked()
                || MotionEvent.ACTION_OUTSIDE == event.getActionMasked()) {
            // Runs before the switch so the release callback still sees currentPreviewPosition,
            // which the end-of-gesture cases below reset to -1.
            onItemRelease();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int validPosition = getEventPosition(event);
                // Touches on placeholder cells or outside the grid start nothing: no pressed
                // state, no timer and no click.
                if (validPosition < 0 || validPosition >= validCount) {
                    break;
                }

                shouldPerformClick = true;
                touchDownTime = SystemClock.elapsedRealtime();
                View currentView = getChildAt(validPosition);
                currentView.setPressed(true);
                if (null != onItemLongPressListener) {
                    // Runs on the Timer's background thread, so the callback is posted back to the
                    // view's thread before it touches the listener.
                    longPressedTask = new TimerTask() {
                        @Override
                        public void run() {
                            currentView.post(
                                    () -> onItemLongPressListener.onItemLongPress(currentView, validPosition));
                        }
                    };
                    // Fires once after the platform long-press timeout unless onItemRelease
                    // cancels it first.
                    timer.schedule(longPressedTask, ViewConfiguration.getLongPressTimeout());
                }
                currentPreviewPosition = validPosition;
                break;
            case MotionEvent.ACTION_MOVE:
                int validMovePosition = getEventPosition(event);
                // Moves within the same cell change nothing; only crossing into another cell ends
                // the current press.
                if (validMovePosition == currentPreviewPosition) {
                    break;
                }

                onItemRelease();
                shouldPerformClick = false;

                // getChildAt returns null for -1, so this is skipped when no cell was pressed.
                View preview = getChildAt(currentPreviewPosition);
                if (preview != null) {
                    preview.setPressed(false);
                }

                // Leaving the valid area unpresses the old cell but keeps currentPreviewPosition,
                // so no new cell is pressed.
                if (validMovePosition < 0 || validMovePosition >= validCount) {
                    break;
                }
                View currentViewOnMoving = getChildAt(validMovePosition);
                currentViewOnMoving.setPressed(true);
                // Called straight away, without the timer, so sliding across cells previews each
                // one as soon as it is entered.
                onItemLongPress(currentViewOnMoving, validMovePosition);
                currentPreviewPosition = validMovePosition;
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at 1000 ms and up at 1400 ms gives 400 < 500, so the click fires;
                // up at 1600 ms gives none.
                shouldPerformClick = shouldPerformClick && (SystemClock.elapsedRealtime() - touchDownTime < TAP_TIMEOUT);
                if (shouldPerformClick && null != onItemClickListener) {
                    onItemClickListener.onItemClick(getChildAt(currentPreviewPosition), currentPreviewPosition);
                }
                shouldPerformClick = false;
                // fall through to reset the pressed state
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Shared by up, cancel and outside: unpresses the current cell and marks that no
                // cell is pressed.
                View previewCur = getChildAt(currentPreviewPosition);
                if (previewCur != null) {
                    previewCur.setPressed(false);
                }
                currentPreviewPosition = -1;
                break;
            default:
                // Only actions not handled above, such as extra pointers, reach the GridLayout
                // itself.
                super.onTouchEvent(event);
                break;
        }
        return true;
    }

    /**
     * @param listener The callback that will run
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongPressListener(OnItemLongPressListener listener) {
        onItemLongPressListener = listener;
    }

    public void setOnItemReleaseListener(OnItemReleaseListener listener) {
        onItemReleaseListener = listener;
    }

    /**
     *
     * @param rowCount - view显示总行数
     * @param columnCount - view显示总列数
     * @param validCount - view显示总元素个数
     * @param onCreateItemView - 构造子view的listener
     */
    public void initialize(int rowCount, int columnCount, int validCount, @NonNull OnCreateItemView onCreateItemView) {

        // The grid gets rowCount * columnCount children in row-major order, which is the indexing
        // getEventPosition assumes.
        setRowCount(rowCount);
        setColumnCount(columnCount);
        this.validCount = validCount;

        // The factory is called with every position from 0 to rowCount * columnCount - 1, so it
        // must also build views for positions at or past validCount.
        for(int i = 0; i < validCount; i++) {
            addView(onCreateItemView.getItemView(this, i));
        }

        //add placeholder views
        for(int i = validCount; i < rowCount * columnCount; i++) {
            addView(onCreateItemView.getItemView(this, i));
        }
    }

    /**
     * 构造子view的接口
     */
    public interface OnCreateItemView {
        /**
         * To build the view of item in grid view.
         * @param parent the parent to attach to
         * @param position the position of the element
         * @return a view to add into parent
         */
        View getItemView(GridLayout parent, int position);
    }
}
