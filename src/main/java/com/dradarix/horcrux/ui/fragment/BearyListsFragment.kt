/*
 * Shows a fixed menu of three entries (stars, mentions and the user's own files), each a label
 * paired with an icon, in a RecyclerView. The clicked position decides which activity starts. When
 * the fragment has no host activity at view creation, no view is returned.
 */
package com.dradarix.horcrux.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.util.Pair
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.adapter.BearyListAdapter
import com.dradarix.horcrux.ui.teamfile.OwnerType
import com.dradarix.horcrux.ui.util.ActivityUtil

class BearyListsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_beary_lists, container, false)
        val recyclerView = rootView.findViewById(R.id.beary_list) as RecyclerView

        // Icons and click targets need a Context, so the list is only built when `activity` is
        // present; otherwise the elvis branch returns null and the inflated view is dropped.
        activity?.let {
            val items = ArrayList<Pair<String, Drawable?>>()
            items.add(Pair(getString(R.string.my_stars),
                    ContextCompat.getDrawable(it, R.drawable.ic_more_star)))
            items.add(Pair(getString(R.string.my_mentions),
                    ContextCompat.getDrawable(it, R.drawable.ic_more_mention)))
            items.add(Pair(getString(R.string.my_files),
                    ContextCompat.getDrawable(it, R.drawable.ic_more_file)))
            recyclerView.adapter = BearyListAdapter(items, object : BearyListAdapter.OnItemClickListener{
                override fun onClick(view: View, position: Int) {
                    // Positions follow the order in which the items were added above (0 stars, 1
                    // mentions, 2 files), so any reordering of the list must be mirrored in these
                    // branches.
                    when(position) {
                        0 -> ActivityUtil.startStarsActivity(it)
                        1 -> ActivityUtil.startMentionListActivity(it)
                        2 -> ActivityUtil.startFilesActivity(activity, OwnerType.MINE.ordinal)
                    }
                }
            })
        } ?: return null
        return rootView
    }
}
