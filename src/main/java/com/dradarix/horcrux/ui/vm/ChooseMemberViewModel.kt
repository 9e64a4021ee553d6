/*
 * Drives a member-picking screen whose submit action depends on the entry type it is given. For
 * the create, create-session and convert types it hands the chosen member ids back to the calling
 * activity as a result and finishes. For the two invited types it sends the ids to the server
 * under the given id, shows a toast and finishes. The submit bar is enabled only while at least
 * one member is chosen.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.databinding.ActivityChooseChannelMembersBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.chat.ichannel.ConvertToChannelActivity
import com.dradarix.horcrux.ui.chat.ichannel.ConvertToChannelActivity as CreateSessionChannelActivity
import com.dradarix.horcrux.ui.chat.ichannel.CreateChannelActivity as NewChannelActivity
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber

/**
 * The id is read only by postToServer, so the create and convert types can pass any value.
 */
class ChooseMemberViewModel(
        activity: Activity,
        binding: ActivityChooseChannelMembersBinding,
        val id: String,
        val type: Int)
    : ChooseMemberBaseViewModel(activity, binding) {

    /**
     * onNext matches type against these five values; any other value only logs an error and leaves
     * the screen open.
     */
    companion object {
        val DEFAULT_ID = "NEW_ID"
        val CREATE_CHANNEL = 1
        val INVITED_CHANNEL = 2
        val CREATE_SESSION_CHANNEL = 3
        val INVITED_SESSION_CHANNEL = 4
        val SESSION_CONVERT_TO_CHANNEL = 5
    }

    override fun getTitle(): String = activity.getString(R.string.invite_member)

    override fun getSubmitText() = activity.getString(R.string.sure)

    override fun getSubmitIconId() = R.drawable.ic_concern_green

    override fun onNext() {
        if (type == CREATE_CHANNEL) {
            goToNext(NewChannelActivity::class.java)
        } else if (type == INVITED_CHANNEL) {
            postToServer(true)
        } else if (type == CREATE_SESSION_CHANNEL) {
            goToNext(CreateSessionChannelActivity::class.java)
        } else if (type == INVITED_SESSION_CHANNEL) {
            postToServer(false)
        } else if (type == SESSION_CONVERT_TO_CHANNEL) {
            goToNext(ConvertToChannelActivity::class.java)
        } else {
            Timber.e("error Entrance_type")
        }
    }

    /**
     * Members whose ids appear in the launching intent's "memberIdList" extra are left out of the
     * choices.
     */
    override fun getMemberList() =
            MemberHelper.getInvitableMembersExcept(realm, activity.intent.getStringArrayListExtra("memberIdList"))

    override fun getOnItemClickListener() = View.OnClickListener {
        (getChosenIds().isNotEmpty()).let {
            setBottomBarEnabled(it)
        }
    }

    /**
     * The class goes only into the result intent and nothing is started here, so the caller must
     * act on the result.
     */
    private fun goToNext(cls: Class<*>) {
        activity.setResult(Activity.RESULT_OK,
                Intent().setClass(activity, cls).putExtra("members", getChosenIds()))
        activity.finish()
    }

    private fun postToServer(isChannelType: Boolean) {
        when (isChannelType) {
            true -> SnitchClient.current().inviteChannelMember(id, getChosenIds())
            false -> SnitchClient.current().inviteSessionChannelMembers(id, getChosenIds())
        }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A code of 0 counts as success; the activity finishes either way, but a
                    // request error goes to the handler and the screen stays open.
                    when (it.code == 0) {
                        true -> Toast.makeText(activity, R.string.invited_successfully, Toast.LENGTH_SHORT).show()
                        false -> Toast.makeText(activity, R.string.invited_failed, Toast.LENGTH_SHORT).show()
                    }
                    activity.finish()
                }, SimpleRetrofitErrorHandler::simpleHandler)
    }

}
