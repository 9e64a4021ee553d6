/*
 * Edits a team channel's name, topic and privacy. The form is seeded from the stored Channel, and
 * the privacy switch writes isPrivateChannel. Submitting validates the name and sends only the
 * changed fields to the server; on success it stores the returned channel in Realm and closes the
 * activity. Every read of onSubmitListener or convertCheckedChangeListener builds a new listener,
 * so their backing fields are never used. The loaded channel must be a Channel, because
 * channelModel casts it without a check.
 */
package com.dradarix.horcrux.ui.chat.ichannel

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.databinding.ChannelInfoBinding
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.utility.Constants
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.views.BottomBar
import io.reactivex.android.schedulers.AndroidSchedulers

class PublicChannelSettings(
        activity: Activity,
        val teamContext: TeamContext,
        binding: ChannelInfoBinding
) : ChannelSettingsBase(activity, teamContext, binding) {

    private val channelModel: Channel get() = channel as Channel

    override var onSubmitListener: BottomBar.OnSubmitListener? = null
        get() = object : BottomBar.OnSubmitListener {
            override fun onSubmit(bar: BottomBar) {
                if (!validate()) return

                // The map is a diff against the stored model. For example, if the name changes
                // from "ab" to "abc" while topic and privacy stay the same, the map is {"name":
                // "abc"}.
                val map = HashMap<String, Any>()
                if (!TextUtils.equals(name, channelModel.name)) {
                    map["name"] = name
                }
                if (!TextUtils.equals(topic, channelModel.topic)) {
                    map["topic"] = topic
                }
                if (isPrivateChannel != channelModel.isPrivate) {
                    map["private"] = isPrivateChannel
                }

                // An empty map means the form matches the stored channel, so no request is sent.
                if (map.isEmpty()) {
                    Toast.makeText(activity, R.string.nothing_changed, Toast.LENGTH_SHORT).show()
                    return
                }

                bar.showProgress()
                teamContext.snitchClient
                        .pensieve
                        .updateChannel(channelModel.id, map)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: SnitchResponseModel.ChannelResponse ->
                            bar.hideProgress()
                            if (response.code == 0) {
                                // The callback sets starId, preference, readTs and mentionCount
                                // back to the old model's values, so the update keeps them instead
                                // of taking them from the response.
                                ChannelHelper.addOrUpdateChannelWithMapData(realm, response.result) { _, model, _ ->
                                    model.starId = channelModel.starId
                                    model.preference = channelModel.preference
                                    model.readTs = channelModel.readTs
                                    model.mentionCount = channelModel.mentionCount
                                }
                                Toast.makeText(activity, R.string.update_successfully, Toast.LENGTH_SHORT).show()
                                activity.finish()
                            } else {
                                // Any non-zero code only shows a generic toast and leaves the
                                // activity open.
                                Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show()
                            }
                        }, {
                            bar.hideProgress()
                            ToastErrorHandler.reportError(it)
                        })
            }
        }

    override var convertCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
        get() = CompoundButton.OnCheckedChangeListener { button, b -> isPrivateChannel = b }

    init {
        name = channelModel.name ?: ""
        topic = channelModel.topic ?: ""
        // This goes through the notifying setter, so notifyChange already runs during
        // construction.
        isPrivateChannel = channelModel.isPrivate
    }

    private val hiddenVisibility = View.GONE

    override val visibility: Int
        get() {
            // Uses the stored privacy rather than isPrivateChannel, so toggling the switch does
            // not change this value.
            return if (channelModel.isPrivate) View.GONE else View.VISIBLE
        }

    override val isSessionChannel: Boolean
        get() = false

    // Sets errorMessage and returns false when the name is not acceptable
    fun validate(): Boolean {
        // Checks run in order: empty, under 2 characters, over 20 characters, then NAME_PATTERN;
        // for example, "a" yields tooShortMessage. A valid name returns before the assignment,
        // leaving any earlier errorMessage in place.
        errorMessage = when {
            name.isEmpty() -> emptyNameMessage
            name.length < 2 -> tooShortMessage
            name.length > 20 -> tooLongMessage
            !Constants.NAME_PATTERN.matcher(name).matches() -> wrongCharactersMessage
            else -> return true
        }

        return false
    }
}
