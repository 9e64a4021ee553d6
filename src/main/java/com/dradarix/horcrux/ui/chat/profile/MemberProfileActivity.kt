/*
 * Opens a Realm for the current team and builds MemberProfileViewModel from the vchannel id extra,
 * that Realm and the binding, which receives the view model as its model variable. A missing team
 * or channel id finishes the screen before any Realm is opened, leaving both fields null for
 * onDestroy. On destroy, the view model's listeners are detached first, then the activity closes
 * the Realm it owns.
 */
package com.dradarix.horcrux.ui.chat.profile

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.MemberProfileBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import io.realm.Realm

/**
 * A member's profile, for the member whose direct-message channel is the vchannel id extra.
 */
class MemberProfileActivity : BearySwipeBackActivity() {

    object IntentExtras {
        const val VCHANNEL_ID = "vchannel_id"
        const val SHOW_MESSAGE_BUTTON = "show_message_button"
        const val MEMBER_ACTIVE = "member_active"
    }

    private var realm: Realm? = null
    private var viewModel: MemberProfileViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val teamContext = TeamContext.current()
        val vchannelId = intent.getStringExtra(IntentExtras.VCHANNEL_ID)
        if (teamContext == null || vchannelId == null) {
            finish()
            return
        }
        realm = teamContext.realmInstance()
        val binding = DataBindingUtil.setContentView<MemberProfileBinding>(this, R.layout.activity_member_info_new)
        viewModel = MemberProfileViewModel(this, vchannelId, realm!!, binding)
        binding.model = viewModel
    }

    override fun onDestroy() {
        viewModel?.removeChangeListeners()
        realm?.close()
        super.onDestroy()
    }
}
