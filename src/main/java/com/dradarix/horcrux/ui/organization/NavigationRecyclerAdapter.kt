/*
 * Shows a department chain as a list of navigation items, one per Department in data, with the
 * first and last items flagged. Tapping an item passes its id and position to the activity's
 * navigateBack, along with the fragment and search-mode flag given at construction. updateData
 * swaps the items and switches the activity's search mode.
 */
package com.dradarix.horcrux.ui.organization

import android.databinding.DataBindingUtil
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Department
import com.dradarix.horcrux.databinding.ItemHierarchyNavBinding
import com.dradarix.horcrux.ui.contacts.organization.OrganizationActivity

/**
 * updateData clears and refills data in place, so the list passed in here is the same list the
 * adapter changes.
 */
class NavigationRecyclerAdapter(val activity: OrganizationActivity, val data: ArrayList<Department>,
                                private val isFromSearchMode: Boolean,
                                private val fromFragment: Fragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun getItemCount(): Int {
    return data.size
  }

  override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
    return ItemViewHolder(DataBindingUtil.inflate<ItemHierarchyNavBinding>(LayoutInflater.from(activity),
        R.layout.item_hierarchy_nav, parent, false).root)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    val department = data[position]
    // getBinding finds a binding only because onCreateViewHolder inflated the view through
    // DataBindingUtil.
    with(DataBindingUtil.getBinding<ItemHierarchyNavBinding>(holder?.itemView)) {
      this.departmentName = department.name
      this.isFirst = position == 0
      // A one-item list sets both isFirst and isLast.
      this.isLast = position == data.size - 1
    }
    holder?.itemView?.setOnClickListener { activity.navigateBack(fromFragment, department.id, position, isFromSearchMode) }
  }

  class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

  /**
   * Contents are replaced only when the size differs, and that case turns search mode on. A list
   * of equal size keeps the old items and turns search mode off, so a new 3-item chain passed over
   * a 3-item one still shows the old items.
   */
  fun updateData(list: ArrayList<Department>) {
    if (data.size != list.size) {
      data.clear()
      data.addAll(list)
      activity.setSearchMode(true)
    } else {
      activity.setSearchMode(false)
    }
    notifyDataSetChanged()
  }
}
