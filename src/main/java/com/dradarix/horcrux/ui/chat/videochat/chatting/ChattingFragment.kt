/*
 * Hosts the chatting screen of a video call: onCreateView inflates the data-bound layout, builds a
 * VideoChatChattingController from the hosting activity, the binding and the current TeamContext,
 * and sets it as the layout's variable; onDestroy resets that controller.
 */
package com.dradarix.horcrux.ui.chat.videochat.chatting

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.VideoChatBinding
import com.dradarix.horcrux.ui.chat.videochat.VideoChatActivity

class ChattingFragment : Fragment() {

    private lateinit var mViewModel: VideoChatChattingController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no current team context no view is created and mViewModel is never assigned.
        val teamContext = TeamContext.current() ?: return null
        val binding = DataBindingUtil.inflate<VideoChatBinding>(inflater, R.layout.fragment_chatting, container, false)

        // The cast throws if the fragment is attached to any activity other than
        // VideoChatActivity.
        val activity = activity as VideoChatActivity
        mViewModel = VideoChatChattingController(activity, binding, teamContext)
        binding.setVideoChat(mViewModel)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed because onCreateView may have returned early, leaving the lateinit controller
        // unassigned.
        if (::mViewModel.isInitialized) {
            mViewModel.reset()
        }
    }
}
