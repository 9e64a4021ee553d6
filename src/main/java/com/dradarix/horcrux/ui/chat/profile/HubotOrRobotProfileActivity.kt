/*
 * Opens a Realm from the current TeamContext and passes both id extras, either of which may be
 * absent, to RobotProfileViewModel with the inflated binding; which profile appears is decided
 * there. Only a missing team ends the screen early. onDestroy removes the view model's change
 * listeners before closing the Realm the activity owns.
 */
package com.dradarix.horcrux.ui.chat.profile

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.ProfileBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import io.realm.Realm

/**
 * The profile of a hubot (a member, by its vchannel id) or of a robot (by its robot id).
 */
class HubotOrRobotProfileActivity : BearySwipeBackActivity() {

    object IntentExtras {
        const val VCHANNEL_ID = "vchannel_id"
        const val ROBOT_ID = "robot_id"
    }

    private var realm: Realm? = null
    private var viewModel: RobotProfileViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val teamContext = TeamContext.current()
        if (teamContext == null) {
            finish()
            return
        }
        realm = teamContext.realmInstance()
        val binding = DataBindingUtil.setContentView<ProfileBinding>(this, R.layout.activity_robot_profile)
        // getStringExtra gives null for an absent extra, so a caller can supply just one of the
        // two ids.
        viewModel = RobotProfileViewModel(this, intent.getStringExtra(IntentExtras.VCHANNEL_ID),
                intent.getStringExtra(IntentExtras.ROBOT_ID), realm!!, binding)
        binding.viewModel = viewModel
    }

    override fun onDestroy() {
        viewModel?.removeChangeListeners()
        realm?.close()
        super.onDestroy()
    }
}
