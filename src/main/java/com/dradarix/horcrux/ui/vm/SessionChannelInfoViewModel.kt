/*
 * Backs the info screen of a session channel by supplying the toolbar colour, header image and
 * click listeners that ChannelInfoBaseViewModel asks for. The leave and archive actions call the
 * server, and when the response code is 0 they delete the channel from Realm, show a toast and go
 * back. initMembers fills the shared idList with member uids, and the invite and convert actions
 * pass that list on. Converting starts ConvertToChannelActivity for a result, which the host
 * activity must forward to onActivityResult.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.utility.VChannel
import com.dradarix.horcrux.databinding.ActivityChannelInfoBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.chat.ichannel.ConvertToChannelActivity
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

import java.io.Serializable

class SessionChannelInfoViewModel(realm: Realm,
                                  activity: Activity,
                                  binding: ActivityChannelInfoBinding)
    : ChannelInfoBaseViewModel(realm, activity, binding) {

    /**
     * Backing field for isChannel, which starts as false until the base class or a caller sets it.
     */
    private var channelFlag: Boolean = false
    override var isChannel: Boolean
        get() = channelFlag

        set(isChannel) {
        channelFlag = isChannel
    }

    override fun getOnMenuItemClickListener(): Toolbar.OnMenuItemClickListener =
            Toolbar.OnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_edit_channel) {
                ActivityUtil.startEditSessionChannelActivity(activity, vchannelId)
            }
            // Returning false means the click is not reported as consumed. Items other than edit
            // do nothing here.
            false
        }

    override val toolbarColor:Int
        get() = ContextCompat.getColor(activity, R.color.orange1)

    override fun getHeaderDrawableId(): Int =
            R.drawable.channel_temp_bg

    val sessionChannel: SessionChannel
        get() {
            assert(target is SessionChannel)
            // Throws ClassCastException if target is not a SessionChannel. The assert only runs
            // when assertions are enabled.
            return target as SessionChannel
        }

    override fun getNotificationOnClickListener(): View.OnClickListener =
            View.OnClickListener { ActivityUtil.startSessionChannelNotificationActivity(activity, vchannelId) }

    override fun getExitOnClickListener(): View.OnClickListener =
            object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Only response code 0 counts as success. Other codes do nothing at all, and
                // transport errors go to SimpleRetrofitErrorHandler.
                SnitchClient.current().leaveSessionChannel(sessionChannel.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            if (response.code == 0) {
                                // The toast text reads target.name before the Realm delete below,
                                // because a deleted Realm object can no longer be read.
                                val informText = activity.getString(R.string.toast_exit_channel, target.name)

                                VChannel.deleteWithRelationshipFromRealm(target, realm)

                                Toast.makeText(activity, informText, Toast.LENGTH_SHORT).show()

                                activity.onBackPressed()
                            }
                        }, { SimpleRetrofitErrorHandler.simpleHandler(it) })
            }
        }

    override fun getStarOnClickListener(): View.OnClickListener =
            View.OnClickListener {
            // Shows a loading status with no icon while the star or unstar request runs.
            statusText = activity.getString(R.string.loading)
            statusDrawable = null
            // A null starId means the channel is not starred, so it is starred as
            // "session_channel". Otherwise the stored starId is used to unstar it.
            if (sessionChannel.starId == null) {
                val starResourceString = activity.resources.getString(R.string.toast_star_session_channel, target.name)
                actionStar("session_channel", starResourceString)
            } else {
                val starId = sessionChannel.starId
                val unStarResourceString = activity.resources.getString(R.string.toast_unstar_channel, target.name)
                actionUnStar(starId!!, unStarResourceString)
            }
        }

    override fun getInviteJoinVisibility(): Int =
            View.VISIBLE

    override fun getInviteOnClickListener(): View.OnClickListener =
            View.OnClickListener {
            ActivityUtil.startChooseMemberActivity(activity,
                    sessionChannel.id,
                    idList, false)
        }
    override fun getConvertToChannelViewOnClickListener(): View.OnClickListener? =
            View.OnClickListener {
            val intent = Intent(activity, ConvertToChannelActivity::class.java)
            intent.putExtra("sessionChannelId", sessionChannel.id)
            // idList holds the uids from initMembers. It is empty, or holds an older set, if that
            // fetch has not finished or has failed.
            intent.putExtra("memberIdList", idList as Serializable)
            activity.startActivityForResult(intent, CONVERT_TO_CHANNEL)
        }

    override fun actionArchive() {
        val vid = sessionChannel.id
        SnitchClient.current().archiveSessionChannel(vid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code == 0) {
                        // The archive success path builds the message before deleting target, for
                        // the same reason as when leaving.
                        val informText = activity.getString(R.string.toast_archive_session_channel, target.name)

                        VChannel.deleteWithRelationshipFromRealm(target, realm)

                        Toast.makeText(activity, informText, Toast.LENGTH_SHORT).show()

                        activity.onBackPressed()
                    }
                }, { SimpleRetrofitErrorHandler.simpleHandler(it) })
    }

    override fun initMembers() {
        SnitchClient.current().fetchSessionChannelMembers(sessionChannel.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code != 0) {
                        // On failure idList keeps whatever it held before.
                        Toast.makeText(activity, R.string.get_session_channel_members_failed, Toast.LENGTH_SHORT).show()
                    } else {
                        // Clearing first means repeated calls replace the member list instead of
                        // appending duplicate uids.
                        idList.clear()
                        for (item in response.result) {
                            idList.add(item.uid)
                        }
                    }
                }, { SimpleRetrofitErrorHandler.simpleHandler(it) })
    }

    /**
     * Must be called from the host activity's onActivityResult. It only acts on CONVERT_TO_CHANNEL
     * with RESULT_OK, then opens the messages screen for the returned "vchannelId" and finishes
     * this screen, so Back does not return to the old session channel.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent) {
        if (requestCode == CONVERT_TO_CHANNEL && resultCode == Activity.RESULT_OK) {
            val channelId = intent.getStringExtra("vchannelId")
            ActivityUtil.startMessagesActivity(activity, channelId)
            activity.finish()
        }
    }

    companion object {
        /**
         * Request code used by startActivityForResult above and checked in onActivityResult.
         */
        private val CONVERT_TO_CHANNEL = 0
    }
}
