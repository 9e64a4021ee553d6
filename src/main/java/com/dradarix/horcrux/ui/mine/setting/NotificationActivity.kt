/*
 * Opens the notification settings screen only when a current team context and its account's
 * preference object both exist. If either is missing, the activity finishes before inflating any
 * layout. Otherwise it binds a NotificationSettingViewModel that receives the team context, that
 * preference and the binding itself.
 */
package com.dradarix.horcrux.ui.mine.setting

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.SettingBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class NotificationActivity : BearySwipeBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The return inside run leaves onCreate early, so no layout is set on an activity that is
        // closing.
        val teamContext = TeamContext.current() ?: run {
            finish(); return
        }
        // A null team, session or account also ends the screen.
        val strategy = teamContext.team?.session?.account?.accountPreference ?: run {
            finish(); return
        }
        val binding: SettingBinding = DataBindingUtil.setContentView(this, R.layout.activity_notification)
        binding.viewModel = NotificationSettingViewModel(this, teamContext, strategy, binding)
    }
}
