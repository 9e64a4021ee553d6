/*
 * A chat screen's bottom bar that shows one of several panels: a join prompt, an admin-only
 * notice, an archive hint, the text input, or a grid of multi-select actions. bind links the input
 * panel to the message sender and restores the saved draft. It also registers a Realm listener on
 * the send-message permission and loads the action grid. updateInputState picks the visible
 * panels; it runs again when multi-select mode is toggled and when that permission's "value" field
 * changes. Drafts are saved through onChannelChanged, and the permission listener is removed when
 * the view leaves the window.
 */
package com.dradarix.horcrux.ui.chat.message.messageinput

import android.Manifest
import android.app.Activity
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import dradarix.com.korealm_lib.isValidRealmModel
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.TeamPermissionItem
import com.dradarix.horcrux.data.utility.DraftHelper
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.chat.imagepreview.PhotosActivity
import com.dradarix.horcrux.ui.chat.message.MessagesPresenter
import com.dradarix.horcrux.ui.chat.message.multiple.MultipleActionAdapter
import com.dradarix.horcrux.ui.chat.message.multiple.MultipleMessageActions
import com.dradarix.horcrux.ui.chat.message.multiple.MultipleType
import com.dradarix.horcrux.ui.chat.sender.NimbusMessageSender
import com.dradarix.horcrux.ui.chat.uploadfiles.UploadFilesActivity
import com.dradarix.horcrux.ui.util.SimpleTextWatcher
import com.dradarix.horcrux.utility.PhotoPicker
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.horcrux.utility.requestPermissions as requestPermissionsThen
import com.dradarix.horcrux.utility.setVisible
import util.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmObjectChangeListener
import java.lang.ref.WeakReference

class MessageBottomView : FrameLayout, MessagesPresenter.ChatCallback {

    private var activityRef: WeakReference<Activity>? = null
    private lateinit var inputWrapperView: MessageInputWrapperView
    private lateinit var joinChannelTextView: TextView
    private lateinit var banInputTextView: TextView
    private lateinit var archiveHintTextView: TextView
    private lateinit var multipleRecyclerView: RecyclerView
    private lateinit var multipleActionAdapter: MultipleActionAdapter
    private var multiSelectActionListener: MultiSelectActionListener? = null

    /**
     * Stays null until bind runs with a current team context, so setMultiSelectMode and the
     * permission listener skip the refresh before then.
     */
    private var channel: IVChannel? = null

    /**
     * When true, updateInputState hides every hint and the input and shows only the action grid.
     */
    private var multiSelectMode = false

    /**
     * A null change set is ignored; only a change to the permission's "value" field re-evaluates
     * the bound channel.
     */
    private val permissionItemListener = RealmObjectChangeListener<TeamPermissionItem> { item, changeSet ->
        if (changeSet == null) return@RealmObjectChangeListener
        if (changeSet.isFieldChanged("value")) {
            channel?.let { updateInputState(it) }
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val root = View.inflate(context, R.layout.view_message_bottom_extension_layout, this)
        inputWrapperView = root.findViewById(R.id.input_wrapper_view)
        joinChannelTextView = root.findViewById(R.id.join_channel_tv)
        banInputTextView = root.findViewById(R.id.ban_input_tv)
        archiveHintTextView = root.findViewById(R.id.archive_hint_tv)
        multipleRecyclerView = root.findViewById(R.id.multiple_recyclerview)
        // Grid clicks go to the listener given in bind; before bind that listener is null and
        // clicks are dropped.
        multipleActionAdapter = MultipleActionAdapter(context, { type -> multiSelectActionListener?.onMultiSelectAction(type) })

        multipleRecyclerView.layoutManager = GridLayoutManager(context, 4)
        multipleRecyclerView.adapter = multipleActionAdapter
    }

    fun setMultiSelectMode(multiSelect: Boolean) {
        multiSelectMode = multiSelect

        channel?.let {
            updateInputState(it)
        }
    }

    /**
     * Does nothing when there is no current team context; channel, listener, draft and action list
     * are then all left unset.
     */
    fun bind(activity: Activity,
             target: IVChannel,
             realm: Realm,
             nimbusMsgSender: NimbusMessageSender,
             helper: MultipleMessageActions,
             onMultiSelectActionClickListener: MultiSelectActionListener,
             contentContainer: View) {
        activityRef = WeakReference(activity)

        val teamContext = TeamContext.current()
        if (teamContext != null) {
            val vChannelId = target.vchannelId
            this.channel = target
            this.multiSelectActionListener = onMultiSelectActionClickListener
            restoreDraft(realm, vChannelId)
            setupInputListeners(activity, realm, target, contentContainer, nimbusMsgSender, vChannelId)
            setupTypingListener(teamContext, target)
            updateInputState(target)
            // The matching removal happens in onDetachedFromWindow.
            val permissionItem = teamContext.permission?.generalChannelSendMessage
            if (permissionItem != null) {
                permissionItem.addChangeListener(permissionItemListener)
            }

            // The action list is built on the io scheduler and handed to the adapter on the main
            // thread; errors are reported through a toast.
            helper.buildActionList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ actions ->
                        multipleActionAdapter.setNewData(actions)
                    }, ToastErrorHandler::reportError)
        }
    }

    /**
     * Returns without touching any view if there is no team context or the target is no longer a
     * valid Realm object.
     */
    fun updateInputState(target: IVChannel) {
        val teamContext = TeamContext.current() ?: return
        if (!target.isValidRealmModel()) return

        val channelRealmObject = target as? Channel
        // True when the join prompt should show: the target is an active Channel the user is not a
        // member of, and multi-select mode is off.
        val isJoined = channelRealmObject != null && !(channelRealmObject.isMemberOf) && !target.isInactive && !multiSelectMode
        val isArchived = target.isInactive && !multiSelectMode
        // Example: in a general channel with the admin-only permission set and a non-admin self,
        // the notice shows. If self is null, the comparison with false fails and the notice stays
        // hidden.
        val onlyAdminCanSend = channelRealmObject != null && channelRealmObject.isGeneral && teamContext.permission?.isOnlyAdminCanSendMessageInGeneral() == true && teamContext.self?.isAdminOrOwner == false && !multiSelectMode
        // The flags are not exclusive; an archived general channel can show both the archive hint
        // and the admin-only notice. The input appears only when all three flags are false.
        val showInputWrapper = !isJoined && !onlyAdminCanSend && !isArchived && !multiSelectMode
        joinChannelTextView.setVisible(isJoined)
        banInputTextView.setVisible(onlyAdminCanSend)
        archiveHintTextView.setVisible(isArchived)
        inputWrapperView.setVisible(showInputWrapper)
        multipleRecyclerView.setVisible(multiSelectMode)
        // In multi-select mode the hint text and join click listener are left as they were.
        if (multiSelectMode) return

        // Stays null for targets that are neither a Member nor a Channel, which clears the hint
        // text.
        var msg: String? = null
        if (target is Member) {
            msg = context.getString(R.string.member_had_inactive)
        } else if (channelRealmObject != null) {
            msg = context.getString(R.string.channel_had_archived)
        }
        archiveHintTextView.text = msg
        // A new listener is set on each call, so a click always joins the target from the latest
        // evaluation.
        joinChannelTextView.setOnClickListener(JoinChannelClickListener(teamContext, target))
    }

    /**
     * Saves the draft under the id passed in, which the caller supplies.
     */
    override fun onChannelChanged(realm: Realm, vchannelId: String) {
        persistDraft(realm, vchannelId)
    }

    override fun isBottomSheetShowing(): Boolean {
        return inputWrapperView.isPanelShown()
    }

    override fun hideBottomSheet() {
        inputWrapperView.refreshPanel()
    }

    override fun insertMention(mention: String, isMention: Boolean) {
        inputWrapperView.insertMention(mention, isMention)
    }

    /**
     * Null or empty input removes any stored draft instead of storing blank text.
     */
    private fun persistDraft(realm: Realm, vChannelId: String) {
        val draft = inputWrapperView.getMsgText()
        if (TextUtils.isEmpty(draft)) {
            DraftHelper.removeDraft(realm, vChannelId)
        } else {
            DraftHelper.setDraft(realm, vChannelId, draft)
        }
    }

    private fun setupTypingListener(teamContext: TeamContext, channel: IVChannel) {
        // The typing watcher is installed only when the account preference exists and enables it;
        // a null anywhere in the chain skips it.
        val accountPref = teamContext.team?.session?.account?.accountPreference
        if (accountPref != null && accountPref.isShowCurrentTyping) {
            inputWrapperView.setTextChangedListener(TypingTextWatcher(teamContext, channel))
        }
    }

    private fun setupInputListeners(activity: Activity, realm: Realm, channel: IVChannel,
                                    contentView: View, nimbusMsgSender: NimbusMessageSender, vChannelId: String) {
        inputWrapperView.attach(activity, realm, channel, contentView)
        // Stickers are sent by URL, with null as the first argument.
        inputWrapperView.stickerItemClickListener = { sticker -> nimbusMsgSender.sendSticker(null, sticker.url) }
        inputWrapperView.msgAndPhotoSendClickListener = { msg, photoList, isOriginalSelected ->
            nimbusMsgSender.sendText(msg)
            if (photoList.isNotEmpty()) {
                // Text is sent first. Photos then use the createdTs of the channel's latest
                // message, or 0 when there is none.
                val latestMsg = MsgHelper.getLatestMsg(realm, vChannelId, true)
                val msgId: Long = latestMsg?.createdTs ?: 0
                nimbusMsgSender.sendFiles(msgId, isOriginalSelected, photoList)
            }
        }
        // item types come from the input panel's function items
        inputWrapperView.functionItemClickListener = { itemType: Int ->
            when (itemType) {
                // Opens PhotosActivity only after read-storage permission is granted.
                17 -> {
                    activity.requestPermissionsThen(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), {
                        PhotosActivity.start(activity, 9)
                    })
                }
                // Needs camera permission. The intent starts only if some activity can handle it,
                // so startActivityForResult is never called without a handler.
                18 -> {
                    activity.requestPermissionsThen(arrayOf(Manifest.permission.CAMERA), {
                        val intent = PhotoPicker.getInstance().getPhotoTakeIntent()

                        if (intent.resolveActivity(activity.packageManager) != null) {
                            activity.startActivityForResult(intent, 1)
                        }
                    })
                }
                // Opens UploadFilesActivity for this channel once read-storage permission is
                // granted; any other item type is ignored.
                19 -> {
                    activity.requestPermissionsThen(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), {
                        UploadFilesActivity.start(context, vChannelId)
                    })
                }
                else -> {
                }
            }
        }
    }

    /**
     * With no stored draft, the input is left as it is.
     */
    private fun restoreDraft(realm: Realm, vChannelId: String) {
        val draft = DraftHelper.getDraft(realm, vChannelId)
        if (draft != null) {
            inputWrapperView.setDraft(draft)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val teamContext = TeamContext.current()
        if (teamContext != null) {
            // Looks up the permission item on the current team context and removes the listener
            // bind added there.
            val permissionItem = teamContext.permission?.generalChannelSendMessage
            if (permissionItem != null) {
                permissionItem.removeChangeListener(permissionItemListener)
            }
        }
    }

    /**
     * Captures the team context and channel at the moment updateInputState created it.
     */
    private class JoinChannelClickListener(private val teamContext: TeamContext, private val channel: IVChannel) : View.OnClickListener {

        override fun onClick(v: View) {
            // The join result is observed on the main thread; errors show as a toast.
            teamContext.snitchClient.pensieve.joinChannel(channel.vchannelId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(JoinResultConsumer, ToastErrorHandler::reportError)
        }

        private object JoinResultConsumer : Consumer<SnitchResponseModel.JoinChannelResponse> {

            override fun accept(response: SnitchResponseModel.JoinChannelResponse) {
                handleJoinResponse(response)
            }

            internal fun handleJoinResponse(response: SnitchResponseModel.JoinChannelResponse) {
                // Any nonzero code is logged with the channel id; a zero code produces no action
                // here.
                if (response.code != 0) {
                    Logger.e("error joining channel: " + response.result.vchannelId + ". Code: " + response.code)
                    return
                }
            }
        }
    }

    private class TypingTextWatcher(private val teamContext: TeamContext, private val channel: IVChannel) : SimpleTextWatcher() {

        /**
         * Starts at creation time, so the first notice needs more than 3000 ms of elapsed time.
         * Example: created at 0, edits at 1000 and 2500 send nothing. An edit at 3200 sends and
         * resets the time to 3200, so the next send needs an edit after 6200.
         */
        private var lastTypingTime = System.currentTimeMillis()

        // sends a typing notice at most once every 3 seconds
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            val now = System.currentTimeMillis()
            if (now - lastTypingTime > 3000) {
                val client = teamContext.connectionManager.bcNimbusClient
                // With no client, nothing is sent, but lastTypingTime still advances.
                client?.sendTyping(channel)
                lastTypingTime = now
            }
        }
    }

    /**
     * Receives the MultipleType of whichever grid action the user tapped.
     */
    interface MultiSelectActionListener {
        fun onMultiSelectAction(type: MultipleType)
    }
}
