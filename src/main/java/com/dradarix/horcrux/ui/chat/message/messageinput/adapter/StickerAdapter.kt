/*
 * Shows stickers from a Realm list in a four-column grid and turns raw touch events into either a
 * click or a held preview popup. The host must pass every MotionEvent to handleTouch. A down on an
 * item schedules a timer task; after the long-press timeout, that task posts showPreview to the
 * item's view, so the popup is built on the UI thread. An up, cancel, outside event or a move past
 * the touch slop cancels the pending task and dismisses any popup. An up counts as a click only
 * when it lands on the same item within clickTimeout and inside the slop.
 */
package com.dradarix.horcrux.ui.chat.message.messageinput.adapter

import android.annotation.SuppressLint
import android.os.SystemClock
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Sticker
import com.dradarix.horcrux.filter.EmojiSpanLoader
import com.dradarix.horcrux.ui.view.BearyRealmBaseQuickAdapter
import com.dradarix.horcrux.utility.AppContextHolder
import com.chad.library.adapter.base.BaseViewHolder
import io.realm.RealmList
import java.util.Timer
import java.util.TimerTask

class StickerAdapter(data: RealmList<Sticker>)
    : BearyRealmBaseQuickAdapter<Sticker, BaseViewHolder>(data, true, R.layout.view_sticker_data_item) {

    companion object {
        /**
         * This is the delay before the preview task runs after a down.
         */
        private val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()
    }

    private var layoutManager: StickerLayoutManager? = null
    private var popupWindow: PopupWindow? = null
    private var pressedPosition = 0
    private var pressing = false
    private var pressStartTime: Long = 0
    private var longPressTask: TimerTask? = null
    private var timer: Timer? = null
    /**
     * This is 100 ms shorter than the long-press timeout. With a 500 ms timeout it is 400 ms, so a
     * 450 ms press gives neither a click nor a preview, because the up cancels the task first.
     */
    private val clickTimeout = (ViewConfiguration.getLongPressTimeout() - 100).toLong()
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    /**
     * This is compared with squared distances, so no square root is needed. It is set once in
     * init.
     */
    private val touchSlopSquared: Float


    /**
     * This receives the Sticker at the pressed position.
     */
    var onStickerClick: ((item: Any) -> Unit)? = null

    init {
        val vc: ViewConfiguration =
                ViewConfiguration.get(AppContextHolder.applicationContext)
        touchSlopSquared = (vc.scaledTouchSlop * vc.scaledTouchSlop).toFloat()
    }

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindSticker(helper, item as Sticker?)
    }

    protected fun bindSticker(helper: BaseViewHolder?, sticker: Sticker?) {
        if (helper != null && sticker != null) {
            val imageView = helper.getView<ImageView>(R.id.sticker_item)
            EmojiSpanLoader.loadImage(imageView, sticker.url)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Every attach gives the RecyclerView a new four-span grid.
        layoutManager = StickerLayoutManager(recyclerView.context, 4)
        recyclerView.layoutManager = layoutManager
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cancels any pending long press and closes the preview so neither outlives the list. The
        // timer's thread ends too; the next press makes a new timer.
        cancelPreview()
        timer?.cancel()
        timer = null
    }

    // A short press that stays in place counts as a click; holding longer shows the preview popup.
    fun handleTouch(event: MotionEvent) {

        recyclerView?.apply {
            val child = findChildViewUnder(event.x, event.y)
            val position = child?.let { getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // A down that is not on an item schedules nothing and leaves pressing false,
                    // so the following up cannot click.
                    if (position in 0..(itemCount - 1)) {
                        // The task runs on the Timer's own thread, so it posts to the item view to
                        // reach the UI thread. The child is non-null because a valid position came
                        // from it.
                        longPressTask = object : TimerTask() {
                            override fun run() {
                                child!!.post({
                                    showPreview(child, position)
                                })
                            }
                        }
                        (timer ?: Timer().also { timer = it }).schedule(longPressTask, longPressTimeout)
                        pressedPosition = position
                        pressStartTime = SystemClock.elapsedRealtime()
                        pressing = true
                        downX = event.x
                        downY = event.y
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val time = SystemClock.elapsedRealtime() - pressStartTime
                    val xDiff = event.x - downX
                    val yDiff = event.y - downY
                    // Every condition must hold. For example, a quick tap that drifts past the
                    // slop, or one released over another item, is not a click.
                    pressing = pressing && time < clickTimeout
                            && position == pressedPosition && (xDiff * xDiff + yDiff * yDiff) < touchSlopSquared

                    if (pressing) {
                        // Here position equals pressedPosition, as the check above ensures.
                        onStickerClick?.invoke(data[position]!!)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val xDiff = event.x - downX
                    val yDiff = event.y - downY
                    // Moving too far cancels the preview but leaves pressing set. The distance
                    // test on up still rejects the click.
                    if (xDiff * xDiff + yDiff * yDiff > touchSlopSquared) {
                        cancelPreview()
                    }
                }
            }
            // Every gesture end resets the state, so the next down starts clean.
            if (MotionEvent.ACTION_UP == event.actionMasked || MotionEvent.ACTION_CANCEL == event.actionMasked || MotionEvent.ACTION_OUTSIDE == event.actionMasked) {
                cancelPreview()
                pressing = false
                pressStartTime = 0
            }

        }
    }

    /**
     * Cancelling a task that has already run does nothing. A shown popup is dismissed.
     */
    fun cancelPreview() {
        longPressTask?.cancel()
        popupWindow?.dismiss()
    }

    @SuppressLint("InflateParams")
    private fun showPreview(child: View, position: Int) {
        // An existing popup is dismissed and reused; otherwise a new one is made.
        val popupWindow = popupWindow?.apply { dismiss() } ?: PopupWindow(child.context)
        if (longPressTask != null) {
            longPressTask!!.cancel()
        }

        val preview = LayoutInflater.from(child.context).inflate(R.layout.view_sticker_popup_preview, null)
        val container = preview.findViewById<View>(R.id.container) as RelativeLayout
        val stickerView = preview.findViewById<View>(R.id.sticker_item) as ImageView
        // The popup is 1.5 times the item, and the sticker container is 0.6 of that. A 100 px item
        // gives a 150 px popup with a 90 px container.
        popupWindow.width = (child.width * 1.5).toInt()
        popupWindow.height = (child.height * 1.5).toInt()
        popupWindow.contentView = preview
        container.layoutParams = ViewGroup.LayoutParams(
                (popupWindow.width * 0.6).toInt(),
                (popupWindow.height * 0.6).toInt())

        EmojiSpanLoader.loadImage(stickerView, (data[position] as Sticker).url)

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(AppContextHolder.applicationContext, R.color.white))
        // This centres the popup over the item: 100 px minus 150 px, halved, gives -25.
        var offset = (child.width - popupWindow.width) / 2

        // If centring would put the left edge below zero, the offset makes child.x plus offset
        // zero. The next branch pulls the right edge back to the display width.
        if(child.x + offset<0){
            offset = 0-child.x.toInt()
        }
        else if(child.x + popupWindow.width + offset > AppContextHolder.applicationContext.resources.displayMetrics.widthPixels){
            offset = (AppContextHolder.applicationContext.resources.displayMetrics.widthPixels - (child.x ) - popupWindow.width).toInt()
        }
        // showAsDropDown places the popup below the anchor. Subtracting both heights puts the
        // popup's bottom at the item's top.
        popupWindow.showAsDropDown(child, offset, -popupWindow.height - child.height)
        this.popupWindow = popupWindow
    }

}
