/*
 * Backs the info screen of a regular channel, filling in the channel-specific parts of the shared
 * info base view model: topic, toolbar color, header image, menu and button click handlers. The
 * `target` record is read as a `Channel` through the private `channel` getter. Leave, archive and
 * member-list requests go through `SnitchClient` and are observed on the Android main thread.
 * Success is judged by `result.code == 0`, and network errors are handed to
 * `SimpleRetrofitErrorHandler`. A successful leave or archive deletes the local record and its
 * relationships from Realm, then closes the screen with a back press.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.utility.VChannel
import com.dradarix.horcrux.databinding.ActivityChannelInfoBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

class ChannelInfoViewModel(realm: Realm,
                           activity: Activity,
                           binding: ActivityChannelInfoBinding)
    : ChannelInfoBaseViewModel(realm, activity, binding) {

    override var isChannel: Boolean = true

    private val channel: Channel
        get() {
            assert(target is Channel)
            // The cast throws if `target` is not a `Channel`, so every use of `channel` needs a
            // channel target.
            return target as Channel
        }

    override val topic: String? get() {
        return channel.topic
    }

    override fun getOnMenuItemClickListener(): Toolbar.OnMenuItemClickListener {
        return Toolbar.OnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_edit_channel) {
                ActivityUtil.startEditChannelActivity(activity, vchannelId)
            }
            // Returns false for every item, including the edit action.
            false
        }
    }

    override val toolbarColor: Int get() {
        // A null target falls through to the public look: blue toolbar here and the public header
        // image below.
        return if (target != null && VChannel.isPrivate(target))
            ContextCompat.getColor(activity, R.color.gray1)
        else
            ContextCompat.getColor(activity, R.color.blue1)
    }

    override fun getHeaderDrawableId(): Int {
        return if (target != null && VChannel.isPrivate(target))
            R.drawable.channel_private_bg
        else
            R.drawable.channel_public_bg
    }

    override fun getNotificationOnClickListener(): View.OnClickListener {
        return View.OnClickListener {
            ActivityUtil.startChannelNotificationActivity(activity, vchannelId)
        }
    }

    override fun getExitOnClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // Any nonzero result code ends with no toast and no local change, so the user stays on
            // the screen.
            SnitchClient.current().leaveChannel(vchannelId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (result.code == 0) {
                            // The message is built before the delete because a deleted Realm
                            // object can no longer be read, so `target.name` would fail after the
                            // next line.
                            val msg = activity.getString(R.string.toast_exit_channel, target.name)
                            VChannel.deleteWithRelationshipFromRealm(target, realm)
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                            activity.onBackPressed()
                        }
                    }, { throwable -> SimpleRetrofitErrorHandler.simpleHandler(throwable) })
        }
    }

    override fun getStarOnClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // The status shows the loading text with no icon until the star or unstar request
            // answers.
            statusText = activity.getString(R.string.loading)
            statusDrawable = null
            // A null `starId` means the channel is not starred, so it gets starred. Otherwise that
            // id is used to remove the star.
            if (channel.starId == null) {
                actionStar("channel", activity.resources.getString(R.string.toast_star_channel, target.name))
            } else {
                actionUnStar(channel.starId!!, activity.resources.getString(R.string.toast_unstar_channel, target.name))
            }
        }
    }

    override fun getInviteJoinVisibility(): Int {
        // The general channel hides the invite/join control. All other channels show it.
        if (channel.isGeneral) {
            return View.GONE
        } else {
            return View.VISIBLE
        }
    }

    override fun getInviteOnClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // Passes whatever `idList` holds at click time, which may still be the old contents if
            // `initMembers` has not answered yet.
            ActivityUtil.startChooseMemberActivity(activity, vchannelId, idList, true)
        }
    }

    override fun actionArchive() {
        SnitchClient.current().archiveChannel(vchannelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.code == 0) {
                        // As in the exit handler, the name is read before the Realm record is
                        // deleted.
                        val msg = activity.getString(R.string.toast_archive_channel, target.name)
                        VChannel.deleteWithRelationshipFromRealm(target, realm)
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                        activity.onBackPressed()
                    }
                }, { throwable -> SimpleRetrofitErrorHandler.simpleHandler(throwable) })
    }

    override fun initMembers() {
        SnitchClient.current().getChannelMembers(vchannelId, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.code != 0) {
                        // On failure `idList` keeps its previous contents.
                        Toast.makeText(activity, R.string.get_channel_members_failed, Toast.LENGTH_SHORT).show()
                    } else {
                        // Clearing and refilling keeps the same list instance, so code holding a
                        // reference to `idList` sees the new uids.
                        idList.clear()
                        result.result.mapTo(idList) { it.uid }
                    }
                }, { throwable -> SimpleRetrofitErrorHandler.simpleHandler(throwable) })
    }
}
