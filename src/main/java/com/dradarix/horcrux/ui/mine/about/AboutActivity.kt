/*
 * Shows the about screen. It sets the about layout as content through data binding and attaches a
 * new AboutViewModel that holds this activity and the binding.
 */
package com.dradarix.horcrux.ui.mine.about

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.AboutBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class AboutActivity: BearySwipeBackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<AboutBinding>(this, R.layout.activity_about)
        binding.viewModel = AboutViewModel(this, binding)
    }
}
