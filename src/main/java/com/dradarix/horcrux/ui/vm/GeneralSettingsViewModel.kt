/*
 * Backs the general settings screen: construction places a GeneralPreferenceFragment into
 * content_frame, and the navigation listener acts like the back button.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.view.View

import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ActivityGeneralSettingsBinding
import com.dradarix.horcrux.ui.fragment.GeneralPreferenceFragment

class GeneralSettingsViewModel(activity: Activity,
                               binding: ActivityGeneralSettingsBinding
) : BearyViewModel<ActivityGeneralSettingsBinding>(activity, binding) {


    init {
        // commitAllowingStateLoss lets the commit go ahead even after the activity's state is
        // saved, at the risk of losing it on restore.
        activity.fragmentManager.beginTransaction().replace(R.id.content_frame, GeneralPreferenceFragment()).commitAllowingStateLoss()
    }

    val navigationOnClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }
}
