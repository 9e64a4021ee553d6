/*
 * Shows channels, session channels and members in data-bound rows and narrows them by a typed
 * query. The full channels list is fixed, while displayedChannels holds the current filter result
 * and backs getCount, getItem and getView. ChannelFilter scans the full list, matching the
 * lowercase query as a substring of each entry's names and pinyins. publishResults swaps in the
 * result and refreshes. Rows reuse a ViewHolder kept in the view's tag, with one view model per
 * row view.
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
import android.widget.Filterable
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.SessionChannel

class ShareSearchAdapter(private val activity: Activity, private val layoutId: Int, private val channels: List<IVChannel>) : ArrayAdapter<IVChannel>(activity, layoutId), Filterable {
    /**
     * Starts as the full list, so everything shows before the first query.
     */
    private var displayedChannels: List<IVChannel>? = channels

    override fun getItem(position: Int): IVChannel? {
        return getChannel(position)
    }

    fun getChannel(position: Int): IVChannel? {
        if (position >= channels.size) {
            return null
        }
        return displayedChannels?.get(position)
    }

    override fun getCount(): Int {
        return if (displayedChannels != null) displayedChannels!!.size else 0
    }

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: ViewHolder
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(layoutId, parent, false)
            holder = ViewHolder()
            holder.viewModel = ShareChannelViewModel()
            holder.binding = DataBindingUtil.bind(view)
            // 59 is the generated binding id of the view model variable
            holder.binding?.setVariable(BR.viewModel, holder.viewModel)
            view?.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        // Rebinding on every call with notifyChange and executePendingBindings keeps a recycled
        // row from showing the prior entry's values.
        holder.viewModel?.setChannel(getChannel(i))
        holder.viewModel?.notifyChange()
        holder.binding?.executePendingBindings()
        return view!!
    }

    override fun getFilter(): Filter {
        return ChannelFilter()
    }

    private inner class ChannelFilter : Filter() {

        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            // An empty constraint becomes "", which every non-null value contains, so then an
            // entry drops out only if all its checked fields are null.
            val filterString = (if (TextUtils.isEmpty(constraint)) "" else constraint).toString()
            val lowerCaseFilterString = filterString.toLowerCase()
            val resultList = ArrayList<IVChannel>()

            // A null field never matches; for example, query "Li" becomes "li" and matches a name
            // such as "Olivia".
            fun matches(value: String?) = value != null && value.toLowerCase().contains(lowerCaseFilterString)

            for (iChannel in channels) {
                // Only Channel, SessionChannel and Member are checked, so an IVChannel of any
                // other kind is never added.
                when (iChannel) {
                    is Channel -> {
                        val channel = iChannel as Channel?
                        val name = channel!!.name
                        val pinyins = channel.pinyins
                        if (matches(name) || matches(pinyins)) {
                            resultList.add(channel)
                        }
                    }
                    is SessionChannel -> {
                        val channel = iChannel as SessionChannel?
                        val name = channel!!.name
                        val pinyins = channel.pinyins
                        if (matches(name) || matches(pinyins)) {
                            resultList.add(channel)
                        }
                    }
                    is Member -> {
                        // Members also match on secondaryName and priorName, so a member can be
                        // found by any of four fields.
                        val member = iChannel as Member?
                        val name = member!!.name
                        val secondaryName = member.secondaryName
                        val priorName = member.priorName
                        val pinyins = member.pinyins
                        if (matches(name) || matches(secondaryName) || matches(priorName) || matches(pinyins)) {
                            resultList.add(member)
                        }
                    }
                }
            }

            val results = Filter.FilterResults()
            results.values = resultList
            results.count = resultList.size
            return results
        }

        override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
            val values = results.values
            @Suppress("UNCHECKED_CAST")
            displayedChannels = values as List<IVChannel>
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder {
        var viewModel: ShareChannelViewModel? = null
        var binding: ViewDataBinding? = null
    }
}
