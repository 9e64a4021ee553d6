/*
 * Shows the general settings screen by inflating its layout with data binding and, when a current
 * team context exists, binding a GeneralSettingsViewModel built from that team.
 */
package com.dradarix.horcrux.ui.mine.setting

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.ActivityGeneralSettingsBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class GeneralSettingsActivity : BearySwipeBackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivityGeneralSettingsBinding = DataBindingUtil.setContentView(this, R.layout.activity_general_settings)

        // With no current team the binding gets no view model and the activity finishes right
        // away.
        TeamContext.current()?.let {
            binding.viewModel = GeneralSettingsViewModel(this, it)
        } ?: finish()
    }
}
