/*
 * Hosts the starred-items screen. It sets up the toolbar, gets a Realm instance from the current
 * team context, and passes it with the swipe layout to a StarListAdapter on a vertical
 * RecyclerView. If no team context is current, the activity finishes at once. The activity owns
 * the Realm and closes it in onDestroy.
 */
package com.dradarix.horcrux.ui.mine.stars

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

class StarsActivity : BearySwipeBackActivity() {
    private var realm: Realm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stars)

        setupToolbar()
        // initAdapter returns false only when no team is current; the screen then closes before
        // any list is built.
        if (!initAdapter()) finish()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    private fun initAdapter(): Boolean {
        val teamContext = TeamContext.current() ?: return false
        // Kept in a field so onDestroy can close it; the adapter uses this instance but does not
        // close it.
        realm = teamContext.realmInstance()

        val refreshLayout = findViewById<View>(R.id.swipe_refresh) as SwipeRefreshLayout
        val adapter = StarListAdapter(this, teamContext, realm!!, refreshLayout)
        val recyclerView = findViewById<View>(R.id.recyclerview) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Uses a null-safe call because realm stays null when onCreate finished early without a
        // team context.
        realm?.close()

        super.onDestroy()
    }
}
