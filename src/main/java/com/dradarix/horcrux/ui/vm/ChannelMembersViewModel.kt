/*
 * Supplies the member list screen for either a channel or a session channel, chosen by the
 * intent's `isChannel` extra. Member ids are read from the current team's Realm, and a
 * `MemberAdapter` is built from them. A Realm change listener rebuilds the adapter whenever the
 * channel record changes, as long as it is not deleted or inactive. The view model also provides a
 * filter text watcher that forwards text to the adapter's filter, and a back handler. `close`
 * releases the Realm only if `initData` opened it.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.SessionChannelHelper
import com.dradarix.horcrux.databinding.ActivityChannelMembersBinding
import com.dradarix.horcrux.ui.adapter.MemberAdapter
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.util.TextWatcherHelper

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmObjectChangeListener

class ChannelMembersViewModel(activity: Activity,
                              binding: ActivityChannelMembersBinding)
    : BearyViewModel<ActivityChannelMembersBinding>(activity, binding) {

    /**
     * Stays null when no matching channel or session channel is found, and is then passed on as
     * null to `MemberHelper`.
     */
    private var idList: List<String>? = null
    private lateinit var realm: Realm
    var memberAdapter: MemberAdapter? = null

    init {
        initData()
    }

    private fun initData() {
        val teamContext = TeamContext.current()
        // Without a current team context realm is never set, so close() only closes it
        // once initialised.
        if (teamContext != null) {
            realm = teamContext.realmInstance()
            val vchannelId = activity.intent.getStringExtra("vchannelId")
            // A missing extra defaults to false, so the id is looked up as a session channel.
            val isChannel = activity.intent.getBooleanExtra("isChannel", false)
            if (isChannel) {
                ChannelHelper.getChannelByVid(realm, vchannelId)?.run {
                    // Rebuild the member list whenever the channel changes
                    RealmObject.addChangeListener(this, RealmObjectChangeListener<Channel> { channel, changeSet ->
                        if ((changeSet == null || !changeSet.isDeleted())
                                && !channel.isInactive) {
                            idList = members.map { it.id }.toList()
                            // Each change assigns a new `MemberAdapter` instance, so anything
                            // still holding the previous one keeps showing old data.
                            initMemberListAdapter()
                        }
                    })
                    // Initial snapshot: the listener only fires on later changes.
                    idList = members.map { it.id }.toList()
                }
            } else {
                SessionChannelHelper.getSessionChannelByVid(realm, vchannelId)?.run {
                    RealmObject.addChangeListener(this, RealmObjectChangeListener<SessionChannel> { channel, changeSet ->
                        if ((changeSet == null || !changeSet.isDeleted())
                                && !channel.isInactive) {
                            idList = members.map { it.id }.toList()
                            initMemberListAdapter()
                        }
                    })
                    idList = members.map { it.id }.toList()
                }
            }
            // Runs even when no record was found, building an adapter from a null id list.
            initMemberListAdapter()
        }
    }

    private fun initMemberListAdapter() {
        val members = MemberHelper.getMembersByIdList(realm, idList)
        // Clicking a member opens their info screen, keyed by that member's `vchannelId`.
        memberAdapter = MemberAdapter(activity, members, { _, member ->
            ActivityUtil.startMemberInfoActivity(activity, member.vchannelId)
        }, null)
    }

    val filterTextChangedListener: TextWatcher
        get() = object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable) {
                // Needs `memberAdapter` to be set, which happens only when a team context existed
                // during `initData`.
                memberAdapter!!.filter.filter(s)
            }
        }

    val navigationOnClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    override fun close() {
        if (::realm.isInitialized) realm.close()
    }
}
