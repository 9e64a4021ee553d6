/*
 * Both listeners are created once per view model and hold only the activity. Returning false from
 * the long press tells the view the event was not consumed.
 */
package com.dradarix.horcrux.ui.imagepreview

import android.app.Activity
import android.databinding.BaseObservable
import android.view.View

/**
 * Listeners of the single-image preview: a tap leaves the screen through the back handling, a long
 * press is left unhandled.
 */
class ImagePreviewViewModel(private val activity: Activity) : BaseObservable() {

    val onClickListener = View.OnClickListener { activity.onBackPressed() }

    val onLongClickListener = View.OnLongClickListener { false }
}
