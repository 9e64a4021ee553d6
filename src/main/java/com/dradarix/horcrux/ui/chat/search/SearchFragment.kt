/*
 * Shows search results. With a current TeamContext it inflates the result layout and binds a
 * SearchViewModel built from the host SearchActivity, this fragment and that context. Without one
 * it returns no view, viewModel stays uninitialized, and the isInitialized checks skip forwarding
 * activity results and the reset on destroy.
 */
package com.dradarix.horcrux.ui.chat.search

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.SearchResultBinding
import com.dradarix.horcrux.data.personal.TeamContext
import me.yokeyword.swipebackfragment.SwipeBackFragment

class SearchFragment : SwipeBackFragment() {

    lateinit var viewModel: SearchViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val teamContext = TeamContext.current()
        teamContext?.let {
            val binding = DataBindingUtil.inflate<SearchResultBinding>(inflater, R.layout.fragment_search, container, false)
            // The cast fails if the host activity is not a SearchActivity.
            viewModel = SearchViewModel(activity as SearchActivity, binding, this, it)
            binding.viewModel = viewModel
            return binding.root
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (::viewModel.isInitialized) {
            viewModel.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::viewModel.isInitialized) {
            viewModel.reset()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
