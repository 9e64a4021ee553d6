/*
 * Backs a data-bound screen that creates a channel from a name, topic, privacy flag and picked
 * members. The name watcher checks typed text live, while the submit listener runs the stricter
 * validate() and only then posts a JSON body with the ids held by the members adapter. Members
 * come from the picker activity. The adapter listener and the picker callback both keep
 * selectedCount in step. On success the returned channel is written to the Realm and the messages
 * screen opens, and reset() closes that Realm.
 */
package com.dradarix.horcrux.ui.chat.ichannel

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.dradarix.horcrux.BR
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.databinding.ChannelSettingsBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.PickMode
import com.dradarix.horcrux.ui.chat.ivchannelpicker.Type
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.ui.util.SimpleTextWatcher
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.views.BottomBar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import java.util.regex.Pattern

/**
 * The Realm is passed in, but reset() closes it, so this holder owns it from then on.
 */
class CreateChannelViewModel(
        val realm: Realm,
        activity: Activity,
        binding: ChannelSettingsBinding
) : ActivityItemHolder<ChannelSettingsBinding>(activity, binding) {

    var name: String? = null
    var topic: String? = null
    var isPrivate: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.private)
        }
    /**
     * Null means the name is acceptable. Only the watcher and validate() write it, and each
     * notifies BR.errorMessage afterwards.
     */
    var errorMessage: String? = null
        private set
    val maxMembers: Int = 0
    /**
     * Tracks the adapter's size through the adapter listener and the picker callback, and each
     * write refreshes the binding.
     */
    var selectedCount: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.selectedCount)
        }

    private val enabled: Boolean = true
    private val emptyNameError: String
    private val tooLongError: String
    private val tooShortError: String
    private val wrongCharsError: String
    private val namePattern: Pattern

    private val membersAdapter: CreateChannelMembersAdapter = CreateChannelMembersAdapter(activity)

    init {
        emptyNameError = activity.getString(R.string.empty_name)
        tooLongError = activity.getString(R.string.too_long)
        tooShortError = activity.getString(R.string.too_short)
        wrongCharsError = activity.getString(R.string.wrong_characters)
        namePattern = Pattern.compile("^[\\u4E00-\\u9FFF\\._a-zA-Z0-9-]+$")
        membersAdapter.setListener { selectedCount = it }
    }

    fun getIsEnabled(): Boolean {
        return enabled
    }

    fun getAdapter(): CreateChannelMembersAdapter {
        return membersAdapter
    }

    fun getBackClickListener(): View.OnClickListener {
        return View.OnClickListener {
            activity.onBackPressed()
        }
    }

    fun getNameWatcher(): TextWatcher {
        return object : SimpleTextWatcher() {
            /**
             * Flags only overlength text or bad characters, so empty or one-character text clears
             * the error until validate() runs. For example, "my team" gives wrongCharsError
             * because of the space, and 21 characters give tooLongError before the pattern is
             * tried.
             */
            override fun afterTextChanged(editable: Editable) {
                errorMessage = if (editable.length > 20) {
                    tooLongError
                } else if (editable.isNotEmpty() && !namePattern.matcher(editable.toString()).matches()) {
                    wrongCharsError
                } else {
                    null
                }
                notifyPropertyChanged(BR.errorMessage)
            }
        }
    }

    fun getSubmitListener(): BottomBar.OnSubmitListener {
        return BottomBar.OnSubmitListener { bottomBar ->
            if (validate()) {
                bottomBar.showProgress()
                // Name and topic come from the bound fields, and Gson adds a null topic as JSON
                // null.
                val map = JsonObject()
                map.addProperty("name", name)
                map.addProperty("topic", topic)
                map.addProperty("private", isPrivate)

                val ids = JsonArray()
                // Every id currently in the adapter goes into user_ids, and with none picked the
                // array is sent empty.
                val memberIds = getAdapter().getIds()
                for (memberId in memberIds) {
                    ids.add(memberId)
                }
                map.add("user_ids", ids)

                SnitchClient.current().createChannel(map)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            val response = it as SnitchResponseModel.V2ChannelResponse
                            bottomBar.hideProgress()
                            // A non-zero code counts as failure even though the call itself
                            // succeeded.
                            if (response.code != 0) {
                                Toast.makeText(activity, R.string.create_channel_failed, Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(activity,
                                        R.string.create_channel_successfully,
                                        Toast.LENGTH_LONG).show()
                                val channelData = response.result.channel
                                // The channel is stored before navigation. If the helper returns
                                // null, the screen stays open after the success toast.
                                val channel = ChannelHelper.addOrUpdateChannelWithMapData(realm, channelData, null)
                                channel?.let {
                                    IntentLauncher.openMessages(activity, channel.vchannelId)
                                    activity.finish()
                                }
                            }
                        }, {
                            bottomBar.hideProgress()
                            object : ToastErrorHandler(activity, it) {
                                override fun onServerError(errorResponse: SnitchResponseModel.ErrorResponse) {
                                    // 104: the channel name is already in use
                                    if (errorResponse.code == 104) {
                                        Toast.makeText(activity, R.string.channel_name_used, Toast.LENGTH_SHORT).show()
                                    } else {
                                        super.onServerError(errorResponse)
                                    }
                                }
                            }.dispatchError()
                            timber.log.Timber.d(it)
                        })
            }
        }
    }

    fun getPickMembersListener(): View.OnClickListener {
        return CreateChannelPickMembersListener()
    }

    private fun validate(): Boolean {
        // The first failing check wins. Null or "" gives emptyNameError, "a" gives tooShortError,
        // 21 or more characters give tooLongError, and "ab!" fails only the pattern. It reads
        // name, not the text field.
        errorMessage = if (name == null || name!!.isEmpty()) {
            emptyNameError
        } else if (name!!.length < 2) {
            tooShortError
        } else if (name!!.length > 20) {
            tooLongError
        } else if (!namePattern.matcher(name).matches()) {
            wrongCharsError
        } else {
            null
        }
        notifyPropertyChanged(BR.errorMessage)
        return errorMessage == null
    }

    override fun reset() {
        super.reset()
        // The base reset runs first, then the Realm held since construction is closed.
        realm.close()
    }

    inner class CreateChannelPickMembersListener : View.OnClickListener {
        override fun onClick(v: View) {
            IVChannelPickerActivity.ParamBuilder()
                    .pickMode(PickMode.Multiple)
                    .queryTypes(listOf(Type.NormalMembers, Type.Visitors, Type.Hubots))
                    .excludeIds(getAdapter().getIds())
                    .startActivity(activity) {
                        if (it.isNotEmpty()) {
                            getAdapter().addData(it)
                            // The count is resynced from the adapter's size rather than
                            // incremented by the pick's length.
                            selectedCount = getAdapter().getSize()
                        }
                    }
        }
    }
}
