/*
 * Shows a dialog that lists file categories as check boxes and reports the one picked. The adapter
 * both reads and writes the dialog's fileType: binding checks the row whose category matches it,
 * and a click on another row unchecks the old box and stores the new type. Confirm hands fileType
 * to confirmListener and then dismisses. Cancel only dismisses.
 */
package com.dradarix.horcrux.ui.teamfile

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import com.dradarix.horcrux.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FileCategoryDialog(context: Context) : AlertDialog(context, R.style.GreenDialog) {
    /**
     * Receives fileType as it is when confirm is tapped; when null, confirm just closes the
     * dialog.
     */
    var confirmListener: ((fileType: FileType) -> Unit)? = null
    /**
     * Starts as ALL and decides which row is first checked. Clicks change it, and cancel does not
     * undo that change.
     */
    var fileType: FileType = FileType.ALL
    private lateinit var adapter: FileCategoryAdapter
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_file_category_dialog, null, false)
        setContentView(rootView)
        recyclerView = rootView.findViewById(R.id.recyclerview)
        adapter = FileCategoryAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        rootView.findViewById<Button>(R.id.confirm).setOnClickListener {
            confirmListener?.invoke(fileType)
            if (this.isShowing) {
                dismiss()
            }
        }
        rootView.findViewById<Button>(R.id.cancel).setOnClickListener {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * One row per entry in categories, each shown through the CheckBox in item_file_category.
     */
    private inner class FileCategoryAdapter : BaseQuickAdapter<FileCategory, BaseViewHolder>(R.layout.item_file_category, categories) {
        /**
         * The box now checked, kept so that a click on another row can uncheck it.
         */
        private var selectedBox: CheckBox? = null
        private var selectedPosition: Int = 0

        override fun convert(holder: BaseViewHolder?, item: FileCategory?) {
            bind(holder, item)
        }

        protected fun bind(holder: BaseViewHolder?, item: FileCategory?) {
            if (holder != null && item != null) {
                val box = holder.itemView.findViewById<CheckBox>(R.id.checkbox)
                // Set again on every bind, so a recycled row view never keeps an old checked
                // state.
                box.isChecked = fileType == item.fileType
                box.setText(item.contentId)
                // The click listener reads this back as the row index.
                box.tag = holder.adapterPosition
                if (box.isChecked) {
                    selectedBox = box
                    selectedPosition = holder.layoutPosition
                }
                // Keeps a single checked box: checking another one clears the previous selection
                box.setOnClickListener { view ->
                    if (view is CheckBox) {
                        val index = view.tag as Int
                        if (view.isChecked) {
                            // If this box is already the tracked selection, nothing changes.
                            if (view == selectedBox) {
                                return@setOnClickListener
                            }
                            selectedBox?.let {
                                it.isChecked = false
                            }
                            fileType = item.fileType
                            selectedBox = view
                            selectedPosition = index
                        } else {
                            // Unchecking the selected box clears only the tracked view; fileType
                            // keeps the last chosen category, so confirm still reports it.
                            selectedBox = null
                        }
                    }
                }
            }
        }
    }
}
