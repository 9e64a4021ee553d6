/*
 * Shows stickers in a four-column grid and handles its own touch gestures, telling a short tap
 * from a long press. The host forwards MotionEvents to handleOnTouchEvent, which relies on the
 * RecyclerView stored by onAttachedToRecyclerView. On a press, a timer task posts a preview popup,
 * 1.5 times the cell's size, to the UI thread after the long-press timeout. Dragging onto another
 * cell moves the pressed state, and once the timeout has passed it also moves the preview. While
 * the preview is open, StickerLayoutManager blocks vertical scrolling; release, cancel or an
 * outside event ends the gesture and closes the preview.
 */
package com.dradarix.horcrux.ui.datapicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Sticker;
import com.dradarix.horcrux.utility.AppUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    private static final int STICKER_COLUMN = 4;
    /**
     * Read once when the class loads; it is the delay before the preview appears.
     */
    private static final long SHOW_TIMEOUT = ViewConfiguration.getLongPressTimeout();

    private OnStickerItemClickListener onStickerItemClickListener;
    private Context context;
    private List<Sticker> data;

    /**
     * touchDownPosition is fixed at ACTION_DOWN, while currentPosition follows the cell under the
     * finger and is reset to -1 when the gesture ends.
     */
    private int touchDownPosition, currentPosition;
    private View currentView;
    private long touchDownTime;
    private PopupWindow popupWindow;
    private Timer timer;
    private TimerTask longPressedTask;
    private StickerLayoutManager stickerLayoutManager;
    private RecyclerView recyclerView;

    private boolean shouldPerformClick;
    private long tapTimeout;
    private float singleTapSlopSquare;
    private float touchDownX;
    private float touchDownY;

    {
        // A tap must end 100 ms before the long-press timeout: with a 500 ms timeout, a release
        // after 400 ms is no longer a click.
        tapTimeout = ViewConfiguration.getLongPressTimeout() - 100;
    }

    public StickerAdapter(Context context) {
        this.context = context;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Squared so the distance check in ACTION_UP can skip a square root: a slop of 8 px gives
        // 64.
        singleTapSlopSquare = viewConfiguration.getScaledTouchSlop() * viewConfiguration.getScaledTouchSlop();
    }

    public void setOnStickerItemClickListener(OnStickerItemClickListener onStickerItemClickListener) {
        this.onStickerItemClickListener = onStickerItemClickListener;
    }


    @Override
    public StickerAdapter.StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(context).inflate(R.layout.view_sticker_data_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        if (data != null && data.get(position) != null) {
            // Grid cells get the raw sticker URL, while the preview resolves it through AppUtils.
            holder.view.setImageURI(data.get(position).getUrl());
        }
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for hit-testing in handleOnTouchEvent. A new StickerLayoutManager is installed so
        // that showPopupWindow can switch scrolling on and off.
        this.recyclerView = recyclerView;
        stickerLayoutManager = new StickerLayoutManager(context, STICKER_COLUMN);
        recyclerView.setLayoutManager(stickerLayoutManager);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The timer is cancelled and set to null because a cancelled Timer cannot schedule again;
        // the next ACTION_DOWN creates a new one.
        cancelShowPopupWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setData(List<Sticker> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void handleOnTouchEvent(MotionEvent event) {
        View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // A negative position means no item is under the finger. DOWN and MOVE range-check it, and
        // UP uses it only after it matches touchDownPosition.
        int position = recyclerView.getChildAdapterPosition(view);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that lands outside every item starts no press and no timer.
                if (position < 0 || position >= getItemCount()) {
                    break;
                }
                view.setPressed(true);
                // The task runs on the Timer's background thread, so it posts to the view to show
                // the popup on the UI thread, using the view and position captured at this DOWN.
                longPressedTask = new TimerTask() {
                    @Override
                    public void run() {
                        view.post(() -> showPopupWindow(view, position));
                    }
                };
                // One Timer is created lazily and reused for later gestures.
                if (timer == null) {
                    timer = new Timer();
                }
                timer.schedule(longPressedTask, SHOW_TIMEOUT);
                currentPosition = position;
                currentView = view;
                touchDownPosition = position;
                touchDownTime = SystemClock.elapsedRealtime();
                shouldPerformClick = true;
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only entering a different valid cell matters; staying in the same cell or moving
                // off the items changes nothing.
                if (position == currentPosition || position < 0 || position >= getItemCount()) {
                    break;
                }
                if (currentView != null) {
                    currentView.setPressed(false);
                }
                if (view != null) {
                    view.setPressed(true);
                }
                currentView = view;
                currentPosition = position;
                // Once the finger leaves the starting cell, the click is lost for the whole
                // gesture: down on 3, move to 4 gives false, and back to 3 gives false && true,
                // still false.
                shouldPerformClick = shouldPerformClick && (position == touchDownPosition);

                // Once the long-press time has passed, each new cell gets its preview straight
                // away, so sliding across the grid previews every sticker it touches.
                if (SystemClock.elapsedRealtime() - touchDownTime >= SHOW_TIMEOUT)
                    showPopupWindow(view, position);

                break;
            case MotionEvent.ACTION_UP:
                final long elapsedTime = SystemClock.elapsedRealtime() - touchDownTime;
                final float ddX = event.getX() - touchDownX;
                final float ddY = event.getY() - touchDownY;

                // A click needs all four conditions: the finger never changed cell, release came
                // before tapTimeout, release is on the starting cell, and movement stayed within
                // the slop. With a slop of 64 squared px, moving 5 right and 6 down gives 61 and
                // still counts as a click.
                shouldPerformClick = shouldPerformClick
                                    && elapsedTime < tapTimeout
                                    && position == touchDownPosition
                                    && ddX * ddX + ddY * ddY < singleTapSlopSquare;

                if (shouldPerformClick && onStickerItemClickListener != null) {
                    onStickerItemClickListener.onClickSticker(data.get(position));
                }
                break;
            default:
                break;
        }
        // This runs after the switch, so the click is delivered before the state is reset; CANCEL
        // and OUTSIDE reach this cleanup without any case above.
        if (MotionEvent.ACTION_UP == event.getActionMasked()
                || MotionEvent.ACTION_CANCEL == event.getActionMasked()
                || MotionEvent.ACTION_OUTSIDE == event.getActionMasked()) {
            cancelShowPopupWindow();
            currentPosition = -1;
            shouldPerformClick = false;
            touchDownTime = 0;
        }
    }


    /**
     * Cancelling the task stops a preview that is still pending. Dismissing the popup fires the
     * dismiss listener set in showPopupWindow, which turns scrolling back on.
     */
    public void cancelShowPopupWindow() {
        if (longPressedTask != null) {
            longPressedTask.cancel();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (currentView != null) {
            currentView.setPressed(false);
        }
    }

    @SuppressLint("InflateParams")
    private void showPopupWindow(View view, int position) {
        // A single PopupWindow is reused; an open one is dismissed first so the same window can
        // show the sticker now under the finger.
        if (popupWindow == null)
            popupWindow = new PopupWindow(context);
        else
            popupWindow.dismiss();

        // This stops the timer from opening the popup again after a move has already shown it.
        if (longPressedTask != null)
            longPressedTask.cancel();

        View inflatePopup = LayoutInflater.from(context).inflate(R.layout.view_sticker_popup_preview, null);
        SimpleDraweeView draweeView = (SimpleDraweeView) inflatePopup.findViewById(R.id.sticker_item);

        // The preview loads the full URL from AppUtils.resolveUrl, while grid cells pass the raw
        // URL to setImageURI.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(AppUtils.resolveUrl(data.get(position).getUrl())))
                .build();

        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(draweeController);

        // For a 200×200 cell, the preview is 300×300.
        popupWindow.setWidth((int) (view.getWidth() * 1.5));
        popupWindow.setHeight((int) (view.getHeight() * 1.5));
        popupWindow.setContentView(inflatePopup);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.white));

        // keep the preview inside the screen horizontally
        int xOffset = (view.getWidth() - popupWindow.getWidth()) / 2;
        // The starting offset centres the popup over the cell: (200 − 300) / 2 = −50. For a cell
        // at x = 20, 20 − 50 < 0, so the offset becomes −20 and the popup sits at the left edge;
        // the else branch clamps the right side the same way.
        if (view.getX() + xOffset < 0) {
            xOffset = 0 - (int) view.getX();
        } else if (view.getX() + popupWindow.getWidth() + xOffset > context.getResources().getDisplayMetrics().widthPixels) {
            xOffset = (int) (context.getResources().getDisplayMetrics().widthPixels - view.getX() - popupWindow.getWidth());
        }
        // showAsDropDown places the popup below the anchor, so a y offset of minus the popup
        // height minus the cell height moves it to just above the cell.
        popupWindow.showAsDropDown(view, xOffset, -popupWindow.getHeight() - view.getHeight());

        // Scrolling is blocked so the grid stays still while the finger drags across cells during
        // a preview.
        stickerLayoutManager.setCanScrollVertically(false);

        // Scrolling comes back on whenever the popup is dismissed, whatever dismissed it.
        popupWindow.setOnDismissListener(() -> stickerLayoutManager.setCanScrollVertically(true));
    }


    class StickerViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView view;

        StickerViewHolder(View itemView) {
            super(itemView);
            view = (SimpleDraweeView) itemView.findViewById(R.id.sticker_item);

        }

    }

    public interface OnStickerItemClickListener {
        void onClickSticker(Sticker sticker);
    }
}
