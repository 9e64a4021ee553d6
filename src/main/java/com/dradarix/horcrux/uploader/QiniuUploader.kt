/*
 * Uploads a local file to Qiniu storage and reports progress, success or failure through the
 * listeners it inherits. Upload tokens are cached per bucket in a map that every instance shares.
 * hasCredentials checks that map, and refreshCredentials fills it and then replays a pending Task.
 * Both upload entry points clear the cancel flag and hand it to Qiniu as a polled signal. Their
 * completion handlers either drop an expired token and retry through refreshCredentials, forward
 * the stored key, or report the error on the main thread.
 */
package com.dradarix.horcrux.uploader

import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import org.json.JSONException
import org.json.JSONObject

class QiniuUploader(domain: String, bucket: String) : BaseUploader(domain, bucket) {

    companion object {
        // Upload tokens cached per bucket
        private val upTokens: HashMap<String, String> = HashMap()
    }

    override fun hasCredentials(): Boolean {
        return upTokens[bucket] != null
    }

    /**
     * Fetches a token on the IO scheduler and handles the reply on the main thread. The task runs
     * only after the token is stored, so a retried upload always finds it in the map. A reply with
     * no result neither runs the task nor reports an error.
     */
    override fun refreshCredentials(task: Task?) {
        pensieve.fetchUpToken(bucket)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response?.result != null) {
                        upTokens[bucket] = response.result.uptoken
                        task?.run()
                    }
                }, { error ->
                    Timber.e(error)

                    errorListener?.onError(Exception(error.message))
                })
    }

    /**
     * Read by the cancellation lambda passed to each put call. cancel sets it, and both upload
     * methods reset it before starting, so a cancel from an earlier upload does not stop the next
     * one.
     */
    private var cancelled = false

    override fun cancel() {
        cancelled = true
    }

    override fun uploadToS3() {
        cancelled = false
        // The progress lambda forwards Qiniu's percent unchanged. The last lambda is polled during
        // the upload, so cancel takes effect on a running transfer.
        uploadManager.put(filePath, null, upTokens[bucket], FileUploadCallback(),
                UploadOptions(null, null, true,
                        { key, percent -> progressListener?.onProgress(percent) },
                        { cancelled }))
    }

    override fun uploadAndPostFileMessage(vchannelId: String, name: String) {
        cancelled = false
        uploadManager.put(filePath, null, upTokens[bucket],
                NamedUploadCallback(vchannelId, name),
                UploadOptions(null, null, true,
                        { key, percent -> progressListener?.onProgress(percent) },
                        { cancelled }))
    }

    private val uploadManager = UploadManager(
            Configuration.Builder()
                    .zone(com.qiniu.android.common.AutoZone.autoZone).build()
    )

    private inner class FileUploadCallback : UpCompletionHandler {
        override fun complete(key: String?, info: ResponseInfo, response: JSONObject?) {
            when {
                info.isCancelled -> return
                info.statusCode == 401 -> {
                    // Expired token: drop it, fetch a new one and retry
                    upTokens.remove(bucket)

                    refreshCredentials(object : Task {
                        override fun run() {
                            uploadToS3()
                        }
                    })
                }
                info.isOK -> {
                    try {
                        // The reported path joins this uploader's key with the key in Qiniu's
                        // reply, e.g. key "files" and reply key "a1" give "files/a1".
                        successListener.run(this@QiniuUploader.key + "/" + response!!.getString("key"))
                    } catch (e: JSONException) {
                        Timber.e(e)
                    }
                }
                else -> scheduleCallback {
                    errorListener?.onError(Exception(info.error))
                }
            }
        }
    }

    private inner class NamedUploadCallback(
            private val vchannelId: String,
            private val name: String
    ) : UpCompletionHandler {
        override fun complete(key: String?, info: ResponseInfo, response: JSONObject?) {
            when {
                info.isCancelled -> return
                info.statusCode == 401 -> {
                    // Expired token: drop it, fetch a new one and retry
                    upTokens.remove(bucket)

                    refreshCredentials(object : Task {
                        override fun run() {
                            uploadAndPostFileMessage(vchannelId, name)
                        }
                    })
                }
                info.isOK -> {
                    try {
                        // Any exception from reading the reply or from posting the message is
                        // reported on the main thread instead of escaping the SDK callback.
                        postFileMessage(vchannelId, name, this@QiniuUploader.key + "/" + response!!.getString("key"))
                    } catch (e: Exception) {
                        scheduleCallback {
                            errorListener?.onError(e)
                        }
                    }
                }
                else -> scheduleCallback {
                    errorListener?.onError(Exception(info.error))
                }
            }
        }
    }

    /**
     * Subscribing on the main-thread scheduler makes the action itself run there, whatever thread
     * the completion handler was called on.
     */
    private fun scheduleCallback(callback: () -> Unit) {
        Completable.fromAction(Action { callback.invoke() })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }
}
