/*
 * Backs the files toolbar screen by building the vertical list, its adapter and two filter
 * controls, and by sending every filter change to the adapter. Confirming the category dialog
 * calls applyFilter with a file type only, and picking in the owner spinner calls it with an owner
 * type only. The screen calls refresh to drop the files the adapter removes as invalid, and
 * release to end its fetches. createOwnerSpinnerAdapter supplies the spinner entries whose
 * positions onSelectedOwner reads.
 */
package com.dradarix.horcrux.ui.teamfile

import android.app.Activity
import android.databinding.BaseObservable
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SpinnerAdapter
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.FileToolbarBinding
import com.dradarix.horcrux.utility.showDialogSafely
import io.realm.Realm

class NewFilesViewModel(
        private val context: Activity,
        private val teamContext: TeamContext,
        private val realm: Realm,
        private val binding: FileToolbarBinding
) : BaseObservable() {

    private val categoryDialog: FileCategoryDialog
    private val recyclerView: RecyclerView
    private val swipeRefresh: SwipeRefreshLayout
    /**
     * This is lateinit because the dialog's listener refers to it before it is assigned. init sets
     * it before any confirm can happen.
     */
    private lateinit var filesAdapter: NewFilesAdapter
    var onClickCategory: View.OnClickListener
    var onSelectedOwner: AdapterView.OnItemSelectedListener

    init {
        categoryDialog = FileCategoryDialog(context).apply {
            // The lambda reads filesAdapter only when the dialog confirms, which is after init has
            // assigned it.
            confirmListener = { type ->
                filesAdapter.applyFilter(fileType = type)
            }
        }
        recyclerView = binding.root.findViewById<RecyclerView>(R.id.recyclerview)
        swipeRefresh = binding.root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        filesAdapter = NewFilesAdapter(context, teamContext, realm, swipeRefresh)
        recyclerView.adapter = filesAdapter

        // The category button shows the category dialog.
        onClickCategory = View.OnClickListener { categoryDialog.showDialogSafely() }
        onSelectedOwner = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is "team files" in createOwnerSpinnerAdapter, and any other position,
                // that is 1, means the user's own files.
                if (position == 0) {
                    filesAdapter.applyFilter(ownerType = OwnerType.ALL)
                } else {
                    filesAdapter.applyFilter(ownerType = OwnerType.MINE)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }

    fun refresh() {
        filesAdapter.removeInvalidFiles()
    }

    /** Drops the list's fetches under way, before the screen closes the realm. */
    fun release() {
        filesAdapter.dispose()
    }

    fun createOwnerSpinnerAdapter(): SpinnerAdapter {
        val strings = arrayOf(context.getString(R.string.team_files),
                context.getString(R.string.my_files))
        val adapter = ArrayAdapter(
            context, R.layout.spinner_item_owner,
            R.id.owner_name,
            strings
        )
        // Rows in the open dropdown use their own layout, while the closed spinner uses
        // spinner_item_owner.
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_owner)
        return adapter
    }
}
