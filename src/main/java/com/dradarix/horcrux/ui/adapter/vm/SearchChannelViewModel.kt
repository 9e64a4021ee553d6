/*
 * Supplies the name and avatar shown for one channel search result, chosen by the concrete type of
 * the wrapped IVChannel. Both getters derive their value from channel on each call.
 */
package com.dradarix.horcrux.ui.adapter.vm

import android.databinding.BaseObservable
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.SessionChannel

class SearchChannelViewModel(val channel: IVChannel): BaseObservable() {

    private var itemName: String? = ""
    private var avatarRes: Int = R.drawable.ic_secretchat

    fun setItemName(itemName: String?) {
        this.itemName = itemName
    }

    fun getItemName(): String?{
        // Channel and SessionChannel each expose their own name, and any other IVChannel yields an
        // empty string.
        return when (channel){
            is Channel ->{
                channel.name
            }
            is SessionChannel ->{
                channel.name
            }
            else -> ""
        }
    }

    fun setAvatarRes(avatarRes: Int){
        this.avatarRes = avatarRes
    }

    fun getAvatarRes(): Int{
        // A private Channel gets the secret icon and a SessionChannel gets the temporary icon. A
        // public Channel or any other type falls through to ic_chat.
        when(channel){
            is Channel -> {
                if (channel.isPrivate)
                    return R.drawable.ic_secretchat
            }

            is SessionChannel -> {
                return R.drawable.ic_tempchat
            }
        }
        return R.drawable.ic_chat
    }

}
