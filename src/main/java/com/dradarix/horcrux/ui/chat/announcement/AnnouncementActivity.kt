/*
 * Shows the detail page for one channel's announcement. onCreate binds the layout, then resolves
 * the current team context, a Realm, the channel id from the launching intent and the channel
 * itself, and finishes the activity if any of these is missing. It also works out whether the
 * viewer may edit and whether the channel is inactive, and both decide whether the options menu
 * appears. The page view model supplies the bound data and handles menu items. The activity keeps
 * the Realm and, in onDestroy, closes it and releases the view model's listener.
 */
package com.dradarix.horcrux.ui.chat.announcement

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.databinding.AnnouncementDetailBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.AppUtils
import io.realm.Realm

class AnnouncementActivity : BearySwipeBackActivity() {
    private lateinit var binding: AnnouncementDetailBinding
    private var pageViewModel: AnnouncementPageViewModel? = null
    private var realm: Realm? = null
    private var canEdit = false
    private var inactive = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_announcement)
        AppUtils.resetStatusBarColor(this)
        // When initialisation fails the activity finishes. pageViewModel may then still be null,
        // and realm may already be set, which is why onDestroy uses safe calls.
        if (!initAnnouncementPage()) {
            finish()
        }
    }

    private fun initAnnouncementPage(): Boolean {
        val teamContext = TeamContext.current() ?: return false
        realm = teamContext.realmInstance()
        val channelId = intent.getStringExtra(IntentLauncher.getChannelIdKey()) ?: return false
        val channel = ChannelHelper.getChannelByVid(realm!!, channelId) ?: return false

        inactive = channel.isInactive
        val self = teamContext.self
        // Editing is allowed for an admin or owner, or when the channel's uid equals the team
        // context's uid.
        canEdit = (self != null && self.isAdminOrOwner) || channel.uid == teamContext.uid

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        pageViewModel = AnnouncementPageViewModel(this, channelId, binding, realm!!)
        binding.announcementDetail = pageViewModel
        binding.executePendingBindings()

        return true
    }

    override fun onDestroy() {
        // Both cleanup calls use safe calls, so they do nothing for whatever an early failed init
        // never assigned.
        realm?.close()
        pageViewModel?.releaseListener()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The edit/delete menu is inflated only when the viewer can edit and the channel is
        // active; otherwise the default menu applies.
        if (canEdit && !inactive) {
            menuInflater.inflate(R.menu.menu_announcement, menu)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // super is reached only when the binding has no view model. A false result from the view
        // model is returned as-is, not passed on to super.
        return binding.announcementDetail?.onMenuItemSelected(item) ?: super.onOptionsItemSelected(item)
    }
}
