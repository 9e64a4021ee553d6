/*
 * Runs a live search over the current team's local Realm. On construction it opens that Realm and
 * wires result clicks to open the messages screen for the item's vchannelId. After each text
 * change it queries active members by name, full name or pinyins, and active channels and session
 * channels the user belongs to by name or pinyins. All matches are case-insensitive. The three
 * results go to the adapter, followed by notifyChange. close releases the Realm, and after that
 * the watcher does nothing.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.databinding.ActivitySearchBinding
import com.dradarix.horcrux.ui.adapter.SearchResultAdapter
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.util.TextWatcherHelper
import io.realm.Case
import io.realm.Realm
import unnamed.ChannelFieldKeys
import unnamed.UserFieldKeys as MemberKeys
import unnamed.ChannelJsonKeys as SessionChannelKeys

class SearchViewModel(activity: Activity, binding: ActivitySearchBinding) : BearyViewModel<ActivitySearchBinding>(activity, binding) {

    /**
     * The queries read this field rather than the Editable, so it must be non-null whenever the
     * text changes; the `!!` reads throw otherwise.
     */
    var keywords: String? = null
    private var realm: Realm? = null

    val searchResultAdapter = SearchResultAdapter()

    init {
        // Throws if there is no current team context; the instance stays open until close.
        this.realm = TeamContext.current()!!.realmInstance()
        searchResultAdapter.onSearchResultItemClickListener = { e -> ActivityUtil.startMessagesActivity(activity, e.vchannelId) }
    }

    val navigationOnClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    val textWatcher: TextWatcher
        get() = object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable) {
                // Returns early once close has cleared the Realm, so late text events run no
                // queries.
                val realm = this@SearchViewModel.realm ?: return

                // The group confines the OR to the text fields, so the inactive filter applies to
                // every match rather than to the first condition only.
                val members = realm.where(Member::class.java)
                    .equalTo(MemberKeys.isInactive, false)
                    .beginGroup()
                    .contains(MemberKeys.name, keywords!!, Case.INSENSITIVE).or()
                    .contains(MemberKeys.fullName, keywords!!, Case.INSENSITIVE).or()
                    .contains(MemberKeys.pinyins, keywords!!, Case.INSENSITIVE)
                    .endGroup()
                    .findAll()

                val channels = realm.where(Channel::class.java)
                    .equalTo(ChannelFieldKeys.isMemberOf, true)
                    .equalTo(ChannelFieldKeys.isInactive, false)
                    .beginGroup()
                    .contains(ChannelFieldKeys.name, keywords!!, Case.INSENSITIVE).or()
                    .contains(ChannelFieldKeys.pinyins, keywords!!, Case.INSENSITIVE)
                    .endGroup()
                    .findAll()

                val sessionChannels = realm.where(SessionChannel::class.java)
                    .equalTo(SessionChannelKeys.isMemberOf, true)
                    .equalTo(SessionChannelKeys.isInactive, false)
                    .beginGroup()
                    .contains(SessionChannelKeys.name, keywords!!, Case.INSENSITIVE).or()
                    .contains(SessionChannelKeys.pinyins, keywords!!, Case.INSENSITIVE)
                    .endGroup()
                    .findAll()

                // All three results are replaced together on every keystroke.
                searchResultAdapter.setResult(members, channels, sessionChannels)

                notifyChange()
            }
        }


    override fun close() {
        super.close()

        // Clearing the field after closing keeps a second close call from closing it again and
        // stops the watcher from using it.
        if (realm != null) {
            realm!!.close()
            realm = null
        }
    }
}
