/*
 * Uses the same editor layout and binding type as the public-channel editor, but binds a
 * SessionChannelSettings view model built from the activity, the current team context and the
 * binding. The activity finishes when there is no context, and onDestroy calls reset on the view
 * model if it exists.
 */
package com.dradarix.horcrux.ui.chat.ichannel

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.ChannelInfoBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class EditSessionChannelActivity: BearySwipeBackActivity()  {
    private var vm: SessionChannelSettings? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is set before the context check, so it is inflated even when the activity
        // then finishes.
        val binding = DataBindingUtil.setContentView<ChannelInfoBinding>(this, R.layout.activity_channel_editor)
        val ctx = TeamContext.current()

        if (ctx != null) {
            vm = SessionChannelSettings(this, ctx, binding)
            binding.channelViewModel = vm
        } else {
            // vm stays null on this path, so onDestroy does not call reset.
            this.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vm?.reset()
    }
}
