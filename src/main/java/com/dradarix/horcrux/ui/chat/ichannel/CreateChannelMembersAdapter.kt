/*
 * Holds a list of channel entries for a RecyclerView and draws each one with the common member
 * item layout. addData appends entries. onBindViewHolder fills only the entries that are Member
 * instances and shows a delete button that removes the entry and reports the new count to the
 * listener given to setListener. getIds returns the ids of the entries still in the list, in list
 * order.
 */
package com.dradarix.horcrux.ui.chat.ichannel

import android.app.Activity
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.databinding.MemberItemBinding

class CreateChannelMembersAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only addData grows this list and only delete clicks shrink it; duplicate entries are kept.
     */
    private val data = arrayListOf<IVChannel>()
    /**
     * Called with the number of remaining entries after each successful delete.
     */
    private var listener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<MemberItemBinding>(LayoutInflater.from(activity),
                R.layout.item_common_member, parent, false)
        return ItemViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val member = data[position]
        // Entries that are not Member get no binding update, so a recycled view keeps whatever its
        // previous bind left on it.
        if (member is Member) {
            val binding = DataBindingUtil.getBinding<MemberItemBinding>(holder.itemView)
            binding?.member = member
            binding?.deleteButton?.visibility = View.VISIBLE

            binding?.deleteButton?.setOnClickListener {
                // The position is the one captured at bind time. The range check skips the removal
                // when that position no longer indexes the list, for example position 4 after the
                // list shrank to 3 entries. notifyDataSetChanged then rebinds every row, so later
                // clicks capture fresh positions.
                if (position in 0 until data.size) {
                    data.removeAt(position)
                    notifyDataSetChanged()
                    listener?.invoke(getSize())
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Appends without clearing, so passing the same list twice doubles its entries.
     */
    fun addData(data: ArrayList<IVChannel>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun getSize(): Int = data.size

    fun getIds(): ArrayList<String> {
        val ids = arrayListOf<String>()
        data.forEach {
            ids.add(it.id)
        }
        return ids
    }

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
