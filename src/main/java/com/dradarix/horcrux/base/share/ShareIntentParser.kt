/*
 * Turns an incoming share intent into a list of ShareInfo entries: one per attached stream, or a
 * single text entry. parseIntent takes the URIs from ACTION_SEND or ACTION_SEND_MULTIPLE and falls
 * back to the subject and text extras when there are none. parseFile resolves each URI to a local
 * path, refuses paths inside the app's data directory, and classifies the file by the intent's
 * MIME type. Images are recompressed and given an image extension if needed, and videos without an
 * extension get one from the MIME subtype before the file size is formatted.
 */
package com.dradarix.horcrux.base.share

import android.content.Context
import com.dradarix.horcrux.base.share.ShareInfoEntity as ShareInfo
import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.nagini.utils.FileUtils
import com.dradarix.nagini.utils.ImageCompressor
import java.io.File

object ShareIntentParser {

    fun parseIntent(context: Context, intent: Intent): List<ShareInfo> {
        val shareInfos = mutableListOf<ShareInfo>()
        // An intent without a MIME type yields an empty list, and so does any action other than
        // the two handled below.
        val mime = intent.type ?: return shareInfos

        when (intent.action) {
            Intent.ACTION_SEND_MULTIPLE -> {
                // All URIs share the intent's single MIME type, so a mixed batch is classified by
                // that one type.
                val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                if (uris.isNullOrEmpty())
                    handleText(intent, shareInfos)
                else
                    for (uri in uris)
                        parseFile(context, uri, mime, shareInfos)
            }

            Intent.ACTION_SEND -> {
                val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                if (uri == null)
                    handleText(intent, shareInfos)
                else
                    parseFile(context, uri, mime, shareInfos)
            }
        }
        return shareInfos
    }

    private fun parseFile(context: Context,
                          sourceUri: Uri, mime: String,
                          shareInfos: MutableList<ShareInfo>) {

        // URIs that cannot be resolved, or that point into the data directory, are skipped without
        // adding an entry.
        var path = resolvePath(context, sourceUri) ?: return
        val type = typeOf(mime)
        // The name is read before compression or renaming, so the entry keeps the original file
        // name even when the path changes below.
        val fileName = FileUtils.getFileName(path)

        when (type) {
            ShareType.SHARE_IMAGE -> {
                path = ImageCompressor.compressImage(path)
                if (!FileUtils.isImageFile(path)) {
                    path = FileUtils.fixImageExtension(path)
                }
            }
            ShareType.SHARE_VIDEO -> {
                path = renameWithExtension(path, mime)
            }
            else -> { }
        }

        val fileSize = Formatter.formatFileSize(context, FileUtils.getFileSize(path))
        shareInfos.add(ShareInfo.createFileShare(type, fileName, path, fileSize))
    }

    private fun handleText(intent: Intent, shareInfos: MutableList<ShareInfo>) {
        val subject = intent.getStringExtra(Intent.EXTRA_SUBJECT)
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        // Blank or missing text adds nothing, even when a subject is present; subject "Hi" and
        // text "there" give "Hi there".
        if (text.isNullOrBlank()) return
        val message = if (!subject.isNullOrBlank()) "$subject $text" else text
        shareInfos.add(ShareInfo.createTextShare(message))
    }

    /**
     * Content URIs go through AppUtils.getFilePathFromUri, while other schemes use the raw path.
     * Paths in the app's data directory are refused, save the copy that getFilePathFromUri itself
     * makes at the top of the cache directory.
     */
    private fun resolvePath(context: Context, uri: Uri): String? =
            if (uri.scheme.startsWith("content"))
                AppUtils.getFilePathFromUri(context, uri)?.takeUnless {
                    isInsideDataDir(context, it) && File(it).parent != context.cacheDir.absolutePath
                }
            else
                uri.path?.takeUnless { isInsideDataDir(context, it) }

    private fun isInsideDataDir(context: Context, path: String): Boolean =
            try {
                val dataDir = File(context.applicationInfo.dataDir).canonicalPath
                val target = File(path).canonicalPath
                // The separator check stops a sibling directory whose name merely starts with the
                // data directory's name from matching as a prefix.
                target == dataDir || target.startsWith(dataDir + File.separator)
            } catch (e: java.io.IOException) {
                // A path that cannot be canonicalized counts as inside, so it is refused.
                true
            }

    /**
     * Maps a share type to its type name.
     */
    fun getTypeName(shareType: ShareType) = when (shareType) {
        ShareType.SHARE_IMAGE -> "image"
        ShareType.SHARE_AUDIO -> "audio"
        ShareType.SHARE_VIDEO -> "video"
        ShareType.SHARE_TEXT -> "text"
        // Text-file shares and document shares both map to "document".
        ShareType.SHARE_TXT -> "document"
        ShareType.SHARE_DOCUMENT -> "document"
        ShareType.SHARE_OTHER -> "other"
    }

    private fun typeOf(mime: String) = when {
        mime.startsWith("image") -> ShareType.SHARE_IMAGE
        mime.startsWith("audio") -> ShareType.SHARE_AUDIO
        mime.startsWith("video") -> ShareType.SHARE_VIDEO
        // Any text MIME maps to SHARE_TXT, not SHARE_TEXT; for example, "text/plain" ends up named
        // "document" by getTypeName.
        mime.startsWith("text") -> ShareType.SHARE_TXT
        else -> ShareType.SHARE_OTHER
    }

    private fun renameWithExtension(path: String, mime: String): String {
        // Adds an extension only when the last path segment has no dot: "/movies/clip" with
        // "video/mp4" becomes "/movies/clip.mp4". A MIME without exactly one slash leaves the path
        // as is, and a name like ".clip" splits into two parts, so it counts as already having an
        // extension.
        if (path.split("/").last().split(".").size < 2) {
            val file = File(path)
            val temp: String = mime.split("/").let {
                if (it.size == 2) it.last() else ""
            }
            if (temp.isNotEmpty()) {
                file.renameTo(File("$path.$temp"))
                return "$path.$temp"
            }
        }
        return path
    }

}
