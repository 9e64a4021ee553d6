/*
 * Backs a form that creates a channel from a name, topic, private flag and list of chosen member
 * ids, exposed to the layout through Bindable properties. The name is checked as it is typed and
 * checked fully again by checkValid before submit. Member ids come back from a chooser activity
 * through onActivityResult and are removed through the adapter's delete callback; both paths
 * refresh the adapter and the member count. On submit the form is sent as JSON to createChannel,
 * and on success the returned channel is stored in Realm, its message screen is opened and this
 * activity finishes.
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
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.databinding.ActivityNewChannelBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.adapter.CreateChannelMembersAdapter
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.util.TextWatcherHelper
import com.dradarix.horcrux.ui.view.SoftInputRelativeLayout
import com.dradarix.horcrux.utility.Config
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.nagini.views.BottomBar

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.realm.Realm

import java.util.Arrays
import java.util.regex.Pattern

import timber.log.Timber

class NewChannelViewModel(val realm: Realm, activity: Activity, binding: ActivityNewChannelBinding) : BearyViewModel<ActivityNewChannelBinding>(activity, binding) {
    private val errorEmpty: String = activity.getString(R.string.empty_name)
    private val errorTooLong: String = activity.getString(R.string.too_long)
    private val errorTooShort: String = activity.getString(R.string.too_short)
    private val errorWrongCharacters: String = activity.getString(R.string.wrong_characters)
    /**
     * Matches one or more CJK ideographs in U+4E00 to U+9FFF, dots, underscores, ASCII letters,
     * digits or hyphens; "dev-team_1" matches, "dev team" fails on the space.
     */
    private val namePattern: Pattern = Pattern.compile("^[\\u4E00-\\u9FFF\\._a-zA-Z0-9-]+$")

    @get:Bindable
    var name: String? = null
    @get:Bindable
    var nameInputError: String? = null
        private set

    @get:Bindable
    var topic: String? = null

    @get:Bindable
    var isSecret: Boolean = false
        set(secret) {
            field = secret
            notifyPropertyChanged(BR.secret)
        }

    @get:Bindable
    var reminderLayoutVisibility: Int = View.VISIBLE
        /**
         * Changed only by the soft input listener.
         */
        private set(reminderLayoutVisibility) {
            field = reminderLayoutVisibility
            notifyPropertyChanged(BR.reminderLayoutVisibility)
        }

    /**
     * The adapter holds this same list, so any change here must be followed by
     * notifyDataSetChanged.
     */
    internal val data = ArrayList<String>()
    private val adapter: CreateChannelMembersAdapter =
            CreateChannelMembersAdapter(activity, data, realm).apply {
                onItemDeleteClickListener = object : CreateChannelMembersAdapter.OnItemDeleteClickListener {
                    override fun onClick(position: Int, view: View) {
                        // Removes the id at the tapped row, then refreshes the rows and the count.
                        data.removeAt(position)
                        this@apply.notifyDataSetChanged()
                        notifyPropertyChanged(BR.selectedMembersCount)
                    }
                }
            }

    val navigationOnClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    val nameTextWatcher: TextWatcher
        get() = object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable) {
                // The live check flags only names over 20 characters or non-empty text that fails
                // the pattern; empty and one-character names are caught only by checkValid.
                if (s.length > 20) {
                    nameInputError = errorTooLong
                } else if (s.isNotEmpty() && !namePattern.matcher(s.toString()).matches()) {
                    nameInputError = errorWrongCharacters
                } else {
                    nameInputError = null
                }
                // The setter is private and plain, so the binding is told here.
                notifyPropertyChanged(BR.nameInputError)
            }
        }

    val softInputChangedListener: SoftInputRelativeLayout.SoftInputChangedListener
        get() = object : SoftInputRelativeLayout.SoftInputChangedListener {
            override fun changedListener(isShown: Boolean) {
                if (isShown) {
                    // While the keyboard is shown the reminder layout is hidden.
                    reminderLayoutVisibility = View.GONE
                } else {
                    reminderLayoutVisibility = View.VISIBLE
                }
            }
        }

    val onSubmitListener: BottomBar.OnSubmitListener
        get() = object : BottomBar.OnSubmitListener {
            override fun onSubmit(bar: BottomBar) {
                // Nothing is sent unless the name passes; otherwise the error shows through
                // nameInputError.
                if (checkValid()) {
                    bar.showProgress()

                    val params = JsonObject()
                    params.addProperty("name", this@NewChannelViewModel.name)
                    params.addProperty("topic", this@NewChannelViewModel.topic)
                    params.addProperty("private", isSecret)
                    val array = JsonArray()
                    // Ids are sent in the order they are held in data.
                    for (uid in this@NewChannelViewModel.data) {
                        array.add(uid)
                    }
                    params.add("user_ids", array)

                    SnitchClient.current().createChannel(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<SnitchResponseModel.V2ChannelResponse> { response ->
                                bar.hideProgress()
                                // A nonzero code only shows the failure toast and leaves the form
                                // open.
                                if (response.code != 0) {
                                    Toast.makeText(activity, R.string.create_channel_failed, Toast.LENGTH_LONG).show()
                                } else {
                                    Toast.makeText(activity, R.string.create_channel_successfully, Toast.LENGTH_LONG).show()
                                    // The channel exists at this point; this flag picks which of
                                    // the two invite toasts follows the success toast.
                                    if (response.result.members.error) {
                                        Toast.makeText(activity, R.string.invite_members_partial_successfully, Toast.LENGTH_LONG).show()
                                    } else {
                                        Toast.makeText(activity, R.string.invite_members_successfully, Toast.LENGTH_LONG).show()
                                    }
                                    // If this returns null, no message screen opens and the
                                    // activity stays open.
                                    val channel = ChannelHelper.addOrUpdateChannelWithMapData(
                                            realm, response.result.channel, null)
                                    channel?.let {
                                        ActivityUtil.startMessagesActivity(activity, it.vchannelId)
                                        activity.finish()
                                    }
                                }
                            }, Consumer { throwable ->
                                bar.hideProgress()
                                // Code 104 shows the name-in-use toast and other codes go to the
                                // default onError; parse() is called on the handler right away.
                                object : SimpleRetrofitErrorHandler(Config.getApplicationContext(), throwable) {
                                    override fun onError(errorResponse: SnitchResponseModel.ErrorResponse) {
                                        if (errorResponse.code == 104) {
                                            Toast.makeText(activity, R.string.channel_name_used, Toast.LENGTH_SHORT).show()
                                        } else {
                                            super.onError(errorResponse)
                                        }
                                    }
                                }.parse()
                                // The throwable is logged for every error, whatever the code.
                                Timber.e(throwable)
                            })
                }
            }
        }

    /**
     * Exposed as a string so the layout can bind it directly as text.
     */
    @get:Bindable
    val selectedMembersCount: String
        get() = data.size.toString()

    val reminderViewOnClickListener: View.OnClickListener
        get() = View.OnClickListener {
            // Passes the ids already chosen; the result returns through onActivityResult.
            ActivityUtil.startChooseMemberActivityForResult(activity, data, "vchannelId",
                    ChooseMemberViewModel.CREATE_CHANNEL)
        }

    fun getAdapter(): RecyclerView.Adapter<*> {
        return this.adapter
    }

    /**
     * Checks in order empty, shorter than 2, longer than 20, then the pattern, and the first
     * failure sets the error; "a" gives too short, "ab cd" gives wrong characters.
     */
    internal fun checkValid(): Boolean {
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
        // Only request code 5 with RESULT_OK is handled; the returned ids are appended to those
        // already held, not replacing them.
        if (5 == requestCode && Activity.RESULT_OK == resultCode) {
            val members = intent.getStringArrayExtra("members")
            this.data.addAll(Arrays.asList(*members))
            adapter.notifyDataSetChanged()
            notifyPropertyChanged(BR.selectedMembersCount)
        }
    }
}
