/*
 * Turns an incoming share intent into ShareInfo items, either one text item or one file item per
 * stream URI. parseIntent reads the action and MIME type and hands each URI to addFileItem.
 * addFileItem resolves the URI to a local path, drops paths inside the app's data directory, and
 * compresses images or adds a missing video extension before recording title, path and readable
 * size. With no stream attached, addTextItem builds one entry from the subject and text extras.
 */
package com.dradarix.horcrux.ui.share

import com.dradarix.horcrux.base.share.ShareType

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.nagini.utils.FileUtils
import com.dradarix.nagini.utils.ImageCompressor
import java.io.File
import java.io.IOException

object ShareIntentParser {

    fun parseIntent(context: Context, intent: Intent): List<ShareInfo> {
        val shares = ArrayList<ShareInfo>()
        // With no MIME type the list comes back empty, and actions other than the two below also
        // leave it empty.
        val type = intent.type ?: return shares

        when (intent.action) {
            Intent.ACTION_SEND_MULTIPLE -> {
                val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                if (uris.isNullOrEmpty()) {
                    addTextItem(intent, shares)
                } else {
                    for (uri in uris) {
                        addFileItem(context, uri, type, shares)
                    }
                }
            }
            Intent.ACTION_SEND -> {
                val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                if (uri == null) {
                    addTextItem(intent, shares)
                } else {
                    addFileItem(context, uri, type, shares)
                }
            }
        }
        return shares
    }

    private fun addFileItem(context: Context, uri: Uri, mimeType: String, shares: ArrayList<ShareInfo>) {
        // URIs that cannot be resolved, and files inside the app's data directory (save the copy
        // that getFilePathFromUri makes at the top of the cache directory), are dropped without
        // adding an item.
        var filePath = resolveFilePath(uri) ?: return

        val shareType = toShareType(mimeType)
        // The title is read before compression or renaming, so it keeps the name the file had when
        // resolved, while the size below describes the final file.
        val fileTitle = FileUtils.getFileName(filePath)
        when (shareType) {
            ShareType.SHARE_IMAGE -> {
                filePath = ImageCompressor.compressImage(filePath)
                if (!FileUtils.isImageFile(filePath)) {
                    filePath = FileUtils.fixImageExtension(filePath)
                }
            }
            ShareType.SHARE_VIDEO -> filePath = appendExtension(filePath, mimeType)
            else -> Unit
        }
        val fileSize = Formatter.formatFileSize(context, FileUtils.getFileSize(filePath))
        shares.add(ShareInfo.createFileShare(shareType, fileTitle, filePath, fileSize))
    }

    private fun addTextItem(intent: Intent, shares: ArrayList<ShareInfo>) {
        val subject = intent.getStringExtra(Intent.EXTRA_SUBJECT)
        val content = intent.getStringExtra(Intent.EXTRA_TEXT)
        // Blank text gives no item even when a subject is present; subject "Hi" with text "there"
        // gives "Hi there".
        if (!content.isNullOrBlank()) {
            val text = if (!subject.isNullOrBlank()) "$subject $content" else content
            shares.add(ShareInfo.createTextShare(text))
        }
    }

    private fun appendExtension(srcFilePath: String, fileType: String): String {
        var dstFilePath = srcFilePath

        // Counts dot-separated pieces of the last path segment: "a/clip" gives 1 and "a/clip.mp4"
        // gives 2.
        val originalNameSize = dstFilePath.split("/").last().split(".").size

        // the file name has no extension, so take it from the MIME type
        if (originalNameSize < 2) {
            val srcFile = File(dstFilePath)
            var fileExt = fileType.split("/")
            if (fileExt.size == 2) {
                val rightFileExt = fileExt.last()
                if (rightFileExt.isNotEmpty()) {
                    // For example, "video/mp4" on ".../clip" renames the file to ".../clip.mp4"
                    // and returns that path.
                    srcFile.renameTo(File("$dstFilePath.$rightFileExt"))
                    dstFilePath += ".$rightFileExt"
                }
            }
        }
        return dstFilePath
    }

    private fun resolveFilePath(uri: Uri): String? {
        val scheme = uri.scheme
        return if (scheme.startsWith("content")) {
            AppUtils.getFilePathFromUri(AppContextHolder.applicationContext, uri)?.takeUnless {
                isInPrivateStorage(it) &&
                        File(it).parent != AppContextHolder.applicationContext.cacheDir.absolutePath
            }
        } else {
            val path = uri.path ?: return null
            if (isInPrivateStorage(path)) null else path
        }
    }

    private fun isInPrivateStorage(path: String): Boolean {
        return try {
            val canonicalPath = File(path).canonicalPath
            val dataDir = File(AppContextHolder.applicationContext.applicationInfo.dataDir).canonicalPath
            // Appending the separator keeps a sibling such as "/d/app2" from matching data
            // directory "/d/app"; the directory itself also counts.
            canonicalPath == dataDir || canonicalPath.startsWith(dataDir + File.separator)
        } catch (e: IOException) {
            // A path that cannot be canonicalized counts as private, so its share is dropped.
            true
        }
    }

    private fun toShareType(mimeType: String): ShareType {
        return when {
            // Prefixes are checked in order; "text/plain" becomes SHARE_TXT, a file share, since
            // text items come only from addTextItem.
            mimeType.startsWith("image") -> ShareType.SHARE_IMAGE
            mimeType.startsWith("audio") -> ShareType.SHARE_AUDIO
            mimeType.startsWith("video") -> ShareType.SHARE_VIDEO
            mimeType.startsWith("text") -> ShareType.SHARE_TXT
            else -> ShareType.SHARE_OTHER
        }
    }

    fun getTypeName(shareType: ShareType): String {
        return when (shareType) {
            // SHARE_TXT and SHARE_DOCUMENT both give "document".
            ShareType.SHARE_TXT -> "document"
            ShareType.SHARE_TEXT -> "text"
            ShareType.SHARE_IMAGE -> "image"
            ShareType.SHARE_AUDIO -> "audio"
            ShareType.SHARE_VIDEO -> "video"
            ShareType.SHARE_DOCUMENT -> "document"
            ShareType.SHARE_OTHER -> "other"
        }
    }
}
