/*
 * Renders a directory listing in which each FileEntity picks a folder or file row layout, based on
 * isDirectory. Row clicks go to ItemSelectionListener. Folder rows pass their path on. File rows
 * first check a 30,000,000-byte size cap and the listener's count limit, then toggle their
 * checkbox and report the file. Selection lives in the listener: each bind reads isSelected, so
 * recycled rows show the right state. The two limit dialogs are built once per adapter and reused
 * on every click.
 */
package com.dradarix.horcrux.ui.chat.uploadfiles.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.format.Formatter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.ui.chat.uploadfiles.others.FileEntity
import com.dradarix.horcrux.utility.showDialogSafely
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate

/**
 * Adapter for local files, it use multi view type, folder and file have different item layout
 * Use bindFolder and bindFile do bind item.
 */
class FilesAdapter(private val context: Context) : BaseQuickAdapter<FileEntity, BaseViewHolder>(null) {

    /**
     * While null, nothing shows as selected, the limit never counts as reached, and clicks are
     * dropped.
     */
    var listener: ItemSelectionListener? = null

    init {
        // A null entity is treated as a folder.
        multiTypeDelegate = object : MultiTypeDelegate<FileEntity>() {
            override fun getItemType(fileEntity: FileEntity?): Int {
                if (fileEntity == null) return ItemType.FOLDER
                return if (!fileEntity.isDirectory) ItemType.FILE else ItemType.FOLDER
            }
        }
        // Each item type must be registered with a layout before rows are created, or the delegate
        // has no layout for that type.
        multiTypeDelegate
                .registerItemType(ItemType.FOLDER, R.layout.item_local_file_type_folder)
                .registerItemType(ItemType.FILE, R.layout.item_local_file_type_file)
    }

    private val countLimitDialog: AlertDialog = AlertDialog.Builder(context)
            .setMessage(R.string.upload_files_limit)
            .setPositiveButton(R.string.ok, CountLimitDismissListener)
            .create()

    private val fileSizeLimitDialog: AlertDialog = AlertDialog.Builder(context)
            .setMessage(R.string.upload_file_limit_file_size)
            .setPositiveButton(R.string.ok, FileSizeLimitDismissListener)
            .create()


    override fun convert(holder: BaseViewHolder, item: FileEntity) {
        bindItem(holder, item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The adapter sets its own vertical layout manager and empty view when attached, so the
        // host RecyclerView needs no setup.
        recyclerView.layoutManager = LinearLayoutManager(context)
        setEmptyView(R.layout.view_local_files_empty, recyclerView)
    }

    protected fun bindItem(holder: BaseViewHolder?, item: FileEntity?) {
        if (null != holder && null != item) {
            // Any other view type, such as the empty view, is left unbound.
            when (holder.itemViewType) {
                ItemType.FOLDER -> bindFolder(holder, item)
                ItemType.FILE -> bindFile(holder, item)
            }
        }
    }

    private fun bindFolder(holder: BaseViewHolder, item: FileEntity) {
        val fileIcon = holder.getView<ImageView>(R.id.file_icon)
        val fileName = holder.getView<TextView>(R.id.file_name)
        fileName.text = item.fileName
        DelegatingImageLoader.loadImage(fileIcon, item.fileIcon)
        holder.itemView.setOnClickListener({ listener?.onFolderClick(item.filePath) })
    }

    private fun bindFile(holder: BaseViewHolder, item: FileEntity) {
        holder.setText(R.id.file_name, item.fileName)
        holder.setText(R.id.file_size, Formatter.formatFileSize(context, item.size))
        holder.setText(R.id.modify_time, item.modifyTime)
        val fileIcon = holder.getView<ImageView>(R.id.file_icon)
        val checkBox = holder.getView<CheckBox>(R.id.checkbox)
        // The checkbox is set from the listener on every bind because views are recycled. It is
        // made non-clickable so that only the row's click handler changes it.
        checkBox.isChecked = listener?.isSelected(item) ?: false
        checkBox.isClickable = false
        // Images and videos show a thumbnail loaded from the file itself. Other types show the
        // entity's type icon.
        if (item.mineType.startsWith("image") || item.mineType.startsWith("video")) {
            DelegatingImageLoader.loadImage(fileIcon, item.filePath)
        } else {
            DelegatingImageLoader.loadImage(fileIcon, item.fileIcon)
        }
        holder.itemView.setOnClickListener {
            // 30 * 1000 * 1000 = 30,000,000 bytes. A file of exactly that size is already
            // rejected, and this check comes before the count limit, so such a file can never be
            // toggled.
            if (item.size >= 30 * 1000 * 1000) {
                fileSizeLimitDialog.show()
                return@setOnClickListener
            }
            val reachLimit = listener?.isLimitReached() ?: false
            val isChecked = checkBox.isChecked
            // At the limit, only selecting a new file is blocked; an already checked file can
            // still be unchecked.
            if (reachLimit && !isChecked) {
                countLimitDialog.showDialogSafely()
            } else {
                // The checkbox is flipped here rather than through a rebind. The listener must
                // update its selection to match, or the next bind will undo this change.
                checkBox.isChecked = !checkBox.isChecked
                listener?.onFileClick(item)
            }
        }
    }

    /**
     * The OK button only dismisses the dialog.
     */
    private object CountLimitDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) = dialog?.dismiss() ?: Unit
    }

    private object FileSizeLimitDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) = dialog?.dismiss() ?: Unit
    }

    /**
     * Implemented by the owner of the selection state. isSelected and isLimitReached are queried
     * on each bind and each click.
     */
    interface ItemSelectionListener {
        fun onFolderClick(filePath: String)
        fun onFileClick(file: FileEntity)
        fun isSelected(file: FileEntity): Boolean
        fun isLimitReached(): Boolean
    }

    companion object {
        /**
         * Type ids shared by the delegate's getItemType and bindItem's when.
         */
        private class ItemType {
            companion object {
                val FOLDER = 1
                val FILE = 2
            }
        }
    }

}
