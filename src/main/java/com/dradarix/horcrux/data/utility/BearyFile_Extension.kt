package com.dradarix.horcrux.data.utility

import android.text.TextUtils
import com.dradarix.horcrux.data.personal.model.BearyFile

/**
 * Whether this file is a gif, identifying by the file mime type
 */
fun BearyFile.isGif(): Boolean {
    // TextUtils.equals treats a null mime as not a gif instead of throwing.
    return TextUtils.equals(mime, "image/gif")
}

/**
 * Whether this file is an image, identifying by the file category "image"
 */
fun BearyFile.isImage(): Boolean {
    return category == "image"
}
