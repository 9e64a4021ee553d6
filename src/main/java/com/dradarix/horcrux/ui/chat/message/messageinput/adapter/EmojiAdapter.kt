/*
 * Shows emoji strings in a seven-column grid and reports taps. Each cell first tries a cheat-sheet
 * substitution on its string. A changed string is shown as plain text, and an unchanged one is
 * rendered through the emoji span loader. The click callback receives whichever string was
 * displayed.
 */
package com.dradarix.horcrux.ui.chat.message.messageinput.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.dradarix.horcrux.R
import com.dradarix.horcrux.filter.EmojiSpanLoader
import com.dradarix.horcrux.utility.EmojiMap as EmojiDelegate
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class EmojiAdapter(data: List<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.view_emoji_data_item, data) {

    companion object {
        /**
         * Column count for the grid; for example, 50 emojis fill seven full rows plus one cell in
         * an eighth.
         */
        const val spanCount = 7
    }

    var emojiClickListener: ((String) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: String?) {
        bindEmoji(helper, item)
    }

    protected fun bindEmoji(holder: BaseViewHolder?, emojiUnicode: String?) {
        if (holder == null || emojiUnicode == null) return
        val str: String = EmojiDelegate.replaceCheatSheetEmojis(emojiUnicode)
        if (str != emojiUnicode) {
            holder.setText(R.id.item_emoji_text, str)
        } else {
            EmojiSpanLoader.setTextWithEmojis(holder.getView<View>(R.id.item_emoji_text) as TextView,
                    emojiUnicode, true)
        }

        holder.itemView.setOnClickListener { emojiClickListener?.invoke(str) }
    }

    override fun getItemCount(): Int = data.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Because this is set on attach, the grid replaces any layout manager the RecyclerView had
        // before.
        recyclerView.layoutManager = GridLayoutManager(mContext, spanCount)
    }
}
