/*
 * Runs the star, unstar, delete, forward and download actions for chat files and messages. The
 * star, unstar and delete calls need the current TeamContext and return false without one. Once a
 * request is subscribed or a dialog is shown, they return true. Their results come back on the
 * main thread through small Consumer classes that show toasts and invoke the caller's callback.
 * Two server error codes are treated as outcomes rather than failures: 114 when unstarring and 404
 * when deleting a message. Deleting a message locally rewrites its Realm record into an "info"
 * placeholder instead of removing it.
 */
package com.dradarix.horcrux.ui.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.text.format.Formatter
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.download.FileDownloader
import com.dradarix.horcrux.net.snitch.SnitchResponseModel.ErrorResponse
import com.dradarix.horcrux.net.snitch.SnitchResponseModel.Response
import com.dradarix.horcrux.net.snitch.SnitchResponseModel.StarResponse
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.PickMode
import com.dradarix.horcrux.ui.chat.ivchannelpicker.Type
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.requestPermissions
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.horcrux.utility.ToastErrorHandler
import dradarix.com.korealm_lib.isValidRealmModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.realm.Realm
import unnamed.findMsg
import java.io.File

object ChatItemActions {

    /**
     * If the team, its client, pensieve or the returned stream is null, the elvis returns false
     * before anything is subscribed. Otherwise the request is in flight and true is returned.
     * Success hands the new star id to onSuccess, and errors go to the simple Retrofit handler.
     */
    fun starFile(context: Context, fileId: String, onSuccess: ((Any?) -> Unit)?): Boolean {
        TeamContext.current()?.snitchClient?.pensieve
                ?.starFileOrVChannel("file", fileId)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(StarFileConsumer(context, onSuccess), SimpleRetrofitErrorHandler::simpleHandler)
                ?: return false
        return true
    }

    /**
     * Follows the same null chain as starFile, but delivers the star id through MessageCallback
     * and logs errors through ThrowableLogger.
     */
    fun starMessage(context: Context, vchannelId: String, msgKey: String, callback: MessageCallback?): Boolean {
        TeamContext.current()?.snitchClient?.pensieve
                ?.starMessage(vchannelId, msgKey)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(StarMessageConsumer(context, callback), ThrowableLogger)
                ?: return false
        return true
    }

    /**
     * The star is removed by its star id, not by the file id. onSuccess receives null both on a
     * code 0 response and on server error 114.
     */
    fun unstarFile(context: Context, starId: String, onSuccess: ((Any?) -> Unit)?): Boolean {
        TeamContext.current()?.snitchClient?.pensieve
                ?.removeStar(starId)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(UnstarFileConsumer(context, onSuccess), UnstarErrorConsumer(onSuccess, context))
                ?: return false
        return true
    }

    /**
     * Only the team lookup happens now; the delete request is sent only if the user presses the
     * positive button. True therefore means the dialog was shown, not that the file was deleted.
     */
    fun deleteFile(context: Context, fileId: String, onSuccess: (Any?) -> Unit): Boolean {
        val teamContext = TeamContext.current() ?: return false

        AlertDialog.Builder(context)
                .setTitle(R.string.delete_confirm_title)
                .setMessage(R.string.delete_confirm_message)
                .setPositiveButton(R.string.delete,
                        DeleteFileClickListener(teamContext, fileId, onSuccess, context))
                .setNegativeButton(R.string.cancel, null)
                .show()

        return true
    }

    /**
     * A successful response is discarded. The only path that touches local data is a 404 error
     * with a non-null callback, handled in DeleteMessageErrorConsumer.
     */
    fun deleteMessage(context: Context, vchannelId: String, msgKey: String, callback: MessageCallback?): Boolean {
        val teamContext = TeamContext.current() ?: return false

        teamContext.snitchClient.pensieve
                .deleteMessage(vchannelId, msgKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IgnoreResponseConsumer, DeleteMessageErrorConsumer(callback, msgKey, context))
        return true
    }

    // Turns the local message into an "info" placeholder showing the deleted text.
    private fun deleteLocalMessage(msgKey: String) {
        val teamContext = TeamContext.current() ?: return
        (teamContext.realmInstance())?.use { realm ->
            if (realm.isInTransaction) {
                // findMsg yields null when the key has no local message, and then nothing is
                // changed.
                val m = realm.findMsg(msgKey)
                if (m != null) {
                    m.subtype = "info"
                    m.text = AppContextHolder.applicationContext.getString(R.string.deleted)
                }
            } else {
                realm.executeTransaction(DeleteMessageTransaction(realm, msgKey))
            }
        }
    }

    fun forwardMessage(activity: Activity, sourceVChannelId: String, msgKey: String): Boolean {
        // The picker allows a single choice from joined channels, session channels and normal
        // members. Its result list is empty when nothing is picked, so only the first entry is
        // used as the target.
        IVChannelPickerActivity.ParamBuilder()
                .title(activity.getString(R.string.forward))
                .pickMode(PickMode.Single)
                .queryTypes(listOf(Type.JoinedChannels, Type.SessionChannels, Type.NormalMembers))
                .startActivity(activity, {
                    if (!it.isEmpty()) {
                        val targetVChannel = it.first()
                        IntentLauncher.openForwardMessage(activity, sourceVChannelId, targetVChannel.vchannelId, msgKey)
                    }
                })
        // Always returns true, since the outcome arrives later through the picker callback.
        return true
    }

    /**
     * The picker setup is the same as forwardMessage, but the file id is passed by name and the
     * source channel may be null.
     */
    fun forwardFile(activity: Activity, sourceVChannelId: String?, fileId: String): Boolean {
        IVChannelPickerActivity.ParamBuilder()
                .title(activity.getString(R.string.forward))
                .pickMode(PickMode.Single)
                .queryTypes(listOf(Type.JoinedChannels, Type.SessionChannels, Type.NormalMembers))
                .startActivity(activity, {
                    if (!it.isEmpty()) {
                        val targetVChannel = it.first()
                        IntentLauncher.openForwardMessage(
                                activity, sourceVChannelId, targetVChannel.vchannelId, fileId = fileId)
                    }
                })
        return true
    }

    fun downloadFile(activity: Activity, file: BearyFile): Boolean {
        // A Realm object that is no longer valid is rejected before its fields are read.
        if (!file.isValidRealmModel()) return false
        // Runs the actual download once permission is granted, reporting start, an existing cached
        // copy, an error message, or the folder it was saved to.
        val granted = {
            FileDownloader.downloadFile(file, object : FileDownloader.DownloadCallback {
                override fun onStart() {
                    Toast.makeText(activity, R.string.begin_downloading, Toast.LENGTH_SHORT).show()
                }

                override fun onCached(cache: File) {
                    Toast.makeText(activity, R.string.already_downloaded, Toast.LENGTH_SHORT).show()
                }

                override fun onError(t: Throwable) {
                    Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show()
                }

                override fun onComplete(id: Long, filePath: String) {
                    // Files in the "image" category report the pictures folder, and every other
                    // category reports the download folder.
                    val messageId = if (file.category == "image") {
                        R.string.saved_to_pictures
                    } else {
                        R.string.saved_to_download
                    }
                    Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show()
                }
            })
        }
        // Asks for storage write permission and runs granted only after the request succeeds.
        val action = {
            activity.requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    granted)
        }
        val context = activity as Context
        // When not on Wi-Fi, a confirm dialog first shows the file size, formatted for display,
        // and the download starts only on OK. On Wi-Fi it starts right away.
        if (!AppUtils.isWifiConnected(context)) {
            AlertDialog.Builder(context, R.style.GreenDialog)
                    .setTitle(R.string.confirm_download_file)
                    .setMessage(activity.resources.getString(R.string.confirm_download_content,
                            Formatter.formatFileSize(context, file.size.toLong())))
                    .setPositiveButton(R.string.ok) { _, _ -> action() }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        } else {
            action()
        }
        return true
    }

    /**
     * onResult gets the star id after starring a message, or null after the local placeholder is
     * written for a 404 delete.
     */
    interface MessageCallback {
        fun onResult(result: Any?)
    }

    /**
     * Turns the message for msgKey into an "info" entry with the localized deleted text, and does
     * nothing if the message is not found.
     */
    class DeleteMessageTransaction(private val realm: Realm,
                                   private val msgKey: String

    ) : Realm.Transaction {

        override fun execute(realm: Realm) {
            val m = this.realm.findMsg(msgKey)
            if (m != null) {
                m.subtype = "info"
                m.text = AppContextHolder.applicationContext.getString(R.string.deleted)
            }
        }
    }

    private class DeleteFileClickListener(
            private val teamContext: TeamContext,
            private val fileId: String,
            private val onSuccess: (Any?) -> Unit,
            private val context: Context
    ) : DialogInterface.OnClickListener {
        /**
         * Only a response with code 0 calls onSuccess(null) and then shows the success toast.
         * Other codes end silently, and throwables go to ErrorLogger.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            teamContext.snitchClient.pensieve
                    .deleteFile(fileId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { response: Response ->
                        if (response.code == 0) {
                            onSuccess(null)
                            Toast.makeText(context, R.string.delete_file_success, Toast.LENGTH_SHORT).show()
                        }
                    }, ErrorLogger)
        }

        /**
         * Forwards delete-file errors to the simple Retrofit handler.
         */
        private object ErrorLogger : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                SimpleRetrofitErrorHandler.simpleHandler(throwable)
            }
        }

    }

    /**
     * Deliberately empty, so a successful delete-message response has no effect here.
     */
    private object IgnoreResponseConsumer : Consumer<Response> {
        override fun accept(response: Response) {
        }
    }

    private class DeleteMessageErrorConsumer(private val callback: MessageCallback?,
                                             private val msgKey: String,
                                             private val context: Context
    ) : Consumer<Throwable> {
        /**
         * dispatchError routes the throwable through ToastErrorHandler. Only server errors reach
         * this override, and any other kind of error keeps the default handling.
         */
        override fun accept(throwable: Throwable) {
            object : ToastErrorHandler(context, throwable) {
                override fun onServerError(errorResponse: ErrorResponse) {
                    // A 404 is taken to mean the message is already gone. The local copy becomes a
                    // placeholder and the callback fires, but only when a callback was given.
                    // Other server codes fall back to the default toast.
                    if (errorResponse.code == 404) {
                        if (callback != null) {
                            deleteLocalMessage(msgKey)
                            callback.onResult(null)
                        }
                    } else {
                        super.onServerError(errorResponse)
                    }
                }
            }.dispatchError()
        }
    }

    /**
     * Shared error consumer for starMessage, which just passes the throwable to the simple
     * handler.
     */
    private object ThrowableLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            SimpleRetrofitErrorHandler.simpleHandler(throwable)
        }
    }

    private class StarFileConsumer(
            private val context: Context,
            private val onSuccess: ((Any?) -> Unit)?
    ) : Consumer<StarResponse> {
        /**
         * A toast and the callback follow only for code 0, which passes result.starId so the
         * caller can later unstar. Non-zero codes are ignored.
         */
        override fun accept(response: StarResponse) {
            if (response.code == 0) {
                Toast.makeText(context, R.string.star_success, Toast.LENGTH_SHORT).show()
                onSuccess?.invoke(response.result.starId)
            }
        }
    }

    private class StarMessageConsumer(private val context: Context,
                                      private val callback: MessageCallback?
    ) : Consumer<StarResponse> {
        /**
         * Mirrors StarFileConsumer but reports the star id through MessageCallback.
         */
        override fun accept(response: StarResponse) {
            if (response.code == 0) {
                Toast.makeText(context, R.string.star_success, Toast.LENGTH_SHORT).show()
                callback?.onResult(response.result.starId)
            }
        }
    }

    private class UnstarFileConsumer(
            private val context: Context,
            private val onSuccess: ((Any?) -> Unit)?
    ) : Consumer<StarResponse> {
        override fun accept(response: StarResponse) {
            // On code 0, shows the unstar toast and calls onSuccess with null, since there is no
            // star id left to return.
            if (response.code == 0) {
                Toast.makeText(context, R.string.unstar_success, Toast.LENGTH_SHORT).show()
                onSuccess?.invoke(null)
            }
        }
    }

    private class UnstarErrorConsumer(private val onSuccess: ((Any?) -> Unit)?,
                                      private val context: Context
    ) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            object : ToastErrorHandler(context, throwable) {
                override fun onServerError(errorResponse: ErrorResponse) {
                    // Server code 114 triggers onSuccess just like a normal unstar. Any other
                    // server code shows the default error handling.
                    if (errorResponse.code == 114) {
                        onSuccess?.invoke(null)
                    } else {
                        super.onServerError(errorResponse)
                    }
                }
            }.dispatchError()
        }
    }
}
