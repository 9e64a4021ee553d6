/*
 * Checks the web view screen that the team domain screen's create-team link opens, against the
 * local server. openCreateTeamPage walks from the signed-out launcher to the domain screen to the
 * web view, building each from the previous one's started intent. load plays a page load through
 * the screen's WebViewClient and WebChromeClient callbacks, using a real HTTP fetch for the page.
 * The download test then plays the system downloader against the shadow DownloadManager and
 * broadcasts completion, so the app's receiver reports it.
 */
package com.dradarix.horcrux.ui.webview

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.Toolbar
import android.webkit.WebView
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.signin.SubdomainActivity
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.horcrux.utility.waitUntil
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The web view against the stand-in server, opened by the team domain screen's create-team link.
 * Robolectric's WebView has no browser engine: the test does the engine's part (fetch the page,
 * report its title, follow a link, hand a download to the listener) and the system downloader's.
 * The session destroys the screen after each test, as closing it does, and the app lives on.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    @get:Rule
    val session = ServerSession()
    /**
     * A getter, so every use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun createTeamLinkOpensServerPageWithItsTitle() {
        val web = openCreateTeamPage()
        // The screen must ask the web view for the server's create-team page.
        assertEquals("http://localhost:8765/create?client=true", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        load(web)
        // The toolbar shows the title reported by the engine, which comes from the page's title
        // tag.
        waitUntil { web.findViewById<Toolbar>(R.id.toolbar).title == "Create a team" }
    }

    @Test
    fun downloadLinkLandsFileInDownloadFolder() {
        val web = openCreateTeamPage()
        val view = web.findViewById<WebView>(R.id.web_view)
        // The page's first link marked download gives the path to fetch.
        val link = Regex("<a href='([^']+)' download>").find(load(web))!!.groupValues[1]
        // The link path is resolved on the loaded page's host with the page's query dropped.
        val url = Uri.parse(shadowOf(view).lastLoadedUrl).buildUpon().encodedPath(link).clearQuery().build().toString()

        // a tap on the link: the page's client lets the engine load it, and the answer is an attachment
        assertEquals(false, shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, url))
        val served = fetch(url)
        val bytes = served.body()!!.bytes()
        // The listener gets the served headers and size, as an engine hands them over for an
        // attachment.
        shadowOf(view).downloadListener.onDownloadStart(url, "", served.header("Content-Disposition"),
                served.header("Content-Type"), bytes.size.toLong())

        // the system's downloader fetches the enqueued request into its destination and reports it done
        val downloads = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // With ids counting from 0, the request just enqueued is the count minus one.
        val id = shadowOf(downloads).requestCount - 1L   // ids count from 0
        val request = shadowOf(downloads).getRequest(id)
        val file = File(shadowOf(request).destination.path!!)
        // The file lands where the app's request points, with the bytes the request's URI serves.
        file.writeBytes(fetch(shadowOf(request).uri.toString()).body()!!.bytes())
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        // The status is set before the broadcast so anything reading the request on completion
        // sees it succeeded.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))

        // The app chose its external files folder and the name default.png as the destination.
        assertEquals(File(web.getExternalFilesDir(null), "default.png"), file)
        assertArrayEquals(bytes, file.readBytes())
        waitUntil { text(web, R.id.snackbar_text) == web.getString(R.string.download_completed) }
    }

    /** Signed out, the launcher opens the team domain screen; its create-team link opens the web view. */
    private fun openCreateTeamPage(): WebViewActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The launcher's started intent builds the domain screen, and the domain screen's started
        // intent builds the web view.
        val domain = Robolectric.buildActivity(SubdomainActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // next_button is the create-team link on this screen.
        domain.findViewById<TextView>(R.id.next_button).performClick()
        return Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(domain).nextStartedActivity).setup().get()
    }

    /** The engine loads the page the screen asked for and reports its progress and title; returns the page. */
    private fun load(web: WebViewActivity): String {
        val view = web.findViewById<WebView>(R.id.web_view)
        val url = shadowOf(view).lastLoadedUrl
        // Callbacks run in a real load's order: started, title, full progress, finished.
        shadowOf(view).webViewClient.onPageStarted(view, url, null)
        val page = fetch(url).body()!!.string()
        shadowOf(view).webChromeClient.onReceivedTitle(view, Regex("<title>(.*)</title>").find(page)!!.groupValues[1])
        shadowOf(view).webChromeClient.onProgressChanged(view, 100)
        shadowOf(view).webViewClient.onPageFinished(view, url)
        return page
    }

    /**
     * Each call uses a new client and returns the open response for the caller to read.
     */
    private fun fetch(url: String): Response = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()

    /**
     * Null when the view isn't shown, so waitUntil keeps polling instead of throwing.
     */
    private fun text(web: WebViewActivity, id: Int): String? = web.findViewById<TextView>(id)?.text?.toString()
}
