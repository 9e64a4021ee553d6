/*
 * Binds the mobile or email visibility screen to a VisibilityViewModel built from the current team
 * context's account preference. If there is no team context, or the preference cannot be reached
 * through team, session and account, the screen closes right after its layout is set. When the
 * activity is destroyed, it releases the view model so its Realm listeners go away.
 */
package com.dradarix.horcrux.ui.mine.preferences

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.PreferencesBinding
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class MobileOrEmailVisibilitySettingActivity : BearySwipeBackActivity() {

    private var viewModel: VisibilityViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: PreferencesBinding = DataBindingUtil.setContentView(this, R.layout.activity_mobile_or_email_visibility_setting) as PreferencesBinding
        val context = TeamContext.current()
        val accountPreference = context?.team?.session?.account?.accountPreference
        // Returning here leaves viewModel null, so the release in onDestroy is skipped.
        if (context == null || accountPreference == null) {
            finish()
            return
        }
        viewModel = VisibilityViewModel(this, accountPreference, context)
        binding.preferences = viewModel
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model adds a change listener in its init block, so without this call it would
        // keep reacting to changes to the account preference after the screen is gone.
        viewModel?.release()
    }

}
