/*
 * Keeps a stack of OrganizationFragment screens in fl_fragment_container, one screen per
 * department. Each screen is a back stack entry named by its department id and is added on top of
 * the previous screen, which is hidden rather than removed. navigateTo and openSearchResult push
 * screens, and navigateBack, popToDepartment and the back key pop them. The screen from onCreate
 * is entry 0, so breadcrumb position i lines up with entry i.
 */
package com.dradarix.horcrux.ui.contacts.organization

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class OrganizationActivity: BearySwipeBackActivity() {

  private var searchMode = false

  fun setSearchMode(value: Boolean) {
    searchMode = value
  }

  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_organization)

    val isSearchMode = intent.getBooleanExtra("isSearchMode", false)
    val departmentId = intent.getStringExtra("departmentId") ?:
      DepartmentHelper.rootDepartmentId

    // This first screen has no enter animation, but it still goes on the back stack, so the count
    // is 1 once it commits.
    addFragment(
      previous = null, isSearchMode = isSearchMode, isFromSearchMode = isSearchMode,
      departmentId = departmentId, useRightSlide = false)

  }

  private fun addFragment(previous: Fragment?, isSearchMode: Boolean, isFromSearchMode: Boolean,
                          departmentId: String, useRightSlide: Boolean) {

    val fragment = OrganizationFragment()
    val bundle = Bundle()

    bundle.putBoolean("isSearchMode", isSearchMode)
    bundle.putBoolean("isFromSearchMode", isFromSearchMode)
    bundle.putString("departmentId", departmentId)

    fragment.arguments = bundle
    val fragmentManager = supportFragmentManager
    val transaction = fragmentManager.beginTransaction()

    if (useRightSlide) {

      // The ids are enter, exit, pop enter and pop exit. Only forward pushes slide in from the
      // right, and every pop uses the left slides.
      transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out,
        R.anim.slide_left_in, R.anim.slide_left_out)

    } else {

      transaction.setCustomAnimations(0, 0,
        R.anim.slide_left_in, R.anim.slide_left_out)

    }

    // Hiding the previous screen instead of replacing it keeps its view alive, so popping this
    // entry shows that screen again.
    if (previous != null) {
      transaction.hide(previous)
    }

    transaction
      .add(R.id.fl_fragment_container, fragment)
      .addToBackStack(departmentId)
      .commit()

  }

  fun navigateBack(fromFragment: Fragment, departmentId: String, index: Int, isFromSearchMode: Boolean) {

    // Example: with entries [root, A, B], a tap on A at index 1 gives targetIndex 2, and popping
    // entry 2 inclusive leaves [root, A].
    var targetIndex = index + 1
    val fragmentManager = supportFragmentManager

    if (isFromSearchMode) {

      // The top screen is replaced by a normal screen for the tapped department, and the queued
      // pop runs before the queued add.
      fragmentManager.popBackStack()
      addFragment(
        previous = fromFragment, isSearchMode = false, isFromSearchMode = isFromSearchMode,
        departmentId = departmentId, useRightSlide = false)

    } else {

      // A tap on the last row points past the top of the stack. If the top entry already shows
      // that department nothing happens; otherwise the top entry is swapped for it.
      if (targetIndex >= fragmentManager.backStackEntryCount) {

        if (fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1).name != departmentId) {

          fragmentManager.popBackStack()
          addFragment(
            previous = fromFragment, isSearchMode = false, isFromSearchMode = isFromSearchMode,
            departmentId = departmentId, useRightSlide = false)

          return

        }

      }

      if (targetIndex >= 0 && targetIndex < fragmentManager.backStackEntryCount) {

        val entry = fragmentManager.getBackStackEntryAt(targetIndex)
        fragmentManager.popBackStackImmediate(entry.name, POP_BACK_STACK_INCLUSIVE)

      }

    }

  }

  fun navigateTo(fromFragment: Fragment, departmentId: String, isFromSearchMode: Boolean) {

    addFragment(
      previous = fromFragment, isSearchMode = false, isFromSearchMode = isFromSearchMode,
      departmentId = departmentId, useRightSlide = true)

  }

  override fun onBackPressed() {

    // when we navigate through the organization tree, we always keep layer 0
    // backstack has n layers, which n >= 1, level 0 is the root department
    // so if n <= 1, we should exit activity
    val fragmentManager = supportFragmentManager
    if (fragmentManager.backStackEntryCount >= 2) {

      fragmentManager.popBackStack()

    } else {

      finish()

    }

  }

  fun openSearchResult(fromFragment: Fragment, departmentId: String) {

    addFragment(
      previous = fromFragment, isSearchMode = true, isFromSearchMode = true,
      departmentId = departmentId, useRightSlide = true)

  }

  fun popToDepartment(departmentId: String) {

    // Removes the entry named departmentId and every entry above it, and a name with no matching
    // entry pops nothing.
    supportFragmentManager.popBackStack(departmentId, POP_BACK_STACK_INCLUSIVE)

  }

  // don't override this if you really want to save the state
  @SuppressLint("MissingSuperCall")
  override fun onSaveInstanceState(outState: Bundle) {}

}
