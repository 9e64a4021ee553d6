/*
 * Backs the stars screen with only a navigation listener, whose click behaves exactly like
 * pressing the system back button.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.view.View

import com.dradarix.horcrux.databinding.ActivityStarsBinding

class StarsViewModel(activity: Activity, binding: ActivityStarsBinding) : BearyViewModel<ActivityStarsBinding>(activity, binding) {

    val navigationOnClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

}
