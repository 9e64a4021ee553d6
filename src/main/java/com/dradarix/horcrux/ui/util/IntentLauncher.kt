package com.dradarix.horcrux.ui.util

import android.content.Context
import android.content.Intent
import com.dradarix.horcrux.ui.signin.ChangePasswordActivity
import com.dradarix.horcrux.ui.signin.RequestSubdomainActivity
import com.dradarix.horcrux.ui.signin.SubdomainActivity
import com.dradarix.horcrux.ui.webview.WebViewActivity

/**
 * Starts the app's screens with the extras each one reads.
 */
object IntentLauncher {

    /**
     * The team domain screen, as the only activity of a new task, offering the last domain used.
     */
    fun openSignin(context: Context) {
        SubdomainActivity.start(context, true, true)
    }

    fun openRequestSubdomain(context: Context): Boolean =
            startBareActivity(context, RequestSubdomainActivity::class.java)

    fun openChangePassword(context: Context): Boolean =
            startBareActivity(context, ChangePasswordActivity::class.java)

    fun openWebView(context: Context, url: String): Boolean {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", url)
        context.startActivity(intent)
        return true
    }

    private fun startBareActivity(context: Context, cls: Class<*>): Boolean {
        context.startActivity(Intent(context, cls))
        return true
    }
}
