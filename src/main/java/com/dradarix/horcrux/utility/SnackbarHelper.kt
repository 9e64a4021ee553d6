/*
 * Sets a Snackbar's message text color by looking up its built-in text view by id.
 */
package com.dradarix.horcrux.utility

import android.support.design.widget.Snackbar
import android.widget.TextView
import com.dradarix.horcrux.R

fun Snackbar.setSnackbarTextColor(textColor: Int) {
    (this.view.findViewById(R.id.snackbar_text) as TextView).setTextColor(textColor)
}
