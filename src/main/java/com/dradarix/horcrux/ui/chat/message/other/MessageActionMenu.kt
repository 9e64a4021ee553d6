/*
 * Builds and drives the long-press action sheet for one chat message. showActionMenu stores the
 * message and builds a BottomSheet from a menu resource. It then either hides most items (for a
 * file message whose file is absent) or sets visibility and titles from team permissions, message
 * kind and channel type. The class is the sheet's click listener: onMenuItemClick routes each item
 * to a private handler, and most handlers read the stored message through currentMessage, which
 * yields null once the Realm object fails isValidRealmModel. Pin and unpin go through
 * SnitchClient, with results observed on the main thread.
 */
package com.dradarix.horcrux.ui.chat.message.other

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Vibrator
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Toast
import dradarix.com.korealm_lib.isValidRealmModel
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.MsgState
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.StickerHelper
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.chat.sender.NimbusMessageSender
import com.dradarix.horcrux.ui.util.ChatItemActions
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.ui.view.MessageEditDialog
import com.dradarix.horcrux.ui.view.MessageQuoteDialog
import com.dradarix.horcrux.ui.view.MessageReactionDialog
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.horcrux.utility.showToastResource
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.cocosw.bottomsheet.BottomSheet
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.realm.Realm
import java.lang.ref.WeakReference

/**
 * realm serves every sender lookup, sticker lookup and local delete here; target decides whether
 * pinning is offered and is passed to the quote and edit dialogs; uid is passed to the quote
 * dialog.
 */
class MessageActionMenu(activity: Activity,
                        private val realm: Realm,
                        private val target: IVChannel,
                        private val nimbusMsgSender: NimbusMessageSender,
                        private val uid: String)
        : MenuItem.OnMenuItemClickListener {


    /**
     * Held weakly so the menu does not keep the activity reachable; every use re-reads it, and
     * handlers that need it stop when it has been collected.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Set only by showActionMenu with a non-null msg and never cleared, so handlers act on the
     * last message shown.
     */
    private var message: Msg? = null
    /**
     * Rebuilt on every showActionMenu call; hideUnsupportedItems and updateMenuItems do nothing
     * while it is null.
     */
    private var bottomSheet: BottomSheet? = null
    /**
     * Optional; when null, the multi-select item only closes the sheet.
     */
    private var multiSelectListener: OnMultiSelectListener? = null

    interface OnMultiSelectListener {
        fun onMessageSelected(msg: Msg)
    }

    fun setOnClickMultiSelectItemListener(listener: OnMultiSelectListener?) {
        multiSelectListener = listener
    }

    /**
     * A null msg, a collected activity or no current TeamContext makes this a no-op.
     */
    fun showActionMenu(msg: Msg?) {
        val activity = activityRef.get() ?: return

        val teamContext = TeamContext.current() ?: return

        if (msg != null) {
            message = msg

            val msgSender = msg.fetchSender(realm)
            val msgSenderName = msgSender?.displayName.orEmpty()
            val msgText = msg.unescapedText

            // A sender shown as "Sam" with text "hi" gives the title "Sam: hi"; with no sender
            // found the title becomes ": hi".
            val dialogTitle = String.format("%s: %s", msgSenderName, msgText)
            bottomSheet = BottomSheet.Builder(activity, R.style.ActionBottomSheet).sheet(R.menu.message_action_menu).title(dialogTitle).listener(this).build()

            // This branch only covers file messages whose file object is null; updateMenuItems
            // treats a message with its file present as a file message.
            if ((msg.isFileMsg || msg.isShareFileMsg) && msg.file == null) {
                teamContext.permission?.let {
                    // Without delete rights for msg.uid, nothing is shown and there is no
                    // vibration, though message and bottomSheet were already replaced above. A
                    // null permission object skips this check.
                    if (!it.enableDeleteMsg(msg.uid).or(false)) return
                }

                hideUnsupportedItems()
            } else
                updateMenuItems(msg)

            bottomSheet?.let {
                it.showDialogSafely()
            }
            // Vibrates for 100 ms after the sheet has been asked to show.
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(100)
        }

    }

    // A file message whose file is missing keeps only the items not hidden here
    private fun hideUnsupportedItems() {
        // Items not listed here, such as action_delete and action_multi, keep the visibility the
        // menu resource gives them.
        val menu = bottomSheet?.menu ?: return

        menu.findItem(R.id.action_reaction).isVisible = false
        menu.findItem(R.id.action_edit).isVisible = false
        menu.findItem(R.id.action_star).isVisible = false
        menu.findItem(R.id.action_copy).isVisible = false
        menu.findItem(R.id.action_quote).isVisible = false
        menu.findItem(R.id.action_forward).isVisible = false
        menu.findItem(R.id.action_download).isVisible = false
        menu.findItem(R.id.action_comment).isVisible = false
        menu.findItem(R.id.action_add_sticker).isVisible = false
        menu.findItem(R.id.action_pin).isVisible = false
    }

    /**
     * Returns before touching the menu when there is no team context or permission object, leaving
     * the resource defaults in place.
     */
    private fun updateMenuItems(msg: Msg) {

        val teamContext = TeamContext.current() ?: return

        val teamPermission = teamContext.permission ?: return

        // Only robot and normal messages count as forwardable; this also gates editing.
        val forwardable = msg.isRobotMsg || msg.isNormalMsg

        val isFileMessage = (msg.isFileMsg || msg.isShareFileMsg) && msg.file != null

        val isInfoMsg = msg.isInfoMsg

        val msgSticker = msg.isStickerMsg

        val inSession = target is SessionChannel

        val isMsgForwarded = msg.isForwardedMsg

        val menu = bottomSheet?.menu ?: return

        menu.findItem(R.id.action_quote).isVisible = true
        // For example, a normal message the user may edit shows Edit, but the same message marked
        // forwarded does not.
        menu.findItem(R.id.action_edit).isVisible = forwardable && (teamPermission.enableEditMessage(msg.uid).or(false)) && !isMsgForwarded
        menu.findItem(R.id.action_copy).isVisible = !isFileMessage && !msgSticker
        // Info messages can never be deleted from here, whatever the permission says.
        menu.findItem(R.id.action_delete).isVisible = !isInfoMsg && (teamPermission.enableDeleteMsg(msg.uid).or(false))
        menu.findItem(R.id.action_download).isVisible = isFileMessage
        menu.findItem(R.id.action_comment).isVisible = isFileMessage
        // Offered only for a sticker whose image URL is not yet in the local sticker store.
        menu.findItem(R.id.action_add_sticker).isVisible = msgSticker && isStickerMissing(msg)
        menu.findItem(R.id.action_forward).isVisible = forwardable || isFileMessage || msgSticker || isMsgForwarded
        // Pinning is hidden inside SessionChannel targets and for info messages.
        menu.findItem(R.id.action_pin).isVisible = !isInfoMsg && !inSession

        val starItem = menu.findItem(R.id.action_star)
        if (!isInfoMsg) {

            // File messages keep their star on the file, other messages on the message itself;
            // toggleStar reads the same source.
            val starId = if (isFileMessage) msg.file?.starId else msg.starId

            // A null or empty starId counts as not starred.
            if (TextUtils.isEmpty(starId)) {
                starItem.setIcon(R.drawable.ic_toolbar_unstar)
                starItem.setTitle(R.string.add_star)
            } else {
                starItem.setIcon(R.drawable.ic_toolbar_star)
                starItem.setTitle(R.string.remove_star)
            }

            // The pin title follows pinId alone; null means not pinned.
            if (msg.pinId == null)
                menu.findItem(R.id.action_pin).setTitle(R.string.pin)
            else
                menu.findItem(R.id.action_pin).setTitle(R.string.unpin)
        } else
            starItem.isVisible = false

    }

    private fun isStickerMissing(msg: Msg): Boolean {
        val image = msg.image ?: return false
        return StickerHelper.getStickerByUrl(realm, image.url!!) == null
    }

    /**
     * Returns the handler's result; ids with no handler return false.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_delete -> return deleteMessage()
            R.id.action_copy -> return copyText()
            R.id.action_star -> return toggleStar()
            R.id.action_reaction -> return showReactionDialog()
            R.id.action_edit -> return editMessage()
            R.id.action_quote -> return quoteMessage()
            R.id.action_download -> return downloadFile()
            R.id.action_forward -> return forwardMessage()
            R.id.action_comment -> return commentFile()
            R.id.action_add_sticker -> return addSticker()
            R.id.action_pin -> return togglePin()
            R.id.action_multi -> return notifyMultiSelect()
            else -> return false
        }
    }

    /**
     * Returns true even when no message is stored or no listener is set.
     */
    private fun notifyMultiSelect(): Boolean {

        val msg = message
        if (msg != null)
            multiSelectListener?.onMessageSelected(msg)

        return true
    }

    /**
     * Reads message directly rather than through currentMessage, and returns false without a
     * channel id or key. With no pinId it sends a pin request whose body is {"message_key": key};
     * otherwise it unpins by pinId. It returns true as soon as the request is subscribed, before
     * any result.
     */
    private fun togglePin(): Boolean {

        val msg = message

        val vchannelId = msg?.vchannelId ?: return false

        val messageKey = msg?.key ?: return false

        val pinId = msg?.pinId

        if (pinId == null) {
            val params = JsonObject()
            params.addProperty("message_key", messageKey)
            SnitchClient.current()
                    .pinMessage(vchannelId, params)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<SnitchResponseModel.PinMsgResultResponse> {
                        // Only a 403 code in the response is reported; other codes give no
                        // feedback here.
                        if (it.code == 403)
                            showToast(R.string.no_permission)
                    }, PinErrorConsumer)
        } else
            SnitchClient.current()
                    .unPinMessage(vchannelId, pinId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UnPinResultConsumer, UnPinErrorConsumer)

        return true
    }

    private fun showToast(msgResId: Int) {
        // The activity may already be gone; the toast is then skipped.
        val activity = activityRef.get() ?: return
        Toast.makeText(activity, msgResId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Uploads the image's width, height and URL; the toast shows when the upload's callback runs.
     * With no activity, message or image, it does nothing but still returns true.
     */
    private fun addSticker(): Boolean {

        val activity = activityRef.get()
        val msg = currentMessage()

        if (activity != null && msg != null)
            msg.image?.let {
                StickerHelper.uploadStickerByUrl(it.width, it.height, it.url!!) {
                    activity.showToastResource(R.string.added)
                }
            }

        return true

    }

    /**
     * Opens the file details screen by file id and returns the launcher's result.
     */
    private fun commentFile(): Boolean {
        val activity = activityRef.get() ?: return false

        val msg = currentMessage() ?: return false

        val file = msg.file ?: return false

        return IntentLauncher.openFileDetails(activity, file.id)
    }

    /**
     * Returns false only when the activity or a valid message is missing.
     */
    private fun showReactionDialog(): Boolean {
        val activity = activityRef.get() ?: return false

        val msg = currentMessage() ?: return false

        MessageReactionDialog(activity, msg).showDialogSafely()

        return true
    }

    /**
     * A "file" or "share_file" subtype with its file present is forwarded by file id; everything
     * else, including file messages without a file, is forwarded by message key.
     */
    private fun forwardMessage(): Boolean {
        val activity = activityRef.get() ?: return false
        val msg = currentMessage() ?: return false

        val file = msg.file
        if (file != null && (msg.subtype == "share_file" || msg.subtype == "file"))
            return ChatItemActions.forwardFile(activity, msg.vchannelId, file.id)

        return ChatItemActions.forwardMessage(activity, msg.vchannelId, msg.key)
    }

    /**
     * Returns false when there is no file; otherwise it returns the download helper's result.
     */
    private fun downloadFile(): Boolean {
        val activity = activityRef.get() ?: return false

        val msg = currentMessage() ?: return false

        val file = msg.file ?: return false

        return ChatItemActions.downloadFile(activity, file)
    }

    /**
     * If no sender is found, no dialog opens but true is still returned. When the dialog confirms,
     * the key of the message it passes back goes to nimbusMsgSender.sendSticker with null as the
     * second argument.
     */
    private fun quoteMessage(): Boolean {
        val activity = activityRef.get() ?: return false

        val msg = currentMessage() ?: return false

        msg.fetchSender(realm)?.let {
            MessageQuoteDialog(activity, uid)
                    .show(it, target, msg, realm, object : MessageQuoteDialog.QuoteListener {
                        override fun onQuote(msg: Msg) {
                            nimbusMsgSender.sendSticker(msg.key, null)
                        }
                    })
        }

        return true
    }

    /**
     * The edit dialog receives target, message and realm.
     */
    private fun editMessage(): Boolean {
        val activity = activityRef.get() ?: return false

        val msg = currentMessage() ?: return false

        MessageEditDialog(activity).showEditDialog(target, msg, realm)

        return true
    }

    /**
     * With an empty starId it stars either the file by id or the message by channel and key; with
     * a non-empty starId it calls unstarFile for files and messages alike. Calls use the
     * application context, not the activity.
     */
    private fun toggleStar(): Boolean {
        val activity = activityRef.get() ?: return false

        val msg = currentMessage() ?: return false

        var starId: String? = null

        var isFile = false

        if ((TextUtils.equals(msg.subtype, "file") || TextUtils.equals(msg.subtype, "share_file")) && msg.file != null) {
            starId = msg.file?.starId
            isFile = true
        } else
            starId = msg.starId


        val appContext = activity.applicationContext

        if (TextUtils.isEmpty(starId))
            if (isFile) {
                val file = msg.file ?: return false
                val fileId = file.id ?: return false
                ChatItemActions.starFile(appContext, fileId, null)
            } else {
                ChatItemActions.starMessage(appContext, msg.vchannelId, msg.key, null)
            }
        else
            ChatItemActions.unstarFile(appContext, starId!!, null)

        return true

    }

    /**
     * Returns null when nothing is stored or the stored object fails isValidRealmModel.
     */
    private fun currentMessage(): Msg? {
        val msg = message

        return if (msg.isValidRealmModel()) msg else null

    }

    /**
     * Asks for confirmation first; with no activity no dialog appears, yet true is returned.
     */
    private fun deleteMessage(): Boolean {

        val msg = currentMessage() ?: return false

        val activity = activityRef.get()

        if (activity != null) {
            AlertDialog.Builder(activity).setMessage(R.string.delete_msg)
                    .setPositiveButton(R.string.yes) { _, _ ->

                        val messageKey = msg.key

                        // Messages still sending or that failed to send are only removed from the
                        // local Realm; any other state asks the server to delete them.
                        if (msg.state == MsgState.SENDING || msg.state == MsgState.SEND_FAILED) {
                            MsgHelper.deleteMsg(realm, messageKey)
                        } else {
                            val act = activityRef.get()
                            act?.let {
                                ChatItemActions.deleteMessage(it, msg.vchannelId, messageKey, object : ChatItemActions.MessageCallback {
                                    override fun onResult(param: Any?) {
                                        // The activity is read again here because the result can
                                        // arrive after it is gone, in which case no toast is
                                        // shown.
                                        val activityOnResult = activityRef.get() ?: return
                                        Toast.makeText(activityOnResult, R.string.message_delete_success, Toast.LENGTH_SHORT).show()
                                    }
                                })
                            }

                        }

                    }
                    .setNegativeButton(R.string.no, null).show()
        }
        return true
    }

    /**
     * Copies the unescaped text as a plain-text clip with a null label.
     */
    private fun copyText(): Boolean {
        val msg = currentMessage() ?: return false

        val activity = activityRef.get() ?: return false

        val text = msg.unescapedText

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.primaryClip = ClipData.newPlainText(null, text)
        Toast.makeText(activity, R.string.message_copied, Toast.LENGTH_SHORT).show()
        return true
    }

    /**
     * Stateless singleton shared by every menu; pin failures are passed to ToastErrorHandler.
     */
    internal object PinErrorConsumer : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            logError(t)
        }

        private fun logError(e: Throwable) {
            ToastErrorHandler.reportError(e)
        }
    }

    /**
     * Successful unpin responses are ignored, so unpinning gives no feedback on success.
     */
    internal object UnPinResultConsumer : Consumer<SnitchResponseModel.UnPinMsgResultResponse> {

        override fun accept(response: SnitchResponseModel.UnPinMsgResultResponse) {
            onUnPinResult(response)
        }

        private fun onUnPinResult(response: SnitchResponseModel.UnPinMsgResultResponse) {}
    }

    /**
     * Unpin failures go to ToastErrorHandler, the same as pin failures.
     */
    internal object UnPinErrorConsumer : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            logError(t)
        }

        private fun logError(e: Throwable) {
            ToastErrorHandler.reportError(e)
        }
    }


}
