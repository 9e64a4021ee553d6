/*
 * Lists retrieved teams with avatar, name and domain. Tapping a row opens sign-in for that team,
 * using a subdomain taken from its domain.
 */
package com.dradarix.horcrux.ui.signin

import android.content.Context
import android.widget.ImageView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.RetrievedTeam
import com.dradarix.horcrux.ui.util.TeamAvatars
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RetrievedTeamAdapter(private val context: Context,
                           private val teams: List<RetrievedTeam>)
  : BaseQuickAdapter<RetrievedTeam, BaseViewHolder>(R.layout.view_retrieved_team_item, teams) {

  override fun convert(helper: BaseViewHolder?, item: RetrievedTeam?) {
    if (helper == null || item == null) return
    val avatar: ImageView = helper.getView(R.id.avatar)
    TeamAvatars.loadTeamAvatar(avatar, item)
    helper.setText(R.id.name, item.name)
    helper.setText(R.id.domain, item.domain)

    helper.itemView.setOnClickListener {
      // The subdomain is the text before the first dot; for example, "abc.xyz" gives "abc". A
      // domain with no dot is passed whole, and an empty domain gives an empty string.
      val subdomain = item.domain.split(".").first()
      SigninActivity.start(context, subdomain)
    }
  }
}
