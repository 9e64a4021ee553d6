/*
 * Drives the feedback screen. It wires the image grid, keeps the length counter and submit bar in
 * step with the text, takes picked images from the activity and sends the report. A picked image
 * is resolved to a file path, compressed and inserted at the front of the grid. On submit, every
 * selected image is uploaded first. The returned URLs and the text are then packed into a JSON
 * body and posted through the team's client, with a progress dialog shown for the whole chain.
 */
package com.dradarix.horcrux.ui.mine.feedback

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.database.Cursor
import android.databinding.BaseObservable
import android.graphics.Color
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.view.View

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.FeedbackBinding
import com.dradarix.horcrux.ui.view.BearyGridLayoutManager
import com.dradarix.horcrux.uploader.Uploader
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.horcrux.utility.showToastResource
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.nagini.utils.ImageCompressor
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jakewharton.rxbinding2.widget.textChanges
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import util.log.Logger

class FeedbackViewModel(private val activity: Activity,
                        private val teamContext: TeamContext,
                        private val binding: FeedbackBinding) : BaseObservable() {

    /**
     * Built once per screen from the team's domain and storage info; every upload in uploadImages
     * starts from this instance.
     */
    private val uploader = Uploader.create(false, teamContext.domain, teamContext.team?.storageInfo).forPensieve(teamContext.snitchClient.pensieve)
    private val feedbackAdapter = FeedbackAdapter(activity)

    init {
        binding.recyclerView.layoutManager = BearyGridLayoutManager(activity, 4)
        binding.recyclerView.adapter = feedbackAdapter
        // The grid starts out holding only the add-picture sentinel.
        feedbackAdapter.addData(FeedbackAdapter.getAddPicTag())

        // skipInitialValue leaves the submit bar and counter untouched until the first edit. The
        // bar is enabled for any non-empty text, even whitespace only.
        binding.contentEdit.textChanges().skipInitialValue().subscribe({
            binding.submitBar.isEnabled = it.isNotEmpty()
            updateCount(it.toString())
        }, {
            Logger.d(it.message)
        })

        binding.submitBar.setOnSubmitListener {
            submit()
        }
    }

    private fun updateCount(text: String) {
        val count = text.length
        binding.countText.text = "$count/800"
        // Example: 800 characters show "800/800" in red, while 799 show "799/800" in gray.
        if (count >= 800) {
            binding.countText.setTextColor(Color.RED)
        } else {
            binding.countText.setTextColor(ContextCompat.getColor(activity, R.color.gray13))
        }
    }

    val backClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    fun onImagePicked(data: Intent) {
        val uri = data.data
        if (uri != null) {
            var path: String? = null

            val projection = arrayOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME)
            // The query runs before the scheme is checked, so it is also made for file URIs; the
            // cursor is closed after either branch.
            val cursor: Cursor? = activity.contentResolver.query(uri, projection, null, null, null)
            if (uri.toString().startsWith("file")) { // file:///Xxx
                path = uri.toString().replaceFirst(Regex("file://"), "")
            } else if (uri.toString().startsWith("content")) { // content://media
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(projection[0]))
                }
            }
            cursor?.close()

            // The compressed file's path replaces the original. If resolving or compressing yields
            // null, nothing is added to the grid.
            path = path?.let { ImageCompressor.compressImage(it) }

            if (path != null) {
                val index = 0
                // New images go to position 0, which keeps the sentinel at the end.
                feedbackAdapter.addData(index, path)

                if (feedbackAdapter.data.size >= 8) { // 选择8的时候替换加号
                    if (feedbackAdapter.data.last() == FeedbackAdapter.getAddPicTag()) {
                        // Removal goes through the adapter's overridden remove, which then applies
                        // its own sentinel check.
                        feedbackAdapter.remove(feedbackAdapter.data.lastIndex)
                    }
                }
            }

        }
    }

    private fun uploadImages(): Observable<List<String>> {
        val filePaths = feedbackAdapter.getImagePaths()

        return Observable.create { phEmitter ->
            val urls = mutableListOf<String>()
            // With no images, an empty list is emitted at once, so a text-only report is still
            // posted.
            if (filePaths.isEmpty()) {
                phEmitter.onNext(urls)
                phEmitter.onComplete()
                return@create
            }

            // Completion is tied to a count of results, not to the last path's callback, so URLs
            // come in callback order.
            filePaths.forEachIndexed { index, element ->
                uploader.withFilePath(element)
                        .withErrorListener { t -> phEmitter.onError(t) }
                        .withSuccessListener { response ->
                            val url = response as String
                            synchronized(urls) {
                                urls.add(url)
                                // onComplete fires only once every upload has returned its URL.
                                if (urls.size == filePaths.size) {
                                    phEmitter.onNext(urls)
                                    phEmitter.onComplete()
                                }
                            }
                        }.upload()
            }
        }
    }

    private fun submit() {
        val content = binding.contentEdit.text.toString().trim()
        // The text is trimmed for this check, so whitespace-only text with no images is rejected
        // with a toast.
        if (content.isEmpty() && feedbackAdapter.getImagePaths().isEmpty()) {
            activity.showToastResource(R.string.cant_be_empty)
            return
        }
        val progressDialog = ProgressDialog(activity)
        progressDialog.setMessage(activity.getString(R.string.feedback_progressing))
        progressDialog.setCanceledOnTouchOutside(false)
        uploadImages()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe({ progressDialog.showDialogSafely() })
                // the progress dialog has to be shown on the main thread
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap { urls ->
                    val json = JsonObject()
                    // Example: the text "Bug" becomes "Bug", a blank line, then "-- From "
                    // followed by the user agent string.
                    val newContent = String.format("%s\n\n-- From %s", content, AppUtils.getUserAgent())
                    val jsonArray = JsonArray()
                    urls.forEach { jsonArray.add(it) }

                    json.addProperty("description", newContent)
                    json.add("image_urls", jsonArray)
                    teamContext.snitchClient.pensieve.feedback(json)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { progressDialog.dismiss() }
                .subscribe({
                    // Only response code 0 counts as success. Any other code just dismisses the
                    // dialog and leaves the screen open without a message.
                    if (it.code == 0) {
                        activity.showToastResource(R.string.thank_you_for_feedback)
                        activity.finish()
                    }
                }, SimpleRetrofitErrorHandler::simpleHandler)
    }
}
