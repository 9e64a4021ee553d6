/*
 * Sets this screen's content through data binding and attaches a DebugPanelPresenter, built with
 * this activity and the binding, as the layout's viewModel.
 */
package com.dradarix.horcrux.ui.mine.debug

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.DebugFragmentBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class DebugPanelActivity : BearySwipeBackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<DebugFragmentBinding>(this, R.layout.activity_debug_panel)
        binding.viewModel = DebugPanelPresenter(this, binding)
    }
}
