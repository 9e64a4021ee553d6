/*
 * Lists teams in data-bound rows and narrows them by a typed query. The full teams list never
 * changes, while displayedTeams holds what is currently shown. getCount, getItem and getView all
 * read displayedTeams, so the list given to ArrayAdapter plays no part. TeamFilter builds a new
 * list from the full set, and publishResults swaps it in and refreshes the rows.
 */
package com.dradarix.horcrux.ui.share

import com.dradarix.horcrux.BR
import android.app.Activity
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import com.dradarix.horcrux.data.global.model.Team

class AccountAdapter(private val activity: Activity, private val layoutId: Int, private val teams: List<Team>) : ArrayAdapter<Team>(activity, layoutId) {

    /**
     * Starts as the full list, so every team shows before any query, and each published filter
     * result replaces it wholesale.
     */
    private var displayedTeams: List<Team>? = teams

    override fun getItem(position: Int): Team? {
        return getTeam(position)
    }

    fun getTeam(position: Int): Team? {
        return if (displayedTeams != null) displayedTeams!![position] else null
    }

    override fun getCount(): Int {
        return if (displayedTeams != null) displayedTeams!!.size else 0
    }

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        var holder: ViewHolder
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(layoutId, parent, false)
            holder = ViewHolder()
            holder.viewModel = ShareTeamViewModel()
            holder.binding = DataBindingUtil.bind(view)
            // 59 is the generated binding id of the view model variable
            holder.binding?.setVariable(BR.viewModel, holder.viewModel)
            view?.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        holder.viewModel?.setTeam(getTeam(i))
        // notifyChange marks every bound property stale and executePendingBindings applies them at
        // once, so a recycled row never draws with the previous team's values.
        holder.viewModel?.notifyChange()
        holder.binding?.executePendingBindings()
        return view!!
    }

    override fun getFilter(): Filter {
        return TeamFilter()
    }

    private inner class TeamFilter : Filter() {

        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            // An empty constraint becomes "", which every string contains, so then every team
            // passing the checks below is kept.
            val filterString = (if (TextUtils.isEmpty(constraint)) "" else constraint).toString()
            val lowerCaseFilterString = filterString.toLowerCase()
            val resultList = ArrayList<Team>()
            for (team in teams) {
                if (!team.bcIsValid()) {
                    continue
                }
                // Teams without a session account or account name never appear, whatever the
                // query.
                val sessionAccount = team.session?.account
                if (sessionAccount != null && sessionAccount.name != null) {
                    val teamName = team.name
                    val teamDomain = team.domain
                    val userName = sessionAccount.name!!.toLowerCase()
                    // Case-insensitive substring match on any of three fields; for example, query
                    // "Dev" becomes "dev" and keeps a team whose domain is "mydevteam".
                    if ((userName.contains(lowerCaseFilterString)
                                    || teamName.toLowerCase().contains(lowerCaseFilterString)
                                    || teamDomain.toLowerCase().contains(lowerCaseFilterString))) {
                        resultList.add(team)
                    }
                }
            }

            val results = Filter.FilterResults()
            results.values = resultList
            results.count = resultList.size
            return results
        }

        override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
            @Suppress("UNCHECKED_CAST")
            displayedTeams = results.values as List<Team>
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder {
        var viewModel: ShareTeamViewModel? = null
        var binding: ViewDataBinding? = null
    }
}
