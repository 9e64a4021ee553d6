/*
 * Thumbnail view for a message image or file, built on ProgressImageView. A remote image shows
 * progress while loading and returns to idle when the loader either succeeds or fails. A non-image
 * file gets a type icon, and a null object or missing URL gets the deleted-file drawable. Every
 * branch that loads a drawable resource calls showIdle before it.
 */
package com.dradarix.horcrux.ui.chat.imagepreview

import android.content.Context
import android.util.AttributeSet
import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.base.image.loader.ImageLoadCallback
import com.dradarix.horcrux.base.view.ProgressImageView
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.BearyImage
import com.dradarix.horcrux.data.utility.isImage
import com.dradarix.horcrux.utility.FileIconResolver

class BearyImageView(context: Context, attributeSet: AttributeSet) : ProgressImageView(context, attributeSet) {

    fun bindImage(image: BearyImage?) {
        if (image == null) {
            showDeleteIcon()
            return
        }

        image.url?.let {
            loadUrl(it)
        } ?: showDeleteIcon()
    }

    fun bindFile(file: BearyFile?) {
        if (file == null) {
            showDeleteIcon()
            return
        }

        // A file for which isImage holds is loaded from its URL like a BearyImage; other files
        // never fetch their URL.
        if (file.isImage()) {
            file.url?.let {
                loadUrl(it)
            } ?: showDeleteIcon()
        } else {
            showFileIcon(file)
        }
    }

    private fun showFileIcon(file: BearyFile) {
        showIdle()
        DelegatingImageLoader.loadResource(this, FileIconResolver.getFileIcon(file))
    }

    private fun showDeleteIcon() {
        showIdle()
        DelegatingImageLoader.loadResource(this, R.drawable.detail_file_delete)
    }

    private fun loadUrl(url: String) {
        DelegatingImageLoader.loadImageWithCallback(this, url, object : ImageLoadCallback {
            override fun onStart() {
                showProgress()
            }

            override fun onSuccess(file: Any) {
                showIdle()
            }

            override fun onError(e: Exception) {
                showIdle()
            }
        })
    }
}
