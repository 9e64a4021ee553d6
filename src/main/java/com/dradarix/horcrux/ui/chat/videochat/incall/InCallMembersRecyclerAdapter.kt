/*
 * Shows meeting members as avatars in a list whose items are member uid strings, looking up each
 * uid in the given Realm when its row is bound.
 */
package com.dradarix.horcrux.ui.chat.videochat.incall

import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.view.BearyAvatarImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.realm.Realm

import unnamed.MemberSync

class InCallMembersRecyclerAdapter(private val realm:Realm, layoutRedId:Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutRedId,null){

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        bindMember(holder,item as String?)
    }

    protected fun bindMember(holder: BaseViewHolder?, uid: String?) {
        if (holder != null && uid != null) {
            val imageView = holder.getView<BearyAvatarImageView>(R.id.item_avatar)
            val member = MemberSync.findMember(realm, uid)
            // A uid with no stored member leaves the avatar view as it was, which may be a
            // recycled row still showing an earlier member.
            if (member != null)
                imageView.setChannel(member)
        }
    }
}
