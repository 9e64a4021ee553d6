/*
 * Runs the messages screen for one channel or direct member conversation: it fills the toolbar
 * bindings (names, member and online counts, typing indicators), shows Realm messages in a
 * RecyclerView through NewMessageAdapter, and sends text, stickers and photos through
 * MessageSender. Construction either builds the UI at once or first reloads the newest page from
 * the server, then setupUI wires the toolbar, list and input and attaches Realm listeners that
 * finish the activity when the target goes away. The host activity must forward onResume, onPause,
 * onDestroy, menu, intent, result and back events. Network pages are written through a separate
 * Realm instance and reach the list through the live allChatMsgs results. The target's isDirty
 * flag records that local messages may not reach the newest one; it is set when jumping to a
 * missing message and cleared when paging or the arrow reaches the end.
 */
package com.dradarix.horcrux.message

import android.app.Activity
import android.content.Intent
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.os.Handler
import android.preference.PreferenceManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import dradarix.com.korealm_lib.checkValid

import com.dradarix.horcrux.BearyChatApp
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.MessageType
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.personal.model.Sticker
import com.dradarix.horcrux.data.utility.ConversationHelper
import com.dradarix.horcrux.data.utility.DraftHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.VChannel
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.databinding.ActivityMessagesBinding
import com.dradarix.horcrux.net.nimbus.NimbusEventBus
import com.dradarix.horcrux.net.nimbus.NimbusStatus
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.fetchAroundMessagesByKey
import com.dradarix.horcrux.ui.MessagesActivity
import com.dradarix.horcrux.ui.datapicker.StickerAdapter
import com.dradarix.horcrux.ui.imagepreview.PhotosActivity
import com.dradarix.horcrux.ui.message.BottomSheetWrapper
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.util.MessageSender
import com.dradarix.horcrux.ui.util.TextWatcherHelper
import com.dradarix.horcrux.ui.view.MessageInputWrapperView
import com.dradarix.horcrux.ui.view.SKBDetectingRelativeLayout
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.horcrux.video.VideoUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmObjectChangeListener
import io.realm.RealmResults

import timber.log.Timber

/**
 * Takes ownership of the given realm, which onDestroy closes; msgKey, when present, names a
 * message to highlight and scroll to instead of the bottom.
 */
class MessageViewModel(internal val activity: MessagesActivity, internal val realm: Realm, val target: IVChannel, private val teamContext: TeamContext, private var binding: ActivityMessagesBinding, private var msgKey: String? = null) : BaseObservable() {
    /**
     * True for three seconds after a TYPING event from another user; while true it also hides the
     * member full name in the toolbar.
     */
    @Bindable
    var typing = false
        set(typing) {
            field = typing
            notifyPropertyChanged(111)
        }
    @Bindable
    var channelTyping = false
        set(channelTyping) {
            field = channelTyping
            notifyPropertyChanged(15)
        }
    internal lateinit var inputWrapperView: MessageInputWrapperView
    private var isSendByMySelfOnThePhone = false
    val nimbusStatus: NimbusStatus = teamContext.connectionManager.status
    private lateinit var mNimBusEventBus: Disposable
    /**
     * The backing field is never read; the getter returns GONE when the target is not a Member
     * (fullName is then null), when the full name is blank, or while someone is typing.
     */
    var memberFullNameVisibility: Int = 0
        get() {
            val memberTarget = target as? Member
            return if (memberTarget?.fullName.isNullOrBlank() || typing) View.GONE else View.VISIBLE
        }
    /**
     * This and channelInfoVisibility are exact opposites, so the toolbar shows either the member
     * block or the channel block.
     */
    var memberInfoVisibility: Int = View.GONE
        get() = if (target is Member) View.VISIBLE else View.GONE
    var channelInfoVisibility: Int = View.GONE
        get() = if (target is Member) View.GONE else View.VISIBLE
    var channelName: String = ""
        get() {
            return if (target is SessionChannel || target is Channel) target.displayName else ""
        }
    /**
     * The getter ignores the stored field: for a channel with 5 members it returns "5 " followed
     * by the MEMBERS string, and for a member target it returns an empty string.
     */
    var memberCount: String = ""
        get() {
            return if (target is SessionChannel || target is Channel) {
                "${target.members.size} $MEMBERS"
            } else ""
        }
        set(memberCount) {
            field = memberCount
            notifyPropertyChanged(53)
        }
    /**
     * Written only by refreshOnlineCountContent; notifyChange refreshes every binding, not just
     * this one.
     */
    var memberOnlineCount: String = ""
        set(memberCount) {
            field = memberCount
            notifyChange()
        }
    var memberName: String = ""
        get() {
            val tempTarget = target as? Member
            if (tempTarget?.fullName.isNullOrBlank()) {
                val tvName = binding.tvMessageToolbarMemberName
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimension(R.dimen.medium_text_size))
                tvName.setTextColor(activity.resources.getColor(R.color.white))
            }
            return (target as? Member)?.name ?: ""
        }
    var memberFullName: String = ""
        get() = (target as? Member)?.fullName ?: ""
    /**
     * The jump-to-latest arrow shows only after a jump to a message key left the local list not
     * reaching the newest message.
     */
    var arrowVisibility: Int = View.GONE
        get() {
            return if (target.isDirty && msgKey != null) View.VISIBLE else View.GONE
        }
    val arrowClickListener
        get() = View.OnClickListener { scrollToBottomAfterClickArrow() }
    /**
     * Starts true and stays so until onResume, so messages inserted before the screen is resumed
     * do not schedule a mark-read.
     */
    private var paused = true
    internal val vchannelId: String = target.vchannelId
    internal val messageList: RecyclerView = binding.messageList
    private var messageSender: MessageSender = MessageSender(teamContext.connectionManager, activity, teamContext.uid, realm, target, UploadListenerImpl())
    /**
     * Holds at most one pending mark-read runnable, because markReadWithDelay clears it before
     * posting.
     */
    private val markReadHandler = Handler()
    private val fetchDisposables = CompositeDisposable()
    internal val dataObserver = AdapterDataObserverImpl()
    /**
     * Live Realm results; rows written by fetchMessages on another Realm instance appear here and
     * in the adapter once this realm refreshes.
     */
    internal var allChatMsgs: RealmResults<Msg> = MsgHelper.getMsgs(realm, target.vchannelId)
    /**
     * Read on first use by the scroll listener, after the list's layout manager has been set; it
     * must be a LinearLayoutManager.
     */
    private val layoutManager by lazy { binding.messageList.layoutManager as LinearLayoutManager }
    private val bottomSheetWrapper by lazy { BottomSheetWrapper(activity, realm, target, messageSender, teamContext.uid) }
    /**
     * Finishes the activity when the target is no longer valid. Otherwise it recounts unless the
     * current size equals the number of deletions: with 6 members and 3 removed the size is 3 and
     * deletions 3, so the count is skipped; with a null change set the size is compared with null
     * and the count always runs.
     */
    private val membersUpdateListener = OrderedRealmCollectionChangeListener<RealmList<Member>> { collection, changeSet ->
        if (target.checkValid()){
            if (collection.size != changeSet?.deletions?.size) {
                refreshOnlineCountContent(collection)
            }
        } else {
            activity.finish()
        }
    }
    internal val recyclerviewScrollerListener = OnMessageRecyclerViewScrollerListenerImpl()
    var messagesAdapter: NewMessageAdapter? = null

    /**
     * A jump key is handled later by fetchMsgWithKeyIfNeed, and a target that is not dirty already
     * has current local data, so both set up at once. A dirty target without a key first replaces
     * local messages with the newest page, and the UI is built whether or not that fetch succeeds.
     */
    init {
        if (msgKey != null || !target.isDirty) {
            setupUI()
        } else {
            fetchMessages(target.vchannelId, null, isForward = false, isBackward = false, needDelete = true, callback = { _, _ ->
                setupUI()
            })
        }
    }

    private fun setupUI() {
        initViews()
        // A deleted or inactive target closes the screen; any other change recounts online members
        // and re-adds membersUpdateListener.
        RealmObject.addChangeListener(target, RealmObjectChangeListener<IVChannel> { newTarget, changeSet ->
            if (changeSet?.isDeleted ?: false || newTarget.isInactive) {
                activity.finish()
            } else {
                setupOnlineCountInfo(newTarget)
            }
        })
        setupOnlineCountInfo(target)
        // The typing ticker empties after showing its queued names, which clears the channel
        // typing flag.
        binding.qtxChannelTyping.setEmptyQueueListener { channelTyping = false }
        val reconnectView = binding.root.findViewById<TextView>(R.id.reconnect)
        reconnectView.setOnClickListener {
            teamContext.connectionManager.forceReconnectImmediately()
        }
        // Marks the channel read at once, using the newest server message already in the adapter
        // if one exists.
        markReadWithDelay()
    }

    /**
     * If the message is already stored the callback gets true and the list scrolls smoothly; if it
     * had to be fetched it gets false and jumps without animation.
     */
    fun setJumpingMsgKey(key: String) {
        msgKey = key
        messagesAdapter?.setHighlightMsgKey(key)
        fetchMsgWithKeyIfNeed(key, callback = { animation -> scrollToSpecificMsgPosition(animation) })
    }

    fun onResume() {
        paused = false
        registerTypingEvent()
        // The typing subscription is created here and dropped in onPause, so typing events reach
        // the screen only while it is in the foreground.
        teamContext.connectionManager.reconnectImmediatelyIfNeed()
    }

    fun onPause() {
        paused = true
        unRegisterTypingEvent()
        markReadWithDelay()
    }

    fun onDestroy() {
        // Pending mark-read work and running fetches are cancelled first, so no callback touches
        // views or the realm after it is closed below.
        markReadHandler.removeCallbacksAndMessages(null)
        fetchDisposables.dispose()
        messagesAdapter?.unregisterAdapterDataObserver(dataObserver)
        // The input wrapper exists only once setupUI has run, which may not have happened if the
        // first fetch was still running; the draft and listeners are handled only then.
        if (target.checkValid() && ::inputWrapperView.isInitialized) {
            val draft = inputWrapperView.text
            if (TextUtils.isEmpty(draft)) {
                DraftHelper.removeDraft(realm, target.vchannelId)
            } else {
                DraftHelper.setDraft(realm, target.vchannelId, draft)
            }
            RealmObject.removeAllChangeListeners(target)
            target.members.removeChangeListener(membersUpdateListener)
        }
        // Closed unconditionally because newInstance opened this realm for this view model alone.
        realm.close()
    }

    /**
     * The new-session item stays visible only for member targets whose type is not ASSISTANT; the
     * video item stays only when the team domain equals BEARY.
     */
    fun onCreateMenu(menu: Menu?) {
        menu?.apply {
            if (target is Member) {
                if (target.type == ASSISTANT) {
                    findItem(R.id.action_new_session_channel).isVisible = false
                }
            } else {
                findItem(R.id.action_new_session_channel).isVisible = false
            }
            if (teamContext.domain != BEARY) {
                findItem(R.id.action_video_channel).isVisible = false
            }
        }
    }

    /**
     * An intent for a different vchannel id restarts the activity with it; the same id (compared
     * ignoring case) or no id leaves the current screen as is.
     */
    fun onNewIntent(newIntent: Intent?) {
        val newVChannelId = newIntent?.getStringExtra("vchannelId")
        if (newVChannelId != null && !newVChannelId.equals(target.vchannelId, ignoreCase = true)) {
            activity.finish()
            activity.startActivity(newIntent)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode && data != null && requestCode == PHOTOS_REQUEST_CODE) {
            // A result without the "compressed" extra is sent compressed.
            val compressed = data.getBooleanExtra("compressed", true)
            val selectedPhotos = data.getStringArrayListExtra("photos")

            if (selectedPhotos != null) {
                messageSender.onSendFiles(compressed, selectedPhotos)
            }
        }
    }

    /**
     * The back press first closes an open picker; only a second press reaches the activity.
     */
    fun onBackPressed() {
        if (inputWrapperView.pickerVisibility == View.VISIBLE) {
            inputWrapperView.pickerVisibility = View.GONE
        } else {
            activity.onBackPressed()
        }
    }

    /**
     * Each subscription is routed to the main thread because both handlers write bindable fields
     * and views.
     */
    private fun registerTypingEvent() {
        mNimBusEventBus = NimbusEventBus.register(setOf(MessageType.TYPING, MessageType.CHANNEL_TYPING))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (type, data) ->
                    when (type) {
                        MessageType.TYPING -> handleTypingEvent(data)
                        MessageType.CHANNEL_TYPING -> handleChannelTypingEvent(data)
                        else -> {
                        }
                    }
                }, {
                    Timber.i("handle Nimbus event msg error:$it")
                })
    }

    private fun unRegisterTypingEvent() {
        NimbusEventBus.unregister(mNimBusEventBus)
    }

    private fun setupOnlineCountInfo(ivChannel: IVChannel) {
        refreshOnlineCountContent(ivChannel.members)
        target.members.addChangeListener(membersUpdateListener)
    }

    /**
     * With 3 members online the bound text becomes ", 3 " followed by the ONLINE string, appended
     * after the member count.
     */
    private fun refreshOnlineCountContent(members: RealmList<Member>) {
        val onlineMemberCount = members.asSequence().filter { it.isOnline }.count()
        memberOnlineCount = ", $onlineMemberCount $ONLINE"
    }

    /**
     * Events sent by the current user are ignored; each other event sets typing and posts a reset
     * three seconds later.
     */
    private fun handleTypingEvent(msg: Map<String, Any>) {
        val senderUid = msg["uid"] as String
        val myUid = TeamContext.current()?.uid
        if (senderUid != myUid) {
            typing = true
            binding.tvTyping.postDelayed({ typing = false }, 3000)
        }
    }

    /**
     * Only events for this channel from a known member who is not the current user are shown; each
     * adds the sender's name to the ticker, whose empty listener later clears channelTyping.
     */
    private fun handleChannelTypingEvent(msg: Map<String, Any>) {
        val channelId = msg["channel_id"] as String
        if (channelId == target.vchannelId) {
            val senderUid = msg["uid"] as String
            val sender = MemberHelper.getMemberById(realm, senderUid)
            sender?.let {
                val myUid = TeamContext.current()?.uid
                if (sender.id != myUid) {
                    channelTyping = true
                    binding.qtxChannelTyping.addText(" " + it.displayName)
                }
            }
        }
    }

    private fun initViews() {
        initToolBar()
        initMessagesList()
        initMessageInputWrapperView()
    }

    /**
     * Navigation clicks go through onBackPressed so an open picker is closed before leaving.
     */
    private fun initToolBar() {
        val toolbar = binding.toolbar
        toolbar.title = ""
        activity.setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbar.setOnMenuItemClickListener(OnToolbarMenuClickedListener())
        activity.invalidateOptionsMenu()
    }

    /**
     * The adapter is created only after the jump key has been checked or fetched, so allChatMsgs
     * already holds the target message. Sender names show only in common channels and only while
     * the "show_username" preference, default true, is on.
     */
    private fun initMessagesList() {
        fetchMsgWithKeyIfNeed(msgKey, callback = {
            val showName = target.isCommonChannel && PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).getBoolean("show_username", true)
            messagesAdapter = NewMessageAdapter(activity, realm, allChatMsgs, true)
            messageList.itemAnimator = null
            messagesAdapter?.run {
                setShowName(showName)
                setMessageActionListener(MessageActionListenerImpl())
                setHighlightMsgKey(msgKey)
                registerAdapterDataObserver(dataObserver)
                // Any touch on the list lets the input wrapper react to ACTION_DOWN; returning
                // false leaves the event to the RecyclerView, so scrolling still works.
                messageList.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        inputWrapperView.handleActionDown()
                    }
                    false
                }
                messageList.adapter = this
            }
            messageList.addOnScrollListener(recyclerviewScrollerListener)
            scrollToSpecificMsgPosition(false)
        })
    }

    /**
     * Restores the saved draft, then routes sends and sticker taps to messageSender; setting
     * isSendByMySelfOnThePhone makes the data observer scroll to the bottom when the new row is
     * inserted.
     */
    private fun initMessageInputWrapperView() {
        val root = binding.root as SKBDetectingRelativeLayout
        inputWrapperView = binding.inputWrapper
        DraftHelper.getDraft(realm, target.vchannelId)?.let {
            inputWrapperView.setDraft(it)
        }
        inputWrapperView.setAtAndSharpPopupData(target, realm)
        inputWrapperView.setOnSendClickListener(object : MessageInputWrapperView.OnSendClickListener {
            override fun onClick(msg: String) {
                messageSender.onSendText(msg)
                isSendByMySelfOnThePhone = true
            }
        })
        inputWrapperView.setOnStickerItemClickListener(object : StickerAdapter.OnStickerItemClickListener {
            override fun onClickSticker(sticker: Sticker) {
                messageSender.onSendSticker(sticker)
                isSendByMySelfOnThePhone = true
            }
        })
        inputWrapperView.setTextChangedListener(object : TextWatcherHelper() {
            // Time of the last typing notification; sent at most once every 3 seconds
            internal var start = System.currentTimeMillis()

            // Throttles typing notifications: with start at t, a change at t+2s sends nothing and
            // a change at t+3.5s sends one and moves start; a change within three seconds of the
            // watcher's creation sends nothing.
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                val now = System.currentTimeMillis()
                if (now - start > 3000) {
                    val bcNimbusClient = teamContext.connectionManager.bcNimbusClient
                    bcNimbusClient?.sendTyping(target)
                    start = now
                }
            }
        })
        // When the soft keyboard appears the sticker picker is hidden so both are not shown at
        // once.
        root.setListener(object : SKBDetectingRelativeLayout.SoftKeyboardChangeListener {
            override fun onChange(isShowing: Boolean) {
                if (isShowing) {
                    inputWrapperView.pickerVisibility = View.GONE
                }
            }
        })
        // Photos picked there return through onActivityResult with PHOTOS_REQUEST_CODE.
        inputWrapperView.setOnFileInputClickListener(object : MessageInputWrapperView.OnFileInputClickListener {
            override fun onClick() {
                PhotosActivity.startForResult(activity, PHOTOS_REQUEST_CODE)
            }
        })
    }

    /**
     * Marks read up to the creation time of the newest server message in the adapter; does nothing
     * if there is none. A zero delay runs now; otherwise any pending run is replaced, so a burst
     * of inserts yields one mark-read a second after the last.
     */
    private fun markReadWithDelay(delayMillis: Long = 0) {
        val mark = {
            Timber.d("mark read")
            latestServerMessage()?.let { msg -> VChannel.markRead(target, realm, msg.createdTs, true) }
        }
        markReadHandler.removeCallbacksAndMessages(null)

        if (delayMillis == 0L) {
            mark()
        } else {
            markReadHandler.postDelayed({ mark() }, delayMillis)
        }
    }

    /**
     * Skips messages flagged local (not yet confirmed by the server); returns null before the
     * adapter exists or when every loaded message is local.
     */
    internal fun latestServerMessage() = messagesAdapter?.data?.findLast { !it.isLocalMessage }

    /**
     * Fetches a page around key (or the newest page when key is null) on the io scheduler and
     * stores it through a short-lived Realm instance closed by use. The callback runs on the main
     * thread with (more available, success); errors are reported through
     * SimpleRetrofitErrorHandler and give (false, false). The disposable is kept so onDestroy can
     * cancel it.
     */
    private fun fetchMessages(vchannelId: String, key: String?, isForward: Boolean, isBackward: Boolean, needDelete: Boolean, callback: ((isLoadMore: Boolean, isSuccess: Boolean) -> Unit)? = null) {
        fetchDisposables.add(SnitchClient.current().fetchAroundMessagesByKey(vchannelId, key, isForward, isBackward).map {
            it.apply {
                result?.run {
                    // With needDelete the channel's stored chat messages are removed before the
                    // new page is written, so the list holds only the fetched range.
                    teamContext.realmInstance().use { realm ->
                        if (needDelete) deleteAllChatMessagesFromDb(realm)
                        MsgHelper.addOrUpdateMapMsgs(realm, result, false, false)
                        // The last message of the page is passed to
                        // ConversationHelper.createFromMsgIfNeed.
                        if (size > 0) {
                            val msg = this[size - 1]
                            ConversationHelper.createFromMsgIfNeed(realm, msg)
                        }
                    }
                }
            }
        }.map {
            // More pages are assumed only when over one message came back: a result of 0 or 1
            // gives false and 20 gives true.
            it.result != null && it.result!!.size > 0 && it.result!!.size != 1
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            callback?.invoke(it, true)
        }, {
            SimpleRetrofitErrorHandler(activity, it).parse()
            callback?.invoke(false, false)
            Timber.e(it)
        }))
    }

    /**
     * With a jump key this scrolls to the first message with that key, otherwise to the bottom.
     */
    private fun scrollToSpecificMsgPosition(withAnim: Boolean) {
        msgKey?.let {
            val pos = allChatMsgs.indexOfFirst { it.key == msgKey }
            if (withAnim) messageList.smoothScrollToPosition(pos) else messageList.scrollToPosition(pos)
        } ?: scrollToBottom()
    }

    /**
     * Replaces local messages with the newest page, clears isDirty inside a write transaction
     * (joining one already open), then jumps to the last item; on failure nothing changes.
     */
    private fun scrollToBottomAfterClickArrow() {
        fetchMessages(target.vchannelId, null, isForward = false, isBackward = false, needDelete = true, callback = { _, success ->
            if (success) {
                if (realm.isInTransaction) {
                    target.isDirty = false
                } else {
                    realm.executeTransaction { target.isDirty = false }
                }
                messagesAdapter?.run {
                    if (itemCount - 1 >= 0)
                        messageList.scrollToPosition(itemCount - 1)
                }
            }
        })
    }

    /**
     * Smoothly scrolls to the last adapter position; does nothing before the adapter exists or
     * when it is empty.
     */
    private fun scrollToBottom() {
        messagesAdapter?.run {
            if (itemCount - 1 >= 0)
                binding.messageList.smoothScrollToPosition(itemCount - 1)
        }
    }

    /**
     * Joins an already open transaction, since executeTransaction cannot be started inside one.
     */
    private fun deleteAllChatMessagesFromDb(_realm: Realm) {
        if (_realm.isInTransaction) {
            MsgHelper.deleteAllChatMsgs(_realm, vchannelId)
        } else {
            _realm.executeTransaction { MsgHelper.deleteAllChatMsgs(it, vchannelId) }
        }
    }

    /**
     * Calls back with true when the key is already in local chat messages. Otherwise it marks the
     * target dirty, loads messages on both sides of the key, replacing local ones, re-enables both
     * paging directions and calls back with false, whatever the fetch result. A null key calls
     * back with false at once.
     */
    private fun fetchMsgWithKeyIfNeed(key: String?, callback: ((Boolean) -> Unit)? = null) {
        key?.run {
            if (MsgHelper.getMsgByKeyIsForChat(realm, this@run, true) != null) {
                callback?.invoke(true)
            } else {
                if (realm.isInTransaction) {
                    target.isDirty = true
                } else {
                    realm.executeTransaction { target.isDirty = true }
                }
                fetchMessages(target.vchannelId, this@run, isForward = true, isBackward = true, needDelete = true, callback = { _, _ ->
                    recyclerviewScrollerListener.resetLoadMoreState()
                    callback?.invoke(false)
                })
            }
        } ?: callback?.invoke(false)
    }

    /**
     * Loads older pages near the top and newer pages near the bottom; isRefreshing keeps a fetch
     * from starting while another one is running.
     */
    internal inner class OnMessageRecyclerViewScrollerListenerImpl : RecyclerView.OnScrollListener() {
        @Volatile
        var isRefreshing = false
        /**
         * Paging starts when the user is within this many rows of either end.
         */
        private val minLeftItemCount = 10
        var topLoadMoreEnabled = true
        var bottomLoadMoreEnabled = true

        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) handleLoadMoreAction(recyclerView)
        }

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            handleLoadMoreAction(recyclerView)
        }

        fun resetLoadMoreState() {
            topLoadMoreEnabled = true
            bottomLoadMoreEnabled = true
        }

        /**
         * Top: a first visible position of 10 or less loads older messages. Bottom: with 50 items
         * and last visible 42, 50 - 42 = 8 < 10, so newer messages load, but only while the target
         * is dirty.
         */
        private fun handleLoadMoreAction(recyclerView: RecyclerView?) {
            if (!isRefreshing && recyclerView != null) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                    if (firstVisibleItemPosition <= minLeftItemCount) {
                        if (topLoadMoreEnabled) onLoadMoreScrollToTop()
                    }
                }
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val itemCount = layoutManager.itemCount
                val needLoadMore = (itemCount - lastVisibleItemPosition) < minLeftItemCount
                if (needLoadMore) {
                    if (bottomLoadMoreEnabled && target.isDirty) {
                        onLoadMoreScrollToBottom()
                    }
                }
            }
        }

        /**
         * Older messages are requested before the earliest stored one; a failed fetch leaves
         * topLoadMoreEnabled unchanged so it can be retried.
         */
        private fun onLoadMoreScrollToTop() {
            MsgHelper.getEarliestMsg(realm, target.vchannelId)?.run {
                isRefreshing = true
                fetchMessages(target.vchannelId, key, isForward = false, isBackward = true, needDelete = false, callback = { isLoadMore, isSuccess ->
                    if (isSuccess) topLoadMoreEnabled = isLoadMore
                    isRefreshing = false
                })
            }
        }

        /**
         * Newer messages are requested after the latest stored one. When the result shows no more
         * pages (a failed fetch also reports false), bottom paging stops and isDirty is cleared in
         * a transaction on the message's realm.
         */
        private fun onLoadMoreScrollToBottom() {
            MsgHelper.getLatestMsg(realm, target.vchannelId, false)?.let { item ->
                isRefreshing = true
                fetchMessages(target.vchannelId, item.key, isForward = true, isBackward = false, needDelete = false, callback = { isLoadMore, _ ->
                    bottomLoadMoreEnabled = isLoadMore
                    isRefreshing = false
                    if (!bottomLoadMoreEnabled && target.isDirty) {
                        val realmInst = item.realm
                        if (realmInst.isInTransaction) {
                            target.isDirty = false
                        } else {
                            realmInst.executeTransaction { target.isDirty = false }
                        }
                    }
                })
            }
        }
    }

    /**
     * Handles the three screen-specific items and passes any other item to the activity.
     */
    private inner class OnToolbarMenuClickedListener : Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.action_channel_info -> {
                    ActivityUtil.startVchannelInfoActivity(activity, target)
                    return true
                }
                R.id.action_new_session_channel -> {
                    ActivityUtil.startCreateSessionChannelActivity(activity, target.id)
                    return true
                }
                R.id.action_video_channel -> {
                    VideoUtil.createVideoChannelWithPermission(activity, target.vchannelId, teamContext)
                    return true
                }
                else -> activity.onMenuItemSelected(item.itemId, item)
            }
        }
    }

    private inner class MessageActionListenerImpl : MessageActionListener {
        override fun onLongClickMessageContainer(msg: Msg) {
            // Info-subtype messages and messages no longer valid in Realm get no action sheet.
            if (msg.checkValid() && !TextUtils.equals(msg.subtype, "info"))
                bottomSheetWrapper.show(msg)
        }

        override fun onClickSendFailed(msg: Msg) {
            messageSender.resendMsg(msg)
        }

        /**
         * Long-pressing an avatar inserts a mention of that member, padded with spaces, into the
         * input.
         */
        override fun onLongClickAvatarView(msg: Msg) {
            val member = MemberHelper.getMemberById(realm, msg.uid)
            member?.let {
                inputWrapperView.insertMention(" @${it.name} ", false)
            }
        }
    }

    private inner class UploadListenerImpl : MessageSender.OnUploadListener {
        override fun onUploadProgress(percent: Double) {
        }

        /**
         * A finished upload scrolls to the bottom so the sent file is visible.
         */
        override fun onUploadSuccess() {
            scrollToBottom()
        }

        override fun onUploadError(e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * After a local send it always scrolls to the bottom and resets the flag. Otherwise it follows
     * new rows only if the user is already near the end: with 30 items, last visible 28 scrolls
     * and 27 stays. While resumed it schedules a mark-read one second later.
     */
    inner class AdapterDataObserverImpl : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            if (isSendByMySelfOnThePhone) {
                scrollToBottom()
                isSendByMySelfOnThePhone = false
            } else {
                val itemCounts = binding.messageList.layoutManager.itemCount
                val layoutManager = binding.messageList.layoutManager as LinearLayoutManager
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                if (lastPosition >= itemCounts - 2) {
                    scrollToBottom()
                }
            }
            if (!paused) {
                markReadWithDelay(1000L)
            }
        }
    }

    companion object {
        private const val ASSISTANT = "assistant"
        private const val BEARY = "beary"
        private var PHOTOS_REQUEST_CODE = 9
        /**
         * These strings are read once from the application resources when the companion object is
         * initialised.
         */
        private val ONLINE = BearyChatApp.context.applicationContext.resources.getString(R.string.online)
        private val MEMBERS = BearyChatApp.context.applicationContext.resources.getString(R.string.members)

        /**
         * Reads the vchannel id and optional message key from the activity intent; returns null
         * when there is no current team or the vchannel is not found, and otherwise hands the
         * realm opened here to the new view model.
         */
        fun newInstance(activity: MessagesActivity, binding: ActivityMessagesBinding): MessageViewModel? {
            val vchannelId = activity.intent.getStringExtra(ActivityUtil.VCHANNEL_ID_KEY)
            val msgKey = activity.intent.getStringExtra(ActivityUtil.MSG_KEY)
            val teamContext = TeamContext.current()
            teamContext?.run {
                val realm = realmInstance()
                val vChannel = VChannelHelper.fetch(realm, vchannelId)
                vChannel?.let {
                    return MessageViewModel(activity, realm, it, this, binding, msgKey)
                }
            }
            return null
        }
    }
}
