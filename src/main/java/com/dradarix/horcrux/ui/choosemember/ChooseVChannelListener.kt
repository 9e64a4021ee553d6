/*
 * Turns the user's actions on the chooser screen into results, chosen by the entrance type given
 * at construction. A tapped item is acted on only in share mode, where the file named by the
 * launching intent's "dataId" extra is shared to that conversation. Submitted ids are either
 * handed back to the calling screen in a result intent or sent to the server as invitations for
 * the conversation in id. Server replies are observed on the main thread, so toasts and finish run
 * on the UI thread.
 */
package com.dradarix.horcrux.ui.choosemember

import android.app.Activity
import android.content.Intent
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.chat.ichannel.ConvertToChannelActivity
import com.dradarix.horcrux.ui.chat.ichannel.ConvertToChannelActivity as CreateSessionChannelActivity
import com.dradarix.horcrux.ui.chat.ichannel.CreateChannelActivity as NewChannelActivity
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber

/**
 * type is one of the mode constants in ChooseVChannelViewModel's companion, and id is the
 * conversation to invite into; only the invite modes read id.
 */
class ChooseVChannelListener(val activity: Activity,
                             val type: Int,
                             var id: String?) {

    fun setItemClickListener(vchannel: IVChannel) {
        return when (type) {
            ChooseVChannelViewModel.MODE_FOR_SHARE -> shareMessage(vchannel)
            else -> Timber.e("error Entrance_type")
        }
    }

    fun setSubmitClickListener(chosenIds: Array<String>) {
        when (type) {
            ChooseVChannelViewModel.CREATE_CHANNEL -> goToNext(NewChannelActivity::class.java, chosenIds)
            ChooseVChannelViewModel.INVITED_CHANNEL -> postToServer(true, chosenIds)
            ChooseVChannelViewModel.CREATE_SESSION_CHANNEL -> goToNext(CreateSessionChannelActivity::class.java, chosenIds)
            ChooseVChannelViewModel.INVITED_SESSION_CHANNEL -> postToServer(false, chosenIds)
            ChooseVChannelViewModel.SESSION_CONVERT_TO_CHANNEL -> goToNext(ConvertToChannelActivity::class.java, chosenIds)
            else -> Timber.e("error Entrance_type")
        }
    }

    /**
     * The target class is not started here. It travels in the result intent with the ids under
     * "members", and the screen closes so the caller reads them from its activity result.
     */
    private fun goToNext(cls: Class<*>, chosenIds: Array<String>) {
        val intent = Intent().setClass(activity, cls)
                .putExtra("members", chosenIds)
        Timber.d("chosenids : $chosenIds")
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    private fun postToServer(isChannelType: Boolean, ids: Array<String>) {
        // With a null id no request is made and the screen stays open.
        id?.let {
            SnitchClient.current()
                    .run {
                        // Here it is the non-null id, not the response, and the flag picks the
                        // channel or the session-channel invite call.
                        if (isChannelType) inviteChannelMember(it, ids)
                        else inviteSessionChannelMembers(it, ids)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Code 0 counts as success, and the screen finishes after either toast.
                        // Request errors go to the shared handler and leave the screen open.
                        when (it.code) {
                            0 -> Toast.makeText(activity, R.string.invited_successfully, Toast.LENGTH_SHORT).show()
                            else -> Toast.makeText(activity, R.string.invited_failed, Toast.LENGTH_SHORT).show()
                        }
                        activity.finish()
                    }, { SimpleRetrofitErrorHandler.simpleHandler(it) })
        }
    }

    private fun shareMessage(target: IVChannel) {
        val data = activity.intent.getStringExtra("dataId")
        SnitchClient.current().shareFile(data as String, target.vchannelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Code 0 confirms the share, opens the target's messages and closes this
                    // screen.
                    when (it.code) {
                        0 -> {
                            Toast.makeText(activity, R.string.forward_successfully, Toast.LENGTH_SHORT).show()
                            ActivityUtil.startMessagesActivity(activity, target.vchannelId)
                            activity.finish()
                        }
                    }
                }, { SimpleRetrofitErrorHandler.simpleHandler(it) })
    }
}
