/*
 * Lists Team entries for sharing with the same split between a fixed full list and a replaceable
 * shown list, but each row keeps one TeamViewModel that is re-pointed at the team for its
 * position. TeamFilter keeps a team only if its Realm object is still valid and a session for its
 * subdomain in the global Realm has an account name. The term is then matched against that account
 * name, the team name and the subdomain. Published results replace shownTeams and trigger
 * notifyDataSetChanged.
 */
package com.dradarix.horcrux.base.share

import android.app.Activity
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import com.dradarix.horcrux.base.databinding.HorcruxBaseItemShareAccountBinding
import com.dradarix.horcrux.core.data.RealmFactory
import com.dradarix.horcrux.core.data.global.model.Team
import com.dradarix.horcrux.core.data.query.SessionQuery

class TeamShareAdapter(private val activity: Activity,
                       private val layoutResId: Int,
                       origin: List<Team>) : ArrayAdapter<Team>(activity, layoutResId) {

    private val allTeams = origin

    /**
     * Replaced whole by each published filter result, while allTeams stays the source for every
     * search.
     */
    private var shownTeams: List<Team>? = allTeams

    override fun getItem(position: Int) = teamAt(position)

    fun teamAt(position: Int): Team? {
        return shownTeams?.get(position)
    }

    override fun getCount(): Int {
        return shownTeams?.size ?: 0
    }


    @Suppress("NAME_SHADOWING")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val cv: View
        val holder: ViewHolder
        if (convertView == null) {
            cv = LayoutInflater.from(activity).inflate(layoutResId, parent, false)
            // The view model is created once per inflated row and attached to the binding here, so
            // later binds only swap its team.
            holder = ViewHolder().apply {
                viewModel = TeamViewModel()
                binding = DataBindingUtil.bind(cv)
                binding?.viewModel = viewModel
            }
            cv.tag = holder
        } else {
            cv = convertView
            holder = cv.tag as ViewHolder
        }
        teamAt(position)?.let {
            // setTeam raises no change by itself, so notifyChange is needed for the binding to
            // reread the getters before executePendingBindings applies them.
            holder.viewModel?.setTeam(it)
            holder.viewModel?.notifyChange()
            holder.binding?.executePendingBindings()
        }
        return cv
    }

    override fun getFilter(): Filter = TeamFilter()

    inner class ViewHolder {
        internal var binding: HorcruxBaseItemShareAccountBinding? = null
        internal var viewModel: TeamViewModel? = null
    }

    private inner class TeamFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val term = constraint?.toString()?.toLowerCase() ?: ""
            val filtered = mutableListOf<Team>()
            // mapNotNullTo appends each non-null lambda result to filtered, so returning null
            // drops that team.
            allTeams.mapNotNullTo(filtered) {
                if (it.isValid) {
                    // A global Realm is opened and closed for each valid team, and use closes it
                    // even if the query throws.
                    val accountName = RealmFactory.openGlobalRealm(activity).use { realm ->
                        SessionQuery.findSession(realm, it.subdomain)
                                ?.account?.name?.toLowerCase()
                    }
                    // Teams without a known account name never match
                    if (accountName != null) {
                        val teamName = it.name.toLowerCase()
                        val teamSubdomain = it.subdomain.toLowerCase()
                        // All three fields are lower-cased, so term "dev" keeps a team whose
                        // subdomain is "Devops" even when the names do not match.
                        if (accountName.contains(term) || teamName.contains(term)
                                || teamSubdomain.contains(term)) {
                            return@mapNotNullTo it
                        }
                    }
                }
                return@mapNotNullTo null
            }
            return FilterResults().apply {
                values = filtered
                count = filtered.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Results without a list value leave the shown teams as they were.
            if (results?.values != null && results.values is List<*>) {
                shownTeams = results.values as List<Team>
                notifyDataSetChanged()
            }
        }

    }
}
