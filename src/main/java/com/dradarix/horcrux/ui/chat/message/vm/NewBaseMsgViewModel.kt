/*
 * Holds the display state of one chat message card for data binding. bind stores the message and
 * the replyMsg it is compared with, resolves the sender and any repost origin from Realm, then
 * calls notifyChange so the layout re-reads the getters. The getters turn the message, its send
 * state, the showing type and the current user into visibilities, colors, titles and click
 * listeners. Set showingType before bind, because bind branches on it, and call bind before any
 * getter, since almost all of them dereference msg with !!. bindSelection wires a checkbox to
 * MultipleMessageActions and reports changes to the MsgActionListener.
 */
package com.dradarix.horcrux.ui.chat.message.vm

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.databinding.BaseObservable
import android.databinding.ViewDataBinding
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IChannel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.MsgReceipt
import com.dradarix.horcrux.data.personal.model.MsgState
import com.dradarix.horcrux.data.personal.model.Robot
import com.dradarix.horcrux.data.personal.model.Sender
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.ui.chat.message.MessagesActivity
import com.dradarix.horcrux.ui.chat.message.multiple.MultipleMessageActions
import com.dradarix.horcrux.ui.chat.message.other.MsgActionListener
import com.dradarix.horcrux.ui.chat.message.reaction.ReactionItemAdapter
import com.dradarix.horcrux.ui.chat.message.vm.NewBaseMsgViewModel.MessageCardShowingType.*
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.ui.view.MessageContainerView
import com.dradarix.horcrux.utility.markdownParser
import com.dradarix.horcrux.utility.UserStorage
import com.dradarix.horcrux.utility.setVisible
import com.dradarix.nagini.utils.TimeFormatter
import io.realm.Realm

/**
 * Subclasses can override bind and isFromSameUser. Both the activity and the binding stay fixed
 * for the life of the instance.
 */
abstract class NewBaseMsgViewModel(private val activity: Activity,
                                   private val binding: ViewDataBinding) : BaseObservable() {
    /**
     * Null until the first bind. Getters that use msg!! throw if they are called before that.
     */
    private var msg: Msg? = null
    /**
     * Used only to group cards: isFromSameUser and isWithinTimeLimit compare msg against it, and
     * both treat null as "not from the same user".
     */
    private var replyMsg: Msg? = null
    /**
     * In FORWARD_PAGE this is the message's own sender. Elsewhere it is the sender of
     * rePostMsgInfo, or null when the message is not a repost.
     */
    private var forwardSender: Sender? = null
    private var owner: IVChannel? = null
    private var sender: Sender? = null
    private var channel: IVChannel? = null
    /**
     * Set only through setSelected. It is separate from the checkbox state kept by
     * MultipleMessageActions, and it forces the sender header and the recall element to show.
     */
    private var isSelected: Boolean = false
    private var actionListener: MsgActionListener? = null

    /**
     * Built once per view model and reused, so the isShowing check in bindSelection can keep
     * repeated taps from opening a second copy.
     */
    private val outOfLimitDialog = AlertDialog.Builder(activity)
            .setMessage(R.string.multi_select_limit)
            .setPositiveButton(R.string.ok, DismissListener)
            .create()

    /**
     * Defaults to MESSAGE_FLOW, which every getter treats as the normal chat stream.
     */
    private var showingType = MESSAGE_FLOW

    /**
     * One shared instance, returned by getRePostClickListener. It does nothing when the message
     * has no rePostMsgInfo.
     */
    private val rePostClickListener = View.OnClickListener {
        msg!!.rePostMsgInfo?.run {
            val channelId = this.vchannelId
            val key = this.key
            // Skip when the original channel is no longer known locally
            if (TeamContext.current()?.sharedMainRealm
                            ?.let { VChannelHelper.fetch(it, channelId) == null } == true) return@OnClickListener
            // If the original lives in the channel already open in MessagesActivity, the screen
            // only jumps to the key. Any other case launches a new messages screen for that
            // channel and key.
            if (this.vchannelId == msg!!.vchannelId && activity is MessagesActivity) {
                activity.setMessageKey(key)
            } else {
                IntentLauncher.openMessages(activity, channelId, key)
            }
        }
    }

    private var defaultVisibility = View.GONE

    private fun isCompactMode(): Boolean = UserStorage.getSettings().isCompactMode()

    /**
     * When replyMsg is non-null and msg is an info message, only replyMsg is cleared. In that case
     * sender, forwardSender and owner keep whatever an earlier bind left, and notifyChange is not
     * called.
     */
    open fun bind(msg: Msg, replyMsg: Msg?, realm: Realm) {
        this.msg = msg
        if (replyMsg != null && msg.isInfoMsg()) {
            this.replyMsg = null
        } else {
            sender = msg.fetchSender(realm)
            // On the forward page the message itself is the forwarded content, so its own sender
            // and owner fill the forward fields. In other views both come from rePostMsgInfo and
            // are null when it is absent.
            if (showingType == FORWARD_PAGE) {
                forwardSender = sender
                owner = msg.fetchOwner(realm)
            } else {
                forwardSender = msg.rePostMsgInfo?.fetchSender(realm)
                owner = msg.rePostMsgInfo?.fetchOwner(realm) ?: null
            }
            this.replyMsg = replyMsg
            // Makes every bindable getter be read again for the newly bound message.
            notifyChange()
        }
    }

    /**
     * Chooses which header, forward and repost elements the getters below reveal.
     */
    enum class MessageCardShowingType {
        MESSAGE_FLOW,
        FORWARD_PAGE, //转发消息页
        PIN_PAGE,
        STAR_PAGE,
        MENTION_PAGE
    }

    fun getMsg(): Msg {
        return msg!!
    }

    fun getActivity(): Activity = activity

    fun setShowingType(type: MessageCardShowingType) {
        this.showingType = type
    }

    fun getShowingType() = showingType


    fun setChannel(channel: IVChannel?) {
        this.channel = channel
    }

    /**
     * Hidden only when msg is within TIME_LIMIT of replyMsg and the card is not selected. In every
     * other case it is visible.
     */
    fun getRecallVisibility(): Int {
        return if (isWithinTimeLimit() && !isSelected) View.GONE else View.VISIBLE
    }

    /**
     * True only when replyMsg is not an info message, falls within TIME_LIMIT, and matches msg's
     * author. The author is the uid when msg has one; otherwise the robotId is used, and it must
     * be non-null on both. Example: two messages from uid "a" 120000 apart give true. If msg has a
     * uid and replyMsg only has a robotId, the result is false.
     */
    open fun isFromSameUser(): Boolean {
        if (replyMsg?.isInfoMsg() == true) {
            return false
        }
        if (isWithinTimeLimit()) {
            if (msg!!.uid != null) {
                return when {
                    replyMsg?.uid != null -> replyMsg?.uid == msg!!.uid
                    else -> false
                }
            }
            if (msg!!.robotId != null) {
                return when {
                    replyMsg?.robotId != null -> msg!!.robotId == replyMsg?.robotId
                    else -> false
                }

            }
            return false
        }
        return false
    }

    /**
     * With replyMsg created at 1000000 and msg at 1250000, the difference 250000 is below 300000,
     * so this is true. A negative difference, where replyMsg is the newer one, also passes.
     */
    private fun isWithinTimeLimit(): Boolean {
        return when {
            replyMsg == null -> false
            else -> msg!!.createdTs - replyMsg!!.createdTs < TIME_LIMIT
        }
    }

    fun getPrettyDate(): CharSequence = TimeFormatter.formatWithDayLabel(activity, msg!!.createdTs)

    /**
     * A failed send dims the whole card to half opacity.
     */
    fun getAlphaForState(): Float {
        if (getSendFailedVisibility() == View.VISIBLE)
            return 0.5f
        return 1f
    }

    /**
     * INVISIBLE, not GONE, so a grouped card keeps the header's space while hiding it.
     */
    fun getSameSenderVisibility(): Int = if (isFromSameUser() && !isSelected)
        View.INVISIBLE else View.VISIBLE

    /**
     * Avatars appear only in compact mode, and then only on cards whose sender header is shown.
     */
    fun getAvatarVisibility(): Int =
            if (isCompactMode())
                if (getSameSenderVisibility() == View.VISIBLE)
                    View.VISIBLE else View.GONE
            else View.GONE

    /**
     * Members show priorName, and every other sender type shows displayName.
     */
    fun getSenderName(): String? =
            if (sender is Member)
                (sender as? Member)?.priorName
            else
                sender?.displayName

    /**
     * A member gets "@" plus secondaryName, and a robot gets a fixed label. Any other sender shows
     * fullName, or the "deleted" string when sender is null.
     */
    fun getSenderLabel(): String =
            if (sender is Member) {
                "@${(sender as? Member)?.secondaryName}"
            } else if (sender is Robot) {
                activity.getString(R.string.message_robot_type)
            } else {
                sender?.fullName ?: activity.getString(R.string.deleted)
            }

    fun getRobotBackground(): Drawable? =
            if (sender is Robot)
                ContextCompat.getDrawable(activity, R.drawable.bg_msg_robot_name)
            else null

    /**
     * White name text goes with the robot background from getRobotBackground. All other senders
     * use gray13.
     */
    fun getNameColor(): Int =
            (if (sender is Robot) R.color.white else R.color.gray13)
            .run { ContextCompat.getColor(activity, this) }

    fun getSender() = sender

    fun getForwardSender() = forwardSender

    fun getForwardSenderName() = forwardSender?.displayName

    /**
     * A repost shows when the original was created, not when it was reposted.
     */
    fun getPrettyDateTime(): CharSequence = TimeFormatter.formatRelativeTime(activity, msg!!.rePostMsgInfo?.createdTs ?: msg!!.createdTs)

    /**
     * Every view except the forward page shows the forward title for forwarded or share-file
     * messages.
     */
    fun getForwardTitleVisibility(): Int {
        return when (showingType) {
            MESSAGE_FLOW -> if (msg!!.isForwardedMsg() || msg!!.isShareFileMsg()) View.VISIBLE else View.GONE
            STAR_PAGE -> if (msg!!.isForwardedMsg() || msg!!.isShareFileMsg()) View.VISIBLE else View.GONE
            PIN_PAGE -> if (msg!!.isForwardedMsg() || msg!!.isShareFileMsg()) View.VISIBLE else View.GONE
            MENTION_PAGE -> if (msg!!.isForwardedMsg() || msg!!.isShareFileMsg()) View.VISIBLE else View.GONE
            FORWARD_PAGE -> View.GONE
        }
    }

    /**
     * The forward info block shows only in the normal message flow.
     */
    fun getForwardInfoVisibility(): Int {
        return when (showingType) {
            MESSAGE_FLOW -> {
                msg!!.takeIf { it.isForwardedMsg() || it.isShareFileMsg() }
                        ?.run { View.VISIBLE } ?: View.GONE

            }
            STAR_PAGE -> View.GONE
            PIN_PAGE -> View.GONE
            MENTION_PAGE -> View.GONE
            FORWARD_PAGE -> View.GONE
        }
    }

    /**
     * The forward page always shows the repost element, and the message flow shows it only for
     * forwarded messages.
     */
    fun getRePostVisibility(): Int {
        return when (showingType) {
            MESSAGE_FLOW -> if (msg!!.isForwardedMsg()) View.VISIBLE else View.GONE
            STAR_PAGE -> View.GONE
            PIN_PAGE -> View.GONE
            MENTION_PAGE -> View.GONE
            FORWARD_PAGE -> View.VISIBLE
        }
    }

    /**
     * Shown only where isForwardedFromMember holds, and only in the flow and forward views.
     */
    fun getMemberVisibility(): Int {
        return when (showingType) {
            MESSAGE_FLOW -> if (isForwardedFromMember()) View.VISIBLE else View.GONE
            PIN_PAGE -> View.GONE
            STAR_PAGE -> View.GONE
            MENTION_PAGE -> View.GONE
            FORWARD_PAGE -> if (isForwardedFromMember()) View.VISIBLE else View.GONE
        }
    }

    /**
     * File and share-file messages always use their own text, whatever the showing type. The flow
     * and forward page delegate to forwardTitle. Pin, star and mention build a "from" title around
     * the original uid, or the robotId when there is no uid, and fall back to forwardTitle when
     * neither exists. Example: uid "u1" gives the hint "@<=u1=>", which is put in the localized
     * template and then parsed as markdown for the message's channel.
     */
    fun getForwardTitle(): CharSequence {
        //特殊处理文件以及 转发 文件
        val content =
                if (msg!!.isShareFileMsg() || msg!!.isFileMsg())
                    msg!!.text
                else
                    when (showingType) {//区分要不要显示转发来自
                        MESSAGE_FLOW -> {
                            return msg!!.forwardTitle(activity)
                        }
                        FORWARD_PAGE -> {
                            return msg!!.forwardTitle(activity)
                        }
                        PIN_PAGE -> msg!!.run {
                            val forwardSender = rePostMsgInfo?.uid ?: msg!!.rePostMsgInfo?.robotId
                                ?: return msg!!.forwardTitle(activity)
                            val forwardHint = "@<=$forwardSender=>"
                            val forwardTitle = when {
                                isNormalMsg() -> activity.getString(R.string.forward_message_from, forwardHint)
                                isMeetinngMsg() -> activity.getString(R.string.forward_meeting_from, forwardHint)
                                isFileCommentMsg() -> activity.getString(R.string.forward_comment_from, forwardHint)
                                else -> msg!!.forwardTitle(activity)
                            }
                            return markdownParser.parse(forwardTitle.toString(), msg!!.vchannelId)
                        }
                        STAR_PAGE -> msg!!.run {
                            val forwardSender = rePostMsgInfo?.uid ?: msg!!.rePostMsgInfo?.robotId
                                ?: return msg!!.forwardTitle(activity)
                            val forwardHint = "@<=$forwardSender=>"
                            val forwardTitle = when {
                                isNormalMsg() -> activity.getString(R.string.forward_message_from, forwardHint)
                                isMeetinngMsg() -> activity.getString(R.string.forward_meeting_from, forwardHint)
                                isFileCommentMsg() -> activity.getString(R.string.forward_comment_from, forwardHint)
                                else -> msg!!.forwardTitle(activity)
                            }
                            return markdownParser.parse(forwardTitle.toString(), msg!!.vchannelId)
                        }
                        MENTION_PAGE -> msg!!.run {
                            val forwardSender = rePostMsgInfo?.uid ?: msg!!.rePostMsgInfo?.robotId
                                ?: return msg!!.forwardTitle(activity)
                            val forwardHint = "@<=$forwardSender=>"
                            val forwardTitle = when {
                                isNormalMsg() -> activity.getString(R.string.forward_message_from, forwardHint)
                                isMeetinngMsg() -> activity.getString(R.string.forward_meeting_from, forwardHint)
                                isFileCommentMsg() -> activity.getString(R.string.forward_comment_from, forwardHint)
                                else -> msg!!.forwardTitle(activity)
                            }
                            return markdownParser.parse(forwardTitle.toString(), msg!!.vchannelId)
                        }
                    }

        // Reached only on the file paths, because every other branch returns early.
        return markdownParser.parse(content, msg!!.vchannelId)

    }

    fun getOwner(): IVChannel? = owner

    fun getOwnerName(): String? = owner?.displayName

    /**
     * Repost info counts only on the pin, star and mention pages, and only when rePostMsgInfo
     * exists.
     */
    fun hasRePostInfo(): Boolean = when (showingType) {
        MESSAGE_FLOW -> false
        STAR_PAGE -> msg!!.run { rePostMsgInfo != null }
        PIN_PAGE -> msg!!.run { rePostMsgInfo != null }
        MENTION_PAGE -> msg!!.run { rePostMsgInfo != null }
        FORWARD_PAGE -> false
    }

    fun getRePostClickListener(): View.OnClickListener = rePostClickListener

    /**
     * Opens the member profile when the uid resolves to a member in the shared realm. Otherwise it
     * falls back to the robotId, and it does nothing without a current team realm.
     */
    fun getMemberClickListener() = View.OnClickListener {
        TeamContext.current()?.sharedMainRealm?.run {
            (msg!!.uid?.let { MemberHelper.getMemberById(this, it) })?.run { IntentLauncher.openMemberProfile(activity, this.vchannelId, true) }
                    ?: msg!!.robotId?.run { IntentLauncher.openHubotOrRobotProfile(activity, null, this) }
        }

    }

    fun getPrettyTime(): CharSequence = TimeFormatter.formatClockTime(msg!!.createdTs)

    /**
     * The normal state marker is hidden while the message is sending or after a failure, so only
     * one of the three indicators appears.
     */
    fun getStateVisibility(): Int =
            if (getSendingVisibility() == View.VISIBLE
                    || getSendFailedVisibility() == View.VISIBLE)
                View.GONE else View.VISIBLE

    fun isSelected() = isSelected

    fun setSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    fun getSendingVisibility(): Int =
            if (msg!!.state == MsgState.SENDING)
                View.VISIBLE else View.GONE

    fun getSendFailedVisibility(): Int =
            if (msg!!.state == MsgState.SEND_FAILED)
                View.VISIBLE else View.GONE

    /**
     * A starId on the attached file takes priority over the message's own. The star is hidden when
     * the chosen id is null or empty.
     */
    fun getStarVisibility(): Int =
            if (TextUtils.isEmpty(msg!!.file?.starId ?: msg!!.starId))
                View.GONE else View.VISIBLE

    /**
     * Receipts show only in a one-to-one channel with a normal member other than the current user.
     * Having no receipts, or a null first receipt, shows the marker. A first receipt whose status
     * is not "sent" hides it, and all other channels hide it too.
     */
    fun getReceiptVisibility(): Int {
        val channel = this.channel
        if (channel is Member && channel.isNormalMember() && channel.id != TeamContext.current()?.uid) {
            return if (msg!!.receipts.isEmpty()) View.VISIBLE else {
                val firstReciept: MsgReceipt = msg!!.receipts.first() ?: return View.VISIBLE
                if (firstReciept.status != "sent")
                    View.INVISIBLE
                else {
                    View.VISIBLE
                }
            }
        }
        return View.INVISIBLE
    }

    /**
     * Incoming and outgoing messages use different pin drawables.
     */
    fun getPinIcon() = if (msg!!.incoming) R.drawable.ic_message_pin
    else R.drawable.ic_message_pin_green

    fun getPinVisibility(): Int {
        return if (msg!!.pinId == null) View.GONE else View.VISIBLE
    }


    fun getEditedVisibility(): Int {
        return if (msg!!.edited) View.VISIBLE else View.GONE
    }

    fun getActionListener(): MsgActionListener? = actionListener

    fun setActionListener(listener: MsgActionListener?) {
        this.actionListener = listener
    }

    /**
     * A new object is built on each call, and each long press hands the bound message to the
     * action listener.
     */
    fun getContainerListener() = object : MessageContainerView.LongClickListener {
        override fun onLongPress(x: Int, y: Int) {
            getActionListener()?.onMsgLongPress(msg!!)
        }
    }

    /**
     * A tap asks the listener to resend the bound message.
     */
    fun getClickListener() = View.OnClickListener {
        getActionListener()?.onMsgResend(msg!!)
    }

    /**
     * Returning false when the message has no uid leaves the long press unconsumed, so no avatar
     * action fires.
     */
    fun getLongClickListener() = View.OnLongClickListener { v ->
        when {
            msg!!.uid == null -> false
            else -> {
                getActionListener()?.onAvatarLongPress(msg!!)
                true
            }
        }
    }

    /**
     * A new adapter is made on each call, built from the reactions of the currently bound message.
     */
    fun getReactionAdapter(): ReactionItemAdapter {
        return ReactionItemAdapter(activity, msg!!)
    }

    fun getReactionVisibility() =
            if (msg!!.reactions.size > 0) View.VISIBLE else View.GONE

    /**
     * Only the message flow caps the file container at a fixed maximum. Every other view lets it
     * fill its parent.
     */
    fun getFileContainerWidth(): Int {
        if (showingType == MESSAGE_FLOW) {
            return activity.resources.getDimensionPixelSize(R.dimen.message_file_container_max_width)
        }
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun getSelfNameColor() = (if (isOwnMessage()) R.color.green11
    else R.color.gray15)
            .run { ContextCompat.getColor(activity, this) }

    /**
     * Both branches use six columns. Own messages reverse the grid so reactions fill from the
     * right.
     */
    fun getReactionLayoutManager(): GridLayoutManager {
        if (isOwnMessage()) {
            return object : GridLayoutManager(activity, 6) {
                override fun isLayoutRTL(): Boolean {
                    return true
                }
            }
        } else {
            return GridLayoutManager(activity, 6)
        }
    }

    /**
     * Compares the message uid with the current team user's uid.
     */
    fun isOwnMessage(): Boolean {
        return msg!!.uid == TeamContext.current()?.uid
    }

    fun getFontScale() =
            UserStorage.getSettings().getMessageTextSize()

    private fun notifySelectionChanged(isSelected: Boolean) {
        if (isSelected) {
            getActionListener()?.onMsgSelected(msg!!)
        } else {
            getActionListener()?.onMsgDeselected(msg!!)
        }
    }

    /**
     * Returns early when the layout has no checkbox. The checked state always comes from
     * selectionHelper, so a recycled view shows the right state for this key.
     */
    fun bindSelection(selectionHelper: MultipleMessageActions, isSelectionMode: Boolean) {
        val radio: CheckBox = binding.root.findViewById<CheckBox>(R.id.message_radio_btn) ?: return
        radio.setVisible(isSelectionMode)
        radio.isChecked = selectionHelper.isSelected(msg!!.key)
        if (isSelectionMode) {
            // Once selectionHelper is full, a tap can only untick a checked card. Tapping an
            // unchecked card then shows the limit dialog instead. Below the limit a tap toggles
            // the box, and each change is reported through notifySelectionChanged.
            binding.root.setOnClickListener {
                //Already full, untick the checked one
                if (selectionHelper.isFull() && radio.isChecked) {
                    radio.isChecked = false
                    notifySelectionChanged(radio.isChecked)
                    return@setOnClickListener
                }
                //Already full, show the limit dialog
                if (selectionHelper.isFull() && !radio.isChecked) {

                    if (outOfLimitDialog.isShowing) return@setOnClickListener
                    outOfLimitDialog.show()
                    return@setOnClickListener
                }
                //Not yet full, allow to selected
                if (!selectionHelper.isFull()) {
                    radio.isChecked = !radio.isChecked
                    notifySelectionChanged(radio.isChecked)
                }
            }
        } else {
            // Outside selection mode the root click is cleared, so taps stop toggling selection.
            binding.root.setOnClickListener(null)
        }
    }

    /**
     * Needs a forwarded message that is neither a file nor a shared file, whose owner is an
     * IChannel with isMemberOf set. A null owner gives false.
     */
    private fun isForwardedFromMember(): Boolean {
        return msg!!.isForwardedMsg()
                && !msg!!.isFileMsg()
                && !msg!!.isShareFileMsg()
                && owner?.run { this is IChannel && this.isMemberOf } ?: false
    }

    /**
     * A single stateless instance serves as the dialog's OK button handler.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    companion object {
        /**
         * Equals 300000, the gap compared against createdTs differences in isWithinTimeLimit.
         */
        private val TIME_LIMIT = 5 * 60 * 1000
    }
}
