/*
 * Keeps the list of meeting members shown during a video call. upsertMember, replaceMember and
 * setMemberAt change the backing list by uid, notify the view, and then let refreshChangeState
 * record whether the member count moved. bindMember sizes each cell from the current member count
 * and shows either the member's live video through RtcHelper or an avatar looked up in Realm.
 * updateVolumes maps the RTC engine's volume reports, by agoraUid, onto the microphone indicator
 * of cells that are currently laid out.
 */
package com.dradarix.horcrux.ui.chat.videochat.chatting

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import util.log.Logger
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.MeetingMember
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.ui.chat.videochat.RtcHelper
import com.dradarix.horcrux.ui.chat.videochat.view.VideoChatAvatarView
import com.dradarix.horcrux.utility.DisplayUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.agora.rtc.IRtcEngineEventHandler
import io.realm.Realm
import unnamed.MemberSync

class ChattingMembersRecyclerAdapter(
    private val activity: Activity,
    private val teamContext: TeamContext,
    private val realm: Realm,
    layoutResId: Int
) : BaseQuickAdapter<MeetingMember, BaseViewHolder>(layoutResId, null) {

    /**
     * Full screen width; bindMember divides it into halves, thirds or quarters by member count.
     */
    private val itemSize = DisplayUtils.getScreenWidth(activity)
    private val itemMargin = DisplayUtils.dpToPx(activity, 24f)
    private var memberClickListener: ((position: Int, member: MeetingMember) -> Unit)? = null
    private var positionListener: ((position: Int) -> Unit)? = null
    /**
     * True only when the most recent mutation changed the list size; it starts as true before any
     * change.
     */
    var isDataChanged = true
        private set
    /**
     * Size seen by the previous refreshChangeState, compared against the new size on each
     * mutation.
     */
    private var lastCount = data.size

    val dataSize
        get() = data.size

    val lastMember get() = if (data.isEmpty()) null else data.last()

    override fun convert(holder: BaseViewHolder?, item: MeetingMember?) {
        if (holder != null && item != null) {
            bindMember(holder, item)
        }
    }

    fun addMembers(members: List<MeetingMember>, skipSelf: Boolean) {
        for (member in members) {
            upsertMember(member, skipSelf)
        }
    }

    fun replaceMember(localMember: MeetingMember) {
        // An unknown uid leaves the list as it is, but the view is still notified and the change
        // state still refreshed.
        var replacePosition = data.map { it.uid }.indexOf(localMember.uid)
        if (replacePosition != -1) {
            data[replacePosition] = localMember
        }

        notifyDataSetChanged()
        refreshChangeState()
    }

    /**
     * With skipSelf the local user is ignored. An unknown member is appended unless they have
     * left. A known member is removed with a toast if they left or were rejected, and otherwise
     * replaced in place.
     */
    fun upsertMember(member: MeetingMember, skipSelf: Boolean = false) {
        if (skipSelf && member.uid == teamContext.uid) {
            return
        }

        var localPosition = data.map { it.uid }.indexOf(member.uid)
        if (localPosition == -1) {
            if (!member.isLeft()) {
                data.add(member)
            }
        } else {
            if (member.isLeft() || member.isRejected()) {
                val oldMember = MemberHelper.getMemberById(realm, member.uid)
                val toastMsg = String.format(activity.getString(R.string.text_member_left_format), oldMember?.displayName)
                Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show()
                data.removeAt(localPosition)
            } else {
                data[localPosition] = member
            }
        }
        notifyDataSetChanged()
        refreshChangeState()
    }

    /**
     * index must already be in range; only that row is redrawn.
     */
    fun setMemberAt(index: Int, member: MeetingMember) {
        data[index] = member
        notifyItemChanged(index)
        refreshChangeState()
    }

    fun updateVolumes(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {
        for (speaker in speakers) {
            updateVolumeIndicator(speaker.uid, speaker.volume)
        }
    }

    private fun refreshChangeState() {
        // Example: growing from 2 to 3 members sets true, and a later in-place replacement at 3
        // sets it back to false.
        isDataChanged = (lastCount != data.size)
        lastCount = data.size
    }

    private fun updateVolumeIndicator(agoraUid: Int, volume: Int) {
        // Matched by agoraUid, the RTC engine's id, not by uid; a speaker not in the list is
        // ignored.
        val position = data.map { it.agoraUid }.indexOf(agoraUid)
        if (position == -1) {
            return
        }

        // Returns early when the row has no view laid out at the moment.
        val indicator = getViewByPosition(position, R.id.microphone_state) as? ImageView ?: return

        if (data[position].voiceEnabled) {
            Logger.d("voice enable: ${data[position].voiceEnabled}  volume: $volume")

            indicator.setImageResource(R.drawable.layer_microphone_state)
            // Zero volume hides the indicator, so silent speakers show nothing.
            if (volume <= 0) {
                indicator.visibility = View.GONE
            } else {
                indicator.visibility = View.VISIBLE
                // Scales volume from 0 to 255 onto the drawable level range 0 to 10000; for
                // example, 128 gives 128 * 10000 / 255 = 5019 after integer division.
                indicator.drawable?.level = volume * 10_000 / 255
            }
        } else {
            Logger.d("voice enable: false")
            indicator.setImageResource(R.drawable.ic_meeting_speaking_other_mute)
            indicator.visibility = View.VISIBLE
        }
    }

    protected fun bindMember(holder: BaseViewHolder, member: MeetingMember) {
        // Two members give half the width and three give a third; one member, or four or more,
        // give a quarter.
        val smallSize = when (dataSize) {
            2 -> itemSize / 2
            3 -> itemSize / 3
            else -> itemSize / 4
        }
        val layoutParams = RelativeLayout.LayoutParams(smallSize, smallSize)
        // A lone member also gets a 24dp start margin and, below, no background.
        if (dataSize <= 1) {
            layoutParams.marginStart = itemMargin
        }
        holder.getView<RelativeLayout>(R.id.root).apply {
            this.layoutParams = layoutParams
            background = when (dataSize > 1) {
                true -> ContextCompat.getDrawable(activity, R.drawable.bg_item_video_member)
                else -> null
            }
            setOnClickListener {
                // layoutPosition is read at click time, so it reflects the row's position after
                // later inserts or removals.
                memberClickListener?.invoke(holder.layoutPosition, member)
            }
        }
        // Video is shown only for members who are both joined and have video enabled; everyone
        // else gets an avatar.
        if (member.videoEnabled && member.isJoined()) {
            bindVideoMember(holder, member)
        } else {
            bindAvatarMember(holder, member)
        }
    }

    private fun bindVideoMember(holder: BaseViewHolder, member: MeetingMember) {
        holder.setGone(R.id.video_container, true)
        holder.setGone(R.id.video_chat_avatar, false)

        val container = holder.getView<FrameLayout>(R.id.video_container)
        val isMe = member.uid == teamContext.uid
        RtcHelper.attachVideoView(activity, member.agoraUid, container, isMe)
    }

    private fun bindAvatarMember(holder: BaseViewHolder, member: MeetingMember) {
        // Clears any video view attached when this recycled holder was last bound to a video
        // member.
        holder.getView<FrameLayout>(R.id.video_container).removeAllViews()
        holder.setGone(R.id.video_container, false)
        holder.setGone(R.id.video_chat_avatar, true)

        val realmMember = MemberSync.findMember(realm, member.uid)
        if (realmMember != null) {
            holder.getView<VideoChatAvatarView>(R.id.video_chat_avatar).apply {
                setImage(realmMember.avatarUrl)
                // The name is hidden when only one member is shown.
                setText(displayName = if (dataSize > 1) realmMember.displayName else null)
                // Shows loading while the member has not joined yet.
                setLoading(!member.isJoined())
            }
        } else {
            Logger.e("cannot find member: ${member.uid}")
        }
    }

    fun setMemberClickListener(listener: (position: Int, member: MeetingMember) -> Unit) {
        memberClickListener = listener
    }

    fun setPositionListener(listener: (position: Int) -> Unit) {
        positionListener = listener
    }

}
