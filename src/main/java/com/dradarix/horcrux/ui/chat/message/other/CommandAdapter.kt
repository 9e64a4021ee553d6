/*
 * Lists command entries as clickable rows, each showing the name with its parameter and a
 * description string resource. A tap reports the row position and the entry to the listener.
 */
package com.dradarix.horcrux.ui.chat.message.other

import com.dradarix.horcrux.R
import com.dradarix.horcrux.command.CommandEntry
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CommandAdapter(private val onItemClickListener: (Int, CommandEntry) -> Unit) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.view_command_item, null) {
    override fun convert(
            holder: BaseViewHolder?,
            item: Any?
    ) {
        bindCommand(holder, item as CommandEntry?)
    }

    protected fun bindCommand(
            holder: BaseViewHolder?,
            command: CommandEntry?
    ) {
        if (holder == null || command == null) return
        // Joins name and parameter with one space; for example, name "/a" and param "b" give "/a
        // b".
        val name = String.format("%s %s", command.name, command.param)

        holder.setText(R.id.tv_name, name)
        // despResId is passed as a resource id, so the text is looked up from string resources.
        holder.setText(R.id.tv_info, command.despResId)

        holder.itemView.setOnClickListener {
            onItemClickListener(holder.layoutPosition, command)
        }
    }
}
