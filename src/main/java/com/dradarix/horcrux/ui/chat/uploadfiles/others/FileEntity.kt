/*
 * Captures a File as plain values: from reads its path, name, directory flag, length and
 * last-modified time once, so later changes on disk do not show in an existing entity. The time is
 * formatted in the device locale, and the MIME type is looked up by the lowercased extension in
 * MimeTypeMap, falling back to an empty string when nothing matches.
 */
package com.dradarix.horcrux.ui.chat.uploadfiles.others

import android.webkit.MimeTypeMap
import com.dradarix.horcrux.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One entry of a local folder listing, as the file picker shows and selects it.
 */
data class FileEntity(val filePath: String,
                      val fileName: String,
                      val isDirectory: Boolean,
                      val size: Long,
                      val modifyTime: String,
                      val mineType: String) {

    /**
     * Icon uri for the image loader: a folder icon or the generic file icon.
     */
    val fileIcon: String
        get() = "res:///" + if (isDirectory) R.drawable.ic_more_file else R.drawable.ic_file_file

    companion object {
        fun from(file: File): FileEntity {
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.toLowerCase(Locale.ROOT)) ?: ""
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(file.lastModified()))
            return FileEntity(file.absolutePath, file.name, file.isDirectory, file.length(), time, mime)
        }
    }
}
