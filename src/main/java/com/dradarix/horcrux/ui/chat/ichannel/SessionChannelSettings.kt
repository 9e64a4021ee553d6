/*
 * Renames a session channel. Only the name is editable, seeded from the loaded channel. Submitting
 * sends the new name to the server, stores the returned session channel in Realm and closes the
 * activity. Topic and privacy are never read or sent here. Each read of onSubmitListener builds a
 * new listener.
 */
package com.dradarix.horcrux.ui.chat.ichannel

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.utility.SessionChannelHelper
import com.dradarix.horcrux.databinding.ChannelInfoBinding
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.views.BottomBar
import io.reactivex.android.schedulers.AndroidSchedulers

class SessionChannelSettings(activity: Activity,
                             val teamContext: TeamContext,
                             binding: ChannelInfoBinding
) : ChannelSettingsBase(activity, teamContext, binding) {

    override val isSessionChannel: Boolean
        get() = true

    override var onSubmitListener: BottomBar.OnSubmitListener? = null
        get() = object : BottomBar.OnSubmitListener {
            override fun onSubmit(bar: BottomBar) {
                // Returns silently when the channel is missing or is not a SessionChannel.
                val sessionChannel = channel as? SessionChannel ?: return

                if (!validate()) return

                // An unchanged name sends no request and only shows a toast.
                if (TextUtils.equals(name, sessionChannel.name)) {
                    Toast.makeText(activity, R.string.nothing_changed, Toast.LENGTH_SHORT).show()
                    return
                }

                bar.showProgress()
                teamContext.snitchClient.pensieve.updateSessionChannel(sessionChannel.id,
                        sessionChannel.id,
                        name)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: SnitchResponseModel.SessionChannelResponse ->
                            bar.hideProgress()
                            if (response.code == 0) {
                                // Keeps starId, readTs and mentionCount from the old model; unlike
                                // the public form, preference is not copied.
                                SessionChannelHelper.addOrUpdateSessionChannelWithMapDatas(realm, response.result) { model, _ ->
                                    model.starId = sessionChannel.starId
                                    model.readTs = sessionChannel.readTs
                                    model.mentionCount = sessionChannel.mentionCount
                                }
                                Toast.makeText(activity, R.string.update_successfully, Toast.LENGTH_SHORT).show()
                                activity.finish()
                            } else {
                                // Any non-zero code shows a generic toast and leaves the activity
                                // open.
                                Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show()
                            }
                        }, {
                            bar.hideProgress()
                            ToastErrorHandler.reportError(it)
                        })


            }
        }

    /**
     * Rejects only an empty name. For example, a one-character name passes here although the
     * public form would reject it as too short. Returns true without clearing errorMessage.
     */
    fun validate(): Boolean {
        if (name.isEmpty()) {
            errorMessage = emptyNameMessage
            return false
        }

        return true
    }

    init {
        // A null channel gives an empty name, and topic is left empty.
        name = channel?.name ?: ""
    }
}
