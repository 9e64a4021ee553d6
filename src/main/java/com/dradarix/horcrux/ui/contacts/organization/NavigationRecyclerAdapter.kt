/*
 * Shows a department path as a list, one row per department, and sends a tapped row to
 * OrganizationActivity.navigateBack together with its position. The first row is marked as the
 * root level and the last row as highlighted. updateData swaps in a new path only when its length
 * differs, and it tells the activity whether search mode is on.
 */
package com.dradarix.horcrux.ui.contacts.organization

import android.databinding.DataBindingUtil
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Department
import com.dradarix.horcrux.databinding.NavigationItemBinding

class NavigationRecyclerAdapter(val activity: OrganizationActivity,
                                private val data: ArrayList<Department>,
                                private val searchMode: Boolean,
                                private val fromFragment: Fragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = DataBindingUtil.inflate<NavigationItemBinding>(
      LayoutInflater.from(activity), R.layout.item_hierarchy_nav, parent, false)
    return ItemViewHolder(binding.root)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val department = data[position]
    DataBindingUtil.getBinding<NavigationItemBinding>(holder.itemView)?.apply {
      label = department.name
      rootLevel = position == 0
      // Position 0 is the root and the last position is the current department, so a one-item path
      // sets both flags on the same row.
      highlighted = position == data.size - 1
    }
    holder.itemView?.setOnClickListener {
      // The row's position is passed as the index, and navigateBack matches it to the back stack
      // entry at the same index.
      activity.navigateBack(fromFragment, department.id, position, searchMode)
    }
  }

  override fun getItemCount(): Int = data.size

  fun updateData(list: ArrayList<Department>) {
    // A list of the same length leaves the shown items unchanged and only turns search mode off,
    // but notifyDataSetChanged still rebinds every row.
    if (data.size != list.size) {
      data.clear()
      data.addAll(list)
      activity.setSearchMode(true)
    } else {
      activity.setSearchMode(false)
    }
    notifyDataSetChanged()
  }

  class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
