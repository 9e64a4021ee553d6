package com.dradarix.horcrux.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.MessageType
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Meeting
import com.dradarix.horcrux.databinding.MainBinding
import com.dradarix.horcrux.net.nimbus.NimbusEventBus
import com.dradarix.horcrux.ui.chat.conversation.ConversationFragment
import com.dradarix.horcrux.ui.chat.videochat.VideoChatLauncher
import com.dradarix.horcrux.ui.fragment.ContactsFragment
import com.dradarix.horcrux.ui.mine.MineFragment
import com.dradarix.horcrux.ui.teamfile.FilesFragment
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.AppUpdater
import com.dradarix.horcrux.net.snitch.Environment
import com.dradarix.horcrux.utility.routes
import com.dradarix.horcrux.utility.Notifier
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import timber.log.Timber
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/*
    Main page: bottom tab bar with its view pager
 */
class HomeViewModel(
        activity: HomeActivity,
        private val teamContext: TeamContext,
        private val binding: MainBinding
): ActivityItemHolder<MainBinding>(activity, binding) {

    companion object {
        private val TAB_CHAT = 0
        private val TAB_CONTACTS = 1
        private val TAB_FILES = 2
        private val TAB_MINE = 3
        private val TAB_COUNT = 4
    }

    private val pagerAdapter = ViewPagerWithTabsAdapter(activity.supportFragmentManager)
    private lateinit var subscription: Disposable

    init {
        setupWindow()
        setup()
        handleIntent(activity.intent)
        subscribeMeetingInvites()
    }

    private fun setupWindow() {
        AppUpdater.checkUpdate(activity, true)
        // 初始化没有 tab 的状态
        binding.bottomNavigation.enableAnimation(false)
        binding.bottomNavigation.enableShiftingMode(false)
        binding.bottomNavigation.visibility = View.GONE
    }

    private fun setup() {
        checkCurrentUser()
        setupViewPager()
    }

    private fun checkCurrentUser() {
        Timber.i("setupCurrentUser")
        if (teamContext.self != null) return
        Timber.i("current user is null")
        activity.finish()
    }

    fun handleIntent(intent: Intent?) {
        val data = intent?.data ?: return
        when (data.scheme) {
            Environment.env.scheme -> routes.open(activity, data)
        }
    }

    private fun setupViewPager() {
        binding.viewPager.offscreenPageLimit = TAB_COUNT
        binding.viewPager.adapter = pagerAdapter
        binding.bottomNavigation.visibility = View.VISIBLE
        binding.bottomNavigation.setupWithViewPager(binding.viewPager)
        subscribeUnreadCount()
    }

    fun reconnectIfNeeded() {
        teamContext.connectionManager.reconnectImmediatelyIfNeed()
        Notifier.cancelAllNotifications(activity)
    }

    override fun reset() {
        super.reset()
        unsubscribe()
    }

    @SuppressLint("CheckResult")
    private fun subscribeUnreadCount() {
        teamContext.counter.unreadCount
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { count ->
                    if (count > 0) {
                        binding.bottomNavigation.menu.findItem(R.id.action_messages).setIcon(R.drawable.bottom_tab_chat_notification_icon)
                    } else {
                        binding.bottomNavigation.menu.findItem(R.id.action_messages).setIcon(R.drawable.bottom_tab_chat_icon)
                    }
                }
    }

    private fun subscribeMeetingInvites() {
        val invites = NimbusEventBus.register(MessageType.INVITED_TO_MEETING)
                .observeOn(AndroidSchedulers.mainThread())
        subscription = invites.subscribe({ event ->
            val id = JSONObject(event.data).toString()
            val meeting = Gson().fromJson(id, Meeting::class.java)
            if (meeting.userId == teamContext.self?.id) return@subscribe
            VideoChatLauncher().setMeeting(meeting).startInvitedCall(activity)
        }, SimpleRetrofitErrorHandler::simpleHandler)
    }

    private fun unsubscribe() {
        NimbusEventBus.unregister(subscription)
    }

    inner class ViewPagerWithTabsAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment? = when (position) {
            TAB_CHAT -> ConversationFragment()
            TAB_CONTACTS -> ContactsFragment()
            TAB_FILES -> FilesFragment()
            TAB_MINE -> MineFragment()
            else -> null
        }

        override fun getCount(): Int {
            return TAB_COUNT
        }
    }
}
