/*
 * Builds the conversation list screen lazily: lazyLoad takes the current team context, opens its
 * Realm, fetches the conversation results and stores a ConversationAdapter for them on the data
 * binding. It also pushes connection status and do-not-disturb state into binding variables and
 * sets up the toolbar, whose click listener scrolls to unread rows and whose menu opens search or
 * mentions. A change listener on the account preference redraws the whole list when the preference
 * changes. onDestroyView removes that listener and closes the Realm only if lazyLoad got far
 * enough to open it.
 */
package com.dradarix.horcrux.ui.chat.conversation

import com.dradarix.horcrux.BR
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.global.model.AccountPreference
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Conversation
import com.dradarix.horcrux.data.utility.ConversationHelper
import com.dradarix.horcrux.data.utility.TeamHelper
import com.dradarix.horcrux.databinding.ConversationBinding
import com.dradarix.horcrux.ui.chat.search.SearchActivity
import com.dradarix.horcrux.ui.util.BearyLazyFragment
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.ClickListener
import com.dradarix.horcrux.utility.isDoNotDisturbActive
import io.realm.ObjectChangeSet
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObjectChangeListener
import io.realm.RealmResults

class ConversationFragment: BearyLazyFragment() {

	private lateinit var binding: ConversationBinding
	private lateinit var realm: Realm
	private var accountPreference: AccountPreference? = null
	private var conversations: RealmResults<Conversation>? = null
	private lateinit var teamContext: TeamContext

	override fun createLazyView(inflater: LayoutInflater,
	                            container: ViewGroup?,
	                            savedInstanceState: Bundle?): View {
		val binding = DataBindingUtil.inflate<ConversationBinding>(inflater, R.layout.fragment_new_messages, container, false)
		this.binding = binding
		return binding.root
	}

	override fun lazyLoad() {
		super.lazyLoad()
		// With no current team context nothing is set up and realm stays uninitialized.
		teamContext = TeamContext.current() ?: return
		realm = teamContext.realmInstance()
		conversations = ConversationHelper.fetchConversationList(realm)

		val binding = binding

		// If the fragment has no activity, setup stops here, but the Realm is already open and is
		// still closed in onDestroyView.
		binding.adapter = ConversationAdapter(activity ?: return, realm, conversations, teamContext)

		binding.setVariable(BR.status, teamContext.connectionManager.status)

		// BR.connected is set only when the user has a dnd value, and it receives whether
		// do-not-disturb is active.
		teamContext.self?.dnd?.apply {
			binding.setVariable(BR.connected,
			          isDoNotDisturbActive(this))
		}

		initToolbar(binding = binding)
	}

	private fun initToolbar(binding: ConversationBinding) {
		val toolbar = binding.toolbar
		toolbar.inflateMenu(R.menu.menu_conversation_list)
		// ClickListener is given 2 and the scroll action; with no adapter the action does nothing.
		toolbar.setOnClickListener(ClickListener(2) {
            binding.adapter?.scrollToUnread()
        })
		toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
			override fun onMenuItemClick(item: MenuItem?): Boolean {
				// Without a context the click is reported as unhandled.
				val context = context ?: return false
                return when (item!!.itemId) {
                    R.id.action_search -> {
                        // While the connection status is loading, search is not opened and the
                        // click is reported unhandled.
                        if (!teamContext.connectionManager.status.loading.get()) {
                            SearchActivity.ParamsBuilder().startActivity(context)
                            true
                        } else false
                    }
                    // The handled flag is whatever openMentionList returns.
                    R.id.action_mention -> IntentLauncher.openMentionList(context)
                    else -> false
                }
			}

		})

		// A missing team gives an empty title.
		toolbar.title = teamContext.team?.name ?: ""
		binding.root.findViewById<TextView>(R.id.reconnect).setOnClickListener {
			teamContext.connectionManager.forceReconnectImmediately()
		}

		// The preference is read from the global Realm's team record for this domain, not from the
		// team Realm opened above; if team, session or account is missing, no listener is added.
		val team = TeamHelper.getTeam(TeamManager.sharedGlobalRealm, teamContext.domain)
		accountPreference = team?.session?.account?.accountPreference
		// Each change with a non-null change set redraws every row of the adapter.
		accountPreference?.addChangeListener(PreferenceChangeListener<AccountPreference>(binding))

	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Removes every listener on the preference, not only the one added in initToolbar.
		accountPreference?.removeAllChangeListeners()
		// lazyLoad may not have run, or may have returned before assigning realm, so close is
		// guarded.
		if (this::realm.isInitialized) {
			realm.close()
		}
	}

	class PreferenceChangeListener<T: RealmModel>(private val binding: ConversationBinding): RealmObjectChangeListener<T> {

		override fun onChange(t: T?, changeSet: ObjectChangeSet?) {
			// The cast is unchecked, so this listener only works when T is AccountPreference.
			handlePreferenceChange(t as AccountPreference?, changeSet)
		}

		fun handlePreferenceChange(element: AccountPreference?, changeSet: ObjectChangeSet?) {
			element ?: return
			// Calls with a null element or no change set are ignored.
			changeSet ?: return

			binding.adapter?.notifyDataSetChanged()

		}

	}
}
