/*
 * Backs the screen that lists retrieved teams. It reads the team list and identity from intent
 * extras keyed by RetrievedTeamsActivity, then hands the list to a RetrievedTeamAdapter. The
 * adapter and a back listener are exposed for binding.
 */
package com.dradarix.horcrux.ui.signin

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dradarix.horcrux.data.personal.model.RetrievedTeam
import com.dradarix.horcrux.databinding.IdentityVerifiedBinding
import com.dradarix.horcrux.ui.util.ActivityItemHolder

class RetrievedTeamsViewModel(
  activity: Activity,
  binding: IdentityVerifiedBinding
) : ActivityItemHolder<IdentityVerifiedBinding>(activity, binding) {

  val backListener = View.OnClickListener {
    activity.onBackPressed()
  }
  val identity: String

  val adapter: RecyclerView.Adapter<*>

  init {
    // This is an unchecked cast; the teams extra must be a serialized List of RetrievedTeam.
    val teams = activity.intent.getSerializableExtra(RetrievedTeamsActivity.teamsKey) as List<RetrievedTeam>
    identity = activity.intent.getStringExtra(RetrievedTeamsActivity.identityKey)
    // The adapter is built once in init, so the shown list does not change after construction.
    adapter = RetrievedTeamAdapter(activity, teams)
  }
}
