/*
 * Hosts the team file list in a fragment whose view is inflated lazily with data binding. Only
 * when the lazy load fires does it take the current team's realm and build a NewFilesViewModel
 * around the activity, team, realm and binding. Later calls reach the view model only once it
 * exists: owner changes go to its selection callback, and each resume refreshes it. Teardown
 * releases the view model and then closes the realm this fragment opened.
 */
package com.dradarix.horcrux.ui.teamfile

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.FileToolbarBinding
import com.dradarix.horcrux.ui.util.BearyLazyFragment
import io.realm.Realm

class FilesFragment : BearyLazyFragment() {

    private lateinit var binding: FileToolbarBinding
    private lateinit var viewModel: NewFilesViewModel
    private lateinit var realm: Realm

    override fun createLazyView(inflater: LayoutInflater,
                                container: ViewGroup?,
                                savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_files_new, container, false)
        return binding.root
    }

    override fun lazyLoad() {
        super.lazyLoad()
        bindViewModel()
    }

    /**
     * Returns false with nothing bound when no team is current or the fragment has no activity. In
     * the second case the realm is already open, and onDestroy still closes it.
     */
    private fun bindViewModel(): Boolean {
        val team = TeamContext.current() ?: return false
        realm = team.realmInstance()
        activity?.also {
            viewModel = NewFilesViewModel(it, team, realm, binding)
            binding.setViewModel(viewModel)
            binding.executePendingBindings()
            return true
        }
        return false
    }

    /**
     * Shows the files of the given owner; ignored until the view model exists.
     */
    fun setOwnerType(ownerType: OwnerType) {
        if (::viewModel.isInitialized) {
            viewModel.onSelectedOwner.onItemSelected(null, null, ownerType.ordinal, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            viewModel.refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The list's fetches are dropped first, so that none queries the closed realm.
        if (::viewModel.isInitialized) {
            viewModel.release()
        }
        if (::realm.isInitialized) {
            realm.close()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
