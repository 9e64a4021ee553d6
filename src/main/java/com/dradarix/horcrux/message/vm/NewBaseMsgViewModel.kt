/*
 * Backs the data-bound layout of one chat message row. setMsg stores the message to show and the
 * one before it, and each getter below works out a visibility, text, color, URI or listener on
 * every read from those two messages, the resolved author and the current TeamContext. setMsg must
 * run before any getter reads msg, because msg throws while no message is set. Clicks and long
 * presses go to messageActionListener or open member and robot screens through ActivityUtil, and
 * subclasses add their own content properties.
 */
package com.dradarix.horcrux.message.vm

import android.app.Activity
import android.databinding.BaseObservable
import android.databinding.ViewDataBinding
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.MsgState
import com.dradarix.horcrux.data.personal.model.Sender
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.message.MessageActionListener
import com.dradarix.horcrux.message.reaction.ReactionItemAdapter
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.view.MessageContainerView
import com.dradarix.horcrux.utility.Config
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.nagini.utils.DateUtils
import com.dradarix.nagini.utils.FrescoUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import io.realm.Realm

/**
 * activity supplies the resources, the strings and the context for the screens started here;
 * binding is kept for subclasses.
 */
abstract class NewBaseMsgViewModel(protected val activity: Activity, protected val binding: ViewDataBinding) : BaseObservable() {

    private var currentMsg: Msg? = null
        get() = field

    /**
     * The sender comes from fetchSender on the shared main realm; with no TeamContext or realm,
     * author keeps the value resolved for the previously bound message.
     */
    private fun updateCurrentMsg(value: Msg?) {
        currentMsg = value
        // The author is only refreshed when a shared realm is available
        TeamContext.current()?.sharedMainRealm?.let { author = value?.fetchSender(it) }
    }

    /**
     * Non-null view of currentMsg; reading it before setMsg throws a NullPointerException.
     */
    val msg: Msg
        get() = currentMsg!!

    private var previousMsg: Msg? = null
    private var dateVisibilityValue = 0
    private var previousIsNearFlag = false
    private var author: Sender? = null
    /**
     * A predecessor whose subtype is "info" (any case) is dropped, so a message after an info
     * notice always shows its date and never merges with it.
     */
    open fun setMsg(msg: Msg, preMsg: Msg?, realm: Realm) {
        updateCurrentMsg(msg)
        previousMsg = if (preMsg != null && preMsg.subtype.equals("info", true)) null else preMsg
    }

    fun setDateVisibility(dateVisibility: Int) {
        dateVisibilityValue = dateVisibility
    }

    /**
     * Hides the date header when the previous message is less than MINS_5 older; e.g. previous at
     * 1,000,000 and this one at 1,200,000 gives 200,000 < 300,000, so GONE.
     */
    val dateVisibility: Int
        get() = if (previousIsNear) View.GONE else View.VISIBLE

    private val previousIsNear: Boolean
        get() = previousMsg != null && previousMsg != null && msg.createdTs - previousMsg!!.createdTs < MINS_5

    private var mergedFlag = false
    open fun setMerged(isMerged: Boolean) {
        mergedFlag = isMerged
    }

    /**
     * True only when the previous message is near and comes from the same sender. That means a
     * matching uid when this message has one; otherwise both messages need the same non-null
     * robotId. Two messages with neither a uid nor a robotId never merge.
     */
    open val isMerged: Boolean
        get() = previousIsNear && (if (msg.uid != null) previousMsg != null && previousMsg?.uid != null && previousMsg!!.uid == msg.uid else msg.robotId != null
                && previousMsg != null && previousMsg!!.robotId != null
                && msg.robotId == previousMsg!!.robotId)

    val date: CharSequence
        get() = DateUtils.prettyDate(activity, msg.createdTs)

    /**
     * Dims the whole message to half opacity while its send has failed.
     */
    val messageContainerAlpha: Float
        get() = if (sendFailedVisibility == View.VISIBLE) 0.5f else 1f

    /**
     * In channels a merged message keeps the avatar's space (INVISIBLE, not GONE); elsewhere only
     * robot messages show an avatar.
     */
    val avatarVisibility: Int
        get() = if (msg.isChannel) {
            if (isMerged) View.INVISIBLE else View.VISIBLE
        } else {
            if (msg.robotId != null) View.VISIBLE else View.GONE
        }

    private var showName = false

    /**
     * Needs both setShowName(true) and a visible avatar, so merged channel messages and non-robot
     * messages outside channels never show the name row.
     */
    val messageAuthorNameLayoutVisibility: Int
        get() = if (showName && avatarVisibility == View.VISIBLE) View.VISIBLE else View.GONE

    fun setShowName(showName: Boolean) {
        this.showName = showName
    }

    val messageAuthorFullName: String
        get() = author?.fullName.orEmpty()

    /**
     * Falls back to the deleted string when no author was resolved or the author has no name.
     */
    val messageAuthorName: String
        get() = author?.name ?: activity.getString(R.string.deleted)

    /**
     * Appends thumbnail parameters sized to the avatar diameter in pixels to the author's avatar
     * address; null with no author, which also makes avatarControllerListener null.
     */
    val avatarUri: Uri?
        get() {
            return if (author != null) {
                val size = activity.resources.getDimension(R.dimen.message_avatar_diameter).toInt()
                val imageDisplayParameters = AppUtils.buildThumbnailUrl(size, size)
                FrescoUtils.getWebUri(author?.avatar + imageDisplayParameters)
            }else {
                null
            }
        }

    /**
     * Same dimension as the thumbnail request uses, read through the application context.
     */
    val avatarWidth: Int
        get() = Config.getApplicationContext().resources.getDimension(R.dimen.message_avatar_diameter).toInt()

    val avatarHeight: Int
        get() = Config.getApplicationContext().resources.getDimension(R.dimen.message_avatar_diameter).toInt()

    val avatarControllerListener: ControllerListener<ImageInfo>?
        get() {
            return avatarUri?.let { avatarUri -> BearyControllerListener(avatarUri) }
        }

    /**
     * Tries the member profile first: a uid that resolves to a member opens that member's vchannel
     * info and stops. Otherwise it falls through to the robot info when robotId is set. Without a
     * shared realm nothing opens, even for robots.
     */
    val messageAuthorAvatarViewOnClickListener: View.OnClickListener
        get() = View.OnClickListener {
            val realm = TeamContext.current()?.sharedMainRealm ?: return@OnClickListener

            msg.uid?.let { uid ->
                val member = MemberHelper.getMemberById(realm, uid)
                if (member != null) {
                    val vchannelId = member.vchannelId
                    ActivityUtil.startMemberInfoActivity(activity, vchannelId)

                    return@OnClickListener
                }
            }

            msg.robotId?.let { robotId ->
                ActivityUtil.startRobotInfoActivity(activity, robotId)
            }
        }

    val messageCreatedTime: CharSequence
        get() = DateUtils.prettyTime(msg.createdTs)

    /**
     * Shown only while the message is neither sending nor failed, so exactly one of the three
     * status indicators is visible.
     */
    val messageCreatedTimeVisibility: Int
        get() = if (pendingVisibility == View.GONE && sendFailedVisibility == View.GONE) View.VISIBLE else View.GONE

    val pendingVisibility: Int
        get() = if (msg.state == MsgState.SENDING) View.VISIBLE else View.GONE

    val sendFailedVisibility: Int
        get() = if (msg.state == MsgState.SEND_FAILED) View.VISIBLE else View.GONE

    val messageStarVisibility: Int
        get() {
            // A file's starId takes precedence; the message's own starId is used when there is no
            // file or the file's starId is null.
            val starred = msg.file?.starId ?: msg.starId
            return if (TextUtils.isEmpty(starred)) View.GONE else View.VISIBLE
        }

    val editedVisibility: Int
        get() = if (msg.edited) View.VISIBLE else View.GONE

    val messageContainerViewLongClickListener: MessageContainerView.LongClickListener
        get() = object : MessageContainerView.LongClickListener {
            override fun onLongPress(x: Int, y: Int) {
                messageActionListener?.onLongClickMessageContainer(msg)
            }
        }

    var messageActionListener: MessageActionListener? = null

    var p2p = false

    val sendFailedOnClickListener: View.OnClickListener
        get() = View.OnClickListener { messageActionListener?.onClickSendFailed(msg) }

    /**
     * Consumes the long press only for messages with a uid; for others it returns false, so the
     * event passes on.
     */
    val avatarOnLongClickListener: View.OnLongClickListener
        get() = View.OnLongClickListener {
            if (msg.uid != null) {
                messageActionListener?.onLongClickAvatarView(msg)
                true
            } else false
        }

    private var reactionContentAdapterValue: ReactionItemAdapter? = null
    fun setReactionContentAdapter(reactionContentAdapter: ReactionItemAdapter?) {
        reactionContentAdapterValue = reactionContentAdapter
    }

    /**
     * Builds a new adapter on every read from the signed-in uid and the message's reactions; null
     * when there is no TeamContext.
     */
    val reactionContentAdapter: ReactionItemAdapter?
        get() = TeamContext.current()?.let { ReactionItemAdapter(activity, it.uid, msg, msg.reactions) }

    fun setReactionVisibility(reactionVisibility: Int) {
        reactionVisibilityValue = reactionVisibility
    }

    private var reactionVisibilityValue = View.GONE
    /**
     * Depends only on the reaction count; the divider below follows the same rule.
     */
    val reactionVisibility: Int
        get() = if (msg.reactions.size > 0) View.VISIBLE else View.GONE

    fun setReactionContainerBackgroundColor(reactionContainerBackgroundColor: Int) {
        reactionContainerBackgroundColorValue = reactionContainerBackgroundColor
    }

    private var reactionContainerBackgroundColorValue = -0x1
    /**
     * -0x1 is 0xFFFFFFFF, opaque white; the user's own messages get green7 instead.
     */
    val reactionContainerBackgroundColor: Int
        get() = if (isFromSelf) activity.applicationContext.resources.getColor(R.color.green7) else -0x1

    fun setReactionDividerVisibility(reactionDividerVisibility: Int) {
        reactionDividerVisibilityValue = reactionDividerVisibility
    }

    private var reactionDividerVisibilityValue = View.GONE
    val reactionDividerVisibility: Int
        get() = if (msg.reactions.size > 0) View.VISIBLE else View.GONE

    private var fromSelfFlag = false
    fun setFromSelf(isFromSelf: Boolean) {
        fromSelfFlag = isFromSelf
    }

    /**
     * Compares the sender uid with the signed-in uid; with no TeamContext the right side is null,
     * so a message with no uid counts as from self.
     */
    val isFromSelf: Boolean
        get() = msg.uid == TeamContext.current()?.uid

    /**
     * Created once per view model on first read and then reused; it lays reactions out in a row
     * starting from the start edge.
     */
    val reactionLayoutManager: FlexboxLayoutManager by lazy {
        FlexboxLayoutManager(activity).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
    }

    // Evicts the avatar from Fresco's cache when loading fails
    class BearyControllerListener(private val uri: Uri) : BaseControllerListener<ImageInfo>() {
        /**
         * Keeps the base behaviour, then evicts the URI from Fresco's caches so the next request
         * for it is not served from cache.
         */
        override fun onFailure(id: String?, throwable: Throwable?) {
            super.onFailure(id, throwable)
            Fresco.getImagePipeline().evictFromCache(uri)
        }
    }

    companion object {
        /**
         * 300,000, the gap in createdTs below which two messages count as near; five minutes when
         * createdTs is in milliseconds.
         */
        private var MINS_5 = 5 * 60 * 1000
    }
}
