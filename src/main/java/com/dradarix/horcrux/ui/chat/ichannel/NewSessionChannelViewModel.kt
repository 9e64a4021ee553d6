/*
 * Backs a screen that turns an existing session channel into a private named channel. The session
 * channel id and current member ids come from the launching intent. memberIds holds those members
 * plus every id picked later, so the picker never offers someone already present or already
 * chosen. selectedIds holds only ids picked here, and deleting a row drops that id from both
 * collections. Submit runs validate(), sends name and topic with private forced to true, and hands
 * the new vchannelId back to the caller as the activity result.
 */
package com.dradarix.horcrux.ui.chat.ichannel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.dradarix.horcrux.BR
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.CreateChannelBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.PickMode
import com.dradarix.horcrux.ui.chat.ivchannelpicker.Type
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.ui.util.SimpleTextWatcher
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.views.BottomBar
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import unnamed.ChannelInfoKeys
import java.util.regex.Pattern

class NewSessionChannelViewModel(activity: Activity,
                                 binding: CreateChannelBinding,
                                 teamContext: TeamContext
) : ActivityItemHolder<CreateChannelBinding>(activity, binding) {

    var name: String? = null
    var topic: String? = null
    var errorMessage: String? = null
        private set

    /**
     * Taken from the team context and closed in reset(), so this holder owns this instance.
     */
    private val realm: Realm = teamContext.realmInstance()

    private val emptyNameError: String
    private val tooLongError: String
    private val tooShortError: String
    private val wrongCharsError: String
    private val namePattern: Pattern

    /**
     * Read once from the launching intent and passed to the conversion call.
     */
    private val sessionChannelId = activity.intent.getStringExtra("sessionChannelId")
    /**
     * Ids picked on this screen, in pick order. The delete listener treats an adapter row position
     * as an index into this list.
     */
    private val selectedIds = arrayListOf<String>()
    /**
     * A set, so ids from the intent and from repeated picks are each held once. It feeds the
     * picker's exclusion list.
     */
    private val memberIds = HashSet<String>()
    private val membersAdapter: NewSessionChannelMembersAdapter

    init {
        emptyNameError = activity.getString(R.string.empty_name)
        tooLongError = activity.getString(R.string.too_long)
        tooShortError = activity.getString(R.string.too_short)
        wrongCharsError = activity.getString(R.string.wrong_characters)
        // Same rule as channel creation. The unescaped dot is literal inside the brackets.
        namePattern = Pattern.compile("^[\\u4E00-\\u9FFF._a-zA-Z0-9-]+$")
        // Existing members go only into memberIds, not selectedIds, so they are excluded from
        // picking but not shown as removable rows.
        memberIds.addAll(activity.intent.getStringArrayListExtra("memberIdList"))
        membersAdapter = NewSessionChannelMembersAdapter(activity, selectedIds, realm)
        membersAdapter.setOnItemDeleteClickListener(object : NewSessionChannelMembersAdapter.ItemDeleteListener {
            override fun onItemDelete(position: Int, view: View?) {
                // removeAt returns the id at that row, which is then dropped from memberIds too,
                // so the picker offers it again. For example, with selectedIds [a, b], deleting
                // row 1 removes b from both.
                memberIds.remove(selectedIds.removeAt(position))
                membersAdapter.notifyDataSetChanged()
            }
        })
    }

    fun getBackClickListener(): View.OnClickListener {
        return View.OnClickListener {
            activity.onBackPressed()
        }
    }

    fun getNameWatcher(): TextWatcher {
        return object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // Live check without the empty and too-short cases. Over 20 characters gives
                // tooLongError, non-empty text failing the pattern gives wrongCharsError, and
                // anything else clears the error.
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

    @SuppressLint("CheckResult")
    fun getSubmitListener(): BottomBar.OnSubmitListener {
        return BottomBar.OnSubmitListener { bottomBar ->
            if (validate()) {
                bottomBar.showProgress()
                val map = JsonObject()
                map.addProperty("name", name)
                map.addProperty("topic", topic)
                // Conversion always asks for a private channel, since this screen binds no privacy
                // flag.
                map.addProperty("private", true)
                SnitchClient.current().convertSessionChannelToChannel(sessionChannelId, map)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            val result = it as SnitchResponseModel.ChannelResponse
                            // The id is read from the result map under ChannelInfoKeys.vchannelId.
                            // If it is missing or not a String, this branch does nothing.
                            val vchannelId = result.result[ChannelInfoKeys.vchannelId] as? String
                            vchannelId?.let {
                                val intent = Intent()
                                intent.putExtra("vchannelId", vchannelId)
                                // The new channel id returns to the caller through the result
                                // intent instead of being opened here.
                                activity.setResult(Activity.RESULT_OK, intent)
                                activity.finish()
                                bottomBar.hideProgress()
                            }
                        }, {
                            // Progress is hidden before the error is reported, leaving the form
                            // open for another try.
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
        return NewSessionPickMembersListener()
    }

    fun getAdapter(): RecyclerView.Adapter<*> {
        return membersAdapter
    }

    private fun validate(): Boolean {
        // The first failing check wins: null or empty, then under 2 characters, then over 20, then
        // the pattern. For example, "x" fails as too short before the pattern is tried. The result
        // both sets errorMessage for the binding and gates the submit.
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
        // Closes the team-context Realm after the base reset.
        realm.close()
    }

    inner class NewSessionPickMembersListener : View.OnClickListener {
        override fun onClick(v: View) {
            IVChannelPickerActivity.ParamBuilder()
                    .pickMode(PickMode.Multiple)
                    .queryTypes(listOf(Type.NormalMembers, Type.Hubots))
                    .excludeIds(memberIds.toList())
                    .startActivity(activity) {
                        if (it.isNotEmpty()) {
                            // Picked ids go into selectedIds for display and into memberIds so
                            // later picks exclude them. An empty result changes nothing.
                            val ids = it.map({ it.id })
                            selectedIds.addAll(ids)
                            memberIds.addAll(ids)
                            membersAdapter.notifyDataSetChanged()
                        }
                    }
        }
    }
}
