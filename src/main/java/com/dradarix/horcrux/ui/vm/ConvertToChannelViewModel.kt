/*
 * Backs a screen that turns a session channel into a regular channel: it checks a typed name,
 * keeps a list of members to invite, and submits the conversion. Name edits pass through
 * nameTextWatcher for live errors, and checkValid runs the full rules again before
 * onSubmitListener sends the name, topic and private flag to the server. On success the local
 * session channel record is deleted, the returned channel is stored in Realm, the chosen members
 * are invited, and the activity finishes with the new vchannelId. Members arrive through
 * onActivityResult from the member chooser and leave through the adapter's delete callback, while
 * close releases the Realm used by both the adapter and the submit path.
 */
package com.dradarix.horcrux.ui.vm

import com.dradarix.horcrux.BR
import android.app.Activity
import android.content.Intent
import android.databinding.Bindable
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.SessionChannelHelper
import com.dradarix.horcrux.databinding.ActivityConvertToChannelBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.adapter.NewSessionChannelMembersAdapter
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.util.TextWatcherHelper
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.nagini.views.BottomBar
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import timber.log.Timber
import java.util.regex.Pattern

class ConvertToChannelViewModel(activity: Activity, binding: ActivityConvertToChannelBinding) :
        BearyViewModel<ActivityConvertToChannelBinding>(activity, binding) {
    companion object {
        /**
         * onActivityResult handles a result only when its request code equals this value, 0.
         */
        val REQUEST_CODE = 0
    }

    @get:Bindable
    var name: String? = null

    @get:Bindable
    var topic: String? = null

    @get:Bindable
    var nameInputError: String? = null
        private set

    @get:Bindable
    var isSecret: Boolean = false
        set(value) {
            field = value
            // data binding property id of "secret"
            notifyPropertyChanged(BR.secret)
        }

    /**
     * The whole name must be one or more characters from U+4E00 to U+9FFF, dot, underscore, ASCII
     * letters, digits or hyphen, so "dev_team-1" matches and "dev team" fails on the space.
     */
    private val namePattern = Pattern.compile("^[\\u4E00-\\u9FFF\\._a-zA-Z0-9-]+\$")

    /**
     * The same id is both the conversion target on the server and the local record deleted after
     * success.
     */
    internal val sessionChannelId: String = activity.intent.getStringExtra("sessionChannelId")
    /**
     * Opened at construction and set to null by close, so a server response that arrives after
     * close returns early and changes nothing locally.
     */
    internal var realm: Realm? = TeamContext.current()!!.realmInstance()

    private val errorEmpty: String = activity.getString(R.string.empty_name)
    private val errorTooLong: String = activity.getString(R.string.too_long)
    private val errorTooShort: String =  activity.getString(R.string.too_short)
    private val errorWrongCharacters: String =  activity.getString(R.string.wrong_characters)

    /**
     * Ordered ids shown by the adapter and sent as invitees, while existUserIds is a set holding
     * these ids plus the members passed in the intent.
     */
    internal val data = ArrayList<String>()
    private val existUserIds = HashSet<String>()
    private val membersAdapter: NewSessionChannelMembersAdapter

    init {
        // The session's current members from "memberIdList" go only into the set, not into data,
        // so they reach the chooser but are never invited again.
        existUserIds.addAll(activity.intent.getStringArrayListExtra("memberIdList"))
        membersAdapter = NewSessionChannelMembersAdapter(activity, data, realm!!)
        membersAdapter.onItemDeleteClickListener = object : NewSessionChannelMembersAdapter.OnItemDeleteClickListener {
            override fun onClick(position: Int, view: View) {
                // removeAt returns the removed id, so one call drops the same id from both the
                // list and the set.
                existUserIds.remove(data.removeAt(position))
                membersAdapter.notifyDataSetChanged()
                // data binding property id of the member count
                notifyPropertyChanged(BR.bottomBarEnabled)
            }
        }
    }

    val adapter: RecyclerView.Adapter<*>
        get() = membersAdapter

    val navigationOnClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    val nameTextWatcher: TextWatcher
        get() = object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable) {
                // Only the maximum length and the character rules apply while typing, and empty
                // text clears the error, so "a" shows no error here but fails the two-character
                // minimum in checkValid on submit.
                if (s.length > 20) {
                    nameInputError = errorTooLong
                } else if (s.isNotEmpty() && !namePattern.matcher(s.toString()).matches()) {
                    nameInputError = errorWrongCharacters
                } else {
                    nameInputError = null
                }
                // data binding property id of "nameInputError"
                notifyPropertyChanged(BR.nameInputError)
            }
        }

    val onSubmitListener: BottomBar.OnSubmitListener
        get() = object : BottomBar.OnSubmitListener {
            override fun onSubmit(bar: BottomBar) {
                // Nothing is sent unless checkValid leaves no name error, and topic and isSecret
                // are sent unchecked.
                if (checkValid()) {
                    bar.showProgress()
                    val params = JsonObject()
                    params.addProperty("name", name)
                    params.addProperty("topic", topic)
                    params.addProperty("private", isSecret)
                    SnitchClient.current()
                            .convertSessionChannelToChannel(sessionChannelId, params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                val currentRealm = realm ?: return@subscribe
                                // The session record is deleted before the returned channel is
                                // stored, so if storing yields null the session channel is already
                                // gone locally and only the progress is hidden.
                                SessionChannelHelper.deleteSessionChannelById(currentRealm, sessionChannelId)
                                val channel = ChannelHelper.addOrUpdateChannelWithMapData(currentRealm, response.result, null)
                                if (channel == null) {
                                    // the channel could not be stored locally, stop the progress
                                    bar.hideProgress()
                                } else {
                                    // Invites go out only when at least one member was chosen, and
                                    // they are not awaited, so their toasts can appear after the
                                    // activity has finished.
                                    if (data.size != 0) {
                                        SnitchClient.current()
                                                .inviteChannelMember(channel.id, data.toTypedArray())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(
                                                        { _response ->
                                                            if (_response.result.error) {
                                                                Toast.makeText(activity, R.string.invited_failed, Toast.LENGTH_SHORT).show()
                                                            } else {
                                                                Toast.makeText(activity, R.string.invited_successfully, Toast.LENGTH_SHORT).show()
                                                            }
                                                        },
                                                        InviteErrorConsumer)
                                    }
                                    // The caller gets the new channel's vchannelId with RESULT_OK.
                                    val intent = Intent()
                                    intent.putExtra("vchannelId", channel.vchannelId)
                                    activity.setResult(Activity.RESULT_OK, intent)
                                    activity.finish()
                                    // hideProgress here covers success with a stored channel; a
                                    // null channel hides the bar in its own branch.
                                    bar.hideProgress()
                                }
                            }, { e ->
                                bar.hideProgress()

                                val handler = object : SimpleRetrofitErrorHandler(activity, e) {
                                    override fun onError(errorResponse: SnitchResponseModel.ErrorResponse) {
                                        // Error code 104 shows the name-taken message, and every
                                        // other error response falls back to the default
                                        // SimpleRetrofitErrorHandler handling.
                                        if (errorResponse.code == 104) {
                                            Toast.makeText(activity, R.string.channel_name_used, Toast.LENGTH_SHORT).show()
                                        } else {
                                            super.onError(errorResponse)
                                        }
                                    }
                                }
                                handler.parse()
                                // The throwable is logged after the handler has run, whatever the
                                // error code.
                                Timber.e(e)
                            })
                }
            }
        }

    val inviteOnClickListener: View.OnClickListener
        get() = View.OnClickListener {
            // The chooser receives every id in the set, and its answer comes back through
            // onActivityResult.
            ActivityUtil.startChooseMemberActivityForResult(
                    activity, ArrayList(existUserIds),
                    "sessionChannelId", ChooseMemberViewModel.SESSION_CONVERT_TO_CHANNEL
            )
        }

    /**
     * The rules run in order and the first failure wins: empty, under 2, over 20, bad characters,
     * so a 25-character name with spaces reports too long, not wrong characters. The error is
     * published to the binding, and the result is true only when no error is left.
     */
    fun checkValid(): Boolean {
        if (TextUtils.isEmpty(name)) {
            nameInputError = errorEmpty
        } else if (name!!.length < 2) {
            nameInputError = errorTooShort
        } else if (name!!.length > 20) {
            nameInputError = errorTooLong
        } else if (!namePattern.matcher(name!!).matches()) {
            nameInputError = errorWrongCharacters
        } else {
            nameInputError = null
        }

        notifyPropertyChanged(BR.nameInputError)
        return nameInputError == null
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent) {
        if (REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // The ids are appended to the list as given, so an id already present appears
                // twice there, while the set keeps it once.
                val members = intent.getStringArrayExtra("members")
                data.addAll(members)
                existUserIds.addAll(members)
                membersAdapter.notifyDataSetChanged()
                notifyPropertyChanged(BR.bottomBarEnabled)
            }
        }
    }

    /**
     * The null check and reset make a second close do nothing to the Realm.
     */
    override fun close() {
        super.close()
        realm?.let {
            it.close()
            realm = null
        }
    }
}
