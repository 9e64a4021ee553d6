/*
 * Flattens a list of groups, each a header item plus a live Realm result of children, into one
 * RecyclerView row sequence where a group's header is followed by its children while it is
 * expanded. Every group starts expanded, and tapping a header flips its flag in groupItemStatus
 * and reports the child rows as inserted or removed. getItemCount, getItemViewType and
 * onBindViewHolder all map positions through the same walk over groups and flags. Realm change
 * listeners turn child-collection changes of expanded groups into row notifications, while
 * subclasses create and bind the holders for both row kinds.
 */
package com.dradarix.horcrux.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmObject
import io.realm.RealmResults

/**
 * assume only two levels of items
 * change the group's collection to update UI, not the group's item
 */
abstract class ExpandableRecyclerAdapter<G, C : RealmObject>(data: List<Group<out G, C>>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Suppress("UNCHECKED_CAST")
    val data: List<Group<G, C>> = data as List<ExpandableRecyclerAdapter.Group<G, C>>

    /**
     * One expanded flag per group, indexed like data and sized once from the constructor list.
     */
    private val groupItemStatus: MutableList<Boolean> = MutableList(data.size, { true })

    init {
        data.forEachIndexed { groupIndex, group ->
            group.childItems.addChangeListener(OrderedRealmCollectionChangeListener {
                childItems, changeSet ->
                if (isGroupExpanded(groupIndex) && changeSet != null) {
                    // Adapter position of this group's first child: one row per collapsed earlier
                    // group, header plus children per expanded one, plus this group's own header.
                    // For group 2, with group 0 collapsed and group 1 expanded with 3 children,
                    // this gives 1 + 4 + 1 = 6.
                    val frontTotalCount = this.data.take(groupIndex)
                            .mapIndexed({
                                index, group ->
                                if (!isGroupExpanded(index)) {
                                    1
                                } else {
                                    group.childItems.size + 1
                                }
                            }).sum() + 1  // group 其本身的 1 项
                    val deletions = changeSet.deletionRanges
                    // Deletions are reported from the last range to the first, so removing a later
                    // range does not shift the positions of earlier ones.
                    for (i in deletions.indices.reversed()) {
                        val range = deletions[i]
                        notifyItemRangeRemoved(range.startIndex + frontTotalCount, range.length)
                    }
                    for (range in changeSet.insertionRanges) {
                        notifyItemRangeInserted(range.startIndex + frontTotalCount, range.length)
                    }
                    for (range in changeSet.changeRanges) {
                        notifyItemRangeChanged(range.startIndex + frontTotalCount, range.length)
                    }
                }
            })
        }
    }

    abstract fun createGroupItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindGroupItemViewHolder(holder: RecyclerView.ViewHolder, groupItemIndex: Int)

    abstract fun createChildItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindChildItemViewHolder(holder: RecyclerView.ViewHolder,
                                                groupItemIndex: Int, childItemIndex: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val holder =
                when (viewType) {
                    ItemStatus.ITEM_TYPE_GROUP ->
                        createGroupItemViewHolder(parent)
                    ItemStatus.ITEM_TYPE_CHILD ->
                        createChildItemViewHolder(parent)
                    else -> throw Exception("can't create ViewHolder of type: $viewType")
                }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemStatus = getItemStatusByPosition(position)
        if (itemStatus != null) {
            val dt = this@ExpandableRecyclerAdapter.data[itemStatus.groupItemIndex]
            val viewType = itemStatus.viewType
            if (viewType == ExpandableRecyclerAdapter.ItemStatus.ITEM_TYPE_GROUP) {
                bindGroupItemViewHolder(holder, itemStatus.groupItemIndex)
                // The click reads the live adapterPosition, so the child rows are added or removed
                // right after the header's current row, counted by the group's current child size.
                holder.itemView.setOnClickListener {
                    val groupItemIndex = itemStatus.groupItemIndex
                    if (isGroupExpanded(groupItemIndex)) {
                        groupItemStatus[groupItemIndex] = false
                        notifyItemRangeRemoved(holder.adapterPosition + 1, dt.childItems.size)
                    } else {
                        groupItemStatus[groupItemIndex] = true
                        notifyItemRangeInserted(holder.adapterPosition + 1, dt.childItems.size)
                    }
                }
            } else if (viewType == ExpandableRecyclerAdapter.ItemStatus.ITEM_TYPE_CHILD) {
                bindChildItemViewHolder(holder, itemStatus.groupItemIndex, itemStatus.childItemIndex)
            }
        }
    }

    /**
     * One row per group plus its children when expanded; groups with 2 and 3 children, the second
     * collapsed, give 3 + 1 = 4 rows.
     */
    override fun getItemCount(): Int {
        var itemCount = 0
        if (groupItemStatus.size != 0) {
            (0..data.size - 1).forEach {
                if (isGroupExpanded(it)) {
                    itemCount += data[it].childItems.size + 1
                } else {
                    itemCount++
                }
            }
        }
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        val itemStatusByPosition = getItemStatusByPosition(position)
        // Positions the walk cannot place are treated as group rows.
        return itemStatusByPosition?.viewType ?: ItemStatus.ITEM_TYPE_GROUP
    }

    /**
     * Walks the groups with innerCount holding the position of group it's header. A match gives a
     * group row. Otherwise innerCount moves past the group's rows, and once position falls below
     * innerCount it lies among the previous group's children. With group 0 expanded and holding 3
     * children, position 2 passes group 0 (innerCount 4), and at it = 1 it resolves to child 2 -
     * (4 - 3) = 1 of group 0.
     */
    private fun getItemStatusByPosition(position: Int): ItemStatus? {
        var itemStatus: ItemStatus? = null
        var innerCount = 0
        (0..groupItemStatus.size).forEach {
            if (position == innerCount) {   // 很可能为一项 group 展开项
                itemStatus = ItemStatus(ItemStatus.ITEM_TYPE_GROUP, it)
                return itemStatus
            }

            if (position >= innerCount && it < groupItemStatus.size) {
                innerCount++
                if (isGroupExpanded(it)) {
                    innerCount += data[it].childItems.size
                }
                if (it == groupItemStatus.size) {
                    return itemStatus
                }
            } else {
                itemStatus = ItemStatus(ItemStatus.ITEM_TYPE_CHILD,
                        it - 1,
                        position - (innerCount - data[it - 1].childItems.size))
                return itemStatus
            }
        }
        return itemStatus
    }

    private fun isGroupExpanded(index: Int): Boolean {
        return groupItemStatus[index];
    }

    protected fun getGroupItem(position: Int): G {
        return data[position].groupItem
    }

    protected fun getChildItem(groupItemIndex: Int, childItemIndex: Int): C? {
        return data[groupItemIndex].childItems[childItemIndex]
    }

    /**
     * childItems is a live RealmResults whose change listeners, added in init, drive the row
     * updates.
     */
    data class Group<G, C : RealmObject> (val groupItem: G, val childItems: RealmResults<C>)

    data class ItemStatus(val viewType: Int,
                          val groupItemIndex: Int,
                          val childItemIndex: Int = -1 // 为 -1 时，代表 group
    ) {
        companion object {
            val ITEM_TYPE_GROUP = 0
            val ITEM_TYPE_CHILD = 1
        }
    }
}
