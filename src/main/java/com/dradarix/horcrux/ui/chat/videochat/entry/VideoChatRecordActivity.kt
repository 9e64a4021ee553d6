/*
 * Shows the meeting record screen by binding activity_videochat_record to a
 * VideoChatRecordViewModel built from this activity, the binding and the current TeamContext. When
 * no team context exists the activity finishes before any layout is set.
 */
package com.dradarix.horcrux.ui.chat.videochat.entry

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.VideoChatRecordBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import util.log.Logger

class VideoChatRecordActivity: BearySwipeBackActivity() {
    private var viewModel: VideoChatRecordViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val currentTeamContext = TeamContext.current()
        if (currentTeamContext == null ) {
            Logger.d("Cannot create current TeamContext!")
            finish()
            return
        }

        val binding = DataBindingUtil.setContentView<VideoChatRecordBinding>(this, R.layout.activity_videochat_record)
        val viewModel = VideoChatRecordViewModel(this, binding, currentTeamContext)
        // Kept in a field only so onDestroy can reset it.
        this.viewModel = viewModel
        binding.viewModel = viewModel
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when onCreate returned early, so the safe call skips reset in that case.
        viewModel?.reset()
    }
}
