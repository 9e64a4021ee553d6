/*
 * Binds search history headers and items into a sectioned list. Each item's delete icon passes the
 * item text to the listener and then removes the row, together with the header when it was the
 * last item.
 */
package com.dradarix.horcrux.ui.chat.search

import android.widget.ImageView
import com.dradarix.horcrux.R
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchHistoryRecyclerAdapter(layoutResId: Int, sectionHeadResId: Int, data: ArrayList<SearchHistoryEntity>) : BaseSectionQuickAdapter<SearchHistoryEntity, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    /**
     * Until setListener is called, deleting only removes rows.
     */
    private var listener: ((String) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: SearchHistoryEntity?) {
       bindItem(helper, item)
    }

    override fun convertHead(helper: BaseViewHolder?, item: SearchHistoryEntity?) {
        bindHeader(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder?, item: SearchHistoryEntity?) {
        helper?.setText(R.id.tv_search_history_item, item?.content)
        if (helper != null) {
            val viewById: ImageView? = helper.itemView?.findViewById(R.id.iv_search_history_item_delete)
            viewById?.setOnClickListener{
                // A null item returns here before notifying or removing anything.
                listener?.invoke(item?.content ?: return@setOnClickListener)
                // layoutPosition is read at click time, so it reflects rows removed after this
                // item was bound.
                remove(helper.layoutPosition)
                // 这是唯一一个Item的情形，也需要去掉header
                if (data.size == 1) remove(0)
            }
        }
    }

    protected fun bindHeader(helper: BaseViewHolder?, item: SearchHistoryEntity?) {
        helper?.setText(R.id.tv_search_history_header, item?.content)
    }

    fun setListener(listener: (kw: String) -> Unit) {
        this.listener = listener
    }
}
