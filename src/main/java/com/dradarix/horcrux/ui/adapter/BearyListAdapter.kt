/*
 * Builds each row in code as a plain TextView, with no layout file, and binds a pair's title and
 * optional icon to it.
 */
package com.dradarix.horcrux.ui.adapter

import android.graphics.drawable.Drawable
import android.support.v4.util.Pair
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * One row per (title, icon) pair, the icon at the start of the title; a tap reports the row's
 * position to the listener.
 */
class BearyListAdapter(private val items: List<Pair<String, Drawable?>>,
                       private val listener: OnItemClickListener) : RecyclerView.Adapter<BearyListAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(view: View, position: Int)
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context)
        /**
         * Sixteen dp converted to pixels. At density 2.0 this gives 32 px, used both for padding
         * on all sides and for the gap between icon and text.
         */
        val padding = (16 * parent.context.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.compoundDrawablePadding = padding
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.first
        // A null icon clears any icon left on a recycled row.
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(item.second, null, null, null)
        // adapterPosition is read at tap time, not at bind time, so the index stays right after
        // inserts or removals. While the row is being removed it can be NO_POSITION (-1).
        holder.textView.setOnClickListener { listener.onClick(it, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
