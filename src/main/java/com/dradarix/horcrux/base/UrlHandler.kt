/*
 * Routes a URL by its form: mailto and skype links go to an ACTION_VIEW intent, and URLs matching
 * the configured domain's requests page return true with no action. Any other URL returns true
 * only when it is on gitlab.com with an issue-like path segment, in which case a labcoat-scheme
 * intent is built.
 */
package com.dradarix.horcrux.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.text.TextUtils
import com.dradarix.horcrux.core.log.Log

object UrlHandler {
    fun openUrl(context: Context, url: String): Boolean {
        if (context !is Activity) {
            // A non-Activity context is only logged, and the URL is still handled with it.
            Log.error("trying to open `$url` with context: $context")
        }

        if (url.startsWith("mailto:") || url.startsWith("skype")) {
            return openInBrowser(context, url)
        } else if (isRequestUrl(url)) {
            return true
        } else {
            return handleGitlabUrl(context, url)
        }
    }

    fun openInBrowser(context: Context, url: String): Boolean {
        val geoIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        geoIntent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
        try {
            context.startActivity(geoIntent)
            return true
        } catch (ex: ActivityNotFoundException) {
            Log.exception(ex)
            return false
        }

    }

    private fun isRequestUrl(url: String): Boolean {
        val escapedDomain = AppConfig.requireInstance().config!!
                .replace(".", "\\.")

        val regex = "https?://.*\\.$escapedDomain(/dashboard)?/requests"
        return url.matches(regex.toRegex())
    }

    private fun handleGitlabUrl(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        return (TextUtils.equals(uri.host, "www.gitlab.com") || TextUtils.equals(uri.host, "gitlab.com"))
                && hasIssuePath(uri) && buildLabcoatIntent(context, url)
    }

    private fun hasIssuePath(uri: Uri): Boolean {
        val patterns = listOf("issues", "commit", "commits", "compare", "merge_requests")

        // A segment equal to any of these names counts wherever it sits, e.g.
        // /group/project/issues/5 matches through its third segment.
        return uri.pathSegments.any { x -> patterns.contains(x) }
    }

    // The intent is only built, it is not started.
    private fun buildLabcoatIntent(context: Context, url: String): Boolean {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url).buildUpon().scheme("labcoat").build()

        return true
    }
}
