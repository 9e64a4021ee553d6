/*
 * Shows a fixed list of four message actions, each with a tinted icon and a label, and reports a
 * tapped row to onClick as its MultipleType. The entity list is handed to the base adapter at
 * construction. Binding copies each entity's isEnable onto the icon, the label and the whole row,
 * and the tint follows that enabled state.
 */
package com.dradarix.horcrux.ui.chat.message.multiple

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.widget.ImageView
import android.widget.TextView
import com.dradarix.horcrux.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MultipleActionAdapter(private val context: Context,
                            private val onClick: (MultipleType) -> Unit)
    : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_message_multiple_action) {

    /**
     * The order here is the display order, and every action starts enabled.
     */
    private val entities = arrayListOf(
            MultipleEntity(MultipleType.STAR, true),
            MultipleEntity(MultipleType.FORWARD, true),
            MultipleEntity(MultipleType.PIN, true),
            MultipleEntity(MultipleType.DELETE, true)
    )

    init {
        // The cast is needed because the base adapter holds Any? items.
        setNewData(entities as MutableList<Any?>)
    }


    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindEntity(helper, item as MultipleEntity?)
    }

    protected fun bindEntity(helper: BaseViewHolder?, multipleEntity: MultipleEntity?) {
        if (helper != null && multipleEntity != null) {
            val icon = helper.getView<ImageView>(R.id.icon)
            val name = helper.getView<TextView>(R.id.name)

            // Every MultipleType constant has a branch, so each row gets an icon and a label.
            when (multipleEntity.type) {
                MultipleType.PIN -> setIconAndTitle(icon, name, R.drawable.ic_multiple_pin, R.string.pin)
                MultipleType.STAR -> setIconAndTitle(icon, name, R.drawable.ic_multiple_star, R.string.stars)
                MultipleType.FORWARD -> setIconAndTitle(icon, name, R.drawable.ic_multiple_forward, R.string.forward)
                MultipleType.DELETE -> setIconAndTitle(icon, name, R.drawable.ic_multiple_delete, R.string.delete)
            }

            icon.isEnabled = multipleEntity.isEnable
            name.isEnabled = multipleEntity.isEnable
            helper.itemView.isEnabled = multipleEntity.isEnable

            // The listener is set on each bind, replacing the one left by a recycled row's earlier
            // item.
            helper.itemView.setOnClickListener { onClick(multipleEntity.type) }
        }
    }

    private fun setIconAndTitle(icon: ImageView, title: TextView, drawableId: Int, textId: Int) {
        // DrawableCompat wraps the drawable so the colour state list applies on older platform
        // versions, letting the enabled state change the colour. If the drawable is missing,
        // neither the icon nor the title is set.
        ContextCompat.getDrawable(context, drawableId)?.let {
            val wrappedDrawable = DrawableCompat.wrap(it)
            val colorStateList = ContextCompat.getColorStateList(context, R.color.multi_select_drawable_color)
            DrawableCompat.setTintList(wrappedDrawable, colorStateList)
            wrappedDrawable.setBounds(0, 0, wrappedDrawable.minimumWidth, wrappedDrawable.minimumHeight)
            icon.setImageDrawable(wrappedDrawable)
            title.setText(textId)
        }
    }

    /**
     * isEnable is mutable so an action's enabled state can change after creation.
     */
    data class MultipleEntity(
            val type: MultipleType,
            var isEnable: Boolean
    )
}
