/*
 * Shows the current team member's profile through data binding and finishes at once when there is
 * no current team context or no self member. Activity results are forwarded to the
 * ProfileViewModel, and it is told to drop its change listeners when the activity is destroyed.
 */
package com.dradarix.horcrux.ui.mine.profile

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.MineProfileBinding as ActivityPersonalProfileBinding
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class PersonalProfileActivity : BearySwipeBackActivity() {

  private var viewModel: ProfileViewModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val binding = DataBindingUtil.setContentView<ActivityPersonalProfileBinding>(this, R.layout.activity_personal_profile)
    val teamContext = TeamContext.current()
    // The layout is already set, but on an early finish no view model is created, so viewModel
    // stays null and the later forwarding calls do nothing.
    if (teamContext == null) {
      finish()
      return
    }

    val self = teamContext.self
    if (self == null) {
      finish()
      return
    }

    viewModel = ProfileViewModel(this, self, teamContext)
    binding.viewModel = viewModel
    binding.executePendingBindings()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    viewModel?.onActivityResult(requestCode, resultCode, data)
  }

  override fun onDestroy() {
    super.onDestroy()
    viewModel?.removeChangeListeners()
  }

}
