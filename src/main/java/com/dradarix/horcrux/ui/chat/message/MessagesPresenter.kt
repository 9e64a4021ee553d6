/*
 * Drives the chat screen from creation to destroy. create finds the team and the stored channel
 * and opens the Realm that the presenter then owns. The init block wires the list, the typing
 * events, the action menu and the bottom view, then starts the first load. Server history is
 * written to the store on a worker thread and reaches the list through the live RealmResults. The
 * channel's isDirty flag records that the stored messages are a window that does not reach the
 * latest one. The activity must forward its lifecycle calls, new intents, results and back
 * presses.
 */
package com.dradarix.horcrux.ui.chat.message

import android.app.Activity
import android.content.Intent
import android.databinding.BaseObservable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.MessageType
import com.dradarix.horcrux.data.personal.TeamContext
import dradarix.com.korealm_lib.isValidRealmModel
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.MsgReceiptHelper
import com.dradarix.horcrux.data.utility.VChannel
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.databinding.ChatBinding
import com.dradarix.horcrux.net.nimbus.NimbusEventBus
import com.dradarix.horcrux.ui.chat.announcement.AnnouncementDialog
import com.dradarix.horcrux.net.nimbus.NimbusStatus
import com.dradarix.horcrux.ui.chat.message.messageinput.MessageBottomView
import com.dradarix.horcrux.ui.chat.message.multiple.MultipleMessageActions
import com.dradarix.horcrux.ui.chat.message.multiple.MultipleType
import com.dradarix.horcrux.ui.chat.message.other.MessageActionMenu
import com.dradarix.horcrux.ui.chat.message.other.MsgActionListener
import com.dradarix.horcrux.ui.chat.sender.NimbusMessageSender
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.ClickListener
import com.dradarix.horcrux.utility.PhotoPicker
import com.dradarix.horcrux.utility.ToastErrorHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults

/**
 * The chat screen of one channel, session channel or member: history from the server, live
 * messages from the store, sending through the bottom view, the long-press menu and multi-select.
 */
class MessagesPresenter private constructor(private val activity: MessagesActivity,
                                            private val binding: ChatBinding,
                                            private val teamContext: TeamContext,
                                            private val realm: Realm,
                                            private val target: IVChannel,
                                            private var msgKey: String?)
    : BaseObservable(), MsgActionListener {

    /**
     * Implemented by the bottom view. The presenter uses it for the bottom sheet, for mentions,
     * and for the channel-changed call on destroy.
     */
    interface ChatCallback {
        fun onChannelChanged(realm: Realm, vchannelId: String)
        fun isBottomSheetShowing(): Boolean
        fun hideBottomSheet()
        fun insertMention(mention: String, isMention: Boolean)
    }

    private val vchannelId: String = target.vchannelId
    private val bottomView: MessageBottomView = binding.bottomView
    /**
     * The same object as bottomView, seen through the callback interface.
     */
    private val chatCallback: ChatCallback = bottomView
    private val messageList: RecyclerView = binding.messageList
    /**
     * Kept here so the data observer and the scroll listener can ask it for visible positions.
     */
    private val layoutManager = LinearLayoutManager(activity)
    private val disposables = CompositeDisposable()
    private val nimbusMsgSender = NimbusMessageSender(activity, vchannelId, teamContext.uid)
    private val multipleActions = MultipleMessageActions(activity, target, teamContext)
    private val actionMenu = MessageActionMenu(activity, realm, target, nimbusMsgSender, teamContext.uid)
    /**
     * Live results that follow the store, so messages that fetchMessages writes through another
     * instance appear here once the change is delivered.
     */
    private val messages: RealmResults<Msg> = MsgHelper.getMsgs(realm, vchannelId)
    private val markReadHelper = MsgReceiptHelper.MarkReadMessagesHelper(vchannelId, realm, messageList)
    private val adapter = NewMessageAdapter(activity, realm, target, markReadHelper, multipleActions, messages, true)
    /**
     * While true, a long press opens no menu, back leaves the mode first, and the adapter does not
     * dispatch card clicks.
     */
    private var multiSelectMode = false
    /**
     * Set by onStart and cleared by onStop; new rows mark the channel read only while it is true.
     */
    private var resumed = false
    /**
     * Keeps the scroll listener from starting a second older-page fetch while one is running.
     */
    private var loadingOlder = false
    /**
     * Once set, older paging stops for the life of the presenter; nothing clears it.
     */
    private var olderExhausted = false
    /**
     * A single Runnable instance, so removeCallbacks in showTyping can cancel a pending clear.
     */
    private val clearTyping = Runnable { binding.toolbar.subtitle = null }

    /**
     * Read from the connection manager on every access, not stored.
     */
    val status: NimbusStatus
        get() = teamContext.connectionManager.status

    /**
     * The jump-to-latest button shows while the list does not reach the latest message.
     */
    val newMessageVisibility: Int
        get() = if (target.isDirty) View.VISIBLE else View.GONE

    val backClickListener = View.OnClickListener { onBackPressed() }

    val showLatestClickListener = View.OnClickListener { loadLatestMessages() }

    /**
     * A double tap on the toolbar scrolls to the latest message.
     */
    val scrollToBottomHelper = ClickListener(2) { scrollToBottom(true) }

    init {
        binding.toolbar.title = target.displayName
        // Keeps a short history anchored to the bottom of the list.
        layoutManager.stackFromEnd = true
        messageList.layoutManager = layoutManager
        messageList.itemAnimator = null
        adapter.setMessageListener(this)
        adapter.setHighlightKey(msgKey)
        // Registered before the adapter is attached to the list, so the first inserts are already
        // observed.
        adapter.registerAdapterDataObserver(NewMessagesObserver())
        messageList.adapter = adapter
        messageList.addOnScrollListener(OlderMessagesLoader())
        // Both typing event types arrive here, and showTyping narrows them to this channel.
        disposables.add(NimbusEventBus.register(setOf(MessageType.TYPING, MessageType.CHANNEL_TYPING))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showTyping(it.data) }, ToastErrorHandler::reportError))

        // Choosing multi-select from a message's menu enters the mode with that message already
        // selected.
        actionMenu.setOnClickMultiSelectItemListener(object : MessageActionMenu.OnMultiSelectListener {
            override fun onMessageSelected(msg: Msg) {
                setMultiSelectMode(true)
                multipleActions.select(msg)
            }
        })
        bottomView.bind(activity, target, realm, nimbusMsgSender, multipleActions,
                object : MessageBottomView.MultiSelectActionListener {
                    override fun onMultiSelectAction(type: MultipleType) = runMultiSelectAction(type)
                }, binding.messageContainer)

        // Copied to a local val because msgKey is a var and cannot be smart cast.
        val key = msgKey
        // An intent with a message key opens around that message; otherwise the latest page is
        // fetched.
        if (key != null) loadMessagesAround(key) else loadLatestMessages()
        // a channel's announcement not yet read shows on opening; a tap on it marks it read
        if (target is Channel) AnnouncementDialog(activity, target, realm).showAnnouncementIfNeeded()
    }

    fun onStart() {
        resumed = true
        markReadHelper.onStart()
        teamContext.connectionManager.reconnectImmediatelyIfNeed()
        // Marks read with what is stored now; messages that come later are marked by the data
        // observer while resumed is true.
        markRead()
    }

    fun onStop() {
        resumed = false
        // Marks read once more on leaving, for messages that came in while the screen was in
        // front.
        markRead()
    }

    fun onDestroy() {
        // Disposed first, so no fetch result or typing event touches the Realm after it is closed
        // below.
        disposables.dispose()
        markReadHelper.onDestroy()
        // Sent only while the channel object is still valid, and before the Realm closes.
        if (target.isValidRealmModel()) chatCallback.onChannelChanged(realm, vchannelId)
        realm.close()
    }

    fun onNewIntent(intent: Intent?) {
        // An intent without a channel id is ignored; ids are compared ignoring case.
        val newVChannelId = intent?.getStringExtra(IntentLauncher.vchannelIdKey) ?: return
        // Another channel replaces this screen; the same channel only jumps to the given message.
        if (!newVChannelId.equals(vchannelId, ignoreCase = true)) {
            activity.finish()
            activity.startActivity(intent)
        } else {
            intent.getStringExtra(IntentLauncher.messageKey)?.let { loadMessagesAround(it) }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Nothing is sent unless the picker or camera returned RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return
        val files: ArrayList<String>? = when (requestCode) {
            PHOTOS_REQUEST_CODE -> data?.getStringArrayListExtra("photos")
            // The camera photo comes from the PhotoPicker singleton, not from the intent.
            CAMERA_REQUEST_CODE -> PhotoPicker.getInstance().capturedPhoto?.let { arrayListOf(it) }
            else -> null
        }
        if (files != null && files.isNotEmpty()) {
            // Compression defaults to on when the intent is null or lacks the flag, as it can for
            // the camera.
            val compress = data?.getBooleanExtra("compressed", true) ?: true
            // The timestamp of the latest stored message is passed along with the files, or 0 when
            // the channel is empty.
            nimbusMsgSender.sendFiles(MsgHelper.getLatestMsg(realm, vchannelId, true)?.createdTs ?: 0L, compress, files)
        }
    }

    fun onBackPressed() {
        when {
            // Back closes the bottom sheet first, then leaves multi-select, and only then closes
            // the screen.
            chatCallback.isBottomSheetShowing() -> chatCallback.hideBottomSheet()
            multiSelectMode -> setMultiSelectMode(false)
            else -> activity.finish()
        }
    }

    /**
     * Shows the messages around the given one: from the store when it is there, else the window
     * around it is fetched (the list then no longer reaches the latest message).
     */
    fun loadMessagesAround(key: String) {
        msgKey = key
        adapter.setHighlightKey(key)
        // When the message is already stored, a scroll is enough and no request is made.
        if (MsgHelper.getMsgByKey(realm, key) != null) {
            scrollToMessage(key)
            return
        }
        // Set before the fetch, and the notifyChange below re-reads newMessageVisibility, so the
        // button shows at once.
        realm.executeTransaction { target.isDirty = true }
        notifyChange()
        // replace clears the stored chat messages first, so only the fetched window remains. done
        // runs on success and failure alike, and scrollToMessage does nothing if the key did not
        // arrive.
        fetchMessages(key, forward = true, backward = true, replace = true) { scrollToMessage(key) }
    }

    private fun loadLatestMessages() {
        // Replaces the stored messages only when they form a detached window; a normal open adds
        // to them. For example, after a jump to an old message isDirty is true, so the latest page
        // replaces that window.
        fetchMessages(null, forward = false, backward = true, replace = target.isDirty) { ok ->
            if (ok && target.isValidRealmModel() && target.isDirty) {
                // Cleared only on success, so the button stays after an error. The validity check
                // covers the channel being deleted during the request.
                realm.executeTransaction { target.isDirty = false }
                notifyChange()
            }
            // Scrolls and marks read even after a failed request, using what is stored.
            scrollToBottom(false)
            markRead()
        }
    }

    private fun fetchMessages(key: String?, forward: Boolean, backward: Boolean, replace: Boolean,
                              done: (Boolean) -> Unit) {
        // Added to disposables, so onDestroy cancels a request still running and done is not
        // called after that.
        disposables.add(teamContext.snitchClient.pensieve
                .fetchAroundMessagesByKey(vchannelId, key, forward, backward)
                .flatMap { response ->
                    val result = response.result
                    // Stored on a worker thread with its own instance; the screen's results follow
                    // through the store's change listeners.
                    teamContext.realmInstance().use { r ->
                        r.executeTransaction {
                            // The delete and the insert share one transaction, so the live results
                            // never see the emptied store alone.
                            if (replace) MsgHelper.deleteAllChatMsgs(it, vchannelId)
                            if (result != null) MsgHelper.addOrUpdateMapMsgs(it, result, false, false)
                        }
                    }
                    // True whenever the response has a result, even an empty one; a null result
                    // gives done false without an error toast.
                    Observable.just(result != null)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ done(it) }, {
                    // Errors are reported, and done still runs with false so the loading flags and
                    // scrolling settle.
                    ToastErrorHandler.reportError(it)
                    done(false)
                }))
    }

    /**
     * Another member typing in this conversation shows under the title for three seconds.
     */
    private fun showTyping(data: Map<String, Any>) {
        // Events without a string uid are dropped.
        val uid = data["uid"] as? String ?: return
        // Events from other channels and the user's own typing are ignored.
        if (data["vchannel_id"] != vchannelId || uid == teamContext.uid) return
        // A sender who is not in the store shows nothing.
        val member = MemberHelper.getMemberById(realm, uid) ?: return
        binding.toolbar.subtitle = activity.getString(R.string.typing, member.displayName)
        // Removing the pending clear first restarts the three seconds on each event, so a member
        // who keeps typing stays shown.
        binding.toolbar.removeCallbacks(clearTyping)
        binding.toolbar.postDelayed(clearTyping, 3000)
    }

    /**
     * The page of messages before the earliest stored one; a page that brings nothing new ends
     * the paging.
     */
    private fun loadOlderMessages() {
        // With nothing stored there is no anchor, so no page is requested.
        val earliest = MsgHelper.getEarliestMsg(realm, vchannelId) ?: return
        // Counted before the fetch so the result can tell whether the page added rows.
        val before = messages.size
        loadingOlder = true
        fetchMessages(earliest.key, forward = false, backward = true, replace = false) { ok ->
            loadingOlder = false
            // For example, with 50 messages before and still 50 after a successful fetch, paging
            // stops; a failed fetch leaves it open for a retry on the next scroll.
            olderExhausted = ok && messages.size <= before
        }
    }

    /**
     * Marks the channel read up to its newest message from the server.
     */
    private fun markRead() {
        // Skipped when the channel has been deleted from the store.
        if (!target.isValidRealmModel()) return
        val latest = MsgHelper.getLatestMsg(realm, vchannelId, false) ?: return
        VChannel.markRead(target, realm, latest.createdTs, true)
    }

    private fun scrollToMessage(key: String) {
        val position = messages.indexOfFirst { it.key == key }
        // Message indexes are shifted by the adapter's header rows: with one header, the message
        // at index 5 is row 6. A key that is not in the results is ignored.
        if (position >= 0) messageList.scrollToPosition(position + adapter.headerLayoutCount)
    }

    private fun scrollToBottom(smooth: Boolean) {
        // The last adapter row, headers included; an empty adapter returns without scrolling.
        val last = adapter.itemCount - 1
        if (last < 0) return
        if (smooth) messageList.smoothScrollToPosition(last) else messageList.scrollToPosition(last)
    }

    private fun setMultiSelectMode(enabled: Boolean) {
        multiSelectMode = enabled
        // Leaving the mode drops the selection; entering it leaves the selection as it is.
        if (!enabled) multipleActions.clearSelection()
        bottomView.setMultiSelectMode(enabled)
        adapter.setNotAllowDispatchClickEvent(enabled)
    }

    private fun runMultiSelectAction(type: MultipleType) {
        // One error handler serves all four actions; after an error the mode stays on with the
        // selection kept.
        val error = Consumer<Throwable> { ToastErrorHandler.reportError(it) }
        disposables.add(when (type) {
            MultipleType.STAR -> multipleActions.starMessages().subscribe({ setMultiSelectMode(false) }, error)
            MultipleType.PIN -> multipleActions.pinMessages().subscribe({ setMultiSelectMode(false) }, error)
            MultipleType.DELETE -> multipleActions.deleteMessages().subscribe({ setMultiSelectMode(false) }, error)
            // Forwarding leaves the mode only when a target was picked, so backing out of the
            // picker keeps the selection.
            MultipleType.FORWARD -> multipleActions.pickForwardTarget(vchannelId)
                    .subscribe({ picked -> if (picked) setMultiSelectMode(false) }, error)
        })
    }

    // MsgActionListener: the gestures on the message cards.

    override fun onMsgLongPress(msg: Msg) {
        // Info messages have no menu, and in multi-select mode a long press does nothing here.
        if (!multiSelectMode && !msg.isInfoMsg()) actionMenu.showActionMenu(msg)
    }

    override fun onMsgResend(msg: Msg) {
        nimbusMsgSender.resend(msg.key)
    }

    override fun onAvatarLongPress(msg: Msg) {
        // No mention is inserted when the message has no sender id or the sender is not stored.
        val member = msg.uid?.let { MemberHelper.getMemberById(realm, it) } ?: return
        // The mention is padded with a space on both sides, so name alice inserts " @alice ".
        chatCallback.insertMention(" @${member.name} ", false)
    }

    override fun onMsgSelected(msg: Msg) {
        multipleActions.select(msg)
    }

    override fun onMsgDeselected(msg: Msg) {
        multipleActions.deselect(msg)
    }

    /**
     * New messages keep the list at the bottom when it was there, and mark the channel read while
     * the screen is in front.
     */
    private inner class NewMessagesObserver : RecyclerView.AdapterDataObserver() {
        /**
         * Follows new rows only when they are appended at the end and the last visible row is at
         * most two above the insert point. For example, with 100 rows and 3 appended at 100, the
         * total is 103, and 100 + 3 >= 103; the list follows if the last visible row is 98 or
         * more.
         */
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // older pages come in above the list and leave it where it is
            if (positionStart + itemCount >= adapter.itemCount
                    && layoutManager.findLastVisibleItemPosition() >= positionStart - 2) {
                scrollToBottom(false)
            }
            // Marks read on every insert while the screen is in front, including inserts from
            // older pages.
            if (resumed) markRead()
        }
    }

    /**
     * Scrolling up to the first ten rows pages in the older history.
     */
    private inner class OlderMessagesLoader : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val first = layoutManager.findFirstVisibleItemPosition()
            // For example, a first visible row at index 10 or less starts a page; the two flags
            // stop repeats while loading and after the end.
            if (!loadingOlder && !olderExhausted && first != RecyclerView.NO_POSITION && first <= 10) {
                loadOlderMessages()
            }
        }
    }

    companion object {
        /**
         * onActivityResult tells the photo picker and camera results apart by these codes.
         */
        const val PHOTOS_REQUEST_CODE = 9
        const val CAMERA_REQUEST_CODE = 1

        /**
         * Null when there is no signed-in team or the channel of the intent is not stored.
         */
        fun create(activity: MessagesActivity, binding: ChatBinding): MessagesPresenter? {
            val teamContext = TeamContext.current() ?: return null
            val vchannelId = activity.intent.getStringExtra(IntentLauncher.vchannelIdKey) ?: return null
            // The presenter owns this instance and closes it in onDestroy; on an early return
            // after this point it is closed here.
            val realm = teamContext.realmInstance()
            val target = VChannelHelper.fetch(realm, vchannelId)
            if (target == null) {
                realm.close()
                return null
            }
            // The message key may be null, in which case init loads the latest page.
            return MessagesPresenter(activity, binding, teamContext, realm, target,
                    activity.intent.getStringExtra(IntentLauncher.messageKey))
        }
    }
}
