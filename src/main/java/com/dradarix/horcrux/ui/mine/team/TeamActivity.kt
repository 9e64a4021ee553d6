/*
 * Shows the team screen by inflating activity_team through data binding, building a
 * TeamActivityViewModel for the current team context and binding it as the layout's viewModel
 * variable; the view model holds a Realm change listener that onDestroy releases.
 */
package com.dradarix.horcrux.ui.mine.team

import com.dradarix.horcrux.BR
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.TeamsBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class TeamActivity : BearySwipeBackActivity() {
  private lateinit var viewModel: TeamActivityViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val binding = DataBindingUtil.setContentView<TeamsBinding>(this, R.layout.activity_team)
    // Without a current team context the activity finishes before the view model exists, which is
    // why onDestroy checks isInitialized before calling release.
    val currentTeamContext = TeamContext.current() ?: run {
      finish()
      return
    }
    viewModel = TeamActivityViewModel(this, currentTeamContext, binding)
    // generated binding variable id of the view model
    binding.setVariable(BR.viewModel, viewModel)
    // Applies the bound values at once instead of waiting for the next frame.
    binding.executePendingBindings()
  }

  override fun onDestroy() {
    super.onDestroy()
    if (this::viewModel.isInitialized) {
      viewModel.release()
    }
  }
}
