/*
 * Holds the shared state of a channel settings screen: a Realm opened from the team context, the
 * channel loaded once at construction, the editable name, topic and privacy fields, and the error
 * text shown by the form. Setting errorMessage or isPrivateChannel calls notifyChange, while name
 * and topic do not notify. Subclasses supply the submit and privacy-toggle listeners and the
 * session flag. reset closes the Realm, so nothing may touch it afterwards.
 */
package com.dradarix.horcrux.ui.chat.ichannel

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.VChannel
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.databinding.ChannelInfoBinding
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.nagini.views.BottomBar

abstract class ChannelSettingsBase(
        activity: Activity,
        teamContext: TeamContext,
        binding: ChannelInfoBinding
) : ActivityItemHolder<ChannelInfoBinding>(activity, binding) {

    /**
     * Declared before channel because channel's initializer reads it, and Kotlin runs property
     * initializers in declaration order.
     */
    val realm = teamContext.realmInstance()

    // Channel named by the intent's "vchannel_id"; the activity is closed when it can't be found
    protected val channel = {
        val vchannelId = activity.intent.getStringExtra("vchannel_id")
        val channel = VChannelHelper.fetch(realm, vchannelId)

        if (null == channel) {
            // finish does not stop construction, so channel stays null, which isGeneral handles by
            // returning false.
            activity.finish()
        }

        channel
    }()

    val emptyNameMessage = activity.getString(R.string.empty_name)
    val tooLongMessage = activity.getString(R.string.too_long)
    val tooShortMessage = activity.getString(R.string.too_short)
    val wrongCharactersMessage = activity.getString(R.string.wrong_characters)

    var name = ""
    var topic = ""

    var errorMessage: String? = null
        set(value) {
            field = value
            notifyChange()
        }

    val nameHint: String? = null

    var isPrivateChannel = false
        set(value) {
            field = value
            notifyChange()
        }

    open val visibility = View.VISIBLE
    val isGeneral: Boolean get() = channel?.let { VChannel.isGeneral(it) } ?: false
    abstract val isSessionChannel: Boolean

    open var onSubmitListener: BottomBar.OnSubmitListener? = null
    open var convertCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    val backClickListener = View.OnClickListener { activity.onBackPressed() }

    override fun reset() {
        super.reset()
        realm.close()
    }
}
