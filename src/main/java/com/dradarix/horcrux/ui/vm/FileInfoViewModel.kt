/*
 * Drives a file detail screen: it binds the file's title, uploader line, preview, a paged comment
 * list, toolbar actions and a download dialog. Construction sets a translucent status bar, queries
 * the file's comments from Realm, picks the preview click behaviour from the file category, and
 * requests the first page of comments. Comment pages come from SnitchClient, are written to Realm,
 * and are shown through the fileComments results. The shared loadMoreView state keeps fetches from
 * overlapping. Files that are neither images nor external are downloaded through a lazily built
 * dialog and Downloader, then opened; close() releases the realm and the dialog.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.databinding.Bindable
import android.databinding.DataBindingUtil
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.text.format.Formatter
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import dradarix.com.korealm_lib.checkValid

import com.dradarix.horcrux.BR
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.FileComment
import com.dradarix.horcrux.data.utility.FileHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.databinding.ActivityFileInfoBinding
import com.dradarix.horcrux.databinding.DialogDownloadBinding
import com.dradarix.horcrux.download.DownloadListener
import com.dradarix.horcrux.download.Downloader
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.adapter.FileCommentsAdapter
import com.dradarix.horcrux.ui.util.ActionHelper
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.view.LoadMoreView
import com.dradarix.horcrux.utility.BearyFileHelper
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.horcrux.utility.FileOpener
import com.dradarix.nagini.utils.FrescoUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.realm.Realm
import io.realm.RealmResults

import java.io.File
import java.util.Locale

class FileInfoViewModel(
        activity: Activity,
        binding: ActivityFileInfoBinding,
        val teamContext: TeamContext,
        val realm: Realm,
        val file: BearyFile
        ) : BearyViewModel<ActivityFileInfoBinding>(activity, binding){

    /**
     * Types are matched by string prefix against a category or MIME value, e.g. "video/mp4"
     * matches VIDEO because it starts with "video".
     */
    enum class FileType(val value: String) {
        IMAGE("image"),
        AUDIO("audio"),
        VIDEO("video"),
        TEXT("text"),
        DOCUMENT("document"),
        OTHER("other")
        ;

        /**
         * Case-sensitive prefix test, so "Image/png" does not match IMAGE.
         */
        fun isThis(target:String):Boolean{
            return target.startsWith(value)
        }
    }

    /**
     * Only commentOnTouchListener writes this; the private setter notifies the binding so the app
     * bar follows touches on the comment box.
     */
    var appbarLayoutExpanded:Boolean = false
        @Bindable get
        private set(value) {
            field = value
            notifyPropertyChanged(BR.appbarLayoutExpanded)
        }

    /**
     * Text of the comment box; the send listener reads it and resets it to null after a successful
     * post.
     */
    var comment:String? = null
        @Bindable get
        set(value) {
            field = value
            notifyPropertyChanged(BR.comment)
        }

    /**
     * Assigned once by initFileInfo; it stays null when the file has no category, so the preview
     * then has no click action.
     */
    var filePreviewOnClickListener: View.OnClickListener? = null
        @Bindable get
        private set(value) {
            field = value
            notifyPropertyChanged(BR.filePreviewOnClickListener)
        }

    val navigationOnClickListener:View.OnClickListener
    /**
     * Shared paging state: loadCommentsData reads and sets it, and every adapter built by
     * fileCommentsAdapter receives the same instance.
     */
    private val loadMoreView: LoadMoreView by lazy {LoadMoreView(activity)}
    val fileCommentsItemAnimator = DefaultItemAnimator()

    val commentOnTouchListener: View.OnTouchListener = object : View.OnTouchListener{
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            // Touch down or move sets false, lift sets true; returning false leaves the event to
            // the view's normal handling.
            appbarLayoutExpanded = MotionEvent.ACTION_UP==event!!.action
            return false
        }
    }

    val toolbarLayoutTextAppearance = R.style.ExpandedFileNameTextStyle

    /**
     * Each read builds a new FileCommentsAdapter over the same fileComments results and
     * loadMoreView.
     */
    val fileCommentsAdapter: RecyclerView.Adapter<*>
        get() = FileCommentsAdapter(
                        activity,
                        fileComments,
                        true,
                        file,
                        realm,
                        loadMoreView
            )

    /**
     * Each read returns a new listener that asks for the next comment page when the last item is
     * visible.
     */
    val fileCommentsOnScrollListener: RecyclerView.OnScrollListener
        get() =
            object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                    if (recyclerView != null) {
                        super.onScrolled(recyclerView, dx, dy)
                        // at the bottom of a list that can scroll
                        if (!recyclerView.canScrollVertically(1)
                                && recyclerView.canScrollVertically(-1)) {
                            val visibleItemCount = recyclerView.childCount
                            val totalItemCount = recyclerView.layoutManager.itemCount
                            val firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            // Example: first visible 15, 6 children on screen, 21 items → 15 + 6 =
                            // 21 ≥ 21, so the next page is requested; the cast needs a
                            // LinearLayoutManager.
                            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                loadCommentsData(false)
                            }
                        }
                    }
                }
            }


    val sendOnClickListener: View.OnClickListener
        get() = View.OnClickListener {
            val content = comment
            // Null or empty text skips the request entirely.
            if (!TextUtils.isEmpty(content)) {
                SnitchClient.current().addFileComment(file.id, content!!)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer { _ ->
                            comment = null
                            // Reloads from offset 0 after posting; if a fetch is already in flight
                            // (state 1) this call returns without reloading.
                            loadCommentsData(true)
                        },
                        Consumer { throwable: Throwable? ->
                            SimpleRetrofitErrorHandler.simpleHandler(throwable)
                        })
            }
        }

    val onMenuItemClickListener:Toolbar.OnMenuItemClickListener
        get() = object:Toolbar.OnMenuItemClickListener{
            override fun onMenuItemClick(item: MenuItem): Boolean {

                // Star and delete return true after starting their action; forward and download
                // return whatever ActionHelper returns; other ids return false.
                when(item.itemId){
                    R.id.action_star -> return onActionStar(item)
                    R.id.action_forward -> return onActionForward()
                    R.id.action_download -> return onActionDownload()
                    R.id.action_delete -> return onActionDelete()
                }
                return false
            }
        }

    /**
     * Live Realm results for this file's comments; its size is the offset for the next page.
     */
    private val fileComments: RealmResults<FileComment>

    /**
     * Kotlin initializes members in declaration order, so loadMoreView and fileComments exist
     * before loadCommentsData runs here; the download lazies declared below are only touched later
     * from click handlers.
     */
    init {
        AppUtils.setTranslucentStatusBar(activity.window)
        navigationOnClickListener = View.OnClickListener { activity.finish() }
        fileComments = FileHelper.getFileCommentsById(realm, file.id)
        initFileInfo()
        loadCommentsData(true)
    }

    val toolbarLayoutTitle: String?
        get() = file.title

    /**
     * Empty when the uploader is not in Realm, vcids is null, or every listed channel is invalid;
     * an empty vcids list also gives "" because 0 == 0.
     */
    val fileUserInfo: String
        get() {
            val member = MemberHelper.getMemberById(realm, file.uid) ?: return ""
            var result = ""
            if (file.vcids != null) {
                var vchannelNames = ""
                var invalidCount = 0

                for (vchannelId in file.vcids!!) {
                    val vchannel = VChannelHelper.fetch(realm, vchannelId.string)
                    // Channels missing from Realm are skipped and are not counted as invalid.
                    if (vchannel == null) {
                        continue
                    } else if (!vchannel.checkValid()){
                        invalidCount++
                    } else {
                        if (!vchannelNames.isEmpty()) {
                            vchannelNames = "$vchannelNames, "
                        }
                        // Common channels get "#", others "@"; valid channels "a" (common) then
                        // "b" give "#a, @b".
                        vchannelNames += if (vchannel.isCommonChannel)
                            "#"
                        else
                            "@"
                        vchannelNames += vchannel.name
                    }
                }
                if (invalidCount == file.vcids!!.size) {
                    result = ""
                } else {
                    result = activity.getString(R.string.file_user_info, member.name, vchannelNames)
                }
            }
            return result
        }

    val filePreviewController: DraweeController
        get() {
            // Fresco decodes the remote image resized to fit within 2048×2048; the URL carries a
            // fixed imageView2 query with width and height 0.
            val imageUrl = AppUtils.resolveUrl(file!!.url)
            val request = ImageRequestBuilder.newBuilderWithSource(
                    Uri.parse(String.format(Locale.US, "%s?imageView2/1/w/%d/h/%d", imageUrl, 0, 0))
            ).setResizeOptions(ResizeOptions(2048, 2048)).build()
            return Fresco.newDraweeControllerBuilder().setImageRequest(request).build()
        }

    val filePreviewImageURI: Uri
        get() {
            // With no preview URL, a local banner resource chosen for the file by BearyFileHelper
            // is shown instead.
            return if (TextUtils.isEmpty(file.previewUrl))
                FrescoUtils.getResUri(activity,
                        BearyFileHelper.getFileBanner(file!!))
            else
                Uri.parse(AppUtils.resolveUrl(file.previewUrl))
        }

    // 1: image, 2: any other file
    val fileType: Int
        get() = if (file.category?.let { FileType.IMAGE.isThis(it) } == true)
                    /**
                     * 1 only when the category starts with "image"; a null category falls through
                     * to 2.
                     */
                    1
                else
                    2

    /**
     * True for audio or video MIME prefixes, false for other MIME types, null when the MIME is
     * unknown.
     */
    var shouldShowPlayButton:Boolean? = false
        get() {
            if(file.mime != null){
                return FileType.VIDEO.isThis(file.mime!!) || FileType.AUDIO.isThis(file.mime!!)
            }
            return null
        }

    val fileStarId:String?
        get() = file.starId

    val fileUid:String?
        get() = file.uid

    val fileSource:String?
        get() = file.source

    /**
     * A null category leaves filePreviewOnClickListener unset.
     */
    private fun initFileInfo() {
        val category = file.category ?: return
        if (FileInfoViewModel.FileType.IMAGE.isThis(category)) {
            doInitImageFile()
        } else {
            doInitOtherFile()
        }
    }

    /**
     * The preview screen receives a one-item id list starting at index 0.
     */
    private fun doInitImageFile() {
        val ids = ArrayList<String>()
        ids.add(file.id)
        filePreviewOnClickListener = View.OnClickListener {
            ActivityUtil.startMultiImagePreviewActivity(
                    activity,
                    ids,
                    0)
        }
    }

    private fun doInitOtherFile() {
        // External files open their resolved URL in a web view; other files download on click.
        if (BearyFileHelper.isExternalFile(file!!)) {
            filePreviewOnClickListener = View.OnClickListener{
                val externalUrl = AppUtils.resolveUrl(file.url)
                ActivityUtil.openLinkWithWebView(activity, externalUrl)
            }
        } else {
            // The no-app toast shows once during construction, yet the download listener is still
            // installed.
            if (!com.dradarix.horcrux.utility.FileHelper.isFileCanBeOpened(activity, file)) {
                Toast.makeText(activity, activity.getString(R.string.no_app), Toast.LENGTH_SHORT).show()
            }
            filePreviewOnClickListener = View.OnClickListener {
                // The request carries the team access token as Authorization and the file size as
                // default size; the dialog is shown before the download starts, with a new
                // listener per click.
                val request = Downloader.Request.newInstance(AppUtils.resolveUrl(file!!.url))
                        .setDefaultSize(file.size)
                        .addRequestHeader("Authorization", teamContext!!.accessToken)
                downloadViewModel!!.setDownloadIcon(BearyFileHelper.getFileIcon(file))
                downloadViewModel!!.setDownloadSize(Formatter.formatFileSize(activity, file.size.toLong()))
                downloadBinding!!.vm = downloadViewModel
                downloadDialog!!.show()
                downloader!!.download(request, FileInfoDownloadListener())
            }
        }
    }

    /**
     * Inflated with no parent so it can become the dialog's content view.
     */
    private val downloadBinding: DialogDownloadBinding by lazy {
        val downloadBinding = DataBindingUtil.inflate<DialogDownloadBinding>(activity.layoutInflater, R.layout.dialog_download, null, false)
        downloadBinding
    }

    private val downloader: Downloader by lazy{
        Downloader()
    }

    private val downloadViewModel:DownloadViewModel by lazy {
        DownloadViewModel(activity, downloadBinding)
    }

    private val downloadDialog:AlertDialog by lazy {
        // Not cancelable, so back and outside touches do not close it; both buttons have empty
        // handlers and only dismiss it.
        AlertDialog.Builder(activity).setTitle("Download").setView(downloadBinding.root).setCancelable(false).setNegativeButton(activity.getString(R.string.cancel), { _, _ -> })
            .setPositiveButton(activity.getString(R.string.run), { _, _ -> }).create()
    }

    // load more view states: 0 idle, 1 loading, 2 nothing more to load
    private fun loadCommentsData(isInit: Boolean) {
        // Only state 1 (loading) stops a new fetch; state 1 is set before the request so scroll
        // callbacks cannot start a second one.
        if (loadMoreView!!.getState() == 1) {
            return
        }
        loadMoreView!!.setState(1)
        // Example: 40 stored comments → next request uses offset 40, limit 20.
        val offset = if (isInit) 0 else fileComments!!.size
        SnitchClient.current().fetchFileComments(file.id, COMMENTS_LIMIT, offset)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<SnitchResponseModel.FileCommentsResponse> { fileCommentsResponse ->
                    if (isInit) {
                        // A fresh load clears the stored comments before the first page is
                        // written.
                        FileHelper.deleteFileComments(realm)
                    }
                    FileHelper.addFileComments(
                                                    realm,
                                                    fileCommentsResponse.result.mapNotNull { unnamed.FileCommentStore.create(realm, org.json.JSONObject(it), false) }
                                                )
                    // A page shorter than COMMENTS_LIMIT marks the end (state 2); a full page of
                    // 20 returns to idle.
                    if (fileCommentsResponse.result.size < COMMENTS_LIMIT) {
                        loadMoreView!!.setState(2)
                    } else {
                        loadMoreView!!.setState(0)
                    }
                },
                Consumer { throwable: Throwable? ->
                    SimpleRetrofitErrorHandler.simpleHandler(throwable)
                    // Resetting to idle after an error lets the next scroll retry.
                    loadMoreView!!.setState(0)
                })
    }

    private fun onActionStar(item: MenuItem): Boolean {
        // An empty starId means not starred: starring turns the icon on, unstarring refreshes the
        // menu and turns it off.
        if (TextUtils.isEmpty(file.starId)) {
            ActionHelper.onActionStarFileKt(activity, file) {
                item.setIcon(R.drawable.ic_star_on)
            }
        } else {
            file.starId?.let { starId ->
                ActionHelper.onActionUnstarKt(activity, starId) {
                    activity.invalidateOptionsMenu()
                    item.setIcon(R.drawable.ic_star_off)
                }
            }
        }
        return true
    }

    private fun onActionDelete(): Boolean {
        // After confirmation, the local record is deleted and the screen closed, but only while
        // the activity is alive.
        ActionHelper.onActionDeleteFile(activity, file) {
            if (!ActivityUtil.isDead(activity)) {
                FileHelper.deleteFileById(realm, file.id)
                activity.finish()
            }
        }
        return true
    }

    private fun onActionForward(): Boolean {
        return ActionHelper.onActionForward(activity, file)
    }

    private fun onActionDownload(): Boolean {
        return ActionHelper.onActionDownload(activity, file)
    }

    /**
     * Dismissal goes through ActivityUtil, as in onError.
     */
    fun closeDownloadDialog() {
        ActivityUtil.dismissDialog(activity, downloadDialog)
    }

    override fun close() {
        // After this, fileComments and the other Realm-backed getters can no longer be read.
        realm.close()
        // Reading downloadDialog here builds the dialog and its binding if they were never
        // created.
        if (downloadDialog.isShowing)
            downloadDialog.dismiss()
    }

    private inner class FileInfoDownloadListener : DownloadListener {
        override fun onStart() {

        }

        override fun onComplete(dst: File) {
            if (!ActivityUtil.isDead(activity)) {
                // Both dismissal and opening happen only if the activity is alive; opening is
                // posted to the UI thread.
                downloadDialog!!.dismiss()
                activity.runOnUiThread(Runnable { FileOpener.openFile(activity, dst, dst.name) })
            }
        }

        override fun onError(e: Exception) {
            // Errors only close the dialog; nothing is shown to the user here.
            ActivityUtil.dismissDialog(activity, downloadDialog)
        }

        override fun onProgress(total: Long, progress: Long) {
            if (!ActivityUtil.isDead(activity)) {
                // Multiplying before dividing keeps Long precision: progress 512 of 2048 gives
                // 51200 / 2048 = 25.
                downloadViewModel!!.setDownloadProcess((100 * progress / total).toInt())
            }
        }

        override fun onCancelled() {

        }
    }

    companion object{

        /**
         * Page size for comment requests and the cutoff for detecting the last page.
         */
        private var COMMENTS_LIMIT = 20
    }
}
