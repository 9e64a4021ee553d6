/*
 * Click listener that finishes the activity it was built with, whatever view was clicked.
 */
package com.dradarix.horcrux.base.share

import android.app.Activity
import android.view.View

internal class FinishClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
