/*
 * Runs the UI actions on files, messages and robots: starring, unstarring, deleting, forwarding
 * and downloading. Each action sends a SnitchClient request and moves the result to the main
 * thread. On response code 0 it shows a toast and hands the result to the caller's callback, and
 * errors go to SimpleRetrofitErrorHandler, with some overrides that treat certain error codes as
 * success. Deleting and forwarding ask for confirmation first, so their request is sent only when
 * the positive button is tapped. Most actions return true at once, before any request has
 * finished, and several come in two forms: one takes an OnSuccess and one takes a Kotlin lambda.
 */
package com.dradarix.horcrux.ui.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.Spinner
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.Robot
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.download.BearyDownloader
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.adapter.VChannelAvatarSpinnerAdapter
import com.dradarix.horcrux.utility.Config
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.horcrux.utility.requestPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import java.io.File
import unnamed.findMsg

/**
 * Holds no state of its own. A Boolean return only tells the caller that the action was started,
 * never whether the server accepted it.
 */
object ActionHelper {

    /**
     * Callback with a single method for callers that cannot pass a Kotlin lambda. Star actions
     * give it the new starId, and unstar and delete actions give it null.
     */
    interface OnSuccess {
        fun run(response: Any?)
    }

    /**
     * Sends the target "file" with file.id. Only a response with code 0 leads to the toast and the
     * callback. Any other code is dropped silently, with no toast and no callback.
     */
    fun onActionStarFile(context: Context, file: BearyFile, onSuccess: OnSuccess?): Boolean {
        val starTarget = "file"
        SnitchClient.current().starFileOrVChannel(starTarget, file.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code == 0) {
                        Toast.makeText(context, R.string.star_success,
                                Toast.LENGTH_SHORT).show()
                        onSuccess?.run(response.result.starId)
                    }
                }, { throwable ->
                    SimpleRetrofitErrorHandler.simpleHandler(throwable)
                })
        return true
    }

    /**
     * Does the same as onActionStarFile but takes a lambda, so the callback cannot be null here.
     */
    fun onActionStarFileKt(context: Context, file: BearyFile, onSuccess: (Any?) -> Unit): Boolean {
        val starTarget = "file"
        SnitchClient.current().starFileOrVChannel(starTarget, file.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code == 0) {
                        Toast.makeText(context, R.string.star_success,
                                Toast.LENGTH_SHORT).show()
                        onSuccess.invoke(response.result.starId)
                    }
                }, { throwable ->
                    SimpleRetrofitErrorHandler.simpleHandler(throwable)
                })
        return true
    }

    /**
     * A message is starred by its vchannelId and key together, not by a single id. The success and
     * failure handling match the file variant.
     */
    fun onActionStarMsg(context: Context, msg: Msg, onSuccess: OnSuccess?): Boolean {
        SnitchClient.current().starMessage(msg.vchannelId, msg.key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code == 0) {
                        Toast.makeText(context, R.string.star_success, Toast.LENGTH_SHORT).show()
                        onSuccess?.run(response.result.starId)
                    }
                }, { throwable ->
                    SimpleRetrofitErrorHandler.simpleHandler(throwable)
                })
        return true
    }

    /**
     * Calls onSuccess in two cases: response code 0, which also shows a toast, and an error
     * response with code 114, which shows no toast.
     */
    fun onActionUnstar(context: Context, starId: String, onSuccess: OnSuccess?): Boolean {
        SnitchClient.current().removeStar(starId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code == 0) {
                        Toast.makeText(context, R.string.unstar_success,
                                Toast.LENGTH_SHORT).show()
                        onSuccess?.run(null)
                    }
                }, { throwable ->
                    val handler = object : SimpleRetrofitErrorHandler(context, throwable) {
                        // Any code other than 114 goes to the base class handling, so the caller's
                        // callback is not called.
                        override fun onError(errorResponse: SnitchResponseModel.ErrorResponse) {
                            when (errorResponse.code) {
                                // error code 114 is handled as a successful unstar
                                114 -> {
                                    onSuccess?.run(null)
                                }
                                else -> super.onError(errorResponse)
                            }
                        }
                    }
                    handler.parse()
                })
        return true
    }

    /**
     * Does the same as onActionUnstar, code 114 included, but takes a non-null lambda.
     */
    fun onActionUnstarKt(context: Context, starId: String, onSuccess: (Any?) -> Unit): Boolean {
        SnitchClient.current().removeStar(starId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code == 0) {
                        Toast.makeText(context, R.string.unstar_success,
                                Toast.LENGTH_SHORT).show()
                        onSuccess.invoke(null)
                    }
                }, { throwable ->
                    val handler = object : SimpleRetrofitErrorHandler(context, throwable) {
                        override fun onError(errorResponse: SnitchResponseModel.ErrorResponse) {
                            when (errorResponse.code) {
                                // error code 114 is handled as a successful unstar
                                114 -> {
                                    onSuccess.invoke(null)
                                }
                                else -> super.onError(errorResponse)
                            }
                        }
                    }
                    handler.parse()
                })
        return true
    }

    /**
     * Returns true as soon as the dialog is shown, whether or not the user confirms. If file is
     * null, the positive button closes the dialog and sends nothing.
     */
    fun onActionDeleteFile(context: Context, file: BearyFile?, onSuccess: (Any?) -> Unit): Boolean {
        AlertDialog.Builder(context)
                .setTitle(R.string.delete_confirm_title)
                .setMessage(R.string.delete_confirm_message)
                .setPositiveButton(R.string.delete, { dialogInterface, i ->
                    file?.let {
                        // Skips the request when file.isValid is false, so file.id is not read
                        // from that object.
                        if (!it.isValid) {
                            // This labeled return leaves only the button lambda, not
                            // onActionDeleteFile.
                            return@setPositiveButton
                        }
                        SnitchClient.current().deleteFile(it.id)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ response ->
                                    if (response.code == 0) {
                                        // The callback runs before the toast is shown, so it sees
                                        // the deletion before the user does.
                                        onSuccess.invoke(null)
                                        Toast.makeText(context, R.string.delete_file_success,
                                                Toast.LENGTH_SHORT).show()
                                    }
                                }, { throwable ->
                                    SimpleRetrofitErrorHandler.simpleHandler(throwable)
                                })
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show()
        return true
    }

    /**
     * The success response is ignored, and no local change is made on this path. Only an HTTP 404
     * error marks the message as deleted locally and calls back. The error handler uses the
     * application context because this method takes no Context.
     */
    fun onActionDeleteMsg(msg: Msg, onSuccess: OnSuccess?): Boolean {
        val vid = msg.vchannelId
        val msgKey = msg.key
        SnitchClient.current().deleteMessage(vid, msgKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    // do nothing
                }, { throwable ->
                    object : SimpleRetrofitErrorHandler(
                            Config.getApplicationContext(), throwable) {
                        override fun onError(errorResponse: SnitchResponseModel.ErrorResponse) {
                            when (errorResponse.code) {
                                // on 404 the message is marked as deleted locally
                                404 -> {
                                    // The local change happens only when onSuccess is non-null.
                                    // Inside apply, run(null) resolves to the member
                                    // OnSuccess.run, not to the standard library run, so the
                                    // callback fires after fakeDeleteMsg has changed the stored
                                    // message.
                                    onSuccess?.apply {
                                        fakeDeleteMsg(msgKey)
                                        run(null)
                                    }
                                }
                                else -> super.onError(errorResponse)
                            }
                        }
                    }.parse()
                })
        return true
    }

    /**
     * Opens a Realm from the current TeamContext and closes it through use. Inside one transaction
     * it turns the message with the given key into an "info" message whose text is the deleted
     * string. It does nothing if there is no team context, no Realm, or no message with that key.
     */
    private fun fakeDeleteMsg(key: String) {
        TeamContext.current()?.realmInstance()?.use {
            it.executeTransaction { realm ->
                val deletedMsg = realm.findMsg(key)
                deletedMsg?.let {
                    it.subtype = "info"
                    it.text = Config.getApplicationContext()
                            .getString(R.string.deleted)
                }
            }
        }
    }

    /**
     * A null file returns false, and no dialog is shown. The spinner lists joined channels first
     * and active members after them, so a channel is always above a member.
     */
    fun onActionForward(activity: Activity, file: BearyFile?): Boolean {
        if (file == null) {
            return false
        }

        val builder = AlertDialog.Builder(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_share_dialog, null)
        val spinner = view.findViewById(R.id.vchannel_spinner) as Spinner

        val vchannelList = ArrayList<IVChannel>()

        // Throws if there is no current team context, before any dialog is built.
        val teamContext = TeamContext.current()!!

        val realm = teamContext.realmInstance()
        val joinedChannels = ChannelHelper.getJoinedChannels(realm)
        vchannelList.addAll(joinedChannels)

        val activeMembers = MemberHelper.getActiveMembers(realm)
        vchannelList.addAll(activeMembers)
        realm.close()

        val adapter = VChannelAvatarSpinnerAdapter(activity, vchannelList)
        spinner.adapter = adapter

        // The item selected in the spinner when OK is tapped is the share target. It is cast to
        // IVChannel, the type of every entry added above.
        builder.setTitle(R.string.forward)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, { dialog, which ->
                    val vchannel = spinner.selectedItem as IVChannel
                    // The request is sent only while file.isValid is true. On code 0 it shows a
                    // toast and then opens the chosen channel's messages screen.
                    file.isValid.takeIf { it }?.let {
                        SnitchClient.current()
                                .shareFile(file.id, vchannel.vchannelId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ response ->
                                    if (response.code == 0) {
                                        Toast.makeText(activity, R.string.forward_successfully,
                                                Toast.LENGTH_SHORT).show()
                                        // Goes to the destination channel, not the channel the
                                        // file came from.
                                        ActivityUtil.startMessagesActivity(activity, vchannel.vchannelId)
                                    }
                                }, { throwable ->
                                    SimpleRetrofitErrorHandler.simpleHandler(throwable)
                                })
                    }
                })
                .show()
        return true
    }

    /**
     * The download starts only inside the permission callback, once the write-storage request has
     * run. The category picks the completion toast: "image" gives saved_to_pictures, and any other
     * value, for example "pdf", gives saved_to_download.
     */
    fun onActionDownload(activity: Activity, file: BearyFile): Boolean {
        activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                {
                    BearyDownloader.downloadFile(file, object : BearyDownloader.Callback {
                        override fun onStart() {
                            Toast.makeText(activity, R.string.begin_downloading,
                                    Toast.LENGTH_SHORT).show()
                        }

                        // A cached copy only shows a toast. No completion toast follows in this
                        // callback.
                        override fun onCacheHit(cache: File) {
                            Toast.makeText(activity, R.string.already_downloaded,
                                    Toast.LENGTH_SHORT).show()
                        }

                        override fun onComplete(downloadId: Long) {
                            Toast.makeText(activity, when (file.category) {
                                "image" -> R.string.saved_to_pictures
                                else -> R.string.saved_to_download
                            }, Toast.LENGTH_SHORT).show()
                        }

                        // The toast shows t.message as it is.
                        override fun onError(t: Throwable) {
                            Toast.makeText(activity, t.message,
                                    Toast.LENGTH_SHORT).show()
                        }
                    })
                })
        return true
    }

    /**
     * Returns nothing, unlike the other actions. The caller owns realm, and it must still be open
     * when the response arrives, because the update runs a transaction on it. The dialog has no
     * title; its content comes from dialog_delete_robot.
     */
    fun onActionDeleteRobot(context: Context, robot: Robot, realm: Realm, onSuccess: OnSuccess?) {
        AlertDialog.Builder(context)
                .setPositiveButton(R.string.delete, { dialogInterface, i ->
                    SnitchClient.current()
                            .deleteRobot(robot.id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                realm.executeTransaction {
                                    // The response code is not checked, so any successful response
                                    // marks the robot inactive. The robot object stays in the
                                    // Realm rather than being removed.
                                    robot.isInactive = true
                                }
                                // The callback runs after the transaction has committed, so it
                                // already sees isInactive set to true.
                                onSuccess?.run(null)
                                Toast.makeText(context, context.getString(R.string.robot_deleted),
                                        Toast.LENGTH_SHORT).show()
                            }, { throwable ->
                                SimpleRetrofitErrorHandler.simpleHandler(throwable)
                            })
                })
                .setNegativeButton(R.string.cancel, null)
                .setView(R.layout.dialog_delete_robot)
                .create()
                .show()
    }
}
