/*
 * Renders FileEntity rows in one fixed layout showing the file name, a formatted size and an icon,
 * with no click handling. Images and videos get a thumbnail loaded from the file path, and other
 * types use the entity's icon.
 */
package com.dradarix.horcrux.ui.chat.uploadfiles.adapter

import android.text.format.Formatter
import android.widget.ImageView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.ui.chat.uploadfiles.others.FileEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PreviewLocalFilesAdapter : BaseQuickAdapter<FileEntity, BaseViewHolder>(R.layout.item_preview_local_file) {


    override fun convert(holder: BaseViewHolder, item: FileEntity) {
        bindPreviewItem(holder, item)
    }

    /**
     * Rows with a null holder or item are left unbound.
     */
    protected fun bindPreviewItem(holder: BaseViewHolder?, item: FileEntity?) {
        if (null != holder && null != item) {
            holder.setText(R.id.file_name, item.fileName)
            // The size is formatted with the row's own context, so no context has to be passed to
            // the adapter.
            holder.setText(R.id.file_size, Formatter.formatFileSize(holder.itemView.context, item.size))
            val fileIcon = holder.getView<ImageView>(R.id.file_icon)
            if (item.mineType.startsWith("image") || item.mineType.startsWith("video")) {
                DelegatingImageLoader.loadImage(fileIcon, item.filePath)
            } else {
                DelegatingImageLoader.loadImage(fileIcon, item.fileIcon)
            }
        }
    }

}
