/*
 * Shows the channel editor layout and binds a PublicChannelSettings view model to it, built from
 * the activity, the current team context and the binding. The activity finishes when there is no
 * context, and onDestroy calls reset on the view model if one was created.
 */
package com.dradarix.horcrux.ui.chat.ichannel

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.ChannelInfoBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class EditChannelActivity: BearySwipeBackActivity() {
    private var vm: PublicChannelSettings? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is set before the context check, so it is inflated even when the activity
        // finishes right after.
        val binding = DataBindingUtil.setContentView<ChannelInfoBinding>(this, R.layout.activity_channel_editor)
        val ctx = TeamContext.current()

        if (ctx != null) {
            vm = PublicChannelSettings(this, ctx, binding)
            binding.channelViewModel = vm
        } else {
            // vm stays null here, so reset is skipped on destroy.
            this.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vm?.reset()
    }
}
