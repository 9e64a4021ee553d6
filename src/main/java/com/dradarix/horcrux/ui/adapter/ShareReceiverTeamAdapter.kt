/*
 * Supplies a filterable list of Team entries, and each row is drawn through data binding to a view
 * model owned by that row. The list passed to the constructor is kept as the source. A second
 * list, which starts as that same list, is what getCount, getItem and getView read. getFilter
 * returns a new filter. Its background filtering scans the source list, and its publishResults
 * swaps in the matches and notifies the list, so the rows show the last published query.
 */
package com.dradarix.horcrux.ui.adapter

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
import com.dradarix.horcrux.ui.adapter.vm.ShareReceiverTeamViewModel

class ShareReceiverTeamAdapter(
        private val context: Activity,
        private val resource: Int,
        origin: List<Team>) : ArrayAdapter<Team>(context, resource) {

    /**
     * Unfiltered source list. Every query filters from it, so widening a query after narrowing it
     * brings hidden teams back.
     */
    private val origin: List<Team>
    /**
     * Rows currently shown. It starts as the same list as origin and is replaced as a whole by
     * publishResults.
     */
    private var filtered: List<Team>? = null


    init {
        this.origin = origin
        this.filtered = this.origin
    }

    override fun getItem(position: Int): Team? {
        // Indexes the filtered list, so position counts shown rows, not entries in origin.
        return if (filtered != null) filtered!![position] else null
    }

    override fun getCount(): Int {
        return if (filtered != null) filtered!!.size else 0
    }

    /* view holder for reuse */
    internal inner class ViewHolder {
        var viewModel: ShareReceiverTeamViewModel? = null
        var binding: ViewDataBinding? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        /* check for reusable viewHolder */
        val viewHolder: ViewHolder
        // A null convertView means a new row: inflate the layout, give it its own view model and
        // binding, and store the holder in the view's tag so the row can be reused later.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(resource, parent, false)
            viewHolder = ViewHolder()
            viewHolder.viewModel = ShareReceiverTeamViewModel()
            viewHolder.binding = DataBindingUtil.bind(view)
            // 118 is the binding variable id of the view model
            viewHolder.binding?.setVariable(BR.vm, viewHolder.viewModel)
            view?.tag = viewHolder
        } else {
            // A recycled row carries the holder set when it was inflated, so its existing view
            // model is rebound instead of a new one being created.
            viewHolder = view.tag as ViewHolder
        }

        /*
          bind model to viewModel
          call notifyChange() to re-write field, since we are re-using the view
         */
        viewHolder.viewModel?.setTeam(getItem(position))
        viewHolder.viewModel?.notifyChange()

        // Applies the binding immediately so a recycled row does not briefly show the previous
        // team's values.
        viewHolder.binding?.executePendingBindings()

        return view!!
    }

    override fun getFilter(): Filter {
        return ShareReceiverAccountFilter()
    }

    private inner class ShareReceiverAccountFilter : Filter() {

        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            // An empty query becomes an empty string, which every string contains, so every team
            // passing the checks below is kept.
            val filterString = if (TextUtils.isEmpty(constraint)) "" else constraint.toString()
            val lowerCond = filterString.toLowerCase()

            val temp = ArrayList<Team>()
            for (t in origin) {
                // Teams that fail bcIsValid, or that lack a session, an account or an account
                // name, are skipped whatever the query.
                if (!t.bcIsValid()) {
                    continue
                }
                val session = t.session ?: continue
                val account = session.account ?: continue
                val sessionName = account.name ?: continue
                val name = t.name
                val domain = t.domain
                // Case-insensitive substring match on account name, team name or domain; for
                // example, query "Dev" keeps a team whose domain is "team-dev".
                if (sessionName.toLowerCase().contains(lowerCond)
                        || name.toLowerCase().contains(lowerCond)
                        || domain.toLowerCase().contains(lowerCond)) {
                    temp.add(t)
                }
            }

            val results = Filter.FilterResults()
            results.values = temp
            results.count = temp.size
            return results
        }

        override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
            // Replaces the shown list with the matches built in performFiltering and redraws;
            // origin is left as it was.
            filtered = results.values as List<Team>
            notifyDataSetChanged()
        }
    }
}
