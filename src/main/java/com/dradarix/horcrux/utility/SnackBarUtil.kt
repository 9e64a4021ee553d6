/*
 * Adds a textColor property to Snackbar that reads or sets the color of its message TextView,
 * found by R.id.snackbar_text.
 */
package com.dradarix.horcrux.utility

import android.support.design.widget.Snackbar
import android.widget.TextView

import com.dradarix.horcrux.R

var Snackbar.textColor: Int
    get() {
        val tv = view.findViewById(R.id.snackbar_text) as TextView
        return tv.currentTextColor
    }
    set(value) {
        val tv = view.findViewById(R.id.snackbar_text) as TextView
        tv.setTextColor(value)
    }
