/*
 * Wraps one possibly null ChannelInfo for data binding, handing it out only while its Realm object
 * is still valid and choosing a display name by whether it is a PersonalRealmModel or a Member.
 */
package com.dradarix.horcrux.base.share

import android.databinding.BaseObservable
import com.dradarix.horcrux.core.data.extensions.displayName
import com.dradarix.horcrux.core.data.personal.model.ChannelInfo
import com.dradarix.horcrux.core.data.personal.model.Member
import com.dradarix.horcrux.core.data.personal.model.PersonalRealmModel
import io.realm.kotlin.isValid

class ChannelItemViewModel(private val channel: ChannelInfo?) : BaseObservable() {

    fun getValidChannel(): ChannelInfo? {
        // A null channel makes the safe call yield null, which the elvis turns into false, so the
        // method returns null.
        if (channel?.isValid() ?: false) {
            return channel
        }
        return null
    }

    fun getDisplayName(): String? {
        return when (channel) {
            is PersonalRealmModel -> channel.name
            is Member -> channel.displayName
            else -> "test"
        }
    }

}
