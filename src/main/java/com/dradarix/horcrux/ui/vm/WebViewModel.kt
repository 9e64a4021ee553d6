/*
 * Hosts a web page in a bound WebView and lets the user download files from it. The constructor
 * reads a url and optional headers from the launching intent and loads them. The getters build the
 * toolbar listeners, WebView clients and download listener for the caller to attach. Page progress
 * and title flow from the chrome client into bindable properties. A started download stores the
 * manager and its queue ID in fields that DownloadReceiver reads when the download finishes, and
 * close() unregisters that receiver.
 */
package com.dradarix.horcrux.ui.vm

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.databinding.Bindable
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.support.design.widget.Snackbar
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.dradarix.horcrux.BR
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ActivityWebviewBinding
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.ThemeUtil
import com.dradarix.horcrux.utility.FileOpener
import com.dradarix.horcrux.utility.setSnackbarTextColor
import com.dradarix.nagini.utils.FrescoUtils

import java.io.File

import timber.log.Timber

/**
 * Suppresses the lint warning raised by enabling JavaScript in the constructor.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebViewModel : BearyViewModel<ActivityWebviewBinding> {

    /**
     * Set from WebChromeClient.onProgressChanged; the setter notifies data binding through
     * BR.progress so bound views redraw.
     */
    @get:Bindable
    var progress: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.progress)
        }

    /**
     * Page title reported by the chrome client; may be null when the page reports none.
     */
    @get:Bindable
    var title: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.title)
        }

    /**
     * ID of the most recently enqueued download. Each new download overwrites it, so the receiver
     * reacts only to the latest one.
     */
    private var enqueueId: Long = 0
    /**
     * Stays null until the first download starts; the receiver dereferences it with !!, relying on
     * being registered only after this is assigned.
     */
    private var manager: DownloadManager? = null
    /**
     * Created lazily on the first download and reused for later ones.
     */
    private var receiver: DownloadReceiver? = null

    /**
     * Settings are applied before loadUrl, so the first page already runs with JavaScript and DOM
     * storage enabled. The progress bar is tinted with the theme's primary colour.
     */
    constructor(activity: Activity, binding: ActivityWebviewBinding) : super(activity, binding) {
        binding.toolbar.inflateMenu(R.menu.menu_webview)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.progressBar.progressDrawable.setColorFilter(ThemeUtil.getColorPrimary(activity), PorterDuff.Mode.SRC_IN)

        val intent = activity.intent
        val url = intent.getStringExtra("url")
        // The as? cast gives null when the extra is absent or is not a HashMap, and the page then
        // loads without extra headers.
        val headers = intent.getSerializableExtra("headers") as? HashMap<String, String>
        loadUrl(url, headers)
    }

    fun getNavigationOnClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View) {
                activity.finish()
            }
        }
    }

    /**
     * The listener returns false for every item, including the ones it handles.
     */
    fun getOnMenuItemClickListener(): Toolbar.OnMenuItemClickListener {
        return object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_browser ->
                        ActivityUtil.openLinkWithBrowser(activity, binding.webview.url)

                    R.id.action_reload ->
                        binding.webview.reload()

                    R.id.action_share -> {
                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        val title = binding.webview.title
                        val text = title
                                ?.let { "$title\n${binding.webview.url}" }
                                ?: binding.webview.url
                        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
                        sendIntent.type = "text/plain"
                        activity.startActivity(sendIntent)
                    }
                }
                return false
            }
        }
    }

    fun getWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.hide()
            }

            /**
             * This request-based overload is called from API 24 on, and the String overload below
             * covers older versions. Null arguments fall back to the default behaviour.
             */
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return if (view != null && request != null) {
                    val url = request.url.toString()
                    loadUrl(view, url)
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (view != null && url != null) {
                    loadUrl(view, url)
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

            // Non-http(s) schemes are handed to whichever app can view them
            private fun loadUrl(view: WebView, url: String): Boolean {
                return if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                    true
                } else {
                    view.loadUrl(url)
                    false
                }
            }
        }
    }

    fun getWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                this@WebViewModel.title = title
            }
        }
    }

    fun getDownloadListener(): DownloadListener {
        return object : DownloadListener {
            override fun onDownloadStart(
                    url: String,
                    userAgent: String?,
                    contentDisposition: String,
                    mimeType: String?,
                    contentLength: Long
            ) {
                // The system service is fetched again on each download, and the result replaces
                // the stored manager.
                manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val request = DownloadManager.Request(Uri.parse(url))
                request.setMimeType(mimeType)
                request.setVisibleInDownloadsUi(true)
                val filename = getFilenameFromWebUrl(contentDisposition, url)
                // A null type puts the file at the root of the app's external files directory,
                // using the name derived from the headers or url.
                request.setDestinationInExternalFilesDir(activity, null, filename)
                enqueueId = manager!!.enqueue(request)

                val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                if (receiver == null) {
                    receiver = DownloadReceiver()
                }
                // Registers the shared receiver for completion broadcasts each time a download
                // starts.
                activity.registerReceiver(receiver, intentFilter)
            }
        }
    }

    /**
     * The headers are sent only with this initial request.
     */
    private fun loadUrl(url: String, headers: HashMap<String, String>?) {
        binding.webview.loadUrl(url, headers)
    }

    // Takes the filename from the Content-Disposition header, falling back to the last URL segment
    private fun getFilenameFromWebUrl(contentPosition: String, url: String): String {
        val params = contentPosition.split(";")
        val filenameParams = params.find { it.contains("filename") }
        return filenameParams
                ?.split("=")?.get(1)?.replace("\"", "")
                ?.let { lastPathComponent(it) }
                ?.takeUnless { it.isEmpty() }
                ?: lastPathComponent(url.split("/").last())
    }

    /**
     * Drops any leading path using either separator, so "../../a.txt" becomes "a.txt" and
     * "dir\\b.txt" becomes "b.txt". A bare "." or ".." becomes empty, which makes the caller fall
     * back to the url.
     */
    private fun lastPathComponent(name: String): String {
        val base = name.substringAfterLast('/').substringAfterLast('\\')
        return if (base == "." || base == "..") "" else base
    }

    /**
     * An inner class so it can read the outer enqueueId, manager and activity.
     */
    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                // A missing extra reads as -1, which never matches an ID returned by enqueue, so
                // the broadcast is ignored.
                if (enqueueId != intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {
                    return
                }
                val query = DownloadManager.Query()
                query.setFilterById(enqueueId)
                val cursor = manager!!.query(query)
                cursor?.let {
                    if (it.moveToFirst()) {
                        when (it.getInt(it.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                val fileUri = it.getString(it.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                                val uri = Uri.parse(fileUri)
                                // A file URI gives its path directly, and a content URI is
                                // resolved through AppUtils. The cursor is closed before each
                                // early return, because the close at the end would be skipped.
                                if (TextUtils.equals(uri.scheme, "file")) {
                                    val filePath = uri.path
                                    if (filePath != null) {
                                        it.close()
                                        openDownloadedFile(FrescoUtils.getFileUri(filePath), filePath)
                                        return
                                    }
                                } else if (TextUtils.equals(uri.scheme, "content")) {
                                    val filePath = AppUtils.getFilePathFromUri(activity, uri)
                                    if (filePath != null) {
                                        it.close()
                                        openDownloadedFile(FrescoUtils.getFileUri(filePath), filePath)
                                        return
                                    }
                                }
                                // Reached when the scheme is neither file nor content, or when no
                                // path could be resolved.
                                Toast.makeText(activity, R.string.file_not_exist, Toast.LENGTH_LONG).show()
                            }

                            // Pending, running and paused statuses match no branch and are
                            // ignored.
                            DownloadManager.STATUS_FAILED -> {
                                Toast.makeText(activity, R.string.downloading_failed, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                    it.close()
                }
            }
        }
    }

    private fun openDownloadedFile(dstUri: Uri, filePath: String) {
        // LENGTH_INDEFINITE keeps the bar visible until it is dismissed or its action is tapped.
        // The action opens the file under the name taken from its path.
        val bar = Snackbar.make(binding.webview, R.string.download_completed, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.click_open) { FileOpener.openFile(activity, dstUri, File(filePath).name) }

        bar.setSnackbarTextColor(activity.resources.getColor(R.color.white))
        bar.show()
    }

    /**
     * When no download ever started, receiver is null and nothing is unregistered.
     */
    override fun close() {
        receiver?.let { activity.unregisterReceiver(receiver) }
    }

}
