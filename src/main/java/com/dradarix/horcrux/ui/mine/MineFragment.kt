/*
 * Shows the user's own page. The layout is inflated when the lazy view is created. Only when
 * lazyLoad runs is a MineViewModel built from the current team context, the attached activity and
 * the user's own member, and then bound to the layout. onDestroy disposes that view model, which
 * releases its realm listeners.
 */
package com.dradarix.horcrux.ui.mine

import com.dradarix.horcrux.BR
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.MineBinding
import com.dradarix.horcrux.ui.util.BearyLazyFragment

class MineFragment: BearyLazyFragment() {
    private lateinit var binding: MineBinding
    private lateinit var viewModel: MineViewModel

    override fun createLazyView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false)
        return binding.root
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // If there is no team context, activity or self member, the view model is never created
        // and the screen stays unbound. That is why onDestroy checks isInitialized.
        TeamContext.current()?.let { teamContext ->
            activity?.let {
                teamContext.self?.let { self ->
                    viewModel = MineViewModel(it, self, teamContext, binding)
                    // binding variable id of the view model
                    binding.setVariable(BR.viewModel, viewModel)
                    // Forces every binding expression to be evaluated again now that the view
                    // model variable is set.
                    binding.invalidateAll()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        if (this::viewModel.isInitialized) {
            viewModel.dispose()
        }
    }
}
