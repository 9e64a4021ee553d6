/*
 * Opens the notification settings screen for one channel. The content view is set first; the
 * activity then finishes if there is no current TeamContext or no channel id extra. Otherwise it
 * creates a ChannelNotificationViewModel, binds it to the layout and closes it in onDestroy.
 */
package com.dradarix.horcrux.ui.chat.notification

import com.dradarix.horcrux.BR
import android.databinding.DataBindingUtil
import android.os.Bundle

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.NotificationSettingsBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.ui.util.IntentLauncher

class ChannelNotificationSettingActivity : BearySwipeBackActivity() {

    private lateinit var viewModel: ChannelNotificationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: NotificationSettingsBinding = DataBindingUtil.setContentView(this, R.layout.activity_channel_notification_setting)
        val teamContext = TeamContext.current()
        // An early finish leaves viewModel unassigned, which onDestroy must tolerate.
        if (teamContext == null) {
            finish()
            return
        }
        val vchannelId = intent.getStringExtra(IntentLauncher.vchannelIdKey)
        if (vchannelId == null) {
            finish()
            return
        }
        viewModel = ChannelNotificationViewModel(this, vchannelId, teamContext, binding)
        // 59 is the layout's binding variable id for the view model
        binding.setVariable(BR.viewModel, viewModel)
        binding.executePendingBindings()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check is needed because onCreate can return before viewModel is set; close releases
        // the view model's Realm.
        if (::viewModel.isInitialized)
            viewModel.close()
    }
}
