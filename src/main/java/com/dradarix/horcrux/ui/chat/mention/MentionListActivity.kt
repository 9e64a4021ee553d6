/*
 * Shows a screen listing messages that mention the current user, backed by the current team's
 * Realm. onCreate sets up the toolbar and then the list. If there is no current TeamContext, the
 * activity finishes straight away. The Realm opened while building the list is handed to
 * MentionListAdapter, which loads and pages the data, and the activity closes that Realm in
 * onDestroy.
 */
package com.dradarix.horcrux.ui.chat.mention

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import io.realm.Realm

class MentionListActivity: BearySwipeBackActivity() {

    /**
     * Held so it can be closed when the activity is destroyed; it stays null when no team context
     * was found.
     */
    private var realm: Realm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_mention_list)

        initToolbar()

        // False means there is no current team, so nothing can be loaded and the screen is closed.
        if (!initTeamList()) {
            finish()
        }
    }

    private fun initToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }
    }

    /**
     * Returns true once the adapter is attached. The adapter sends its first fetch as soon as it
     * is constructed, before the RecyclerView is set up below.
     */
    private fun initTeamList(): Boolean {
        val teamContext = TeamContext.current()

        if (teamContext != null) {
            realm = teamContext.realmInstance()
            val swipeRefreshLayout = findViewById<View>(R.id.swipe_refresh) as SwipeRefreshLayout
            val mentionListAdapter = MentionListAdapter(
                    this,
                    teamContext,
                    realm!!,
                    swipeRefreshLayout
            )

            // setup mention list
            val mentionList = findViewById<View>(R.id.recyclerview) as RecyclerView
            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            mentionList.layoutManager = layoutManager
            mentionList.adapter = mentionListAdapter
            return true
        } else {
            return false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar's up button closes the screen, and the item is still passed to super
            // afterwards.
            android.R.id.home -> {
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Closes the Realm the adapter read from; this is skipped when initTeamList found no team
        // and realm was never set.
        realm?.close()
        super.onDestroy()
    }
}
