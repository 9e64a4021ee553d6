/*
 * Opens the dropdown of a clicked BearyAutoCompleteTextView and ignores clicks on any other view.
 */
package com.dradarix.horcrux.base.share

import android.view.View
import com.dradarix.horcrux.ui.view.BearyAutoCompleteTextView

internal object DropdownClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        (v as? BearyAutoCompleteTextView)?.showDropDown()
    }
}
