/*
 * Configures the data-bound WebView screen. On construction it sets up the toolbar, enables
 * JavaScript and DOM storage, and loads the url with any headers passed in the launching intent.
 * The toolbar listeners, WebView client, Chrome client and download listener are properties for
 * the layout to bind, and the Chrome client feeds page progress and title back into observable
 * properties. Downloads are queued with the system DownloadManager. An inner receiver matches the
 * completion broadcast by id and reports failures, and release() unregisters that receiver when
 * the screen ends.
 */
package com.dradarix.horcrux.base.webview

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
import android.net.Uri
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.dradarix.horcrux.base.BR
import com.dradarix.horcrux.base.BaseBindingHolder
import com.dradarix.horcrux.base.R
import com.dradarix.horcrux.base.databinding.HorcruxBaseActivityWebviewBinding

@SuppressLint("SetJavaScriptEnabled")
class WebViewViewModel(
        activity: Activity,
        binding: HorcruxBaseActivityWebviewBinding,
        private val url: String
) : BaseBindingHolder<HorcruxBaseActivityWebviewBinding>(activity, binding) {

    /**
     * Each assignment, here made from onReceivedTitle, notifies the binding through BR.title so
     * bound views refresh.
     */
    var title: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.title)
        }

    /**
     * Receives WebChromeClient progress values from 0 to 100 and notifies BR.progress on every
     * change.
     */
    var progress: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.progress)
        }

    /**
     * This runs at construction, so the WebView is configured and the first load starts before the
     * activity sets this model on the binding. The headers extra is optional, and a missing or
     * non-map value yields null headers.
     */
    init {
        binding.toolbar.also {
            it.navigationIcon = ContextCompat.getDrawable(activity, R.drawable.ic_cancel_white)!!.also { drawable ->
                DrawableCompat.setTint(drawable, Color.BLACK)
            }
            it.inflateMenu(R.menu.horcrux_base_menu_webview)
        }

        binding.webview.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        (activity.intent.getSerializableExtra("headers") as? HashMap<String, String>).also { headers ->
            loadUrl(url, headers)
        }
    }

    /**
     * Each read builds a new listener, and tapping navigation closes the activity without going
     * back through web history.
     */
    val navigationClickListener: View.OnClickListener
        get() = View.OnClickListener {
            activity.finish()
        }

    val menuClickListener: Toolbar.OnMenuItemClickListener
        get() = Toolbar.OnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_reload -> {
                    payload.webview.reload()
                }
                // Shares the page title and url on two lines, so a title Docs gives "Docs", a
                // newline, then the url. If the WebView has no title, only the url is sent.
                R.id.action_share -> {
                    val intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, payload.webview.title?.let { "$it" + "\n" +
                                payload.webview.url } ?: payload.webview.url)
                        type = "text/plain"
                    }
                    activity.startActivity(intent)
                }
            }
            return@OnMenuItemClickListener false
        }

    /**
     * Each read yields a fresh client. Both shouldOverrideUrlLoading overloads pass non-null input
     * to handleUrl, and page start and finish show and hide the progress view.
     */
    val webViewClient: WebViewClient
        get() = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                payload.progress.show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                payload.progress.hide()
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return if (view != null && request != null) {
                    handleUrl(view, "${request.url}")
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (view != null && url != null) {
                    handleUrl(view, url)
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

            // Web links stay in the view, app links go to the auth route, anything else goes to the system.
            private fun handleUrl(view: WebView, url: String): Boolean {
                when {
                    // The view loads the link itself and false is returned, so navigation stays
                    // inside this WebView.
                    url.startsWith("http:") || url.startsWith("https:") -> {
                        view.loadUrl(url)
                        return false
                    }
                    // The whole url goes to the /auth/subdomain route as web_url, and this screen
                    // closes.
                    url.startsWith("bearychat:") -> {
                        ARouter.getInstance().build("/auth/subdomain").withString("web_url", url).navigation()
                        activity.finish()
                    }
                    else -> try {
                        // Other schemes go to whichever app handles ACTION_VIEW. Any exception,
                        // such as no app matching, is dropped and the current page stays.
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (ignore: Exception) {
                    }
                }
                // Returning true tells the WebView not to load the url itself for the non-web
                // branches.
                return true
            }
        }

    val webChromeClient: WebChromeClient
        get() = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                this@WebViewViewModel.title = title
            }
        }

    /**
     * Each download replaces downloadManager and downloadId, so only the latest queued download is
     * matched on completion. The receiver instance is created once and reused.
     */
    val downloadListener: DownloadListener
        get() = DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val request = DownloadManager.Request(Uri.parse(url)).apply {
                setMimeType(mimetype)
                setVisibleInDownloadsUi(true)
                // Saves into the root of the app's external files directory, under the name from
                // extractFileName.
                setDestinationInExternalFilesDir(activity, null, extractFileName(contentDisposition, url))
            }
            downloadId = downloadManager!!.enqueue(request)
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE).also { filter ->
                if (downloadReceiver == null) {
                    downloadReceiver = DownloadReceiver()
                }
                activity.registerReceiver(downloadReceiver, filter)
            }
        }

    private fun loadUrl(url: String, headers: HashMap<String, String>?) {
        payload.webview.loadUrl(url, headers)
    }

    /**
     * Assigned by downloadListener, and the receiver relies on it being set before any broadcast
     * it accepts.
     */
    private var downloadManager: DownloadManager? = null

    private var downloadReceiver: DownloadReceiver? = null

    /**
     * Holds the id of the latest enqueued download, and stays 0 until the first one.
     */
    private var downloadId: Long = 0

    /**
     * Matches the completion broadcast against downloadId and reads that download's status row. It
     * shows a toast only on STATUS_FAILED, since success needs no action.
     */
    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action && downloadId == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {
                val query = DownloadManager.Query().also {
                    it.setFilterById(downloadId)
                }

                downloadManager!!.query(query)?.also { cursor ->
                    if (cursor.moveToFirst()) {
                        val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        when(status) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                // nothing to do
                            }
                            DownloadManager.STATUS_FAILED -> {
                                Toast.makeText(activity, R.string.horcrux_base_downloading_failed, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close()
                }
            }
        }
    }

    // Uses the Content-Disposition file name if present, otherwise the last segment of the URL.
    private fun extractFileName(contentDisposition: String, url: String): String {
        // For example, attachment; filename="a.pdf" is split on ; and then on =, and the quotes
        // are stripped from the second part to give a.pdf. With no filename part, a url ending
        // /docs/report.zip gives report.zip.
        val name = contentDisposition.split(";").find { it.contains("filename") }?.split("=")?.let {
            it[1].replace("\"", "")
        } ?: url.split("/").last()
        return toBaseName(name)
    }

    /**
     * Keeps only the text after the last slash and turns . or .. into _ or __, so the name never
     * refers to the current or parent directory.
     */
    private fun toBaseName(name: String): String {
        val baseName = name.substringAfterLast('/')
        return if (baseName == "." || baseName == "..") baseName.replace('.', '_') else baseName
    }

    /**
     * Unregisters the download receiver if a download ever created it. The activity calls this
     * from onDestroy.
     */
    override fun release() {
        downloadReceiver?.let(activity::unregisterReceiver)
    }
}
