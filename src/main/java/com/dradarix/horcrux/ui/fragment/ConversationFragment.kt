/*
 * Shows the current team's conversation list through a data-bound ConversationAdapter. Its data
 * comes from a Realm that the fragment opens when the view is created and closes when the view is
 * destroyed. No view is returned when there is no team context or no host activity.
 */
package com.dradarix.horcrux.ui.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.ConversationHelper
import com.dradarix.horcrux.databinding.FragmentNewMessagesBinding
import com.dradarix.horcrux.ui.adapter.ConversationAdapter

import io.realm.Realm

class ConversationFragment : Fragment() {
    /**
     * Assigned only in onCreateView, which is why onDestroyView checks that it was initialized
     * before closing.
     */
    private lateinit var realm: Realm

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentNewMessagesBinding>(inflater, R.layout.fragment_new_messages, container, false)
        val teamContext = TeamContext.current();

        if (teamContext != null) {
            // If this returns early, `realm` is never set, and `onDestroyView` skips the close.
            realm = teamContext.realmInstance() ?: return null

            activity?.let {
                // The adapter and the conversation query share this one instance, so the list
                // results stay usable until onDestroyView closes it.
                val adapter = ConversationAdapter(it, realm, 
                        ConversationHelper.fetchConversationList(realm))
                binding.adapter = adapter
                return binding.root
            }
        }

        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::realm.isInitialized) realm.close()
    }
}
