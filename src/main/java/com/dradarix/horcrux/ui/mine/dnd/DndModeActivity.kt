/*
 * Shows the do-not-disturb settings screen: the layout is inflated through data binding and a
 * DndModeViewModel built for the current team is bound to it, or the activity finishes when no
 * team is current.
 */
package com.dradarix.horcrux.ui.mine.dnd

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.DndFragmentBinding
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class DndModeActivity : BearySwipeBackActivity() {
    private lateinit var viewModel: DndModeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<DndFragmentBinding>(this, R.layout.activity_dnd_mode)

        // Without a current team there is nothing to show
        val context = TeamContext.current()
        if (context != null) {
            viewModel = DndModeViewModel(this, context, binding)
            binding.viewModel = viewModel
            binding.executePendingBindings()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized guard covers the path where onCreate finished early and no view model
        // was ever created.
        this.takeIf { this::viewModel.isInitialized }?.let { viewModel.unregisterListener() }
    }
}
