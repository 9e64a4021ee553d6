/*
 * Shows one directory level of a file picker hosted by UploadFilesActivity: a breadcrumb row of
 * the folder path above a list of that directory's entries, plus a send button that shows how many
 * files are selected. Opening a folder adds a new instance of this fragment whose path list is the
 * current one plus that folder, so the stacked fragments follow the breadcrumb. Selection state
 * lives in the activity's fileSelection and is shared by every stacked instance. The button count
 * is refreshed from UPDATE_COUNT events on the EventBus. Views are bound in onCreateView and must
 * exist before onActivityCreated wires up the adapters and listeners.
 */
package com.dradarix.horcrux.ui.chat.uploadfiles.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.dradarix.horcrux.R
import com.dradarix.horcrux.core.event.EventBus
import com.dradarix.horcrux.ui.chat.uploadfiles.UploadFilesActivity
import com.dradarix.horcrux.ui.chat.uploadfiles.adapter.FilesAdapter
import com.dradarix.horcrux.ui.chat.uploadfiles.adapter.FilesPathNavigationAdapter
import com.dradarix.horcrux.ui.chat.uploadfiles.others.FileEntity
import com.dradarix.horcrux.ui.chat.uploadfiles.others.FileFragmentEvent
import com.dradarix.horcrux.utility.ToastErrorHandler
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment

class PickFilesFragment : SwipeBackFragment() {
    private lateinit var toolBar: Toolbar
    private lateinit var sendBtn: Button
    private lateinit var navRecyclerView: RecyclerView
    private lateinit var filesRecyclerView: RecyclerView

    private lateinit var navigationAdapter: FilesPathNavigationAdapter
    private lateinit var filesAdapter: FilesAdapter

    /**
     * Holds only the EventBus subscription from setupListeners and is released in onDestroy.
     */
    private var subscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_pick_local_files, container, false)
        navRecyclerView = rootView.findViewById(R.id.navigation_recyerlerview)
        filesRecyclerView = rootView.findViewById(R.id.files_recyclerview)
        sendBtn = rootView.findViewById(R.id.send)
        toolBar = rootView.findViewById(R.id.toolbar)
        // Returns the swipe-back wrapper rather than rootView, so the wrapper is the view that
        // gets attached.
        return attachToSwipeBack(rootView)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Setup stops silently if an argument is missing or the host is not an
        // UploadFilesActivity. The lists then stay empty and the button keeps its layout state.
        val arguments = arguments ?: return
        val directoryPath = arguments.getString("dir_path") ?: return
        val rootDirPath = arguments.getStringArrayList("root_dir_path") ?: return
        val activity = activity as? UploadFilesActivity ?: return

        // Sets the button from the selection as it stands now, before any UPDATE_COUNT event
        // arrives.
        updateSendButton(activity.fileSelection.getSelectedFiles().size, activity)

        initFilesRecyclerView(rootDirPath, directoryPath, activity)
        initNavigationRecyclerView(rootDirPath)
        setupListeners(activity)
    }


    private fun initFilesRecyclerView(rootDirPaths: ArrayList<String>, directoryPath: String, activity: UploadFilesActivity) {
        filesAdapter = FilesAdapter(activity)
        filesAdapter.bindToRecyclerView(filesRecyclerView)
        filesAdapter.listener = object : FilesAdapter.ItemSelectionListener {
            // at most three files can be picked at once
            override fun isLimitReached() = activity.fileSelection.getSelectedFiles().size >= 3

            override fun onFolderClick(folderPath: String) {
                // Copies the list instead of appending to rootDirPaths, so this fragment's own
                // breadcrumb is unchanged when the user comes back. For example, ["/sdcard"] plus
                // "/sdcard/DCIM" gives ["/sdcard", "/sdcard/DCIM"].
                val newPaths = ArrayList<String>()
                newPaths.addAll(rootDirPaths)
                newPaths.add(folderPath)
                // The folder path doubles as the fragment tag.
                activity.addFragment(newInstance(folderPath, newPaths), this@PickFilesFragment, folderPath)
            }

            override fun onFileClick(entity: FileEntity) {
                activity.fileSelection.updateFile(entity)
            }

            override fun isSelected(entity: FileEntity) = activity.fileSelection.getSelectedFiles().contains(entity)
        }
        // The directory listing is loaded on the io scheduler and handed to the adapter on the
        // main thread. Any error is shown through ToastErrorHandler.
        activity.fileSelection.getFiles(activity, directoryPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    filesAdapter.setNewData(list)
                }, {
                    ToastErrorHandler.reportError(it)
                })
    }

    private fun initNavigationRecyclerView(rootDirPath: ArrayList<String>) {
        navigationAdapter = FilesPathNavigationAdapter()
        navigationAdapter.bindToRecyclerView(navRecyclerView)
        navigationAdapter.setNewData(rootDirPath)
        // Scrolls to the last breadcrumb entry, which is the folder now shown.
        navRecyclerView.scrollToPosition(rootDirPath.size - 1)
    }


    @SuppressLint("SetTextI18n")
    private fun updateSendButton(count: Int?, context: Context) {
        // Only a count of exactly 0 disables the button. A null count, which happens when the
        // event's count is missing or not an Int, is treated like a nonzero one. With a count of
        // 2, the label is the send string followed by "(2)".
        sendBtn.isEnabled = count == null || count != 0
        if (count == null || count != 0) {
            sendBtn.text = "" + context.getText(R.string.send) + '(' + count + ')'
        } else {
            sendBtn.text = context.getText(R.string.send)
        }
    }

    private fun setupListeners(activity: UploadFilesActivity) {
        // Results are delivered on the main thread because updateSendButton changes views.
        subscription = EventBus.observe(FileFragmentEvent.UPDATE_COUNT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    updateSendButton(t.data["count"] as? Int, activity)
                }, {
                    Timber.w("can't update send buttons state!")
                })
        // The toolbar navigation button finishes the whole activity rather than going up one
        // folder.
        toolBar.setNavigationOnClickListener { activity.finish() }
        // Replaces the picker with the preview screen under the tag "preview".
        sendBtn.setOnClickListener { activity.replaceFragment(PreviewFilesFragment.newInstance(), "preview") }
    }

    override fun onDestroy() {
        subscription?.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the two keys that onActivityCreated reads. When called from onFolderClick,
         * rootPaths already ends with currentPath.
         */
        fun newInstance(currentPath: String, rootPaths: ArrayList<String>): PickFilesFragment {
            val fragment = PickFilesFragment()
            val argument = Bundle()
            argument.putString("dir_path", currentPath)
            argument.putStringArrayList("root_dir_path", rootPaths)
            fragment.arguments = argument
            return fragment
        }
    }
}
