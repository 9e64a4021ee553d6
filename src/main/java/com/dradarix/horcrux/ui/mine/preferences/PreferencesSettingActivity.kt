/*
 * Binds the preferences settings layout to a PreferencesViewModel built from the current team
 * context's account preference. The screen closes right after its layout is set when there is no
 * team context. It also closes when team, session or account in the chain is null, or the account
 * has no preference. On destroy, the view model's listeners are removed.
 */
package com.dradarix.horcrux.ui.mine.preferences

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ActivityPreferencesSettingBinding as PreferenceBinding
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class PreferencesSettingActivity : BearySwipeBackActivity() {

    private var viewModel: PreferencesViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: PreferenceBinding = DataBindingUtil.setContentView(this, R.layout.activity_preferences_setting) as PreferenceBinding
        val context = TeamContext.current()
        val accountPreference = context?.team?.session?.account?.accountPreference
        // After finish() the method must return, so the view model is never built from a missing
        // preference. viewModel then stays null, and the removeListeners call in onDestroy is
        // skipped.
        if (context == null || accountPreference == null) {
            finish()
            return
        }
        viewModel = PreferencesViewModel(this, accountPreference, context)
        binding.viewModel = viewModel
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.removeListeners()
    }
}
