package com.dradarix.horcrux.ui.contacts

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.databinding.MemberNameBinding
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.AppUtils

/**
 * The contacts list: one row per member, as the organization screen draws members; a tap opens
 * the member's profile.
 */
class ContactsRecyclerAdapter(private val members: List<Member>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun getItemCount(): Int = members.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      object : RecyclerView.ViewHolder(DataBindingUtil.inflate<MemberNameBinding>(
          LayoutInflater.from(parent.context), R.layout.item_member, parent, false).root) {}

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val member = members[position]
    DataBindingUtil.getBinding<MemberNameBinding>(holder.itemView)?.apply {
      this.member = member
      compact = position == members.size - 1
      depth = AppUtils.getPresenceIcon(member)
      root.setOnClickListener { IntentLauncher.openMemberProfile(it.context, member.vchannelId) }
    }
  }
}
