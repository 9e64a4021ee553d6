/*
 * Backs a filterable list of ChannelInfo entries for sharing, keeping the full input list fixed
 * and swapping a separate shown list whenever the filter publishes. getView inflates or recycles a
 * row, binds a new ChannelItemViewModel for the item at that position and forces the binding to
 * run at once. ChannelFilter matches a lower-cased search term against names and pinyins of
 * Channel, SessionChannel and Member entries. Its results replace shownChannels before
 * notifyDataSetChanged redraws the list.
 */
package com.dradarix.horcrux.base.share

import android.app.Activity
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import com.dradarix.horcrux.base.databinding.HorcruxBaseItemShareVchannelBinding
import com.dradarix.horcrux.core.data.extensions.alternateDisplayName
import com.dradarix.horcrux.core.data.extensions.displayName
import com.dradarix.horcrux.core.data.personal.model.Channel
import com.dradarix.horcrux.core.data.personal.model.ChannelInfo
import com.dradarix.horcrux.core.data.personal.model.Member
import com.dradarix.horcrux.core.data.personal.model.SessionChannel

class ChannelShareAdapter(
   private val activity: Activity,
   private val layoutResId: Int,
   origin: List<ChannelInfo>) : ArrayAdapter<ChannelInfo>(activity, layoutResId), Filterable {

    /**
     * Never reassigned after construction; every filter pass starts again from this full list, not
     * from the currently shown subset.
     */
    private val allChannels = origin

    /**
     * Starts as the full list and is replaced by each published filter result; getCount and
     * channelAt both read from it.
     */
    private var shownChannels: List<ChannelInfo>? = allChannels

    override fun getItem(position: Int) = channelAt(position)

    fun channelAt(position: Int): ChannelInfo? {
        if (position >= allChannels.size) return null
        return shownChannels?.get(position)
    }

    override fun getCount(): Int {
        // Reports zero rows when no shown list is set.
        return shownChannels?.size ?: 0
    }


    @Suppress("NAME_SHADOWING")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val cv: View
        val holder: ViewHolder
        // With no row to recycle, a new one is inflated and its binding is stored in the tag;
        // later calls with that row reuse the tag instead of binding again.
        if (convertView == null) {
            cv = LayoutInflater.from(activity).inflate(layoutResId, parent, false)
            holder = ViewHolder().apply {
                binding = DataBindingUtil.bind(cv)
            }
            cv.tag = holder
        } else {
            cv = convertView
            holder = cv.tag as ViewHolder
        }
        channelAt(position)?.let {
            // A new view model is built on each bind, and notifyChange plus executePendingBindings
            // push its values into the row before it is returned rather than on a later frame.
            holder.binding?.viewModel = ChannelItemViewModel(it)
            holder.binding?.viewModel?.notifyChange()
            holder.binding?.executePendingBindings()
        }
        return cv
    }

    override fun getFilter(): Filter = ChannelFilter()

    inner class ViewHolder {
        internal var binding: HorcruxBaseItemShareVchannelBinding? = null
    }

    private inner class ChannelFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint becomes an empty term, and contains with an empty term is true, so
            // every entry with at least one non-null searched field is kept.
            val term = constraint?.toString()?.toLowerCase() ?: ""
            val filtered: MutableList<ChannelInfo> = mutableListOf()
            allChannels.forEach {
                // Entries that are none of these three types match no branch and are never added.
                when (it) {
                    is Channel -> {
                        val name = it.name
                        val pinyins = it.pinyins
                        // Elvis binds tighter than ||, so each null field counts as false and the
                        // test is an OR of two contains results; e.g. term "ab" keeps a Channel
                        // named "Abc" because both sides are lower-cased.
                        if (name?.toLowerCase()?.contains(term) ?: false ||
                                pinyins?.toLowerCase()?.contains(term) ?: false) {
                            filtered.add(it)
                        }
                    }
                    is SessionChannel -> {
                        val name = it.name
                        val pinyins = it.pinyins
                        if (name?.toLowerCase()?.contains(term) ?: false ||
                                pinyins?.toLowerCase()?.contains(term) ?: false) {
                            filtered.add(it)
                        }
                    }
                    is Member -> {
                        val conversationName = it.name
                        val alternateDisplayName = it.alternateDisplayName
                        val displayName = it.displayName
                        val pinyins = it.pinyins
                        // Members are searched on four fields: conversation name, alternate
                        // display name, display name and pinyins, and one hit is enough.
                        if (conversationName?.toLowerCase()?.contains(term) ?:
                                false || alternateDisplayName?.toLowerCase()?.contains(term) ?:
                                false || displayName?.toLowerCase()?.contains(term) ?:
                                false || pinyins?.toLowerCase()?.contains(term) ?: false) {
                            filtered.add(it)
                        }
                    }
                }


            }
            return FilterResults().apply {
                values = filtered
                count = filtered.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Android calls this on the UI thread after performFiltering finishes on a worker
            // thread; a result without a list value leaves the shown channels unchanged.
            if (results?.values != null && results.values is List<*>) {
                shownChannels = results.values as List<ChannelInfo>
                notifyDataSetChanged()
            }
        }

    }
}
