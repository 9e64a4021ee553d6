/*
 * Exposes a forwarded file's title and readable size for binding; both getters read the file again
 * on every access.
 */
package com.dradarix.horcrux.ui.chat.message.card

import android.content.Context
import android.databinding.BaseObservable
import android.text.format.Formatter

import com.dradarix.horcrux.data.personal.model.BearyFile

class ForwardFileCardViewModel(
        private val context: Context,
        val bearyFile: BearyFile
) : BaseObservable() {

    val title
        get() = bearyFile.title

    val sizeText: String
        get() = Formatter.formatFileSize(context, bearyFile.size.toLong())
}
