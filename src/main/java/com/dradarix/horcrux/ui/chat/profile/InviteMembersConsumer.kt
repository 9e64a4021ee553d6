/*
 * Invite replies are received here and ignored.
 */
package com.dradarix.horcrux.ui.chat.profile

import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import io.reactivex.functions.Consumer

object InviteMembersConsumer : Consumer<SnitchResponseModel.InvitedMembersResponse> {
    override fun accept(resp: SnitchResponseModel.InvitedMembersResponse) = Unit
}
