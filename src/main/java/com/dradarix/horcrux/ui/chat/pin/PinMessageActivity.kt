/*
 * Shows the pinned messages of one channel in a vertical list with swipe-to-refresh. onCreate sets
 * up the toolbar and then the list, and if the channel id extra or the current team context is
 * missing, the activity finishes at once. The Realm opened for the list is handed to
 * PinMessageAdapter, which keeps using it, and is closed in onDestroy.
 */
package com.dradarix.horcrux.ui.chat.pin

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.AppUtils
import io.realm.Realm

class PinMessageActivity : BearySwipeBackActivity() {
    private var realm: Realm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pin_message)
        AppUtils.resetStatusBarColor(this)
        setupToolbar()
        // False means no adapter was created, so there is nothing to show and the activity closes.
        if (!setupMessageList()) {
            finish()
        }
    }

    private fun setupMessageList(): Boolean {
        val vchannelId = intent.getStringExtra(IntentLauncher.vchannelIdKey) ?: return false
        val teamContext = TeamContext.current() ?: return false
        // The Realm is kept in a field so onDestroy can close it. It is assigned before the
        // adapter is built, so the non-null assertion below holds.
        realm = teamContext.realmInstance()

        val refreshLayout = findViewById(R.id.swipe_refresh) as SwipeRefreshLayout
        val adapter = PinMessageAdapter(this, vchannelId, teamContext, realm!!, refreshLayout)

        val recyclerView = findViewById(R.id.recyclerview) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Up navigation finishes the activity, and the item is still passed on to super.
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Close the Realm before super.onDestroy so the instance opened in setupMessageList
     * is released even when the activity finishes early; realm is null if setup returned false.
     */
    override fun onDestroy() {
        realm?.close()
        super.onDestroy()
    }

}
