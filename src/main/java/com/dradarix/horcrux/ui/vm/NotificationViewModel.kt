/*
 * Backs a notification settings screen. On construction it copies the current team's account
 * preference and the locally stored vibration flag into bindable properties, and it finishes the
 * activity if there is no team context or no preference. Listeners returned by getters write UI
 * changes back into those properties. On submit it sends the notification level, robot and mute
 * flags and the spinner choice to the server. A zero response code saves the returned JSON into
 * the account preference in the global Realm, shows a toast and closes the screen; every other
 * outcome just hides the progress indicator.
 */
package com.dradarix.horcrux.ui.vm

import com.dradarix.horcrux.BR
import android.app.Activity
import android.databinding.Bindable
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.global.model.AccountPreference
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.ActivityNotificationBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.utility.PreferenceStorage
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.nagini.utils.MainThread
import com.dradarix.nagini.views.BottomBar
import org.json.JSONObject
import java.util.Arrays
import unnamed.saveToRealm

class NotificationViewModel(
    activity: Activity,
    binding: ActivityNotificationBinding
) : BearyViewModel<ActivityNotificationBinding>(activity, binding) {

    /**
     * Backing field for isNotification; commonInit writes it directly, so no property change is
     * broadcast during construction.
     */
    private var notification: Boolean = false

    @get:Bindable
    var isNotification: Boolean
        get() = notification
        set(value) {
            notification = value
            // Broadcasting here lets bound views refresh when the checkbox listener sets the
            // value; the other bindable properties have plain setters and broadcast nothing when
            // changed from code.
            notifyPropertyChanged(BR.notification)
        }

    @get:Bindable
    var isAtMeNotification: Boolean = false

    @get:Bindable
    var isRobotNotification: Boolean = false

    @get:Bindable
    var isMobileNotificationMute: Boolean = false

    @get:Bindable
    var isVibration: Boolean = false

    /**
     * Holds the email spinner position, 0 to 3 in adapter order; it is set from the stored
     * preference at start and by the item-selected listener.
     */
    var selectionSpinnerItem: Int = 0
        private set

    @get:Bindable
    var isShowNotificationEmail: Boolean = false
        private set

    init {
        commonInit()
    }

    private fun commonInit() {

        val teamContext = TeamContext.current()
        if (teamContext == null) {
            activity.finish()
        } else {
            val accountPreference = teamContext.team?.session?.account?.accountPreference
            if (accountPreference == null) {
                activity.finish()
            } else {
                // Worked cases: "no" gives notification off; "at" gives notification on with at-me
                // on; "all" or null gives notification on with at-me off, since TextUtils.equals
                // treats null as unequal to "no".
                notification = !TextUtils.equals("no", accountPreference.notification)
                isAtMeNotification = TextUtils.equals("at", accountPreference.notification)
                isRobotNotification = accountPreference.isRobotNotification
                isMobileNotificationMute = accountPreference.isMobileNotificationMute
                isVibration = PreferenceStorage.shared.vibration

                val notificationEmail = accountPreference.emailNotification
                initSpinnerSelection(notificationEmail)
            }
        }

    }

    /**
     * Maps the stored string to a spinner position; null or any unknown value falls back to 0, the
     * disable entry.
     */
    private fun initSpinnerSelection(notificationEmail: String?) {
        selectionSpinnerItem = when (notificationEmail) {
            "half_hour" -> 1
            "half_day" -> 2
            "one_day" -> 3
            else -> 0
        }
    }

    fun getOnSubmitListener(): BottomBar.OnSubmitListener {
        return object : BottomBar.OnSubmitListener {
            override fun onSubmit(bottomBar: BottomBar) {

                bottomBar.showProgress()

                val params = HashMap<String, Any>()
                // When notification is off the value is "no" whatever isAtMeNotification holds;
                // vibration is not sent, because it is only stored locally.
                params.put("notification", if (isNotification) {
                    if (isAtMeNotification) "at"
                    else "all"
                } else "no")
                params.put("robot_notification", isRobotNotification)
                params.put("mobile_notification_mute", isMobileNotificationMute)
                params.put("mention", mentionIdToValue(selectionSpinnerItem))

                // Success goes to updatePreference; on error the progress indicator is hidden on
                // the main thread before the shared handler runs.
                SnitchClient.current()
                    .updatePreference(params)
                    .subscribe({ preferenceResponse -> updatePreference(preferenceResponse, bottomBar) }, { e ->
                        MainThread.runOnMainThread { bottomBar.hideProgress() }
                        SimpleRetrofitErrorHandler.simpleHandler(e)
                    })
            }
        }
    }

    private fun updatePreference(preferenceResponse: SnitchResponseModel.PreferenceResponse, bottomBar: BottomBar) {
        val teamContext: TeamContext?
        teamContext = TeamContext.current()

        // Stays false on every path that does not schedule the success UI: a nonzero code, no team
        // context, no stored preference, or a failed save. Each of those paths hides progress
        // below.
        var saved = false
        if (preferenceResponse.code == 0) {
            if (teamContext != null) {
                // use closes this Realm instance when the block ends, including when it throws.
                TeamManager.globalRealmInstance().use {
                    var accountPreference: AccountPreference? = null
                    teamContext.team(it)?.let {
                        accountPreference = it.session?.account?.accountPreference
                    }

                    val preference = accountPreference
                    if (preference != null) {
                        if (preference.saveToRealm(it, JSONObject(preferenceResponse.result))) {
                            saved = true
                            // UI work is passed to MainThread because the response callback may not
                            // run on the main thread.
                            MainThread.runOnMainThread {
                                bottomBar.hideProgress()
                                Toast.makeText(activity, R.string.set_notification_success, Toast.LENGTH_SHORT).show()
                                activity.finish()
                            }
                        }
                    }
                }
            }
        }
        // Leaves the screen open on failure so the user can submit again.
        if (!saved) {
            MainThread.runOnMainThread { bottomBar.hideProgress() }
        }
    }

    /**
     * Inverse of initSpinnerSelection: 1 gives "half_hour", 2 gives "half_day", 3 gives "one_day",
     * and any other position gives "no".
     */
    fun mentionIdToValue(selectedItemPosition: Int): String {
        return when (selectedItemPosition) {
            1 -> "half_hour"
            2 -> "half_day"
            3 -> "one_day"
            else -> "no"
        }
    }

    val navigationOnClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    /**
     * Goes through the isNotification setter so the change is broadcast to bound views.
     */
    val notificationCheckedChangeListener: CompoundButton.OnCheckedChangeListener
        get() = CompoundButton.OnCheckedChangeListener { compoundButton, b -> this.isNotification = b }

    /**
     * Only ever shows the spinner; nothing in this class hides it again.
     */
    val emailSettingsOnClickListener: View.OnClickListener
        get() = View.OnClickListener { setShowSpinner(true) }

    /**
     * Stores the current isVibration value at click time straight into local preferences, with no
     * server call.
     */
    val vibrateOnClickListener: View.OnClickListener
        get() = View.OnClickListener { PreferenceStorage.shared.vibration = isVibration }

    val notificationEmailAdapter: ArrayAdapter<*>
        get() {
            // This order must match the positions used by initSpinnerSelection and
            // mentionIdToValue. Each access builds a new adapter.
            val options = Arrays.asList(
                activity.getString(R.string.disable),
                activity.getString(R.string.half_hour),
                activity.getString(R.string.half_day),
                activity.getString(R.string.one_day)
            )
            val adapter = ArrayAdapter(activity, R.layout.spinner_item_notification, R.id.tv_notification_item, options)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_notification)

            return adapter
        }

    val notificationEmailOnItemSelectedListener: AdapterView.OnItemSelectedListener
        get() = object : AdapterView.OnItemSelectedListener {
            // Records the position without a change notification; it is read only when the form is
            // submitted.
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, l: Long) {
                selectionSpinnerItem = position
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }
        }

    private fun setShowSpinner(showNotificationEmail: Boolean) {
        isShowNotificationEmail = showNotificationEmail
        notifyPropertyChanged(BR.showNotificationEmail)
    }
}
