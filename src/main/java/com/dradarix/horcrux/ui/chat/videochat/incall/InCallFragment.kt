/*
 * Hosts the incoming-call screen: it inflates the layout with data binding, builds an
 * InCallViewModel tied to the hosting VideoChatActivity, and resets that view model when the
 * fragment is destroyed.
 */
package com.dradarix.horcrux.ui.chat.videochat.incall

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.VideoChatInviteBinding
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.chat.videochat.VideoChatActivity

class InCallFragment :Fragment(){
    private var viewModel: InCallViewModel?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a current team context no view is returned and no view model is built, so
        // onDestroy has nothing to reset.
        val teamContext = TeamContext.current() ?: return null
        val binding = DataBindingUtil.inflate<VideoChatInviteBinding>(inflater, R.layout.fragment_in_call, container, false)
        viewModel = InCallViewModel(activity as VideoChatActivity, binding, teamContext)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.reset()
    }
}
