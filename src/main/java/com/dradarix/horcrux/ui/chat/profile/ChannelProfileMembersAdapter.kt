/*
 * Fills BaseQuickAdapter cells from MemberItem values, each inflated from item_common_member.
 * convert draws the avatar and name from whichever of member or robot is set, and the click
 * listener registered in init opens a member profile by the member's vchannel id or a robot
 * profile by the robot's id.
 */
package com.dradarix.horcrux.ui.chat.profile

import android.app.Activity
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Robot
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.ui.view.BearyAvatarImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The member and robot grids of the channel profile. Each cell is one member or one robot; a tap
 * opens that profile. The optional footer (the invite cell) is added after the members.
 */
class ChannelProfileMembersAdapter(private val activity: Activity, footerView: View? = null)
    : BaseQuickAdapter<ChannelProfileMembersAdapter.MemberItem, BaseViewHolder>(R.layout.item_common_member, null) {

    class MemberItem(val member: Member?, val robot: Robot?)

    init {
        footerView?.let { addFooterView(it) }
        setOnItemClickListener { _, _, position ->
            val item = getItem(position) ?: return@setOnItemClickListener
            item.member?.let { IntentLauncher.openMemberProfile(activity, it.vchannelId) }
            item.robot?.let { IntentLauncher.openHubotOrRobotProfile(activity, null, it.id) }
        }
    }

    override fun convert(helper: BaseViewHolder, item: MemberItem) {
        val avatar = helper.getView<BearyAvatarImageView>(R.id.item_avatar)
        // When an item carries both a member and a robot, the robot block runs second, so its
        // avatar and name are the ones shown.
        item.member?.let {
            avatar?.setChannel(it, false)
            helper.setText(R.id.prior_name_text, it.priorName)
        }
        item.robot?.let {
            avatar?.setSender(it)
            helper.setText(R.id.prior_name_text, it.displayName)
        }
    }
}
