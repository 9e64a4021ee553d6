/*
 * Backs the card of a message that carries a downloadable file, deriving icon, name, text color,
 * size and description from the message's file. A null file is shown as deleted, with a
 * placeholder icon, the file_was_deleted text and gray12 text color.
 */
package com.dradarix.horcrux.ui.chat.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding
import android.support.v4.content.ContextCompat
import android.text.format.Formatter
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.FileIconResolver

class FileDownloadViewModel(activity: Activity, binding: ViewDataBinding) : NewBaseMsgViewModel(activity, binding) {

    private val clickListener = object: View.OnClickListener {
        override fun onClick(v: View?) {
            // Details open only when both the file and its id are present; otherwise the click is
            // ignored.
            getMsg().file?.let{
                val fileId = it.id
                fileId?.let {
                    IntentLauncher.openFileDetails(activity, fileId)
                }
            }
        }
    }

    fun getFileClickListener(): View.OnClickListener = clickListener

    fun getFileIcon() = getMsg().file?.let { file ->
        FileIconResolver.getFileIcon(file)
    } ?: R.drawable.detail_file_delete

    // A deleted file falls back to a placeholder text; an existing one prefers its filename
    fun getFileName() = getMsg().file.let { file ->
        if (file != null) file.filename ?: file.name
        else getActivity().getString(R.string.file_was_deleted)
    }

    fun getFileTextColor() =  if (getMsg().file == null) ContextCompat.getColor(getActivity(), R.color.gray12)
    else ContextCompat.getColor(getActivity(), R.color.black)

    /**
     * A missing file or missing size is formatted as zero bytes.
     */
    fun getFileSize() = Formatter.formatFileSize(getActivity(), getMsg().file?.size?.toLong() ?: 0)

    fun getFileDescription() = getMsg().file?.description
}
