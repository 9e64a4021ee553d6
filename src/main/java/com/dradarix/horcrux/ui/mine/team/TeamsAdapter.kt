/*
 * Feeds the team list into BaseQuickAdapter. onCreateDefViewHolder inflates item_team through data
 * binding into a TeamViewHolder, and convert passes each row to bindTeam, which builds a fresh
 * TeamItemViewModel on every bind and sets it on that row's binding. The cast in convert depends
 * on each holder coming from createItemViewHolder.
 */
package com.dradarix.horcrux.ui.mine.team

import android.content.Context
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.TeamInfoBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TeamsAdapter(
    private val context: Context,
    private val teamContext: TeamContext,
    private val teams: List<Team>
) : BaseQuickAdapter<Team, BaseViewHolder>(R.layout.item_team, teams) {

  override fun convert(helper: BaseViewHolder?, item: Team?) {
    bindTeam(helper as TeamsAdapter.TeamViewHolder?, item)
  }

  override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
    return createItemViewHolder(parent, viewType)
  }

  protected fun createItemViewHolder(parent: ViewGroup?, viewType: Int): TeamViewHolder {
    val binding = DataBindingUtil.inflate<TeamInfoBinding>(LayoutInflater.from(context), R.layout.item_team, parent, false)
    return TeamViewHolder(binding)
  }

  protected fun bindTeam(holder: TeamViewHolder?, team: Team?) {
    // A null holder or item leaves the row unbound.
    if (holder == null || team == null) return
    // With a single team no card offers switching; with two or more, every card except the current
    // one does.
    val showSwtichButton = teams.size > 1
    val viewModel = TeamItemViewModel(context, team, teamContext, holder.binding, showSwtichButton)
    holder.binding.setTeamViewModel(viewModel)
    // Binds right away so recycled rows show the new team's values before they are drawn.
    holder.binding.executePendingBindings()
  }

  class TeamViewHolder(val binding: TeamInfoBinding) : BaseViewHolder(binding.root)
}
