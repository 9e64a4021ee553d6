/*
 * Opens the join-request screen for the current team. It closes straight away if there is no
 * current team, and closes with a no-permission toast if the user's own member is not an admin or
 * owner. Permitted users get a toolbar, a two-entry spinner and the request list. The spinner's
 * selected index tells the adapter which list to show.
 */
package com.dradarix.horcrux.ui.chat.ichannel.inviate

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.ui.view.BearyLinearLayoutManager
import com.dradarix.horcrux.utility.showToastResource

class JoinRequestsActivity : BearySwipeBackActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var adapter: JoinRequestAdapter

    private lateinit var teamContext: TeamContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_requests)

        // There may be no current team; finishing and returning here keeps the lateinit fields
        // below from ever being used.
        val context = TeamContext.current()
        if (context != null) {
            teamContext = context
        } else {
            finish()
            return
        }
        // The toast and finish below run when self is null or is not an admin or owner.
        if (teamContext.self != null) {
            val self = teamContext.self
            if (self == null || self.isAdminOrOwner) {
                // The spinner is set up before the adapter exists. This only works if
                // onItemSelected, which uses the lateinit adapter, fires after
                // initRequestList has run.
                initSpinnerAndToolbar()
                initRequestList()
                return
            }
        }
        showToastResource(R.string.no_permission)
        finish()
    }

    private fun initRequestList() {
        recyclerView = findViewById(R.id.recyclerview) as RecyclerView
        swipeRefreshLayout = findViewById(R.id.swipe_refresh) as SwipeRefreshLayout
        // Constructing the adapter already starts the first fetch and ties it to the swipe-refresh
        // layout.
        adapter = JoinRequestAdapter(this, teamContext, swipeRefreshLayout)
        recyclerView.layoutManager = BearyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    private fun initSpinnerAndToolbar() {
        val spinner = findViewById(R.id.spinner) as AppCompatSpinner
        // The order of the entries matters: index 0 selects the unprocessed list and index 1 the
        // processed one, because onItemSelected passes i == 0 as isUnprocessed.
        val ownerArr = arrayOf(spinner.context.getString(R.string.unprocessed_request), spinner.context.getString(R.string.join_team_requests))
        val ownerAdapter = ArrayAdapter(spinner.context, R.layout.spinner_item_owner, R.id.owner_name, ownerArr)
        ownerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_owner)
        spinner.adapter = ownerAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                adapter.switchList(i == 0)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        val toolbar = findViewById(R.id.toolbar) as Toolbar
        // The navigation icon acts the same as the system back button.
        toolbar.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }

    /** Told by a join-request row when the list became empty. */
    interface ApplyNullVisibilityListener {
        fun setApplyNullVisibility(visible: Boolean)
    }
}
