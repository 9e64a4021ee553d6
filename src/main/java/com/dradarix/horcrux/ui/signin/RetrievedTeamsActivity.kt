/*
 * Shows the teams found for a verified identity. start passes the team list as a Serializable
 * extra along with the identity. onCreate binds the layout to a RetrievedTeamsViewModel, and
 * onDestroy calls reset on that same view model.
 */
package com.dradarix.horcrux.ui.signin

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.RetrievedTeam
import com.dradarix.horcrux.databinding.IdentityVerifiedBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import java.io.Serializable

class RetrievedTeamsActivity : BearySwipeBackActivity() {

  companion object {
    val teamsKey = "teams"
    val identityKey = "identity"

    fun start(context: Context, teams: List<RetrievedTeam>, identity: String) {
      val intent = Intent(context, RetrievedTeamsActivity::class.java)
      // The cast needs the runtime list to be Serializable. An ArrayList passes, but a List
      // implementation that is not Serializable throws ClassCastException here.
      intent.putExtra(teamsKey, teams as Serializable)
      intent.putExtra(identityKey, identity)
      context.startActivity(intent)
    }
  }

  /**
   * Kept as a field so onDestroy can reach the same instance; it is null until onCreate runs.
   */
  private var viewModel: RetrievedTeamsViewModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val binding = DataBindingUtil.setContentView<IdentityVerifiedBinding>(
        this, R.layout.activity_retrieved_teams)
    viewModel = RetrievedTeamsViewModel(this, binding)
    binding.setViewModel(viewModel)
  }

  override fun onDestroy() {
    super.onDestroy()
    viewModel?.reset()
  }
}
