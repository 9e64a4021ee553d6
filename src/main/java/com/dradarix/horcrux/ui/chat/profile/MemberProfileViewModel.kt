/*
 * Drives the data-bound profile screen for one team member, read from Realm by vchannel id. The
 * constructor loads the member, sets up the scroll listener that swaps the toolbar avatar in and
 * out, and registers a Realm change listener. On deletion that listener finishes the activity; on
 * any other change it calls notifyChange so every bound getter is re-read. The getters turn member
 * fields into display text and View visibility constants. The click listeners open messaging,
 * editing, dialing, email or Skype, and copy the value to the clipboard when the action fails.
 */
package com.dradarix.horcrux.ui.chat.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.databinding.BaseObservable
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.MemberProfileBinding
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Department
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.ui.contacts.organization.DepartmentHelper
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tbruyelle.rxpermissions2.RxPermissions

import io.realm.ObjectChangeSet
import io.realm.Realm

class MemberProfileViewModel(private val activity: Activity,
                             private val vchannelId: String,
                             private val realm: Realm,
                             private val binding: MemberProfileBinding):BaseObservable() {

  /**
   * Assigned once in init and read by every getter, so each notifyChange re-reads its current
   * fields.
   */
  private var member:Member
  init {
    // The screen requires the member to exist: if no member matches the vchannel id, the !! throws
    // and construction fails.
    member = MemberHelper.getMemberByVid(realm, vchannelId)!!
    binding.scrollView.setOnScrollChangeListener(ToolbarAvatarScrollListener())
    // The department list lays out vertically but refuses to scroll on either axis, leaving all
    // scrolling to the enclosing scroll view.
    binding.departmentRv.layoutManager =
        object: LinearLayoutManager(activity, LinearLayout.VERTICAL, false) {
          override fun canScrollVertically(): Boolean {
            return false
          }
          override fun canScrollHorizontally(): Boolean {
            return false
          }
        }
    member.addChangeListener { m: Member?, changeSet: ObjectChangeSet? -> onMemberChanged(m, changeSet)}
  }

  private inner class ToolbarAvatarScrollListener: NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
      // Shows the small toolbar avatar once the scroll offset passes the big avatar's bottom edge,
      // and hides it again at or above that edge: with a bottom of 300, scrollY 301 shows it and
      // 300 hides it. The visibility checks avoid setting the state the view already has.
      if (scrollY > binding.memberAvatar.bottom && binding.toolbarAvatar.visibility == View.GONE) {
            binding.toolbarAvatar.visibility = View.VISIBLE
          } else if (scrollY <= binding.memberAvatar.bottom && binding.toolbarAvatar.visibility == View.VISIBLE) {
            binding.toolbarAvatar.visibility = View.GONE
          }
        }
  }

  /**
   * Lists the member's departments; BaseQuickAdapter calls convert once per row with that row's
   * Department.
   */
  class DepartmentAdapter(private val context: Context, datas: List<Department>)
    : BaseQuickAdapter<Department, BaseViewHolder>(R.layout.item_profile_department, datas) {
    override fun convert(helper: BaseViewHolder, item: Department) {
      bindDepartment(helper, item)
    }

    /**
     * Null rows or holders are skipped; otherwise the row shows the department name, and tapping
     * its container opens that department by id.
     */
    protected fun bindDepartment(helper: BaseViewHolder?, data: Department?) {
      if(helper == null || data == null) return
      helper.setText(R.id.textview, data.name)
      helper.itemView.findViewById<RelativeLayout>(R.id.container).setOnClickListener {
        IntentLauncher.openOrganizationDepartment(context, data.id)
      }
    }
  }

  private fun onMemberChanged(m: Member?, changeSet: ObjectChangeSet?) {
    if(changeSet == null) return
    // A deleted member can no longer be read, so the screen closes without refreshing the UI.
    if (changeSet.isDeleted) {
      activity.finish()
      return
    }
    // Any other change re-evaluates all bound properties, since notifyChange signals that every
    // field of the observable changed.
    notifyChange()
  }

  fun getMember(): Member {
    return member
  }

  fun getPriorName(): String {
    return member.priorName
  }

  fun getAtSecondaryName(): String {
    return "@" + member.secondaryName
  }

  fun getSecondaryNameVisibility(): Int {
    return if (getAtSecondaryName().isEmpty()) View.GONE else View.VISIBLE
  }

  fun getAdminVisibility(): Int {
    return if (member.isAdminOrOwner) View.VISIBLE else View.GONE
  }

  fun getPositionText(): String {
    return member.position ?: ""
  }

  fun getPositionVisibility(): Int {
    return if (getPositionText().isEmpty()) View.GONE else View.VISIBLE
  }

  /**
   * Only normal members get an adapter listing their departments; anyone else gets null, leaving
   * the list without one. A new adapter is built on each call.
   */
  fun getDepartmentAdapter(): DepartmentAdapter? {
    return if(member.isNormalMember) {
      val list = DepartmentHelper.getUserDepartments(member.id, realm)
      DepartmentAdapter(activity, list)
    } else
      null
  }

  fun getNotSelfVisibility(): Int {
    // Shows the bound views only when the member is someone other than the current user; with no
    // current team context the id is compared with null, so they stay visible.
    return if (member.id != TeamContext.current()?.uid) View.VISIBLE else View.GONE
  }

  fun getRemarkText(): String {
    // A null remark falls back to the localized none string rather than an empty one.
    return member.remark ?: activity.getString(R.string.none)
  }

  fun getMobile(): String? {
    return member.mobile
  }

  fun getMobileVisibility(): Int {
    return if (member.mobile != null) View.VISIBLE else View.GONE
  }

  fun getMobileVerifiedIcon(): Int? {
    return if (member.mobileVerified) R.drawable.ic_information_verified
    else R.drawable.ic_information_unverified
  }

  fun getEmail(): String? {
    return member.email
  }

  fun getEmailVisibility(): Int {
    return if (member.email != null) View.VISIBLE else View.GONE
  }

  fun getEmailVerifiedIcon(): Int? {
    return if (member.emailVerified) R.drawable.ic_information_verified
    else R.drawable.ic_information_unverified
  }

  fun getSkype(): String? {
    return member.skype
  }

  fun  getSkypeVisibility(): Int {
    // The Skype entry stays hidden whether or not a Skype id is set
    member.skype
    return View.GONE
  }

  fun getBioOrDescription(): String? {
    return member.bio ?: member.description
  }

  fun getBioVisibility(): Int {
    return if (getBioOrDescription() != null) View.VISIBLE else View.GONE
  }

  fun getIdentityIcon() =
      when {
        member.isAdmin -> R.drawable.ic_identity_admin
        member.isOwner -> R.drawable.ic_identity_super_admin
        else -> null
      }

  /**
   * An inactive member gets only the inactive text. Otherwise normal members get a role label,
   * with owner checked before admin, followed by a space and the joined time; for example, an
   * admin yields the admin string, a space, then the time.
   */
  fun getRoleAndJoinedText():String {
    if (member.isInactive) {
      return activity.getString(R.string.member_had_inactive)
    }

    val builder = StringBuilder()
    if (member.isNormalMember) {
      if (member.isOwner) {
        builder.append(activity.getString(R.string.super_admin))
      } else if (member.isAdmin) {
        builder.append(activity.getString(R.string.admin))
      } else {
        builder.append(activity.getString(R.string.normal))
      }
    }
    builder.append(" ")
    builder.append(member.getMemberJoinedTimeStr(activity))
    return builder.toString()
  }

  /**
   * The MEMBER_ACTIVE extra defaults to true when absent; if the launching intent sets it to
   * false, both this and getInactiveVisibility return GONE whatever the member's state.
   */
  fun getActiveVisibility() =
      if (activity.intent.getBooleanExtra(MemberProfileActivity.IntentExtras.MEMBER_ACTIVE, true)
          && !member.isInactive)
        View.VISIBLE
      else
        View.GONE


  fun getInactiveVisibility() =
      if (activity.intent.getBooleanExtra(MemberProfileActivity.IntentExtras.MEMBER_ACTIVE, true)
          && member.isInactive)
        View.VISIBLE
      else
        View.GONE

  /* pragma mark - Click Actions */

  var onClickRemark: View.OnClickListener = View.OnClickListener {
    IntentLauncher.openEditProfileInfo(activity, "edit_remark", member.id)
  }

  var onClickEnter = View.OnClickListener { IntentLauncher.openMessages(activity, vchannelId) }

  var onClickBack = View.OnClickListener { activity.finish() }
  /**
   * Confirms the call in a dialog, then requests CALL_PHONE at runtime; if permission is denied or
   * dialing fails, a toast is shown and the number is copied to the clipboard instead. Nothing
   * happens when the member has no mobile.
   */
  @SuppressLint("CheckResult")
  var onClickMobile = View.OnClickListener {
    val mobile = member.mobile ?: return@OnClickListener
    AlertDialog.Builder(activity)
        .setTitle(R.string.call_phone_dialog_title)
        .setMessage(activity.resources.getString(R.string.call_phone_dialog_message, mobile))
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.ok) {
          _, _ ->
          RxPermissions(activity)
              .request(Manifest.permission.CALL_PHONE)
              .subscribe { granted ->
                if (granted) {
                  if (!IntentLauncher.dial(activity, mobile)) {
                    Toast.makeText(activity, R.string.call_failed, Toast.LENGTH_SHORT).show()
                    copyToClipboard("mobile", mobile)
                  }
                } else {
                  Toast.makeText(activity, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show()
                  copyToClipboard("mobile", mobile)
                }
              }
        }
        .show()
  }

  /**
   * Acts only for a non-null, verified email; when sendEmail reports failure, the address is
   * copied instead.
   */
  var onClickEmail = View.OnClickListener {
    val email = member.email ?: return@OnClickListener
    if (!member.emailVerified) return@OnClickListener

    if (!IntentLauncher.sendEmail(activity, email)) {
      copyToClipboard("email", email)
    }
  }

  /**
   * Same confirm-then-launch flow as the mobile action, but without a permission request; if Skype
   * cannot be opened, the id is copied.
   */
  var onClickSkype = View.OnClickListener {
    val skype = member.skype ?: return@OnClickListener
    AlertDialog.Builder(activity)
        .setTitle(R.string.call_skype_dialog_title)
        .setMessage(activity.resources.getString(R.string.call_skype_dialog_message, skype))
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.ok) { _, _ ->
          if (!IntentLauncher.openSkype(activity, skype)) {
            Toast.makeText(activity, R.string.call_failed, Toast.LENGTH_SHORT).show()
            copyToClipboard("skype", skype)
          }
        }
        .show()
  }

  /**
   * The type label appears in the confirmation toast together with the member's name and the
   * copied value; copying a mobile, for example, passes "mobile" as the type.
   */
  private fun copyToClipboard(type: String, value: String) {
    // Copy the value to the clipboard
    val clipboard = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)!!
    val clip = ClipData.newPlainText(null, value)
    clipboard.primaryClip = clip

    Toast.makeText(activity,
        activity.resources.getString(R.string.copy_member_info, member.name, type, value),
        Toast.LENGTH_SHORT)
        .show()
  }

  /**
   * Detaches every listener on this member, including the one registered in init, so Realm stops
   * calling onMemberChanged.
   */
  fun removeChangeListeners() {
    member.removeAllChangeListeners()
  }
}
