/*
 * Shows each item to forward as a card inside its list row, delegating the drawing to
 * MessageCardBinder.showForwardCard with the activity, the Realm and the entity's message and
 * file.
 */
package com.dradarix.horcrux.ui.chat.message.forward

import android.app.Activity
import android.support.v7.widget.CardView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.chat.message.card.MessageCardBinder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.realm.Realm

class ForwardMessagesAdapter(private val activity: Activity,
                             private val realm: Realm,
                             private val datas: List<ForwardMessageEntity>)
  : BaseQuickAdapter<ForwardMessageEntity, BaseViewHolder>(R.layout.item_forward_messages_container, datas){

  override fun convert(holder: BaseViewHolder?, item: ForwardMessageEntity?) {
    renderItem(holder, item)
  }

  private fun renderItem(holder: BaseViewHolder?, data: ForwardMessageEntity?) {
    // Rows with a missing holder or item are left as they are.
    if (holder == null || data == null) return

    holder.getView<CardView?>(R.id.forward_container)?.let {
      // Clears whatever an earlier binding of this recycled row put in the container before the
      // card for the current item is added.
      it.removeAllViews()
      MessageCardBinder.showForwardCard(activity, it, realm, data.message, data.file)
    }
  }
}
