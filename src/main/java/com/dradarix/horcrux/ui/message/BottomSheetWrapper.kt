/*
 * Shows a long-press action sheet for one chat message and sends the chosen action to the matching
 * handler. show() stores the message and builds the sheet from a menu resource, titled with the
 * author and text. It then adjusts which items are visible and how the star item is labelled,
 * shows the sheet and vibrates. Each click goes through onMenuItemClick to a handler that reads
 * the stored message through getMsg and returns false when that yields null. The activity is held
 * only through a weak reference, so handlers that need it do nothing once it has been collected.
 */
package com.dradarix.horcrux.ui.message

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Vibrator
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Toast

import dradarix.com.korealm_lib.checkValid

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.MsgState
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.ui.util.ActionHelper
import com.dradarix.horcrux.ui.util.MessageSender
import com.dradarix.horcrux.ui.view.MessageEditDialog
import com.dradarix.horcrux.ui.view.MessageQuoteDialog
import com.dradarix.horcrux.ui.view.MessageReactionDialog
import com.cocosw.bottomsheet.BottomSheet

import io.realm.Realm

import java.lang.ref.WeakReference

class BottomSheetWrapper(
        activity: Activity, private val realm: Realm, private val target: IVChannel, private val messageSender: MessageSender, private val uid: String
) : MenuItem.OnMenuItemClickListener {

    /**
     * Weak so this wrapper does not keep the activity alive; every use calls get() and handles
     * null.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Rebuilt on every show(); null until show first succeeds.
     */
    private var bottomSheet: BottomSheet? = null
    /**
     * Last message passed to show(); all click handlers act on it, so clicks before any show() do
     * nothing and return false.
     */
    private var msg: Msg? = null

    fun show(msg: Msg?) {
        val activity = activityRef.get()
        if (activity == null || msg == null) return

        this.msg = msg
        // The sender may not be found; the title then starts with an empty name, e.g. ": hello".
        val author = msg.fetchSender(realm)
        val authorName = author?.displayName ?: ""
        val text = msg.unescapedText
        val title = "%s: %s".format(authorName, text)

        // Registering this as listener routes every item tap to onMenuItemClick.
        bottomSheet = BottomSheet.Builder(activity).sheet(R.menu.message_action_menu).title(title).listener(this).build()

        // Runs after build so the menu exists, and before show so the user never sees the default
        // visibility.
        refreshBottomSheetMenu(msg)

        bottomSheet?.show()

        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // A 100 ms haptic pulse as feedback when the sheet opens.
        vibrator.vibrate(100)
    }

    private fun refreshBottomSheetMenu(msg: Msg) {
        // Without a current team context or a self user, all items keep the visibility and labels
        // from the menu resource.
        val teamContext = TeamContext.current() ?: return
        if (teamContext.self == null) return
        val self = teamContext.self

        val isAdmin = self!!.isAdminOrOwner
        val isMsgOwner = TextUtils.equals(self.id, msg.uid)
        val isNormalMsg = TextUtils.equals(msg.subtype, "normal")
        // A file subtype without an attached file counts as a non-file message, so forward and
        // download stay hidden and copy stays visible.
        val isFileMsg = (TextUtils.equals(msg.subtype, "file") || TextUtils.equals(msg.subtype, "share_file")) && msg.file != null
        val isInfoMsg = TextUtils.equals(msg.subtype, "info")
        val isStickerMsg = TextUtils.equals(msg.subtype, "sticker")

        // let also runs when bottomSheet is null; it is then null and every ?. call below is
        // skipped.
        bottomSheet?.menu.let {
            val quote = it?.findItem(R.id.action_quote)
            val edit = it?.findItem(R.id.action_edit)
            val copy = it?.findItem(R.id.action_copy)
            val delete = it?.findItem(R.id.action_delete)
            val forward = it?.findItem(R.id.action_forward)
            val download = it?.findItem(R.id.action_download)
            val star = it?.findItem(R.id.action_star)

            quote?.isVisible = true
            edit?.isVisible = isMsgOwner && isNormalMsg
            copy?.isVisible = !isFileMsg && !isStickerMsg
            // Info messages can never be deleted; others can be by their owner or by an admin or
            // owner.
            delete?.isVisible = !isInfoMsg && (isMsgOwner || isAdmin)
            forward?.isVisible = isFileMsg
            download?.isVisible = isFileMsg

            if (!isInfoMsg) {
                // File messages keep their star on the file, other messages on the message itself;
                // onActionStar uses the same rule, so the label matches what a tap will do.
                val starId = if (isFileMsg) {
                    msg.file?.starId
                } else {
                    msg.starId
                }

                // A null or empty star id means not starred, so the item offers to add a star.
                if (TextUtils.isEmpty(starId)) {
                    star?.setIcon(R.drawable.ic_toolbar_unstar)
                    star?.setTitle(R.string.add_star)
                } else {
                    star?.setIcon(R.drawable.ic_toolbar_star)
                    star?.setTitle(R.string.remove_star)
                }
            } else {
                star?.isVisible = false
            }
        }
    }

    private fun hide() {
        bottomSheet?.hide()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Returns false for unknown ids and whenever the handler could not act.
        return when (menuItem.itemId) {
            R.id.action_copy -> onActionCopy()
            R.id.action_reaction -> onActionReaction()
            R.id.action_star -> onActionStar()
            R.id.action_edit -> onActionEdit()
            R.id.action_quote -> onActionQuote()
            R.id.action_forward -> onActionForward()
            R.id.action_download -> onActionDownload()
            R.id.action_delete -> onActionDelete()
            else -> false
        }
    }

    private fun onActionReaction(): Boolean {
        val activity = activityRef.get()

        if (activity != null) {
            getMsg()?.let {
                MessageReactionDialog(activity, it).show()
                return true
            }
        }

        return false
    }

    private fun onActionForward(): Boolean {
        val activity = activityRef.get()

        if (activity != null) {
            getMsg()?.let {
                if (it.file != null) {
                    // The helper's result becomes the click result.
                    return ActionHelper.onActionForward(activity, it.file)
                }
            }
        }

        return false
    }

    private fun onActionDownload(): Boolean {
        val activity = activityRef.get()

        if (activity != null) {
            getMsg()?.let {
                if (it.file != null) {
                    return ActionHelper.onActionDownload(activity, it.file!!)
                }
            }
        }

        return false
    }

    private fun onActionQuote(): Boolean {
        val activity = activityRef.get()

        if (activity != null) {
            getMsg()?.let {
                // If no sender is found, no dialog opens but the click still reports true.
                val author = it.fetchSender(realm)

                if (author != null) {
                    MessageQuoteDialog(activity, uid)
                            .show(author, target, it, realm, object : MessageQuoteDialog.QuoteListener {
                                override fun onQuote(msg: Msg) {
                                    // The message built by the quote dialog is sent through the
                                    // shared sender.
                                    messageSender.sendMsg(msg)
                                }
                            })
                }

                return true
            }
        }

        return false
    }

    private fun onActionEdit(): Boolean {
        val activity = activityRef.get()

        if (activity != null) {
            getMsg()?.let {
                MessageEditDialog(activity).showEditDialog(target, it, realm)
                return true
            }
        }

        return false
    }

    private fun onActionStar(): Boolean {
        val activity = activityRef.get()

        if (activity != null) {
            getMsg()?.let {
                // Local codes used only to pick which star call to make below.
                val TYPE_MSG = 0
                val TYPE_FILE = 1
                val msgType = it.subtype

                val type: Int
                val starId: String?
                if ((TextUtils.equals(msgType, "file") || TextUtils.equals(msgType, "share_file")) && it.file != null) {
                    type = TYPE_FILE
                    starId = it.file?.starId
                } else {
                    type = TYPE_MSG
                    starId = it.starId
                }

                if (TextUtils.isEmpty(starId)) {
                    if (type == TYPE_MSG) {
                        // The application context is passed and no success callback is given.
                        ActionHelper.onActionStarMsg(activity.applicationContext, it, null)
                    } else if (type == TYPE_FILE) {
                        ActionHelper.onActionStarFile(activity.applicationContext, it.file!!, null)
                    }
                } else {
                    // A non-empty star id is unstarred by id, whether it belongs to a message or a
                    // file.
                    ActionHelper.onActionUnstar(activity.applicationContext, starId!!, null)
                }

                return true
            }
        }

        return false
    }

    /**
     * Yields null whenever checkValid reports false, so handlers never act on a message that fails
     * that check.
     */
    private fun getMsg() = if (!msg.checkValid()) null else msg

    /**
     * Unlike most handlers, this one does not need the activity to start; only the success toast
     * does.
     */
    private fun onActionDelete(): Boolean {
        getMsg()?.let {
            val key = it.key

            // Messages not yet on the server are only removed locally
            if (it.state == MsgState.SENDING || it.state == MsgState.SEND_FAILED) {
                // Removed from the local Realm by key, with no call through ActionHelper.
                MsgHelper.deleteMsg(realm, key)
            } else {
                // On success a toast is shown only if the activity still exists.
                ActionHelper.onActionDeleteMsg(it, object : ActionHelper.OnSuccess {
                    override fun run(obj: Any?) {
                        val activity = activityRef.get()
                        if (activity != null) {
                            Toast.makeText(activity, R.string.message_delete_success, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }

            return true
        }

        return false
    }

    private fun onActionCopy(): Boolean {
        getMsg()?.let {
            val activity = activityRef.get()

            if (activity != null) {
                // The same unescaped text used in the sheet title is what gets copied.
                val mentionDecoded = it.unescapedText

                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Plain text clip with a null label.
                val clip = ClipData.newPlainText(null, mentionDecoded)
                // Replaces whatever was on the clipboard.
                clipboard.primaryClip = clip

                Toast.makeText(activity, R.string.message_copied, Toast.LENGTH_SHORT).show()

                return true
            }
        }

        return false
    }
}
