/*
 * Turns ":name:" tokens in text into inline bitmap images, and keeps downloaded emoji and sticker
 * images as files in the app's private storage. Text is copied into a SpannableStringBuilder, each
 * match is looked up by name through EmojiHelper in a Realm from TeamContext, and its URL is
 * resolved to a cached file, fetched with OkHttp when absent. Emoji bytes are scaled to a square
 * of EMOJI_SIZE and stored as PNG, while sticker bytes are stored as received. Images that arrive
 * later are set as spans, and the TextView's text is reassigned on the main dispatcher so the view
 * redraws.
 */
package com.dradarix.horcrux.filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.widget.ImageView
import android.widget.TextView
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.EmojiHelper
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.DisplayUtils
import com.dradarix.nagini.utils.FileUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.BufferedSink
import okio.Okio
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import timber.log.Timber

object EmojiSpanLoader {

    /**
     * 20 dp in pixels, computed when the object is first accessed, so the application context must
     * already be set then; at 3x density this is 60 px.
     */
    private val EMOJI_SIZE = DisplayUtils.dpToPx(AppContextHolder.applicationContext, 20f)
    /**
     * Group 1 is the name between the colons: in "hi :party-parrot:" it is "party-parrot", and the
     * match covers both colons, so the span replaces the whole token.
     */
    private val EMOJI_PATTERN = Pattern.compile(":([\\w-]+):")

    private val httpClient: OkHttpClient =
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).followRedirects(true)
            .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build()
    /**
     * Both directories sit under filesDir and are created when the object is first accessed.
     */
    private val emojiDir = getOrCreateDir("emoji")
    private val stickerDir = getOrCreateDir("sticker")

    private fun getOrCreateDir(name: String): File {
        val appFilesDir = AppContextHolder.applicationContext.filesDir
        val dir = File(appFilesDir, name)
        // mkdir creates only the last level and its result is ignored; ensureDirectories tries
        // again later with mkdirs.
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdir()
        }
        return dir
    }

    /**
     * downloadFile also calls ensureDirectories, so other calls work even if this runs late.
     */
    fun init(context: Context) {
        ensureDirectories()
        prefetchStickersIfNeeded(context)
    }

    private fun ensureDirectories() {
        if (!emojiDir.exists()) emojiDir.mkdirs()
        if (!stickerDir.exists()) stickerDir.mkdirs()
    }

    private fun prefetchStickersIfNeeded(context: Context) {
        try {
            val info = context.applicationContext.packageManager.getPackageInfo(context.packageName, 0)
            val currentVersion = info.versionCode
            val stickersDir = stickerDir.list()
            // up to version code 334 an empty sticker folder clears the whole cache
            if (currentVersion <= 334 && stickersDir.isEmpty()) {
                clearCache()
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * The Deferred completes once every match has been handled; its value is null when there is no
     * current team context or Realm.
     */
    fun setTextWithEmojis(textView: TextView, input: CharSequence, needExtraSpace: Boolean): Deferred<Unit?> {
        val spannableString = buildSpannable(input, needExtraSpace)
        // The text shows at once, so a view shows the text it was given last; the emoji images are
        // put in as they arrive, while the view still shows this text.
        textView.text = spannableString
        return GlobalScope.async(Dispatchers.Default) {
            delay(0)
            // use closes the Realm after the loop, so EmojiHelper results are read only inside
            // this block.
            TeamContext.current()?.realmInstance()?.use { realm ->
                val matcher = EMOJI_PATTERN.matcher(input)
                while (matcher.find()) {
                    // The first name with no emoji record, or with no URL, ends the scan, and the
                    // tokens after it stay plain text.
                    val emoji = EmojiHelper.getEmojiByName(realm, matcher.group(1)) ?: break
                    val imageUrl = emoji.url ?: break
                    // downloadFile returns File, null or Unit; the cast keeps only a File.
                    val file = downloadFile(imageUrl, true) as? File
                    if (file != null) {
                        // Indices from input fit the builder because it starts with the same
                        // characters, and the extra space is only appended at the end.
                        applyImageSpan(file, matcher.start(), matcher.end(), spannableString)
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(0)
                            // Assigning the same builder again makes the TextView pick up the
                            // newly set span.
                            if (TextUtils.equals(textView.text, spannableString)) textView.text = spannableString
                        }
                    }
                }
            }
        }
    }

    /**
     * Cached emoji get spans before this returns; each missing one is fetched in the background,
     * and that job sets textView.text itself. Returns null without a team context or Realm.
     */
    fun buildEmojiText(textView: TextView, input: CharSequence, needExtraSpace: Boolean): SpannableStringBuilder? {
        val spannableString = buildSpannable(input, needExtraSpace)
        val realm = TeamContext.current()?.realmInstance() ?: return null
        realm.use {
            val matcher = EMOJI_PATTERN.matcher(input)
            while (matcher.find()) {
                val emoji = EmojiHelper.getEmojiByName(realm, matcher.group(1)) ?: return spannableString
                val imageUrl = emoji.url ?: return spannableString
                // Same directory and file name that downloadFile uses for emoji, so a hit skips
                // the network.
                val emojiFile = File(emojiDir, FileUtils.getFileName(imageUrl))
                if (emojiFile.exists()) {
                    applyImageSpan(emojiFile, matcher.start(), matcher.end(), spannableString)
                } else {
                    loadEmojiSpan(imageUrl, matcher.start(), matcher.end(), spannableString, textView, EMOJI_SIZE)
                }
            }
        }
        return spannableString
    }

    /**
     * The Deferred holds the downloaded File, or null when the download gives no file.
     */
    private fun loadEmojiSpan(url: String, start: Int, end: Int, spannableString: SpannableStringBuilder, view: TextView, size: Int) = GlobalScope.async(Dispatchers.Default) {
        delay(0)
        val file = loadFileAsync(url, true).await() as? File ?: return@async null
        GlobalScope.launch(Dispatchers.Main) {
            delay(0)
            applyImageSpan(file, start, end, spannableString)
            view.text = spannableString
        }
        file
    }

    /**
     * Stickers go to stickerDir unscaled, and DelegatingImageLoader receives the local path on the
     * main dispatcher.
     */
    fun loadImage(imageView: ImageView, url: String) = GlobalScope.async(Dispatchers.Default) {
        delay(0)
        val file = loadFileAsync(url, false).await() as? File ?: return@async Unit
        GlobalScope.launch(Dispatchers.Main) {
            delay(0)
            DelegatingImageLoader.loadImage(imageView, file.absolutePath)
        }
        Unit
    }

    private fun scaleToEmojiSize(bitmap: Bitmap): Bitmap {
        return when {
            // Bitmaps already at EMOJI_SIZE, such as emoji written by downloadFile, are used
            // without copying.
            bitmap.width == EMOJI_SIZE && bitmap.height == EMOJI_SIZE -> bitmap
            else -> Bitmap.createScaledBitmap(bitmap, EMOJI_SIZE, EMOJI_SIZE, true)
        }
    }

    private fun applyImageSpan(file: File, start: Int, end: Int, spannableString: SpannableStringBuilder) {
        // decodeFile yields null for a file that is not a readable image, and then no span is set.
        BitmapFactory.decodeFile(file.absolutePath)?.apply {
            val scaledBitmap = scaleToEmojiSize(this)
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the image span.
            spannableString.setSpan(ImageSpan(AppContextHolder.applicationContext, scaledBitmap), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun buildSpannable(sequence: CharSequence, needExtraSpace: Boolean): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder()
        spannableString.append(sequence)
        if (needExtraSpace) spannableString.append(' ')
        return spannableString
    }

    private fun loadFileAsync(url: String, isEmoji: Boolean) = GlobalScope.async(Dispatchers.Default) {
        delay(0)
        downloadFile(url, isEmoji)
    }

    // Returns the cached file, null when the response has no body, or Unit when the download fails.
    private fun downloadFile(url: String, isEmoji: Boolean): Any? {
        ensureDirectories()
        // An emoji and a sticker with the same file name go to different directories and do not
        // collide.
        val file = File(if (isEmoji) emojiDir else stickerDir, FileUtils.getFileName(url))
        if (file.exists()) return file
        var sink: BufferedSink? = null
        val outputStream = ByteArrayOutputStream()
        return try {
            val response = httpClient.newCall(Request.Builder().url(url).build()).execute()
            if (!response.isSuccessful) {
                response.close()
                // The file is opened only after this status check, so a failed response leaves no
                // file behind.
                return null
            }
            sink = Okio.buffer(Okio.sink(file))
            val bytes = response.body()?.source()?.readByteArray() ?: return null
            if (isEmoji) {
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size).run {
                    // Aspect ratio is not kept: a 128x96 image becomes 60x60 at 3x density.
                    Bitmap.createScaledBitmap(this, EMOJI_SIZE, EMOJI_SIZE, true)
                }
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                sink.write(outputStream.toByteArray())
            } else {
                sink.write(bytes)
            }
            file
        } catch (e: Exception) {
            // Removing the partial file lets a later call try again; the catch returns
            // printStackTrace's Unit.
            file.delete()
            e.printStackTrace()
        } finally {
            // Closing the sink flushes the buffered bytes into the file, so the written file is
            // complete only after this step.
            outputStream.close()
            sink?.close()
        }
    }

    fun getCacheSize(): Long {
        return FileUtils.calculateSize(emojiDir) + FileUtils.calculateSize(stickerDir)
    }

    fun clearCache() = GlobalScope.async(Dispatchers.Default) {
        delay(0)
        // Only files are deleted; the directories stay, so the cached paths stay valid for later
        // downloads.
        emojiDir.listFiles()?.forEach { if (it.isFile) it.delete() }
        stickerDir.listFiles()?.forEach { if (it.isFile) it.delete() }
    }
}
