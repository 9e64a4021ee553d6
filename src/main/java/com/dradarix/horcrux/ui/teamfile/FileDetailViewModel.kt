/*
 * Backs a data-bound file detail screen: it loads one file from the team's Realm by id, exposes
 * its fields as getters for the binding, and turns button clicks into star, share, download/open
 * and comment actions. A Realm change listener on the file either finishes the activity when the
 * file is deleted or invalid, or calls notifyChange so the binding re-reads every getter. When no
 * file matches the id, most getters fall back to null, empty text, zero or GONE, so the screen
 * still binds. The caller must call release() when the screen ends; it detaches the listener and
 * closes the Realm that all queries here share.
 */
package com.dradarix.horcrux.ui.teamfile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.databinding.BaseObservable
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.format.Formatter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import dradarix.com.korealm_lib.isValidRealmModel
import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.ui.util.ImageSizeCalculator
import com.dradarix.horcrux.core.util.DisplayUtils
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.utility.FileHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.databinding.FileDetailBinding
import com.dradarix.horcrux.download.FileDownloader
import com.dradarix.horcrux.ui.util.ChatItemActions
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.requestPermissions
import com.dradarix.horcrux.utility.FileIconResolver
import com.dradarix.horcrux.utility.FileOpener
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.utils.TimeFormatter
import com.dradarix.nagini.utils.UriUtils
import io.realm.ObjectChangeSet
import io.realm.Realm
import io.realm.RealmObjectChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

@Suppress("unused")
class FileDetailViewModel(
        private val activity: Activity,
        private val fileId: String,
        private val teamContext: TeamContext,
        private val binding: FileDetailBinding
) : BaseObservable() {

    /**
     * Opened for this object alone and closed in release(); every lookup below uses it, so no
     * getter may run after release().
     */
    private val realm: Realm = teamContext.realmInstance()
    /**
     * Null when no file has this id; the init block, the menu and the listeners all check for
     * that.
     */
    val file = FileHelper.getFileById(realm, fileId)
    /**
     * Stays 0 when the file is missing, because only the init block assigns it.
     */
    var imageWidth: Int = 0
        private set
    var imageHeight: Int = 0
        private set
    private var starredIcon = R.drawable.ic_file_star_copy
    private var starVisibility = View.GONE
    private var fileTypeIcon = R.drawable.detail_file_file
    private var fileTypeVisibility = View.GONE
    private var summary = ""
    private var summaryText: CharSequence = ""
    /**
     * Created eagerly, so dismissOrFinish can check isShowing even if the popup was never opened.
     */
    private val commentPopup: FileCommentPopup = FileCommentPopup(activity, fileId, teamContext)

    init {
        file?.let {
            // Screen width minus a 16dp margin on each side: if dpToPx gives 48 on a 1080px
            // screen, this is 1080 - 96 = 984.
            val width = DisplayUtils.getScreenWidth(activity) - 2 * DisplayUtils.dpToPx(activity, 16f)
            // The preview is sized for the file's own dimensions and orientation by computeSize,
            // within its own bounds (the width and height here are not passed).
            val height = DisplayUtils.dpToPx(activity, 60f)

            // The pair's first value becomes imageWidth and its second becomes imageHeight.
            val properSize = ImageSizeCalculator.computeSize(it.width, it.height, it.orientation)
            imageWidth = properSize.first
            imageHeight = properSize.second
        }

        // Stays attached until release() removes all listeners from the file.
        file?.addChangeListener(object : RealmObjectChangeListener<BearyFile> {
            override fun onChange(newFile: BearyFile, changeSet: ObjectChangeSet?) {
                // A null change set triggers neither a refresh nor a finish.
                if (changeSet == null) {
                    return
                }

                // Finishing here keeps the getters from reading a deleted object; otherwise
                // notifyChange makes the binding re-evaluate every getter.
                if (changeSet.isDeleted || !newFile.isValidRealmModel()) {
                    activity.finish()
                } else {
                    notifyChange()
                }
            }
        })

        // Loaded once at construction; a later change to previewUrl does not reload the image.
        file?.previewUrl?.let {
            DelegatingImageLoader.loadImage(binding.videoView, it)
        }
    }

    fun getFilename(): String? {
        // Prefers filename and falls back to name when filename is null.
        return file?.filename ?: file?.name
    }

    fun getOwnerName(): String? {
        // Looks up the owner on each call and yields null when either the member or priorName is
        // missing.
        val owner = MemberHelper.getMemberById(realm, file?.uid)
        owner?.priorName?.let { return it }
        return null
    }

    fun getUploadTarget(): String? {
        file ?: return null

        val target = FileHelper.getTargetIVChannelsName(realm, file)
        // The upload_to string and the target name are joined with no separator added.
        return activity.getString(R.string.upload_to) + target
    }

    fun getAvatarUri(): Uri? {
        val owner = MemberHelper.getMemberById(realm, file?.uid)
        owner?.let {
            // Uses the view's current pixel width, which is 0 if the view has not been laid out
            // yet; the same value is used for both sides of the thumbnail size.
            val size = binding.thumbnailImage.width
            val sizeSuffix = AppUtils.buildThumbnailUrl(size, size)
            UriUtils.parseUri(owner.avatarUrl + sizeSuffix)
            return UriUtils.parseUri(owner.avatarUrl + sizeSuffix)
        }
        return null
    }

    fun getMentionName(): String? {
        val owner = MemberHelper.getMemberById(realm, file?.uid)
        // An owner whose secondaryName is "dev" yields "@dev".
        owner?.secondaryName?.let { return "@$it" }
        return null
    }

    fun getCreatedText(): CharSequence {
        return file?.created?.let {
            TimeFormatter.formatWithDayLabel(activity, it.time)
        } ?: ""
    }

    fun getStarIcon(): Int {
        // starClickListener uses the same starId test to choose between starring and unstarring.
        return if (file?.starId != null) R.drawable.ic_file_star_copy else R.drawable.ic_file_unstar
    }

    fun getPublicVisibility(): Int {
        // The badge shows only when isPublic is explicitly false, so a missing file gives GONE.
        return if (file?.isPublic == false) View.VISIBLE else View.GONE
    }

    fun getFileIcon(): Int {
        return FileIconResolver.getFileIcon(file)
    }

    fun getOtherVisibility(): Int {
        // Images and videos have their own previews; any other category, and a missing file (null
        // category), shows the generic view.
        return if (file?.category == "video" || file?.category == "image") View.GONE else View.VISIBLE
    }

    fun getImageVisibility(): Int {
        return if (file?.category == "image") View.VISIBLE else View.GONE
    }

    fun getVideoVisibility(): Int {
        return if (file?.category == "video") View.VISIBLE else View.GONE
    }

    fun getFileSizeText(): String {
        // A missing file formats as a zero size.
        return Formatter.formatFileSize(activity, (file?.size ?: 0).toLong())
    }

    fun getIsNotOther(): Boolean {
        // With no file the category is null, so this returns true.
        return file?.category != "other"
    }

    fun getPreviewSizeText(): String {
        file ?: return ""

        val fileSizeText = Formatter.formatFileSize(activity, file.size.toLong())
        return activity.getString(R.string.preview_file) + " " + fileSizeText
    }

    fun getBottomLayoutVisibility(): Int = if (file != null) View.VISIBLE else View.GONE

    // The star button takes its natural width only while there is a file to star.
    fun getMoreButtonWidth(): Int = if (file != null) ViewGroup.LayoutParams.WRAP_CONTENT else 0

    fun getCommentsCountText(): String? {
        // Null without a file; otherwise the count as a decimal string, such as "3".
        return file?.let { "" + it.commentsCount }
    }

    /**
     * Vertical scrolling is turned off so enclosing views handle it, and stackFromEnd fills the
     * list from the bottom.
     */
    val commentsLayoutManager: LinearLayoutManager = object : LinearLayoutManager(activity) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }.apply {
        stackFromEnd = true
    }

    fun createCommentsAdapter(): FilesCommentAdapter {
        return FilesCommentAdapter(activity, fileId, realm, teamContext)
    }

    public fun createBottomMenuAdapter(): FileDetailBottomMenuAdapter {
        // Items go in this order: download, share, comment, then delete for the uploader only; the
        // list stays empty when there is no file.
        val items = mutableListOf<Int>()

        file?.let {
            items.addAll(listOf(R.drawable.ic_file_detail_download,
                    R.drawable.ic_file_detail_share,
                    R.drawable.ic_file_detail_comment))

            // only the uploader may delete the file
            if (it.uid == teamContext.uid) {
                items.add(R.drawable.ic_file_detail_delete)
            }
        }

        // The lambda lets the menu's comment item open the popup that this object owns.
        return FileDetailBottomMenuAdapter(activity, fileId, items, realm, teamContext, {
            showCommentPopup()
        })
    }

    fun createGridLayoutManager(): GridLayoutManager? {
        return file?.let {
            // The span count must match the menu size from createBottomMenuAdapter: 4 items with
            // delete, 3 without. The result is null when there is no file.
            if (it.uid == teamContext.uid) {
                GridLayoutManager(activity, 4)
            } else {
                GridLayoutManager(activity, 3)
            }
        }
    }

    var imageViewOnClickListener: View.OnClickListener = View.OnClickListener {
        // Opens the preview with a one-element id list, starting at index 0.
        IntentLauncher.openMultiImagePreview(activity, arrayListOf(fileId), 0)
    }

    val starClickListener: View.OnClickListener = View.OnClickListener {
        // The star state is read at click time, so each click toggles it relative to the file's
        // current starId.
        if (file?.starId == null) {
            starFile()
        } else {
            unstarFile()
        }
    }

    val closeClickListener: View.OnClickListener = View.OnClickListener { activity.finish() }

    val downloadClickListener: View.OnClickListener = View.OnClickListener { openFile(file) }

    val shareClickListener: View.OnClickListener = View.OnClickListener {
        // The file is forwarded from its own channelId; nothing happens without a file.
        file?.let { ChatItemActions.forwardFile(activity, it.channelId, fileId) }
    }

    private fun openFile(file: BearyFile?) {
        // The file is checked for existence before it is opened, because the path may no longer
        // point to a file; a missing file gets a toast instead.
        val openDownloadedFile = { filePath: String ->
            File(filePath).apply {
                if (exists()) {
                    FileOpener.openFile(activity, this, name)
                } else {
                    Toast.makeText(activity, R.string.file_not_exist, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // External files open their resolved URL in a web view and are never downloaded; other
        // files first need write storage permission.
        if (FileIconResolver.isExternal(file)) {
            val url = AppUtils.resolveUrl(file?.url)
            IntentLauncher.openWebView(activity, url)
        } else if (file != null) {
            activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), {
                // Each callback switches to the Main dispatcher before touching binding views or
                // starting activities, so it does not matter which thread the downloader calls
                // back on.
                FileDownloader.downloadFile(file, object : FileDownloader.DownloadCallback {
                    override fun onStart() {
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(0)

                            binding.progressContainer.visibility = View.VISIBLE
                        }
                    }

                    // A cached copy is opened directly, without changing the progress container.
                    override fun onCached(cache: File) {
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(0)

                            openDownloadedFile(cache.absolutePath)
                        }
                    }

                    override fun onComplete(totalBytes: Long, filePath: String) {
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(0)

                            binding.progressContainer.visibility = View.GONE
                            openDownloadedFile(filePath)
                        }
                    }

                    // Hides the progress container and reports the failure through
                    // ToastErrorHandler.
                    override fun onError(t: Throwable) {
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(0)

                            binding.progressContainer.visibility = View.GONE
                            ToastErrorHandler.reportError(t)
                        }
                    }
                })
            })
        }
    }

    private fun starFile() {
        file?.let {
            ChatItemActions.starFile(activity, it.id, null)
        }
    }

    private fun unstarFile() {
        // Does nothing when there is no file or the file is not starred.
        val starId = file?.starId ?: return

        ChatItemActions.unstarFile(activity, starId, null)
    }

    @SuppressLint("CheckResult")
    private fun showCommentPopup() {
        // No popup without a file; otherwise it is anchored to the root view at the bottom edge.
        file ?: return

        val anchor = binding.root
        showPopupAt(anchor)
    }

    fun release() {
        // The listener is removed before the Realm is closed, so no change callback runs against a
        // closed Realm.
        file?.removeAllChangeListeners()

        realm.close()
    }

    fun dismissOrFinish() {
        // On back, the first press only dismisses an open comment popup; the next press finishes
        // the activity.
        if (commentPopup.isShowing) {
            commentPopup.dismiss()
        } else {
            activity.finish()
        }
    }

    private fun showPopupAt(anchor: View) {
        commentPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }
}
