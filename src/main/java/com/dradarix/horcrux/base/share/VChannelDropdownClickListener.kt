/*
 * Opens the drop-down list when the clicked view is a BearyAutoCompleteTextView, and ignores
 * clicks on any other view or a null view.
 */
package com.dradarix.horcrux.base.share

import android.view.View
import com.dradarix.horcrux.ui.view.BearyAutoCompleteTextView

/**
 * Same behaviour as DropdownClickListener, attached to the channel field.
 */
internal object VChannelDropdownClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        (v as? BearyAutoCompleteTextView)?.showDropDown()
    }
}
