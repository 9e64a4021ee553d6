/*
 * Backs a feedback screen through data binding: the user types text, may attach one photo from the
 * system gallery, and submits both to the server. A picked photo comes back through
 * onActivityResult, which resolves a file path, compresses the image, shows a preview and starts
 * an upload. The upload's progress, success and failure callbacks drive photoState, shadowHeight
 * and imageUrl. The click listeners read and reset that shared state: delete and cancel clear it,
 * the failure dialog retries or drops the photo, and submit sends whatever imageUrl holds at that
 * moment. One uploader is created at construction and reconfigured for every photo.
 */
package com.dradarix.horcrux.ui.vm

import com.dradarix.horcrux.BR
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.databinding.Bindable
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ActivityFeedbackBinding
import com.dradarix.horcrux.net.snitch.PensieveInterface
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.util.TextWatcherHelper
import com.dradarix.horcrux.uploader.OnProgress
import com.dradarix.horcrux.uploader.Uploader
import com.dradarix.horcrux.uploader.UploaderInterface
import com.dradarix.horcrux.utility.Config
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.nagini.utils.ImageUtils
import com.dradarix.nagini.views.BottomBar
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers

class FeedbackViewModel(
        activity: Activity,
        binding: ActivityFeedbackBinding
) : BearyViewModel<ActivityFeedbackBinding>(activity, binding) {
    /**
     * The four values photoState moves between: NONE with no photo or after removal, UPLOADING
     * while sending, and FAILED or SUCCEEDED once the uploader reports back.
     */
    companion object {
        private val NONE: String = "none"
        private val UPLOADING: String = "uploading"
        private val FAILED: String = "failed"
        private val SUCCEEDED: String = "succeeded"
    }

    /**
     * Holds the value passed to the upload success callback. It is cleared whenever a photo is
     * removed or a new upload starts, so submit attaches an image only after an upload has
     * completed.
     */
    private var imageUrl: String? = null

    private var focused: Boolean = false

    /**
     * The private setter notifies the binding on every assignment, so each state change made in a
     * callback refreshes the layout.
     */
    @get:Bindable
    var photoState: String = NONE
        private set(state) {
            field = state
            notifyPropertyChanged(BR.photoState)
        }

    /**
     * Height of the overlay on the preview, derived from upload progress: a 400 px tall preview at
     * 0.25 progress gives (400 * 0.75) = 300.
     */
    @get:Bindable
    var shadowHeight: Int = 0
        private set(height) {
            field = height
            notifyPropertyChanged(BR.shadowHeight)
        }

    /**
     * Nothing in this class assigns this. The watcher only announces that textLength changed, so
     * the value has to be kept current from outside, or the counter and the submit checks read a
     * stale value.
     */
    var text: String? = null

    /**
     * Reads 0 while text is null and is recomputed each time the binding asks for it.
     */
    @get:Bindable
    val textLength: Int
        get() = if (text != null) text!!.length else 0

    @get:Bindable
    val isFocused: Boolean
        get() = focused

    private var uploader: UploaderInterface? = null

    /**
     * Runs at construction, so the uploader already exists before any listener or onActivityResult
     * dereferences it with !!.
     */
    init {
        initUploader()
    }

    private fun setFocused(isFocused: Boolean) {
        focused = isFocused
    }

    val navigationOnClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    val addPhotoOnClickListener: View.OnClickListener
        get() = View.OnClickListener {
            // The gallery opens only once the storage permission is granted; the chosen image
            // returns to the activity, which passes it to onActivityResult.
            RxPermissions(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { grant ->
                        if (grant) {
                            ActivityUtil.callSystemPhotosForResult(activity)
                        } else {
                            Toast.makeText(activity, R.string.permissions_not_granted, Toast.LENGTH_LONG).show()
                        }
                    }
        }

    val deletePhotoOnClickListener: View.OnClickListener
        get() = View.OnClickListener {
            // With imageUrl null, a later submit sends an empty image_urls array.
            photoState = NONE
            imageUrl = null
        }

    val cancelOnClickListener: View.OnClickListener
        get() = View.OnClickListener {
            // The state is reset to NONE before the uploader is told to stop.
            photoState = NONE
            uploader!!.cancel()
        }

    val failOnClickListener: View.OnClickListener
        get() = View.OnClickListener {
            // The dialog offers two choices for a failed upload: resend the same file, or drop it.
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.failed_message_popup_window)
            dialog.show()
            dialog.findViewById<View>(R.id.btn_resend).setOnClickListener { view ->
                photoState = UPLOADING
                // Retries with the file path and callbacks registered by the most recent
                // onActivityResult.
                uploader!!.upload()
                dialog.dismiss()
            }
            dialog.findViewById<View>(R.id.btn_delete).setOnClickListener { view ->
                photoState = NONE
                imageUrl = null
                dialog.dismiss()
            }

        }

    /**
     * Checks run in order: empty or null text fails first, then more than 800 characters (801 is
     * rejected, 800 accepted); only valid text is posted.
     */
    val onSubmitListener: BottomBar.OnSubmitListener
        get() = BottomBar.OnSubmitListener { bottomBar ->
            if (TextUtils.isEmpty(text)) {
                binding.etText.error = Config.getApplicationContext().getString(R.string.feedback_cant_be_empty)
            } else if (text!!.length > 800) {
                binding.etText.error = Config.getApplicationContext().getString(R.string.feedback_too_long)
            } else {
                // The bar stays in progress until either callback calls hideProgress, so every branch
                // below has to reset it.
                bottomBar.showProgress()
                // For the text "Nice app", the description becomes "Nice app", a blank line, then
                // "-- From " followed by the user agent.
                val feedbackContent = String.format("%s\n\n-- From %s",
                        text, AppUtils.getUserAgent())
                val params = com.google.gson.JsonObject()
                params.addProperty("description", feedbackContent)
                // The image_urls key is always sent; it holds an empty array when no upload has
                // completed.
                params.add("image_urls", com.google.gson.JsonArray().apply { if (imageUrl != null) add(imageUrl) })
                SnitchClient.current().feedback(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            bottomBar.hideProgress()
                            // Code 0 means success, and the screen closes. Any other code shows a
                            // toast and keeps the screen open, so the user can submit again.
                            if (response.code == 0) {
                                Toast.makeText(Config.getApplicationContext(), R.string.thank_you_for_feedback, Toast.LENGTH_SHORT).show()
                                activity.finish()
                            } else {
                                Toast.makeText(Config.getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show()
                            }
                        }, { throwable ->
                            bottomBar.hideProgress()
                            // Network and HTTP failures go to the shared error handler after the
                            // progress indicator is cleared.
                            SimpleRetrofitErrorHandler.simpleHandler(throwable)
                        })
            }
        }

    val onFocusChangeListener: View.OnFocusChangeListener
        get() = View.OnFocusChangeListener { v, hasFocus ->
            setFocused(hasFocus)
            // The flag is stored first, so the binding reads the new focus value when it is
            // notified.
            notifyPropertyChanged(BR.focused)
        }

    val textWatcher: TextWatcher
        get() = object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable) {
                // Only signals the change; the length itself is recomputed from text by the
                // textLength getter.
                notifyPropertyChanged(BR.textLength)
            }
        }

    private fun initUploader() {
        // This one instance is reused; onActivityResult sets a new file path and new callbacks on
        // it for every picked photo.
        uploader = Uploader.createInstance(false)
                .setSnitch(SnitchClient.current() as PensieveInterface)
    }

    fun onActivityResult(data: Intent) {
        val selectedImage = data.data
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME)

        val contentResolver = Config.getApplicationContext().contentResolver
        val cursor = contentResolver.query(selectedImage!!,
                filePathColumn, null, null, null)
        var filePath: String? = null
        if (selectedImage.toString().startsWith("file")) {
            filePath = selectedImage.toString().replaceFirst("file://".toRegex(), "")
        } else if (selectedImage.toString().startsWith("content") && cursor != null) {
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                filePath = cursor.getString(columnIndex)
                cursor.close()
            }
        }
        if (filePath != null) {
            // Compression can also return null, which skips the preview and the upload below.
            filePath = ImageUtils.getCompressedImage(filePath)
        }

        if (filePath != null) {
            DelegatingImageLoader.loadImage(binding.sivPreviewImage, filePath)

            photoState = UPLOADING
            // Cleared so that a previous photo's URL is not submitted while the new photo uploads.
            imageUrl = null

            uploader!!.setFilePath(filePath)
                    .setOnProgress(object : OnProgress {
                        override fun run(percent: Double) {
                            // The change is posted to the UI thread so that the binding update
                            // runs on the main thread.
                            activity.runOnUiThread {
                                // the shadow covers the part of the preview not yet uploaded
                                shadowHeight = (binding.sivPreviewImage.height * (1 - percent)).toInt()
                            }
                        }
                    })
                    .setOnUploaded({ obj ->
                        photoState = SUCCEEDED
                        // The cast throws if the uploader reports a value that is not a String.
                        imageUrl = obj as String
                    })
                    .setOnError({ obj -> photoState = FAILED })
                    .upload()

        }
    }
}
