/*
 * Backs a profile screen that can show a member looked up by vchannel id, a robot looked up by
 * robot id, or both. Change listeners on each call notifyChange, so bound getters re-read their
 * values. The getters consult the member first and fall back to the robot, using each only while
 * isValid holds for it. The sender is picked once at construction, preferring the member, and is
 * not recomputed on later changes.
 */
package com.dradarix.horcrux.ui.chat.profile

import android.databinding.BaseObservable
import android.view.View

import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ProfileBinding
import com.dradarix.horcrux.core.data.isValid
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Robot
import com.dradarix.horcrux.data.personal.model.Sender
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.RobotHelper
import com.dradarix.horcrux.ui.util.IntentLauncher

import io.realm.ObjectChangeSet
import io.realm.Realm

class RobotProfileViewModel(private val activity: HubotOrRobotProfileActivity,
                            private val vchannelId: String?, private val robotId: String?, private val realm: Realm,
                            private val binding: ProfileBinding):BaseObservable() {

  private val member:Member?
  private val robot:Robot?
  private val sender: Sender?
  init {
    member = vchannelId?.let { MemberHelper.getMemberByVid(realm, vchannelId) }
    member?.addChangeListener { m: Member?, changeSet:ObjectChangeSet? -> onMemberChanged(m, changeSet) }
    robot = robotId?.let { RobotHelper.getRobotById(realm, robotId) }
    robot?.addChangeListener { r: Robot?, changeSet: ObjectChangeSet? -> onRobotChanged(r, changeSet) }
    sender = getValidMember() as? Sender ?: getValidRobot() as? Sender
  }

  private fun onMemberChanged(m: Member?, changeSet:ObjectChangeSet?) {
    if(changeSet != null) notifyChange()
  }

  private fun onRobotChanged(r: Robot?, changeSet:ObjectChangeSet?) {
    if(changeSet != null) notifyChange()
  }

  /**
   * Each getter goes through these, so an object failing isValid() is treated like an absent one.
   */
  private fun getValidMember(): Member? = member.takeIf { member.isValid() }
  private fun getValidRobot(): Robot? = robot.takeIf { robot.isValid() }

  fun getSender() = sender

  var navigationOnClickListener: View.OnClickListener = View.OnClickListener {
    activity.onBackPressed()
  }

  fun getDisplayName() = (getValidMember()?.priorName ?: getValidRobot()?.name).orEmpty()

  fun getSecondaryName() = getValidMember()?.secondaryName.orEmpty()

  var type = ""
    get() = getValidMember()?.type ?: getValidRobot()?.type.orEmpty()
    private set

  var ownerName: String? = ""
    get() {
      // For a member, the owner is the member with its ownerId; for a robot, it is the member with
      // the robot's uid. The result is null when that lookup finds nothing.
      getValidMember()?.let { return MemberHelper.getMemberById(realm, it.ownerId)?.priorName }
      return getValidRobot()?.let { MemberHelper.getMemberById(realm, it.uid)?.priorName }
    }
    private set

  var channelName: String? = ""
    get() {
      // A member always reports the localized global label. A robot reports its channel's display
      // name, or null if it has no channel id or the channel is not found.
      getValidMember()?.let { return activity.getString(R.string.global) }
      return getValidRobot()?.channelId?.let { ChannelHelper.getChannelById(realm, it)?.displayName }
    }
    private set
  val onClickRobotChannel = View.OnClickListener {
    getValidRobot()?.vchannelId?.let { IntentLauncher.openMessages(activity, it) }
  }

  fun getDescription(): String? {
    getValidMember()?.let { return it.bio ?: it.description }
    return getValidRobot()?.description
  }
  fun getDescriptionVisibility():Int {
    return if (getValidMember()?.bio != null ||
        getValidMember()?.description != null ||
        getValidRobot()?.description != null) {
      View.VISIBLE
    } else {
      View.GONE
    }
  }

  fun getMemberVisibility(): Int {
    return if (getValidMember() != null) View.VISIBLE else View.GONE
  }

  val onClickVchannel = View.OnClickListener {
    vchannelId?.let { IntentLauncher.openMessages(activity, it) }
  }

  /**
   * Detaches all listeners on both objects, ending the notifyChange calls set up in init.
   */
  fun removeChangeListeners() {
    member?.removeAllChangeListeners()
    robot?.removeAllChangeListeners()
  }
}
