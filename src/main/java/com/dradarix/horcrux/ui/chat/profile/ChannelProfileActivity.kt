/*
 * Reads the vchannel id extra and the current TeamContext, opens a Realm from that team and hands
 * both, with the inflated binding, to ChannelProfileViewModel, which then serves the options menu,
 * menu clicks and activity results. The activity owns the Realm: onDestroy removes the view
 * model's change listeners first and closes the Realm after, so listeners are removed while the
 * Realm they were registered on is still open.
 */
package com.dradarix.horcrux.ui.chat.profile

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.ChannelProfileBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import io.realm.Realm

/**
 * The profile of a channel or a session channel: members, robots, announcement, settings and the
 * channel menu (leave, edit, convert, delete, transfer owner, archive).
 */
class ChannelProfileActivity : BearySwipeBackActivity() {

    object IntentExtras {
        const val VCHANNEL_ID = "vchannelId"
    }

    private var realm: Realm? = null
    private var viewModel: ChannelProfileViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val teamContext = TeamContext.current()
        val vchannelId = intent.getStringExtra(IntentExtras.VCHANNEL_ID)
        // Without a team or a channel id, finish and return before any Realm is opened; onDestroy
        // then finds both fields null and does nothing.
        if (teamContext == null || vchannelId == null) {
            finish()
            return
        }
        realm = teamContext.realmInstance()
        val binding = DataBindingUtil.setContentView<ChannelProfileBinding>(this, R.layout.activity_channel_info_new)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel = ChannelProfileViewModel(this, vchannelId, teamContext, realm!!, binding)
        binding.viewModel = viewModel
    }

    /**
     * After the early finish there is no view model, so no menu is created.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean =
            viewModel?.createChannelMenu(menuInflater, menu) ?: false

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return viewModel?.onChannelMenuItemSelected(item) ?: super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that carry no data intent are dropped here and never reach the view model.
        data?.let { viewModel?.onActivityResult(requestCode, resultCode, it) }
    }

    override fun onDestroy() {
        viewModel?.removeChangeListeners()
        realm?.close()
        super.onDestroy()
    }
}
