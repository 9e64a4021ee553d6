/*
 * Edits an existing channel's name, topic and privacy. `init` seeds the editable fields from the
 * channel so submit can compare them later. Submit first runs `checkValid`, then sends only the
 * fields that differ from the channel. When the server accepts, the returned channel is written to
 * Realm and the screen closes. The star id, preference, read timestamp and mention count of the
 * copy held here are carried over onto the stored record.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.VChannel
import com.dradarix.horcrux.databinding.ActivityChannelEditorBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.utility.Constants
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.nagini.views.BottomBar
import io.reactivex.android.schedulers.AndroidSchedulers

class EditChannelViewModel(activity: Activity, binding: ActivityChannelEditorBinding)
    : EditChannelBaseViewModel(activity, binding) {

    init {
        name = target.name
        topic = channel.topic
        secret = VChannel.isPrivate(target)
    }

    override fun onlyShowName() = false

    /**
     * The cast throws if `target` is not a `Channel`.
     */
    val channel: Channel
        get() = target as Channel

    override fun getOnSubmitListener(): BottomBar.OnSubmitListener =
            object : BottomBar.OnSubmitListener {
            override fun onSubmit(bar: BottomBar) {
                if (checkValid()) {
                    // The map holds only the changed fields, so editing just the topic sends
                    // {"topic": newTopic}.
                    var params = HashMap<String, Any>()
                    if (!TextUtils.equals(name, target.name)) {
                        params.put("name", name)
                    }
                    if (!TextUtils.equals(topic, channel.topic)) {
                        params.put("topic", topic)
                    }
                    if (secret != VChannel.isPrivate(target)) {
                        params.put("private", secret)
                    }
                    // When no field differs, no request is made and the screen stays open.
                    if (params.isEmpty()) {
                        Toast.makeText(activity, R.string.nothing_changed, Toast.LENGTH_SHORT).show()
                    } else {
                        bar.showProgress()
                        SnitchClient.current().updateChannel(target.id, params)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        { response ->
                                            bar.hideProgress()
                                            if (response.code == 0) {
                                                // The callback assigns the star id, preference, read
                                                // timestamp and mention count from the channel held
                                                // before the update, so those values carry over onto
                                                // the stored record.
                                                ChannelHelper.addOrUpdateChannelWithMapData(realm, response.result) { _, channel, _ ->
                                                    channel.starId = this@EditChannelViewModel.channel.starId
                                                    channel.preference = this@EditChannelViewModel.channel.preference
                                                    channel.readTs = this@EditChannelViewModel.channel.readTs
                                                    channel.mentionCount = this@EditChannelViewModel.channel.mentionCount
                                                }
                                                Toast.makeText(activity, R.string.update_successfully, Toast.LENGTH_SHORT).show()
                                                // The screen closes only on success, so after a
                                                // failure code the edits stay in place for another
                                                // try.
                                                activity.finish()
                                            } else {
                                                Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show()
                                            }
                                        },
                                        { t ->
                                            bar.hideProgress()
                                            SimpleRetrofitErrorHandler.simpleHandler(t)
                                        }
                                )
                    }
                }
            }
        }

    override fun checkValid(): Boolean {
        // The `when` takes the first matching branch, so the checks apply in order. An empty name
        // gets its own error before the length checks. A one-character name fails as too short,
        // and 21 characters fail as too long. Only a name of 2 to 20 characters that matches
        // `NAME_PATTERN` is valid.
        var isValid = false
        when {
            name.isEmpty() -> setNameInputError(errorEmpty)
            name.length < 2 -> setNameInputError(errorTooShort)
            name.length > 20 -> setNameInputError(errorTooLong)
            Constants.NAME_PATTERN.matcher(name).matches() -> isValid = true
            else -> setNameInputError(errorWrongCharacters)
        }

        return isValid
    }
}
