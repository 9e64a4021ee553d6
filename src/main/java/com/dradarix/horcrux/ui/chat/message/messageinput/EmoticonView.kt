/*
 * Shows one emoticon category as a list, chosen by the type passed to setData. Type 0 lists emoji
 * names from EmojiPicker, and types 1 to 3 list stickers from StickerHelper. Clicks go to
 * emoticonItemClickListener, tagged 0 for an emoji name and 1 for a sticker. The touch and scroll
 * listeners are registered in init and only act when the current adapter is a StickerAdapter: they
 * pass touches to it and call cancelPreview once scrolling stops.
 */
package com.dradarix.horcrux.ui.chat.message.messageinput

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import com.dradarix.horcrux.data.utility.StickerHelper
import com.dradarix.horcrux.ui.chat.message.messageinput.adapter.EmojiAdapter
import com.dradarix.horcrux.ui.chat.message.messageinput.adapter.StickerAdapter
import com.dradarix.horcrux.ui.util.EmojiPicker
import com.chad.library.adapter.base.BaseQuickAdapter
import io.realm.Realm

class EmoticonView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    var emoticonItemClickListener: ((Int, Any) -> Unit)? = null

    private val onItemTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            (adapter as? StickerAdapter)?.handleTouch(e)
            // Returning false means the event is never taken, so item clicks and scrolling still
            // work while the adapter only watches the touch.
            return false
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        }
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Waits for the scroll to stop before StickerAdapter.cancelPreview runs, so
            // this is not done mid-fling.
            if (newState == SCROLL_STATE_IDLE) {
                (adapter as? StickerAdapter)?.cancelPreview()
            }
        }
    }

    companion object {
    }

    init {
        addOnItemTouchListener(onItemTouchListener)
        addOnScrollListener(onScrollListener)
    }

    /**
     * Any type other than 0 to 3 throws a RuntimeException. For example, type 2 loads the Beary
     * stickers, and a click reports (1, sticker); the first value is 0 or 1, not the type.
     */
    fun setData(realm: Realm, type: Int) {
        val emoticonAdapter: BaseQuickAdapter<*, *> = when (type) {
            0 -> {
                val adapter = EmojiAdapter(EmojiPicker.getEmojiNames(realm))
                adapter.emojiClickListener = { emtojiName ->
                    emoticonItemClickListener?.invoke(0, emtojiName)
                }
                adapter
            }
            else -> {
                val stickers = when (type) {
                    1 -> StickerHelper.getCustomStickers(realm)
                    2 -> StickerHelper.getBearyStickers(realm)
                    3 -> StickerHelper.getBearyGifStickers(realm)
                    else -> throw RuntimeException("cannot create adapter with type:$type")
                }
                val adapter = StickerAdapter(stickers)
                adapter.onStickerClick = { sticker ->
                    emoticonItemClickListener?.invoke(1, sticker)
                }
                adapter
            }
        }
        // The new adapter is attached through BaseQuickAdapter and replaces whatever adapter was
        // set before.
        emoticonAdapter.bindToRecyclerView(this)
    }
}
