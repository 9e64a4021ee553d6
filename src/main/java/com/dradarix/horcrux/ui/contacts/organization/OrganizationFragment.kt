/*
 * Shows one department screen around a DepartmentViewModel built from the fragment arguments and
 * the current team context. Outside search mode it listens for department and member change
 * messages between onResume and onPause and passes each one to the view model on the main thread;
 * in search mode it shows or hides the soft keyboard instead. The activity hides covered screens
 * rather than removing them, so onHiddenChanged runs the same pause and resume steps. onDestroy
 * closes the view model's Realm.
 */
package com.dradarix.horcrux.ui.contacts.organization

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.MessageType
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.DepartmentSearchBinding
import com.dradarix.horcrux.net.nimbus.NimbusEventBus
import io.reactivex.disposables.Disposable
import me.yokeyword.swipebackfragment.SwipeBackFragment

class OrganizationFragment : SwipeBackFragment() {

  private lateinit var mViewModel: DepartmentViewModel

  private var searchMode = false

  private var inputMethodManager: InputMethodManager? = null

  private lateinit var mNimBusEventBus: Disposable

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {

    // With no arguments no view is made, and the later lifecycle methods then skip the unset view
    // model.
    val bundle = arguments ?: return null

    searchMode = bundle.getBoolean("isSearchMode", false)
    val isFromSearchMode = bundle.getBoolean("isFromSearchMode", false)
    // An empty id is the fallback when the argument is missing.
    val currentDepartmentId = bundle.getString("departmentId", "")

    val binding = DataBindingUtil.inflate<DepartmentSearchBinding>(
      inflater, R.layout.fragment_organization, container, false)
    val organizationActivity = activity as OrganizationActivity

    // The search flag is passed as isTopLevel and the from-search flag as canManage. With no
    // current team context, no view is made.
    mViewModel =
      TeamContext.current()?.let {
        DepartmentViewModel(
          activity = organizationActivity, isTopLevel = searchMode,
          canManage = isFromSearchMode, currentDepartmentId = currentDepartmentId,
          teamContext = it, binding = binding, fromFragment = this
        )
      } ?: return null

    binding.viewModel = mViewModel

    // Attach the SwipeBackLayout at your topmost layout
    return attachToSwipeBack(binding.root)

  }

  override fun onResume() {

    super.onResume()
    // The view model is unset only when onCreateView returned early, and in that case there is
    // nothing to resume.
    if (!::mViewModel.isInitialized) return

    inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as?
      InputMethodManager

    if (searchMode) {

      mViewModel.focusSearch()
      inputMethodManager?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)

    } else {

      inputMethodManager?.hideSoftInputFromWindow(view?.windowToken, 0)

      // Any earlier subscription is dropped first, so repeated resumes, including those from
      // onHiddenChanged, leave a single listener.
      if (::mNimBusEventBus.isInitialized) NimbusEventBus.unregister(mNimBusEventBus)
      mNimBusEventBus =
        NimbusEventBus.register(setOf(MessageType.NEW_DEPARTMENT,
          MessageType.UPDATE_DEPARTMENT,
          MessageType.DELETE_DEPARTMENT,
          MessageType.NEW_DEPARTMENT_MEMBER,
          MessageType.UPDATE_DEPARTMENT_MEMBER,
          MessageType.DELETE_DEPARTMENT_MEMBER))
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe { mViewModel.handleMessage(it.type, it.data) }

    }

  }

  override fun onHiddenChanged(hidden: Boolean) {

    super.onHiddenChanged(hidden)
    if (isHidden) {

      // Hiding a fragment does not change its lifecycle state, so these calls stop and restart the
      // listener and the keyboard handling while another screen covers this one.
      onPause()

    } else {

      onResume()

    }

  }

  override fun onPause() {

    super.onPause()
    if (!::mViewModel.isInitialized) return
    if (searchMode) {

      inputMethodManager?.hideSoftInputFromWindow(view?.windowToken, 0)

    } else {

      NimbusEventBus.unregister(mNimBusEventBus)

    }

  }

  override fun onDestroy() {
    super.onDestroy()
    // Only a view model that was built has a Realm to close.
    if (::mViewModel.isInitialized) mViewModel.closeRealm()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
