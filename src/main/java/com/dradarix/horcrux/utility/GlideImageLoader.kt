/*
 * Implements the app's ImageLoader contract on Glide, turning each call into a Glide request built
 * from an ImageView or a Context. Every load first checks that an Activity context is neither
 * destroyed nor finishing, and does nothing if it is. The callback loads post onStart through a
 * main-thread coroutine, then let one of four small RequestListener classes pass results and
 * failures to the ImageLoadCallback. The URL-based callback loads share the glideHeaders field,
 * filled lazily by buildQiniuHeaders and reused by later calls. getCacheSize and clearCache work
 * on the memory cache and the internal disk cache set up in init.
 */
package com.dradarix.horcrux.utility

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dradarix.horcrux.AppConfig
import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.glide.GlideApp
import com.dradarix.horcrux.base.image.loader.ImageLoadCallback
import com.dradarix.horcrux.base.image.loader.ImageLoader
import com.dradarix.nagini.utils.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.MemoryCategory
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class GlideImageLoader : ImageLoader {

    /**
     * Auth headers for remote requests when fileServer is "qiniu". The field is null until
     * buildQiniuHeaders succeeds and is never reset, so the headers from the first successful
     * build are reused for the life of this loader.
     */
    private var glideHeaders: Headers? = null

    private fun buildQiniuHeaders() {
        // Headers are built at most once and cached. Nothing is built unless fileServer is
        // "qiniu". If RomDetector.getAuthHeaders() is null, glideHeaders stays null and the next call
        // tries again.
        if (AppConfig.instance.fileServer != "qiniu" || glideHeaders != null) {
            return
        }
        // Each returned key and value is added to a LazyHeaders builder, which Glide attaches to a
        // request only when it is wrapped in a GlideUrl.
        val headers = RomDetector.getAuthHeaders() ?: return
        val builder = LazyHeaders.Builder()
        for ((key, value) in headers) {
            builder.addHeader(key, value)
        }
        glideHeaders = builder.build()
    }

    /**
     * Checks fileServer again, so if fileServer stops being "qiniu" the cached headers stay in the
     * field but are no longer attached.
     */
    private fun hasQiniuHeaders(): Boolean =
        AppConfig.instance.fileServer == "qiniu" && glideHeaders != null

    private fun isHttpUrl(url: String): Boolean =
        url.startsWith("http", true) || url.startsWith("https", true)

    /**
     * Only Activity contexts are checked, and an application or service context always counts as
     * alive. Glide rejects loads started for a destroyed Activity, so each caller returns early
     * instead.
     */
    private fun isContextAlive(context: Context): Boolean {
        if (context is Activity) {
            val isDestroyed = context.isDestroyed
            if (isDestroyed || context.isFinishing) return false
        }
        return true
    }

    /**
     * Runs f on the main dispatcher in GlobalScope, so it is not tied to any view or Activity
     * lifecycle. Dispatchers.Main posts rather than running immediately, so a caller already on
     * the main thread returns before f runs.
     */
    private fun launch(f: suspend () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            delay(0)
            f()
        }
    }

    /**
     * InternalCacheDiskCacheFactory keeps the disk cache under the app's cacheDir in Glide's
     * default "image_manager_disk_cache" folder, which is the folder getCacheSize measures.
     */
    override fun init(context: Context) {
        GlideApp.get(context).setMemoryCategory(MemoryCategory.NORMAL)
        val builder = GlideBuilder()
        builder.setDiskCache(InternalCacheDiskCacheFactory(context))
        Glide.init(context, builder)
    }

    /**
     * with(imageView) binds the request to the view's host lifecycle, so Glide pauses or clears it
     * when that host stops or is destroyed.
     */
    override fun loadImage(imageView: ImageView, url: String) {
        val context = imageView.context
        if (!isContextAlive(context)) return
        GlideApp.with(imageView).load(url).into(imageView)
    }

    override fun loadResource(imageView: ImageView, resId: Int) {
        val context = imageView.context
        if (!isContextAlive(context)) return
        GlideApp.with(imageView).load(resId).into(imageView)
    }

    /**
     * apply merges each separate RequestOptions into the request, so circle crop, placeholder and
     * error drawable all take effect. The same avatar drawable shows while loading and after a
     * failure.
     */
    override fun loadAvatar(imageView: ImageView, avatarUrl: String) {
        val context = imageView.context
        if (!isContextAlive(context)) return
        GlideApp.with(imageView).load(avatarUrl)
            .apply(RequestOptions().circleCrop())
            .apply(RequestOptions().placeholder(R.drawable.horcrux_base_ic_avatar_placeholder))
            .apply(RequestOptions().error(R.drawable.horcrux_base_ic_avatar_placeholder))
            .into(imageView)
    }

    override fun loadAvatarResource(imageView: ImageView, resId: Int) {
        val context = imageView.context
        if (!isContextAlive(context)) return
        GlideApp.with(imageView).load(resId)
            .apply(RequestOptions().circleCrop())
            .apply(RequestOptions().placeholder(R.drawable.horcrux_base_ic_avatar_placeholder))
            .apply(RequestOptions().error(R.drawable.horcrux_base_ic_avatar_placeholder))
            .into(imageView)
    }

    /**
     * Transforms run in order: the image is first blurred with radius 25 at sampling 5, then
     * overlaid with black at alpha 175 of 255 (about 69% dark).
     */
    override fun loadThumbnail(imageView: ImageView, url: String) {
        val context = imageView.context
        if (!isContextAlive(context)) return
        GlideApp.with(imageView).load(url).apply(RequestOptions().transforms(BlurTransformation(25, 5),
            ColorFilterTransformation(Color.argb(175, 0, 0, 0)))).into(imageView)
    }

    /**
     * override asks Glide to decode at width by height pixels before transforming.
     * RoundedCornersTransformation(2, 2) rounds with radius 2 px and margin 2 px after the center
     * crop.
     */
    override fun loadImageWithPlaceholder(
        imageView: ImageView,
        url: String,
        placeholder: Int,
        width: Int,
        height: Int
    ) {
        val context = imageView.context
        if (!isContextAlive(context)) return
        GlideApp.with(imageView).load(url)
            .apply(RequestOptions().placeholder(placeholder))
            .apply(RequestOptions().override(width, height))
            .apply(RequestOptions().centerCrop())
            .apply(RequestOptions().transforms(CenterCrop(), RoundedCornersTransformation(2, 2)))
            .into(imageView)
    }

    override fun loadImageWithCallback(imageView: ImageView, url: String, callback: ImageLoadCallback?) {
        val context = imageView.context
        if (!isContextAlive(context)) return
        // onStart is only posted here, so the request below may begin before the callback runs.
        launch { callback?.onStart() }

        buildQiniuHeaders()
        // hasQiniuHeaders has just confirmed glideHeaders is non-null, so the !! holds. Headers go
        // only to http(s) URLs, and local paths stay plain strings.
        val loadUrl: Any = if (hasQiniuHeaders() && isHttpUrl(url)) {
            GlideUrl(url, glideHeaders!!)
        } else {
            url
        }
        // The listener returns false, so after the callback Glide still sets the loaded image or
        // the error drawable on the view.
        GlideApp.with(imageView).load(loadUrl)
            .apply(RequestOptions().error(R.drawable.horcrux_base_ic_download_fail))
            .apply(RequestOptions().centerCrop())
            .apply(RequestOptions().transforms(CenterCrop(), RoundedCornersTransformation(2, 2)))
            .listener(DrawableRequestListener(callback))
            .into(imageView)
    }

    /**
     * downloadOnly fetches the source into Glide's disk cache and hands onSuccess a File. Unlike
     * the ImageView variant, every url is wrapped in GlideUrl with no http check.
     */
    override fun loadImageWithCallback(context: Context, url: String, callback: ImageLoadCallback?) {
        if (!isContextAlive(context)) return
        launch { callback?.onStart() }

        buildQiniuHeaders()
        val loadUrl: GlideUrl = if (hasQiniuHeaders()) {
            GlideUrl(url, glideHeaders!!)
        } else {
            GlideUrl(url)
        }
        // The future from submit is discarded, so results reach the caller only through
        // FileRequestListener.
        GlideApp.with(context).downloadOnly()
            .load(loadUrl)
            .listener(FileRequestListener(callback))
            .submit()
    }

    /**
     * Uses the same URL handling as the Context loadImageWithCallback but decodes to a Bitmap,
     * which is passed to onSuccess and not shown anywhere.
     */
    override fun preloadImage(context: Context, url: String, callback: ImageLoadCallback?) {
        if (!isContextAlive(context)) return
        launch { callback?.onStart() }

        buildQiniuHeaders()
        val loadUrl: GlideUrl = if (hasQiniuHeaders()) {
            GlideUrl(url, glideHeaders!!)
        } else {
            GlideUrl(url)
        }
        GlideApp.with(context).asBitmap()
            .load(loadUrl)
            .listener(NullableBitmapListener(callback))
            .submit()
    }

    /**
     * Unlike preloadImage, the callback is required and the url is loaded as a plain string, so no
     * headers are attached.
     */
    override fun downloadImage(context: Context, url: String, callback: ImageLoadCallback) {
        if (!isContextAlive(context)) return
        launch { callback.onStart() }
        GlideApp.with(context).asBitmap()
            .load(url)
            .apply(RequestOptions().dontAnimate())
            .listener(BitmapRequestListener(callback))
            .submit()

    }

    override fun getCacheSize(context: Context): Long {
        val cacheDirectory = context.cacheDir
        // The path matches the folder that init's disk cache factory writes to.
        return FileUtils.getDirectorySize("${cacheDirectory.absolutePath}${File.separator}image_manager_disk_cache")
    }

    override fun clearCache(context: Context) {
        // memory must be cleared on the main thread, the disk cache on a background one
        launch {
            GlideApp.get(context).clearMemory()
            GlobalScope.async(Dispatchers.Default) {
                delay(0)
                GlideApp.get(context).clearDiskCache()
            }
        }
    }


    /**
     * A null GlideException is replaced with one saying "load failed", so onError always gets an
     * exception. Both methods return false, so Glide still goes on to update its target.
     */
    private class BitmapRequestListener(private val callback: ImageLoadCallback) : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            callback.onError(e ?: GlideException("load failed"))
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            callback.onSuccess(resource)
            return false
        }

    }

    /**
     * Same forwarding as BitmapRequestListener, but a null callback drops every result without
     * error.
     */
    private class NullableBitmapListener(private val callback: ImageLoadCallback?) : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            callback?.onError(e ?: GlideException("load failed"))
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            callback?.onSuccess(resource)
            return false
        }

    }

    /**
     * Receives the cached source File from downloadOnly, and a null callback drops the outcome.
     */
    private class FileRequestListener(private val callback: ImageLoadCallback?) : RequestListener<File> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
            callback?.onError(e ?: GlideException("load failed"))
            return false
        }

        override fun onResourceReady(resource: File, model: Any, target: Target<File>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            callback?.onSuccess(resource)
            return false
        }
    }

    /**
     * Serves the ImageView load, where returning false lets Glide display the drawable or the
     * error drawable after the callback.
     */
    private class DrawableRequestListener(private val callback: ImageLoadCallback?) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            callback?.onError(e ?: GlideException("load failed"))
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            callback?.onSuccess(resource)
            return false
        }

    }
}
