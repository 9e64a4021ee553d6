/*
 * Small extension helpers: two nullable casts, a block that runs only when two values are both
 * non-null, empty-to-null string conversion, toasts from a Context, and whole-text email and phone
 * checks using Android's Patterns.
 */
package com.dradarix.horcrux.utility

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast
import timber.log.Timber

inline fun <reified E> Any?.cast(defaultValue: E?) : E? {
    if (this == null) {
        if (defaultValue != null) {
            Timber.w("try to cast null obj with default value")
        }
        return null
    } else {
        // Because E is reified, as? checks the real runtime type and gives null on a mismatch
        // rather than throwing.
        return this as? E
    }
}

@JvmOverloads
fun <E> Any?.cast(toClazz: Class<E>, defaultValue: E? = null) : E? =
        if (this == null) {
            if (defaultValue != null) {
                Timber.w("try to cast null obj with default value")
            }
            null
        } else if (toClazz.isInstance(this)) {
            this as E
        } else {
            defaultValue
        }

inline fun <A, B, E> A?.maybeWith(b: B?, block: A.(B) -> E) {
    if (this != null && b != null) {
        this.block(b)
    }
}

fun String?.getNonEmptyValue() : String? = if (this == null || this.length == 0) null else this

fun Context.toast(text: String, duration: Int = Toast.LENGTH_SHORT) = taskRunOnUiThread {
    Toast.makeText(this@toast, text, duration).show()
}

fun Context.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) = taskRunOnUiThread {
    Toast.makeText(this@toast, resId, duration).show()
}

fun isValidEmail(text: CharSequence?): Boolean = text != null && android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches()

fun isValidPhoneNumber(text: CharSequence?): Boolean = text != null && android.util.Patterns.PHONE.matcher(text).matches()
