package com.dradarix.horcrux.ui.teamfile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.widget.ImageView
import dradarix.com.korealm_lib.isValidRealmModel
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.chat.message.card.MessageCardBinder
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm
import io.realm.Sort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.BearyFileConverter

class NewFilesAdapter(private val context: Context,
                      private val teamContext: TeamContext,
                      private val realm: Realm,
                      private val refreshLayout: SwipeRefreshLayout)
    : BaseQuickAdapter<BearyFile, BaseViewHolder>(R.layout.item_common_file_card_container, null) {

    private var filter = FileFilter(OwnerType.ALL, FileType.ALL)
    /** The fetches under way; a refresh drops them, as their files no longer answer the filter. */
    private val fetches = CompositeDisposable()

    init {
        bindListeners()
    }

    override fun convert(helper: BaseViewHolder?, item: BearyFile?) {
        bindFileCard(helper, item)
    }

    private fun createNoResultView() = LayoutInflater.from(context).inflate(R.layout.view_search_no_result, null, false).apply {
        (this.findViewById(R.id.iv_no_result) as ImageView).setImageResource(R.drawable.file_null)
    }

    fun applyFilter(fileType: FileType? = null, ownerType: OwnerType? = null) {
        if (fileType == null && ownerType == null) {
            return
        }
        if (fileType != null) {
            filter.fileType = fileType
        }
        if (ownerType != null) {
            filter.ownerType = ownerType
        }

        this.fetchFiles(true)
    }

    /** Drops the fetches under way; the screen calls this before it closes the realm. */
    fun dispose() {
        fetches.dispose()
    }

    fun removeInvalidFiles() {
        val indices = HashSet<Int>()
        this.data.forEachIndexed { i, bearyFile ->
            if (!bearyFile.isValid || bearyFile.isDeleted) {
                indices.add(i)
            }
        }
        // removing from the back keeps the remaining indices valid
        indices.sortedDescending().forEach {
            this.remove(it)
        }
    }

    private fun bindListeners() {
        startRefreshing()
        refreshLayout.setOnRefreshListener { startRefreshing() }
        setOnLoadMoreListener { fetchFiles(false) }
    }

    private fun startRefreshing() {
        refreshLayout.isRefreshing = true
        fetchFiles(true)
    }

    /**
     *  Fetches and loads the files specified type and/or users by filter.
     *
     *  isRefresh indicates whether the files should be appended to the list or replace the current list.
     *  If isRefresh is true, it'll remove all files from the list; otherwise, it'll append the retrieved
     *  files to the list.
     */
    @SuppressLint("CheckResult")
    private fun fetchFiles(isRefresh: Boolean) {
        // A refresh asks the server from offset 0; a load-more continues from the number of rows
        // already shown, e.g. 20 files shown gives start = 20.
        val start = when (isRefresh) {
            true -> 0L
            false -> data.size.toLong()
        }
        val params = this.buildFetchParams(start)
        if (isRefresh) fetches.clear()
        // Server results are written to Realm first, then read back from Realm so the list holds
        // live managed objects, limited to the ids this page returned.
        fetches.add(teamContext.snitchClient.pensieve.fetchFiles(params).map {
                    this.saveFilesAndCollectIds(it)
                }.flatMap { ids ->
                    this.loadFilesByIds(ids)
                }.observeOn(AndroidSchedulers.mainThread()).doOnComplete {
                    // The empty view is set only after the first fetch completes, so the no-result
                    // picture does not flash before any data arrives.
                    emptyView = createNoResultView()
                    refreshLayout.isRefreshing = false
                }.subscribe({ files ->
                    applyFileList(isRefresh, files)
                }, {
                    // On failure the load-more footer is reset so the user can retry; the refresh
                    // spinner stays as is.
                    ToastErrorHandler.reportError(it)
                    loadMoreComplete()
                }))
    }

    private fun buildFetchParams(start: Long) = HashMap<String, Any>().apply {
        when (filter.ownerType) {
            OwnerType.ALL -> { /* anyone is ok */ }
            OwnerType.MINE -> put("user_id", teamContext.uid)
        }
        if (filter.fileType != FileType.ALL) put("file_type", filter.fileType.toTypeName())
        put("start", start)
    }

    private fun NewFilesAdapter.applyFileList(isRefresh: Boolean, files: List<BearyFile>) {
        when (isRefresh) {
            true -> {
                // A refresh replaces the whole list; load-more is enabled only when the first page
                // had any files.
                this.setNewData(files)
                this.setEnableLoadMore(files.isNotEmpty())
            }
            false -> when (files.isEmpty()) {
                // An empty follow-up page means the end was reached, so further load-more calls
                // stop.
                true -> this.loadMoreEnd()
                false -> {
                    this.addData(files)
                    this.loadMoreComplete()
                }
            }
        }
    }

    internal inner class LocalFilesSubscriber(ids: ArrayList<String>) : ObservableOnSubscribe<List<BearyFile>> {

        private val ids: ArrayList<String> = ids

        override fun subscribe(emitter: ObservableEmitter<List<BearyFile>>) {
            // This is used when the data is refreshed to prevent unintentional deleted records being retrieved here.
            // There is a list of ID which are the keys of the files that indeed exists on the server. We need to
            // ignore all other entries in the local realm table.
            GlobalScope.launch(Dispatchers.Main) {
                // delay(0) yields once so the Realm query starts from a fresh turn of the main
                // looper rather than inside the subscribe call.
                delay(0)
                // A fetch dropped meanwhile, e.g. as the screen closed its realm, queries nothing.
                if (emitter.isDisposed) return@launch
                // An empty id list returns at once, since an "in" query needs at least one value.
                if (ids.isEmpty()) {
                    emitter.onNext(emptyList())
                    emitter.onComplete()
                    return@launch
                }
                emitter.setDisposable(realm.where(BearyFile::class.java).`in`("id", ids.toTypedArray())
                        .sort("updated", Sort.DESCENDING)
                        .findAllAsync()
                        .asFlowable()
                        .filter { it.isLoaded }
                        .map { it.toList() }
                        .subscribe({
                            emitter.onNext(it)
                            // Completing after the first loaded set keeps later Realm change
                            // notifications from emitting again into this one-shot stream.
                            emitter.onComplete()
                        }, { error ->
                            emitter.onError(error)
                        }))
            }
        }
    }

    private fun loadFilesByIds(ids: ArrayList<String>) : Observable<List<BearyFile>> {
        return Observable.create(LocalFilesSubscriber(ids))
    }

    private fun saveFilesAndCollectIds(response: SnitchResponseModel.FilesResponse): ArrayList<String> {
        val ids = ArrayList<String>()
        // A separate Realm instance is opened here because this runs off the main thread, where
        // the adapter's realm cannot be used; use closes it afterwards.
        this.teamContext.realmInstance().use { realm ->
            val files = response.result.mapNotNull {
                // Entries the converter cannot build come back null and are left out of the id
                // list.
                val file = BearyFileConverter.createOrUpdate(realm, JSONObject(it), true)
                file?.let {
                    ids.add(it.id)
                }
                file
            }
        }
        return ids
    }

    protected fun bindFileCard(helper: BaseViewHolder?, item: BearyFile?) {
        if (helper == null || item == null) {
            return
        }
        // Cards whose Realm object has been deleted or closed are skipped.
        if (!item.isValidRealmModel()) {
            return
        }

        MessageCardBinder.bindFileCard(context, helper.itemView, item, realm, false)

        helper.itemView.setOnClickListener {
            // Checked again on click because the object may become invalid after the card was
            // bound.
            if (!item.isValidRealmModel()) {
                return@setOnClickListener
            }
            IntentLauncher.openFileDetails(context as Activity, item.id)
        }
    }
}
