/*
 * Shows one full-screen preview image, from either an http(s) URL or a local path, inside an
 * inflated layout that holds a subsampling view, a GIF ImageView and a progress bar. loadImage
 * picks the source. Remote loads go through DelegatingImageLoader and show the progress bar until
 * the callback ends. Each file that is obtained ends in showFile, which sends GIFs to the plain
 * ImageView and other images to the zoomable subsampling view. Failures show the download-fail
 * drawable in the subsampling view. Taps and long presses on whichever view shows the image are
 * forwarded to onClickListener.
 */
package com.dradarix.horcrux.ui.chat.imagepreview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.base.image.loader.GifChecker
import com.dradarix.horcrux.base.image.loader.ImageLoadCallback
import com.dradarix.horcrux.utility.DisplayUtils
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import util.log.Logger
import java.io.File

class BearyBigImageView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    private val bigImageView: SubsamplingScaleImageView
    private val progressBar: ProgressBar
    private val gifView: ImageView
    /**
     * Read at click time, so it can be set before or after loadImage; while it is null, long
     * presses report not handled.
     */
    var onClickListener: ClickCallback? = null

    init {
        val view = View.inflate(context, R.layout.view_beary_big_image, this)
        gifView = view.findViewById(R.id.gif_image)
        bigImageView = view.findViewById(R.id.big_image)
        progressBar = view.findViewById(R.id.progress_bar)
    }

    fun loadImage(imageUrl: String) {
        // anything not starting with http(s) is treated as a local file path
        if (imageUrl.startsWith("https") || imageUrl.startsWith("http")) {
            loadRemoteImage(imageUrl)
        } else {
            loadLocalFile(imageUrl)
        }
    }

    /**
     * A missing local file returns without showing either an image or the download-fail drawable.
     */
    private fun loadLocalFile(path: String) {
        val file = File(path)
        if (!file.exists()) {
            return
        }
        showFile(file)
    }

    private fun loadRemoteImage(url: String) {
        DelegatingImageLoader.loadImageWithCallback(context, url, object : ImageLoadCallback {
            override fun onStart() {
                setProgressVisible(true)
            }

            // Only a File result can be displayed; any other type the loader delivers is treated
            // as a failure.
            override fun onSuccess(file: Any) {
                setProgressVisible(false)
                if (file is File) {
                    showFile(file)
                } else {
                    showLoadError()
                }
            }

            override fun onError(e: Exception) {
                setProgressVisible(false)
                showLoadError()
            }
        })
    }

    private fun showLoadError() {
        bigImageView.visibility = View.VISIBLE
        bigImageView.setImage(ImageSource.resource(R.drawable.ic_download_fail))
    }

    private fun showFile(file: File) {
        // GIFs go into a plain ImageView, other images into the subsampling view
        if (GifChecker.isGif(file)) {
            gifView.visibility = View.VISIBLE
            gifView.setOnClickListener {
                onClickListener?.onClick()
            }
            gifView.setOnLongClickListener {
                onClickListener?.onLongClick() ?: false
            }
            val absolutePath: String = file.absolutePath
            DelegatingImageLoader.loadImageWithPlaceholder(gifView, absolutePath, R.drawable.ic_download_fail,
                    DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenWidth(context))
        } else {
            // Lets the subsampling view rotate the bitmap according to its EXIF orientation tag.
            bigImageView.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
            bigImageView.visibility = View.VISIBLE
            val absolutePath: String = file.absolutePath
            // Checked again because loadRemoteImage hands over the loader's file without checking
            // that it exists.
            if (file.exists()) {
                bigImageView.setImage(ImageSource.uri(absolutePath))
                bigImageView.setOnClickListener { onClickListener?.onClick() }
                bigImageView.setOnLongClickListener { onClickListener?.onLongClick() ?: false }
                // Of the image events, only tile load failures change what is shown; see
                // ImageEventListener.
                bigImageView.setOnImageEventListener(ImageEventListener(bigImageView))
            } else {
                Logger.d("can't get the bitmap from file:" + file.absolutePath)
                bigImageView.setImage(ImageSource.resource(R.drawable.ic_download_fail))
            }
        }
    }

    interface ClickCallback {

        fun onClick()

        fun onLongClick(): Boolean
    }

    private fun setProgressVisible(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only tile load errors get a response: the image is replaced with the download-fail drawable
     * and the exception is logged. The other callbacks do nothing.
     */
    class ImageEventListener(
            val view: SubsamplingScaleImageView
    ) : SubsamplingScaleImageView.OnImageEventListener {

        override fun onReady() {

        }

        override fun onImageLoaded() {

        }

        override fun onPreviewReleased() {

        }

        override fun onImageLoadError(e: Exception?) {

        }

        override fun onPreviewLoadError(e: Exception?) {

        }

        override fun onTileLoadError(e: Exception?) {
            view.setImage(ImageSource.resource(R.drawable.ic_download_fail))
            Logger.error(e)
        }
    }
}
