/*
 * Collects the user ids for a new session channel and asks the server to create it. The list
 * `data` starts with the `user_id` extra of the launching intent. It grows with ids returned to
 * `onActivityResult` and shrinks through the adapter's delete clicks. The member adapter, the two
 * bindable properties and the submit request all read this one list. A successful submit stores
 * the returned channel in Realm, opens its messages and finishes the activity. The Realm instance
 * is opened in `init` and released in `close`.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.content.Intent
import android.databinding.Bindable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.dradarix.horcrux.BR
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.SessionChannelHelper
import com.dradarix.horcrux.databinding.ActivityNewSessionChannelBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.adapter.NewSessionChannelMembersAdapter
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.nagini.views.BottomBar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

class CreateSessionChannelViewModel(activity: Activity, binding: ActivityNewSessionChannelBinding)
    : BearyViewModel<ActivityNewSessionChannelBinding>(activity, binding) {

    fun getNavigationOnClickListener(): View.OnClickListener {
        return View.OnClickListener { activity.onBackPressed() }
    }

    val onSubmitListener: BottomBar.OnSubmitListener
        get() = object : BottomBar.OnSubmitListener {
            override fun onSubmit(bottomBar: BottomBar) {
                bottomBar.showProgress()
                // The request body has the shape {"user_ids": [id, ...]}, in the order the ids sit
                // in `data`.
                val userIds = JsonArray()
                data.forEach { userIds.add(it) }
                val params = JsonObject()
                params.add("user_ids", userIds)
                SnitchClient.current().createSessionChannel(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { response ->
                                    if (response.code == 0) {
                                        val newChannel = SessionChannelHelper.addOrUpdateSessionChannelWithMapDatas(realm, response.result)
                                        Toast.makeText(activity, R.string.new_succeed, Toast.LENGTH_SHORT).show()
                                        // No channel could be stored: leave without opening it
                                        if (newChannel == null) return@subscribe
                                        ActivityUtil.startMessagesActivity(activity, newChannel.vchannelId)
                                        activity.finish()
                                    } else {
                                        Toast.makeText(activity, R.string.new_failed, Toast.LENGTH_SHORT).show()
                                    }
                                    // On a non-zero code the progress indicator is hidden here, so
                                    // the bar can be submitted again.
                                    bottomBar.hideProgress()
                                },
                                { t ->
                                    SimpleRetrofitErrorHandler.simpleHandler(t)
                                    bottomBar.hideProgress()
                                }
                        )
            }
        }

    val selectedMembersCount: String
        /**
         * This is derived from the list size for display, so three selected ids give the string
         * "3".
         */
        @Bindable get() = data.size.toString()

    fun getReminderViewOnClickListener(): View.OnClickListener {
        return View.OnClickListener {
            ActivityUtil.startChooseMemberActivityForResult(
                    activity, data, "sessionChannelId", ChooseMemberViewModel.CREATE_SESSION_CHANNEL
            )
        }
    }

    companion object {
        var REQUEST_CODE = 5
            private set
    }


    val bottomBarEnabled: Boolean
        /**
         * Submitting is possible only while at least one id is selected, so deleting the last
         * member turns the bar off.
         */
        @Bindable get() = data.size != 0

    val data: java.util.ArrayList<String> = ArrayList()

    fun getMembersAdapter(): RecyclerView.Adapter<*> = sessionMembersAdapter
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent) {
        // A cancelled chooser, or a result carrying another request code, is ignored.
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            val members = intent.getStringArrayExtra("members")
            // The returned ids are appended after the ids already in the list.
            this.data.addAll(members)
            sessionMembersAdapter.notifyDataSetChanged()
            // Both bound values derive from `data.size`, so each list change must notify both of
            // them or the count and the bar state go stale.
            notifyPropertyChanged(BR.bottomBarEnabled)
            notifyPropertyChanged(BR.selectedMembersCount)
        }
    }

    val realm: Realm
    private val sessionMembersAdapter: NewSessionChannelMembersAdapter

    init {
        // The `!!` throws when no team context is current, so this view model can only be built
        // inside a team.
        realm = TeamContext.current()!!.realmInstance()
        // `data` is declared above this block, so it is already initialized here; moving the block
        // above that declaration would make it null at this point.
        data.add(activity.intent.getStringExtra("user_id"))
        // The adapter is kept in a local so the delete listener below can refresh it before it is
        // stored in the property.
        var adapter = NewSessionChannelMembersAdapter(activity, data, realm)

        adapter.onItemDeleteClickListener = object : NewSessionChannelMembersAdapter.OnItemDeleteClickListener {
            override fun onClick(position: Int, view: View) {
                // The position indexes `data` directly because the adapter shows this same list.
                data.removeAt(position)
                adapter.notifyDataSetChanged()
                notifyPropertyChanged(BR.bottomBarEnabled)
                notifyPropertyChanged(BR.selectedMembersCount)
            }
        }
        sessionMembersAdapter = adapter
    }

    /**
     * Releases the Realm instance opened in `init`; the submit handler writes through it, so it
     * must stay open until the screen is gone.
     */
    override fun close() = realm.close()
}
