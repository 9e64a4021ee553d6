/*
 * Lists the items about to be shared as text rows or file rows, with ShareTypeDelegate choosing by
 * whether text is null. The text row is editable, and its latest value is kept in text for
 * getText. File rows show either an image preview that opens the simple preview screen, or a file
 * icon that opens the file.
 */
package com.dradarix.horcrux.base.share

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.dradarix.horcrux.base.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.utility.FileIconResolver
import com.dradarix.horcrux.utility.FileOpener as FileOpenUtils
import com.dradarix.nagini.utils.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.functions.Consumer
import java.io.File

class ShareListAdapter(val context: Context,
                       shareInfos: List<ShareInfoEntity>) : BaseQuickAdapter<ShareInfoEntity, BaseViewHolder>(shareInfos) {
    /**
     * Overwritten on each text row bind, so with several text rows the last bound one wins.
     */
    private var text = ""

    private val typeDelegate = ShareTypeDelegate()

    init {
        // Type 0 is the text layout and 1 the file layout; these numbers must match
        // resolveItemType.
        typeDelegate.registerItemType(0, R.layout.horcrux_base_item_share_list_text)
        typeDelegate.registerItemType(1, R.layout.horcrux_base_item_share_list_file)
        multiTypeDelegate = typeDelegate
    }

    /** Whether every shared item is text, which then goes out as one message. */
    fun isTextOnly(): Boolean = data.all { it.text != null }

    /** The text as last shown or edited in the text row. */
    fun getText(): String = text

    override fun convert(helper: BaseViewHolder?, item: ShareInfoEntity?) {
        bindItem(helper, item)
    }

    private fun bindItem(holder: BaseViewHolder?, info: ShareInfoEntity?) {
        if (holder == null || info == null) return
        when (holder.itemViewType) {
            0 -> {
                val text: EditText = holder.itemView.findViewById(R.id.text)
                text.setText(info.text)
                // Saved right away because the change stream below skips the value just set.
                this.text = info.text ?: ""
                RxTextView.textChanges(text).skipInitialValue().subscribe(Consumer<CharSequence> {
                    this@ShareListAdapter.text = it.toString()
                    // Empty text is still stored, but the field is flagged with an error.
                    if (it.toString().isEmpty()) {
                        text.error = context.getString(R.string.horcrux_base_cant_be_empty)
                    }
                })
            }
            1 -> {
                val fileType = holder.itemView.findViewById<ImageView>(R.id.file_icon)
                when(info.shareType) {
                    // A null path leaves bindItem entirely, so title and size are not set either.
                    ShareType.SHARE_IMAGE -> bindImage(info.filePath ?: return, fileType, holder.itemView)
                    else -> {
                        // Same early return when the title is null.
                        val title = info.fileTitle ?: return
                        val ext = ShareIntentParser.getTypeName(info.shareType)
                        val path = info.filePath
                        // Image files shared as generic files still get an image preview
                        if (FileUtils.isImageFile(path)
                                && path != null) {
                            bindImage(path, fileType, holder.itemView)
                        } else {
                            // The icon is chosen from the title and the type's name as given by
                            // ShareIntentParser.
                            DelegatingImageLoader.loadResource(fileType, FileIconResolver.resolveFileIcon(title, ext))

                            holder.itemView.setOnClickListener {
                                // Opens filePath under the title through the app's file opener.
                                FileOpenUtils.openFile(context, File(info.filePath), title)
                            }
                        }
                    }
                }

                holder.setText(R.id.file_title, info.fileTitle)
                holder.setText(R.id.file_size, info.fileSize)
            }
        }
    }

    private fun bindImage(path: String, fileType: ImageView, itemView: View) {
        // Loads the local path into the icon view; tapping the row opens it full screen on the
        // simple preview route.
        DelegatingImageLoader.loadAvatar(fileType, path)
        itemView.setOnClickListener {
            ARouter.getInstance().build("/base/preview/simple")
                    .withString("imageUrl", path)
                    .navigation()
        }
    }

    class ShareTypeDelegate : MultiTypeDelegate<ShareInfoEntity>() {
        override fun getItemType(i: ShareInfoEntity?): Int {
            return resolveItemType(i)
        }

        /**
         * A null item falls back to the text type, and any item with text, even empty, is type 0.
         */
        private fun resolveItemType(info: ShareInfoEntity?): Int {
            if (info == null) return 0
            if (info.text == null) {
                return 1
            }
            return 0
        }
    }

    companion object
}
