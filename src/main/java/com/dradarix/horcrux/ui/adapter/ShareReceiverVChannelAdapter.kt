/*
 * Supplies a filterable list of IVChannel entries, which may be channels, session channels or
 * members, and each row is drawn through data binding to a view model owned by that row. The
 * constructor list is kept as the source. A filtered list, at first the same list, backs the row
 * count, item lookup and row views. The filter from getFilter scans the source on each query. Once
 * results are published, it replaces the filtered list and triggers a redraw.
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
import android.widget.Filterable

import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.ui.adapter.vm.ShareReceiverVChannelViewModel

class ShareReceiverVChannelAdapter(
        private val context: Activity,
        private val resource: Int,
        origin: List<IVChannel>) : ArrayAdapter<IVChannel>(context, resource), Filterable {

    /**
     * Full source list. Every query filters from this list, never from the current filtered one.
     */
    private val origin: List<IVChannel>
    /**
     * Rows currently shown. publishResults replaces this list as a whole.
     */
    private var filtered: List<IVChannel>? = null


    init {
        this.origin = origin
        this.filtered = this.origin
    }

    override fun getItem(position: Int): IVChannel? {
        // Returns null when position is at or past the size of origin, or when no filtered list is
        // set. Otherwise it returns the entry at that position in the filtered list.
        return if (position < origin.size && filtered != null)
            filtered!![position]
        else
            null
    }

    override fun getCount(): Int {
        return if (filtered != null) filtered!!.size else 0
    }

    /* view holder for reuse */
    internal inner class ViewHolder {
        var viewModel: ShareReceiverVChannelViewModel? = null
        var binding: ViewDataBinding? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        /* check for reusable viewHolder */
        val viewHolder: ViewHolder
        var view = convertView
        // A null convertView means a new row: inflate it, create its view model and binding, and
        // keep them in the view's tag for reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(resource, parent, false)
            viewHolder = ViewHolder()
            viewHolder.viewModel = ShareReceiverVChannelViewModel()
            viewHolder.binding = DataBindingUtil.bind(view)
            // 118 is the binding variable id of the view model
            viewHolder.binding?.setVariable(BR.vm, viewHolder.viewModel)
            view?.tag = viewHolder
        } else {
            // Reused rows carry the holder from their first inflation, so only the entry bound to
            // the view model changes.
            viewHolder = view.tag as ViewHolder
        }

        /*
          bind model to viewModel
          call notifyChange() to re-write field, since we are re-using the view
         */
        viewHolder.viewModel?.setVchannel(getItem(position))
        viewHolder.viewModel?.notifyChange()

        // Forces the bound values onto the views now, so a reused row never shows the previous
        // entry.
        viewHolder.binding?.executePendingBindings()

        return view!!
    }

    override fun getFilter(): Filter {
        return ShareReceiverVChannelFilter()
    }

    private inner class ShareReceiverVChannelFilter : Filter() {

        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            // An empty query becomes an empty string, which every non-null field contains.
            val filterString = if (TextUtils.isEmpty(constraint)) "" else constraint.toString()
            val lowerCond = filterString.toLowerCase()

            val temp = ArrayList<IVChannel>()
            // Only Channel, SessionChannel and Member entries can match. Any other IVChannel type
            // is dropped from every result, even for an empty query.
            for (vc in this@ShareReceiverVChannelAdapter.origin) {
                if (vc is Channel) {
                    val name = vc.name
                    val pinyins = vc.pinyins
                    // A field is tested only when it is non-null; it is lowercased and matched as
                    // a substring. A Channel with both name and pinyins null is dropped even for
                    // an empty query. For example, query "Ab" matches pinyins "zhangab".
                    if (name != null && name.toLowerCase().contains(lowerCond)
                            || pinyins != null && pinyins.toLowerCase().contains(lowerCond)) {
                        temp.add(vc)
                    }
                } else if (vc is SessionChannel) {
                    val name = vc.name
                    val pinyins = vc.pinyins
                    if (name != null && name.toLowerCase().contains(lowerCond)
                            || pinyins != null && pinyins.toLowerCase().contains(lowerCond)) {
                        temp.add(vc)
                    }
                } else if (vc is Member) {
                    val name = vc.name
                    val secondaryName = vc.secondaryName
                    val fullname = vc.fullName
                    val pinyins = vc.pinyins
                    // Members match on any of four fields. For example, a member with a null name
                    // but fullName "Design Lead" still matches query "lead".
                    if (name != null && name.toLowerCase().contains(lowerCond)
                            || secondaryName != null && secondaryName.toLowerCase().contains(lowerCond)
                            || fullname != null && fullname.toLowerCase().contains(lowerCond)
                            || pinyins != null && pinyins.toLowerCase().contains(lowerCond)) {
                        temp.add(vc)
                    }
                }
            }

            // count always equals the size of the list of matches.
            val results = Filter.FilterResults()
            results.values = temp
            results.count = temp.size
            return results
        }

        override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
            // Casts back the list built in performFiltering. origin stays unchanged, so a later,
            // broader query can bring entries back.
            filtered = results.values as List<IVChannel>
            notifyDataSetChanged()
        }
    }
}
