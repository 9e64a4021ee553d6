/*
 * Configures and drives the screen's web view from the launching intent's extras: an address,
 * optional extra headers, a user-agent suffix and a token. The init block sets up the toolbar, web
 * view settings and progress tint, then loads the address. The public clients feed progress, title
 * and the current page address back into observable properties and fields. Page scripts can
 * request the token through a bridge that answers only for pages on the start address's host.
 * Downloads go through the system download manager, and a receiver reports when they finish; reset
 * must run at teardown.
 */
package com.dradarix.horcrux.ui.webview

import com.dradarix.horcrux.BR
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.support.design.widget.Snackbar
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.TextUtils
import android.view.View
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.WebViewBinding
import com.dradarix.horcrux.ui.signin.SubdomainActivity
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.FileOpener
import com.dradarix.horcrux.utility.setSnackbarTextColor
import com.dradarix.horcrux.utility.ThemeUtil
import com.dradarix.nagini.utils.FrescoUtils
import timber.log.Timber

import java.io.File

@SuppressLint("SetJavaScriptEnabled")
class WebViewModel(
        activity: Activity,
        binding: WebViewBinding
) : ActivityItemHolder<WebViewBinding>(activity, binding) {

    private var downloadManager: DownloadManager? = null
    /**
     * Only the most recently queued download's id is kept, so the receiver reacts only to that
     * download.
     */
    private var downloadId: Long = 0
    private var downloadReceiver: DownloadReceiver? = null

    /**
     * The setter notifies data binding so bound views refresh when the page title arrives.
     */
    var title: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.title)
        }

    /**
     * Holds the load percentage, 0 to 100, reported by the chrome client; every change is pushed
     * to binding.
     */
    var progress: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.progress)
        }

    /**
     * Missing extras fall back to empty strings. url also serves as the reference origin in
     * isTokenOrigin.
     */
    private val token = activity.intent.getStringExtra("token") ?: ""
    private val url = activity.intent.getStringExtra("url") ?: ""
    private val userAgent = activity.intent.getStringExtra("userAgent") ?: ""
    /**
     * Null when the extra is absent or is not a HashMap.
     */
    private val headers = activity.intent.getSerializableExtra("headers") as? HashMap<String, String>

    /**
     * Written in onPageStarted on the UI thread and read by TokenBridge, which the web view calls
     * on a background thread. Volatile makes the latest address visible there.
     */
    @Volatile
    private var pageUrl: String? = null

    private val menuListener = MenuItemListener(activity, binding)

    init {
        // The call is static, so it turns off remote contents debugging for every web view in the
        // process.
        WebView.setWebContentsDebuggingEnabled(false)

        // navigation
        val cancel = activity.resources.getDrawable(R.drawable.ic_cancel)
        DrawableCompat.setTint(cancel, Color.BLACK)
        binding.toolbar.navigationIcon = cancel
        // The share, browser and reload menu is added only when the address contains neither of
        // the two substrings, ignoring case.
        if (!(url.contains("webview", true) || url.contains("bearychat", true))) {
            binding.toolbar.inflateMenu(R.menu.menu_webview)
            binding.toolbar.setOnMenuItemClickListener(menuListener)
        }

        // webview
        if (userAgent.isNotEmpty()) {
            // Appends the supplied agent after the default one with a semicolon: default
            // "Mozilla/5.0 ..." plus "App/1" gives "Mozilla/5.0 ...;App/1".
            val originUserAgent = binding.webView.settings.userAgentString
            binding.webView.settings.userAgentString = "$originUserAgent;$userAgent"
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Exposes TokenBridge to page scripts as the global JSCallJava. It only works because
        // JavaScript is enabled on the line above.
        binding.webView.addJavascriptInterface(TokenBridge(), "JSCallJava")

        // progress bar
        binding.progressBar.progressDrawable.setColorFilter(
                ThemeUtil.getColorPrimary(activity),
                PorterDuff.Mode.SRC_IN
        )

        // Runs last so the agent, settings and bridge above already apply to the first load.
        loadUrlWithHeaders(url, headers)
    }

    private fun loadUrlWithHeaders(url: String, headers: HashMap<String, String>?) {
        item.webView.loadUrl(url, headers)
    }

    val navigationClickListener: View.OnClickListener = CloseActivityListener(activity)

    val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            progress = newProgress
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            this@WebViewModel.title = title
        }
    }

    /**
     * Returns a new client on each call. Its onPageStarted records the address that the token
     * check depends on.
     */
    fun getWebViewClient() = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Recording the address at page start means the token bridge judges the page now
            // loading, not the one before it.
            pageUrl = url
            item.progressBar.show()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            item.progressBar.hide()
        }

        // This overload is used from API 24 on, and older releases call the String overload below.
        // Both go through handleUrl.
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
        ): Boolean {
            if (view != null && request != null) {
                val url: String = request.url.toString()
                return handleUrl(view, url)
            } else {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (view != null && url != null) {
                return handleUrl(view, url)
            } else {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        // Chooses the action by scheme. Web addresses load in this view. The custom scheme starts
        // SubdomainActivity and closes this screen. Anything else goes to other apps through
        // ACTION_VIEW. A true return stops the web view from loading the address itself.
        private fun handleUrl(view: WebView, url: String): Boolean {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url)
                return false
            } else if (url.startsWith("bearychat:")) {
                SubdomainActivity.start(activity, false, true, true, url)
                activity.finish()
                return true
            } else {
                // startActivity throws when no app can handle the address. The error is logged,
                // and true still keeps the web view from loading it.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(intent)
                    return true
                } catch (e: Exception) {
                    Timber.e(e)
                    return true
                }
            }
        }
    }

    /**
     * Runs when the page starts a download. It queues the file in the app's external files
     * directory under the name from getFileName, stores the returned id, and registers the
     * receiver for the completion broadcast.
     */
    val downloadListener = DownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
        downloadManager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
        request.setMimeType(mimeType)
        request.setVisibleInDownloadsUi(true)
        val filename = getFileName(contentDisposition, url)
        request.setDestinationInExternalFilesDir(activity, null, filename)
        downloadId = downloadManager!!.enqueue(request)

        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        if (downloadReceiver == null) {
            downloadReceiver = DownloadReceiver()
        }
        activity.registerReceiver(downloadReceiver, filter)
    }

    private fun isTokenOrigin(currentUrl: String?): Boolean {
        currentUrl ?: return false
        val page = Uri.parse(currentUrl)
        val origin = Uri.parse(url)
        val originHost = origin.host ?: return false
        return originHost.equals(page.host, true) &&
                (page.scheme == "https" || page.scheme == origin.scheme)
    }

    private fun getFileName(contentDisposition: String, url: String): String {
        val result = contentDisposition
                .split(";")
                .firstOrNull { it.contains("filename") }
        result?.let { return it.split("=")[1].replace("\"", "") }

        return url.split("/").last()
    }

    private fun showDownloadSnackbar(uri: Uri, filePath: String) {
        // The indefinite length keeps the snackbar on screen until the user taps open or it is
        // otherwise dismissed.
        val snackbar = Snackbar.make(item.webView, R.string.download_completed, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(R.string.click_open, object : View.OnClickListener {
            override fun onClick(v: View) {
                val file = File(filePath)
                FileOpener.openFile(activity, uri, file.name)
                snackbar.dismiss()
            }
        })
        snackbar.setSnackbarTextColor(activity.resources.getColor(R.color.white))
        snackbar.show()
    }

    /**
     * Unregisters the download receiver only when one was created; WebViewActivity calls this from
     * onDestroy.
     */
    override fun reset() {
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver)
        }
    }

    /**
     * Ignores results without data. An OK result with data also closes this screen, whatever the
     * request code.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data ?: return

        if (resultCode == Activity.RESULT_OK) {
            activity.finish()
        }
    }

    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                // The completion broadcast is sent for every download, so any id other than the
                // one stored here is ignored.
                if (downloadId != intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {
                    return
                }
                val query = DownloadManager.Query()
                query.setFilterById(downloadId)
                // Queries the download manager for this download's row to read its status and
                // local address.
                downloadManager!!.query(query)?.let {
                    if (it.moveToFirst()) {
                        val downloadStatus = it.getInt(it.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        when (downloadStatus) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                val fileUri = Uri.parse(it.getString(it.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))
                                // A file: address gives the path directly, and a content: address
                                // is resolved to a path by AppUtils. Either path opens the
                                // snackbar and returns early, so the not-found toast shows only
                                // when no path was found.
                                if (TextUtils.equals(fileUri.scheme, "file")) {
                                    val filePath = fileUri.path
                                    filePath?.let {
                                        val uri = FrescoUtils.getFileUri(it)
                                        showDownloadSnackbar(uri, it)
                                        return
                                    }
                                } else if (TextUtils.equals(fileUri.scheme, "content")) {
                                    AppUtils.getFilePathFromUri(activity, fileUri)?.let {
                                        val uri = FrescoUtils.getFileUri(it)
                                        showDownloadSnackbar(uri, it)
                                        return
                                    }
                                }
                                Toast.makeText(activity, R.string.file_not_exist, Toast.LENGTH_LONG).show()
                            }
                            // Statuses other than success and failure show nothing.
                            DownloadManager.STATUS_FAILED -> Toast.makeText(activity, R.string.downloading_failed, Toast.LENGTH_LONG).show()
                        }
                    }
                    it.close()
                }
            }
        }
    }

    /**
     * Page scripts can call getToken with any argument, which is ignored. Pages on other hosts, or
     * with a disallowed scheme, get an empty string instead of the token.
     */
    private inner class TokenBridge {
        @JavascriptInterface
        fun getToken(arg: Any? = null): String {
            return if (isTokenOrigin(pageUrl)) token else ""
        }
    }
}
