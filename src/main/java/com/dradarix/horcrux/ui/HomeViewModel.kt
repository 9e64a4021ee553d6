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
import com.dradarix.horcrux.ui.contacts.ContactsFragment
import com.dradarix.horcrux.ui.mine.MineFragment
import com.dradarix.horcrux.ui.teamfile.FilesFragment
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.AppUpdater
import com.dradarix.horcrux.utility.DeepLinkRoutes
import com.dradarix.horcrux.utility.Notifier
import com.dradarix.horcrux.utility.ToastErrorHandler
import c.a.a_2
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
        binding: MainBinding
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
        binding.bottomBar.enableAnimation(false)
        binding.bottomBar.enableShiftingMode(false)
        binding.bottomBar.visibility = View.GONE
    }

    private fun setup() {
        checkCurrentUser()
        setupViewPager()
    }

    private fun checkCurrentUser() {
        a_2.c("setupCurrentUser")
        if (teamContext.self != null) return
        a_2.c("current user is null")
        activity.finish()
    }

    fun handleIntent(intent: Intent?) {
        val data = intent?.data ?: return
        when (data.scheme) {
            "bearychat" -> DeepLinkRoutes.getRoutes().open(activity, data)
        }
    }

    private fun setupViewPager() {
        binding.viewPager.offscreenPageLimit = TAB_COUNT
        binding.viewPager.adapter = pagerAdapter
        binding.bottomBar.visibility = View.VISIBLE
        binding.bottomBar.setupWithViewPager(binding.viewPager)
        subscribeUnreadCount()
    }

    fun reconnectIfNeeded() {
        teamContext.connectionManager.reconnectImmediatelyIfNeed()
        Notifier.refresh(activity)
    }

    override fun reset() {
        super.reset()
        unsubscribe()
    }

    @SuppressLint("CheckResult")
    private fun subscribeUnreadCount() {
        teamContext.counter.unreadCount
                .b()
                .a(AndroidSchedulers.mainThread())
                .c { count ->
                    if (count > 0) {
                        binding.bottomBar.menu.findItem(R.id.action_messages).setIcon(R.drawable.bottom_tab_chat_notification_icon)
                    } else {
                        binding.bottomBar.menu.findItem(R.id.action_messages).setIcon(R.drawable.bottom_tab_chat_icon)
                    }
                }
    }

    private fun subscribeMeetingInvites() {
        val invites = NimbusEventBus.register(MessageType.INVITED_TO_MEETING)
                .a(AndroidSchedulers.mainThread())
        subscription = invites.a({ event ->
            val id = JSONObject(event.data).toString()
            val meeting = Gson().fromJson(id, Meeting::class.java)
            if (meeting.userId == teamContext.self?.id) return@a
            VideoChatLauncher().setMeeting(meeting).startVoiceCall(activity)
        }, ToastErrorHandler::simpleHandler)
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
