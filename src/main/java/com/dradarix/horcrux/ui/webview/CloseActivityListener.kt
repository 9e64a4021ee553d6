/*
 * Finishes the given activity whenever the attached view is clicked.
 */
package com.dradarix.horcrux.ui.webview

import android.app.Activity
import android.view.View

internal class CloseActivityListener(
        private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
