/*
 * Data-binding model for one team card. Its getters read the Team each time bindings evaluate:
 * they choose plan-dependent background, text colour and label, and they open the team's own realm
 * by owner account id to count members and channels or to look up the owner's prior name. An
 * expanded flag drives the arrow icon and the collapsed section, and toggling it calls
 * notifyChange so every binding re-reads. Click listeners confirm and switch to this team, or sign
 * out the current team, or delete another stored team by its domain.
 */
package com.dradarix.horcrux.ui.mine.team

import android.content.Context
import android.databinding.BaseObservable
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.RealmFactory
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.databinding.TeamInfoBinding
import com.dradarix.horcrux.ui.util.TeamAvatars
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.nagini.utils.TimeFormatter

class TeamItemViewModel(private val context: Context, private val team: Team, private val teamContext: TeamContext, private val binding: TeamInfoBinding, private val switchAllowed: Boolean) : BaseObservable() {
  private val freeTeamName = context.getString(R.string.free_team)
  private val premiumTeamName = context.getString(R.string.premium_team)

  /**
   * The avatar loads once at construction, so notifyChange does not reload it.
   */
  init {
    TeamAvatars.loadTeamAvatar(binding.mAvatar, team)
  }

  private val backgroundColor = ContextCompat.getColor(context, R.color.gray12)

  //
  // binding functions
  //
  val name: String?
    get() = team.name

  val ownerName: String?
    get() = team.session?.account?.name

  val background: Drawable?
    get() = if (isBasicPlan())
      ContextCompat.getDrawable(context, R.drawable.bg_team_free)
    else
      ContextCompat.getDrawable(context, R.drawable.bg_team_advanced)

  val planName: String
    get() = if (isBasicPlan()) freeTeamName else premiumTeamName

  /**
   * Only the exact plan value "basic" counts as basic; any other value, including null, selects
   * the premium background, colour and label.
   */
  private fun isBasicPlan(): Boolean {
    return "basic" == team.plan
  }

  val textColor: Int
    get() = if (isBasicPlan()) {
      ContextCompat.getColor(context, R.color.gray12)
    } else {
      ContextCompat.getColor(context, R.color.white)
    }

  val membersCount: String?
    get() {
      // Yields null when the session, account or id is missing; otherwise a realm is opened on
      // each read and closed by use after counting.
      return team.session?.account?.id?.let {
        val membersCount = RealmFactory.getRealmInstance(context, it).use {
          return@use MemberHelper.getMembersCountNotIncludeVisitor(it)
        }
        return membersCount
      }
    }

  val channelsCount: String?
    get() {
      return team.session?.account?.id?.let {
        val channelsCount = RealmFactory.getRealmInstance(context, it).use {
          return@use ChannelHelper.getChannelsCount(it)
        }
        return channelsCount
      }
    }

  /**
   * Cards start expanded, so the collapsed section is hidden and the expand arrow shows.
   */
  private var expanded: Boolean = true

  private val defaultExpandIcon = R.drawable.ic_arrow_expand

  @DrawableRes
  fun getExpandIcon(): Int {
    return if (expanded)
      R.drawable.ic_arrow_expand
    else
      R.drawable.ic_arrow_collapse
  }

  val description: String?
    get() = team.description

  /**
   * The label and domain are joined with no separator added here.
   */
  val domainText: String
    get() = "${context.getString(R.string.team_domain)}${team.domain}"

  val createInfo: String?
    get() {
      // Each missing piece (creation time, owner id, owner member) makes the text null; the early
      // return inside use still closes the realm, because use closes it in a finally block.
      val timeInMillis = team.created?.time ?: return null
      val ownerId = team.session?.account?.id ?: return null

      val priorName = RealmFactory.getRealmInstance(context, ownerId).use {
        val owner = MemberHelper.getTeamOwner(it) ?: return null
        return@use owner.priorName
      }

      val formattedDate = TimeFormatter.formatWithDayLabel(context, timeInMillis).toString()
      return context.getString(R.string.team_create_info, priorName, formattedDate)
    }

  //
  // binding Integer
  //
  private val ownerVisibility = View.GONE
  private val domainVisibility = View.GONE
  private val createInfoVisibility = View.GONE
  private val detailVisibility = View.GONE

  //
  // binding visibilities
  //
  val currentTeamVisibility: Int
    get() = if (teamContext.team?.id == team.id) View.VISIBLE else View.GONE

  val collapsedVisibility: Int
    get() = if (expanded) View.GONE else View.VISIBLE

  val switchVisibility: Int
    get() = if (currentTeamVisibility != View.VISIBLE && switchAllowed) {
      View.VISIBLE
    } else {
      View.GONE
    }

  val descriptionVisibility: Int
    get() = if (description.isNullOrBlank()) View.GONE else View.VISIBLE

  //
  // binding OnClickListeners
  //
  val toggleClickListener: View.OnClickListener = View.OnClickListener {
    if (expanded)
      setExpanded(false)
    else
      setExpanded(true)
  }

  val switchClickListener: View.OnClickListener = View.OnClickListener {
    // Repeats the visibility rule so a tap on the current team does nothing.
    if (currentTeamVisibility == View.VISIBLE) return@OnClickListener

    val dialog = AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.swtich_team, team.name))
        .setPositiveButton(R.string.yes) { _, _ ->
          TeamManager.switchToTeamIfCould(team)
        }
        .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
        .create()
    dialog.showDialogSafely()
  }

  val signOutClickListener: View.OnClickListener = View.OnClickListener {
    // A matching domain signs out the active context; any other team is removed by domain at once,
    // with no confirmation dialog.
    if (teamContext.domain == team.domain) {
      TeamManager.signOutTeam(teamContext)
    } else {
      TeamManager.deleteTeamByDomain(team.domain)
    }
  }

  /**
   * notifyChange re-evaluates all bound properties, including the realm-backed counts and create
   * info.
   */
  private fun setExpanded(expanded: Boolean) {
    this.expanded = expanded
    notifyChange()
  }
}
