package com.dradarix.horcrux.ui.share

import android.content.Context
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.dradarix.horcrux.R
import com.jakewharton.rxbinding2.widget.RxTextView

/**
 * Lists the shared items: a text share is an editable text row (type 0), anything else a file row
 * with its title and size (type 1).
 */
class ShareListAdapter(val context: Context, shareInfos: List<ShareInfo>)
    : BaseQuickAdapter<ShareInfo, BaseViewHolder>(shareInfos) {

    // The text as last edited in the text row.
    private var text = shareInfos.firstOrNull { it.text != null }?.text ?: ""

    init {
        multiTypeDelegate = object : MultiTypeDelegate<ShareInfo>() {
            override fun getItemType(info: ShareInfo): Int = if (info.text != null) 0 else 1
        }
        multiTypeDelegate.registerItemType(0, R.layout.horcrux_base_item_share_list_text)
        multiTypeDelegate.registerItemType(1, R.layout.horcrux_base_item_share_list_file)
    }

    fun isTextOnly(): Boolean = data.all { it.text != null }

    fun getText(): String = text

    override fun convert(holder: BaseViewHolder?, info: ShareInfo?) {
        if (holder == null || info == null) return
        if (holder.itemViewType == 0) {
            val edit = holder.getView<EditText>(R.id.text)
            edit.setText(info.text)
            RxTextView.textChanges(edit).skipInitialValue().subscribe { text = it.toString() }
        } else {
            holder.setText(R.id.file_title, info.fileTitle)
            holder.setText(R.id.file_size, info.fileSize)
        }
    }
}
