/*
 * Hosts the announcement editor. onCreate binds the layout, then takes the current team context
 * and the channel id from the launching intent, opens a Realm and hands all of them, with the
 * binding, to an editor view model. That view model is set as the binding's viewModel variable.
 * The activity finishes if the context or the channel id is missing. It closes the Realm in
 * onDestroy.
 */
package com.dradarix.horcrux.ui.chat.announcement

import com.dradarix.horcrux.BR
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.AnnouncementFragmentBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.AppUtils
import io.realm.Realm

class EditAnnouncementActivity : BearySwipeBackActivity() {
    private lateinit var binding: AnnouncementFragmentBinding
    private var viewModel: AnnouncementEditorViewModel? = null
    private var realm: Realm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_announcement)
        AppUtils.resetStatusBarColor(this)

        if (!initViewModel()) {
            finish()
        }
    }

    private fun initViewModel(): Boolean {
        val teamContext = TeamContext.current() ?: return false
        val channelId = intent.getStringExtra(IntentLauncher.getChannelIdKey()) ?: return false

        // The Realm is opened only after both checks pass, so an early finish leaves it null and
        // onDestroy closes nothing.
        realm = teamContext.realmInstance()
        viewModel = AnnouncementEditorViewModel(this, teamContext, channelId, realm!!, binding)
        // data-binding variable id of the editor view model
        binding.setVariable(BR.viewModel, viewModel)
        binding.executePendingBindings()
        return true
    }

    override fun onBackPressed() {
        // While the emoji picker is shown, back is consumed here and the activity stays open. A
        // null view model counts as "not shown", so back then proceeds normally.
        if (viewModel?.isEmojiPickerShown() != true) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        realm?.close()
        super.onDestroy()
    }
}
