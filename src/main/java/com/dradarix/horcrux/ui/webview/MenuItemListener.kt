/*
 * Handles the toolbar menu on the web page screen by reading the live state of the bound web view.
 * Share sends the page title and address as plain text, the browser item passes the address to
 * IntentLauncher, and reload reloads the current page.
 */
package com.dradarix.horcrux.ui.webview

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.view.MenuItem

import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.WebViewBinding
import com.dradarix.horcrux.ui.util.IntentLauncher

internal class MenuItemListener(
        private val activity: Activity,
        private val binding: WebViewBinding
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    val title = binding.webView.title
                    val url: String?
                    if (title == null) {
                        url = binding.webView.url
                    } else {
                        url = title + "\n" + binding.webView.url
                    }
                    putExtra(Intent.EXTRA_TEXT, url)
                    type = "text/plain"
                }
                activity.startActivity(shareIntent)
            }
            R.id.action_browser -> {
                val url = binding.webView.url
                IntentLauncher.openBrowser(activity, url)
            }
            R.id.action_reload -> {
                binding.webView.reload()
            }
        }
        return false
    }
}
