/*
 * Backs the team screen: it wires the toolbar menu and back listener and builds the adapter that
 * lists stored teams with the current team first. It keeps live RealmResults of teams from the
 * shared global realm and calls notifyChange on every change so bound views re-read it. The owning
 * activity must call release to drop that listener.
 */
package com.dradarix.horcrux.ui.mine.team

import android.app.Activity
import android.databinding.BaseObservable
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.TeamHelper
import com.dradarix.horcrux.databinding.TeamsBinding
import com.dradarix.horcrux.ui.signin.SubdomainActivity
import io.realm.RealmChangeListener
import io.realm.RealmResults
import java.util.ArrayList

class TeamActivityViewModel(
    private val activity: Activity,
    private val teamContext: TeamContext,
    private val binding: TeamsBinding
) : BaseObservable() {
  /**
   * May be null, in which case no change listener is registered and release does nothing.
   */
  private val teams: RealmResults<Team>? = TeamHelper.getTeams(TeamManager.sharedGlobalRealm)

  //
  // binding OnClickListeners
  //
  val backClickListener: View.OnClickListener = View.OnClickListener {
    activity.finish()
  }

  fun createTeamsAdapter(): TeamsAdapter {
    // Sorting works on a plain ArrayList copy, so the adapter gets a snapshot rather than the live
    // results.
    val teamsList = ArrayList(TeamHelper.getTeams(TeamManager.sharedGlobalRealm))
    if (teamsList.size > 1) {
      // current team first
      teamsList.sortWith(Comparator { t1, t2 ->
        compareValues(t2.domain == teamContext.domain, t1.domain == teamContext.domain)
      })
    }
    return TeamsAdapter(activity, teamContext, teamsList)
  }

  init {
    binding.toolbar.inflateMenu(R.menu.menu_team)
    binding.toolbar.setOnMenuItemClickListener({
      when (it.itemId) {
        R.id.action_switch -> {
          SubdomainActivity.start(activity, false, true, false)
        }
      }
      // Returning false leaves the menu event marked as unhandled after any action.
      return@setOnMenuItemClickListener false
    })
    // notifyChange invalidates every bound property on this model, not a single field.
    teams?.addChangeListener(RealmChangeListener<RealmResults<Team>> { notifyChange() })
  }

  fun release() {
    teams?.removeAllChangeListeners()
  }
}
