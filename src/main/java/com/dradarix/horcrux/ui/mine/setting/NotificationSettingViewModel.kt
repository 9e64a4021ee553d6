/*
 * Runs the notification settings screen through data binding. Getters work out checked states and
 * visibilities from an AccountPreference Realm object and from the local vibration setting. Switch
 * listeners turn user changes into saveSetting calls. saveSetting drops values that have not
 * changed and keeps vibration on the device. It sends every other change to the server and, on
 * success code 0, writes the returned preference into the global Realm. A change listener set up
 * in init re-runs all bindings when the preference object changes, and closes the screen if the
 * object is deleted. The screen also links to the system battery-optimization exemption.
 */
package com.dradarix.horcrux.ui.mine.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.databinding.BaseObservable
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.View
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.global.model.AccountPreference
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.SettingBinding
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.utility.UserStorage
import com.dradarix.horcrux.utility.setVisible
import com.dradarix.horcrux.utility.showToastResource
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler.simpleHandler
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.RealmObjectChangeListener
import org.json.JSONObject
import unnamed.saveToRealm

class NotificationSettingViewModel(
        private val activity: Activity, private val teamContext: TeamContext
        , private val accountPreference: AccountPreference, private val binding: SettingBinding
) : BaseObservable() {


    private val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager

    fun getBatteryOptimizationVisibility(): Int {
        // isIgnoringBatteryOptimizations exists only from API 23. On older devices the row is
        // always hidden, and from API 23 it shows only while the app is not yet exempt.
        return if (Build.VERSION.SDK_INT >= 23 && !powerManager.isIgnoringBatteryOptimizations(activity.packageName)) {
            View.VISIBLE
        } else {
            hiddenVisibility
        }
    }

    fun getNotificationVisibility(): Int {
        // Both "all" and "at" count as enabled. Only "no" hides the detailed notification section.
        return if (isNotificationEnabled) {
            View.VISIBLE
        } else {
            hiddenVisibility
        }
    }

    /**
     * Master switch: on selects "all" and off selects "no". saveSetting ignores the call if that
     * value is already stored.
     */
    private val notificationAllListener = OnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
        if (checked) {
            saveSetting("notification", "all")
        } else {
            saveSetting("notification", "no")
        }
    }

    val isNotificationEnabled
        get(): Boolean = accountPreference.notification != "no"

    fun getNotificationAllListener(): OnCheckedChangeListener {
        return notificationAllListener
    }

    fun getNotificationAll(): Boolean {
        return accountPreference.notification == "all"
    }

    /**
     * Unchecking drops to "at" only while notifications are not "no". This stops a rebind after
     * the master switch is turned off from replacing "no" with "at".
     */
    private val notificationAllOrAtListener: OnCheckedChangeListener = OnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
        if (checked) {
            saveSetting("notification", "all")
        } else {
            if (accountPreference.notification != "no") {
                saveSetting("notification", "at")
            }
        }
    }

    fun getNotificationAllOrAtListener(): OnCheckedChangeListener {
        return notificationAllOrAtListener;
    }

    fun getNotificationAt(): Boolean {
        return accountPreference.notification == "at"
    }

    /**
     * Mirror of the listener above: checking picks "at", and unchecking falls back to "all" under
     * the same "no" guard.
     */
    private val notificationAtOrAllListener: CompoundButton.OnCheckedChangeListener = OnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
        if (checked) {
            saveSetting("notification", "at")
        } else {
            if (accountPreference.notification != "no") {
                saveSetting("notification", "all")
            }
        }
    }

    val notificationAtOrAllListenerProperty
        get(): OnCheckedChangeListener = notificationAtOrAllListener

    /**
     * The Boolean is passed as is and compared with isMobileNotificationMute before anything is
     * sent.
     */
    private val mobileNotificationMuteListener = OnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
        saveSetting("mobile_notification_mute", checked)
    }

    val isMobileNotificationMute
        get(): Boolean = accountPreference.isMobileNotificationMute

    val mobileNotificationMuteListenerProperty
        get(): OnCheckedChangeListener = mobileNotificationMuteListener

    /**
     * Read from local settings, not from AccountPreference, so changing it does not go through the
     * Realm change listener.
     */
    val isVibrationEnabled
        get(): Boolean {
            return UserStorage.getSettings().getVibration()
        }

    private val vibrationListener: CompoundButton.OnCheckedChangeListener = OnCheckedChangeListener { _: CompoundButton, checked ->
        saveSetting("vibration", checked)
    }

    val vibrationListenerProperty
        get(): OnCheckedChangeListener = vibrationListener

    /**
     * Any value other than "no" counts as enabled, including the three interval values.
     */
    fun getEmailNotificationEnabled(): Boolean {
        return accountPreference.emailNotification != "no"
    }

    fun getEmailNotificationVisibility(): Int {
        return if (getEmailNotificationEnabled()) {
            View.VISIBLE
        } else {
            hiddenVisibility
        }
    }

    fun getHalfHourMention(): Boolean {
        return accountPreference.emailNotification == "half_hour"
    }

    /**
     * Acts like a radio button: only the checked side saves. When the user switches to another
     * interval, the option being unchecked sends nothing.
     */
    private val halfHourMentionListener = OnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
        if (checked) {
            saveSetting("mention", "half_hour")
        }
    }

    fun getHalfHourMentionListener(): OnCheckedChangeListener {
        return halfHourMentionListener
    }

    private val halfDayMentionListener = OnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
        if (checked) {
            saveSetting("mention", "half_day")
        }
    }

    fun getHalfDayMentionListener(): OnCheckedChangeListener {
        return halfDayMentionListener
    }

    private val oneDayMentionListener = OnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
        if (checked) {
            saveSetting("mention", "one_day")
        }
    }

    fun getOneDayMentionListener(): OnCheckedChangeListener {
        return oneDayMentionListener
    }

    fun getHalfDayMention(): Boolean {
        return accountPreference.emailNotification == "half_day"
    }

    fun getOneDayMention(): Boolean {
        return accountPreference.emailNotification == "one_day"
    }

    /**
     * Checking sends "one_day" and unchecking sends "no". Unlike the interval listeners, the
     * unchecked side saves too.
     */
    private val noMentionListener = OnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
        if (checked) {
            saveSetting("mention", "one_day")
        } else {
            saveSetting("mention", "no")
        }
    }

    fun getNoMentionListener(): OnCheckedChangeListener {
        return noMentionListener
    }

    private val backClickListener = View.OnClickListener({ _ -> activity.finish() })

    fun getBackClickListener(): View.OnClickListener {
        return backClickListener
    }

    /**
     * Only hides the tip container in this screen instance. Nothing is stored.
     */
    private val hideTipClickListener = View.OnClickListener { _ -> binding.containerLayout.setVisible(false) }

    fun getHideTipClickListener(): View.OnClickListener {
        return hideTipClickListener
    }

    private val dozeClickListener = View.OnClickListener { _ ->
        requestIgnoreBatteryOptimization()
    }

    fun getDozeClickListener(): View.OnClickListener {
        return dozeClickListener
    }

    init {
        // With no changeset there is nothing to react to. A deleted preference closes the screen,
        // because the getters would otherwise read a deleted Realm object. Any other change calls
        // notifyChange, which re-reads every bound property, since several fields may have changed
        // at once.
        val preferenceListener = RealmObjectChangeListener<AccountPreference> {
            _, changeset ->
            if (changeset == null)
                return@RealmObjectChangeListener
            if (changeset.isDeleted) {
                activity.finish()
            } else {
                notifyChange()
            }
        }
        // Registered on the same object the getters read, so server saves that update it refresh
        // the UI.
        accountPreference.addChangeListener(preferenceListener)
        // The preference listener lives as long as the activity and is removed when it is destroyed.
        ActivityUtil.doOnDestroy(activity) { accountPreference.removeChangeListener(preferenceListener) }

        // getDrawable may return null. In that case the button keeps its current image.
        val favorites = ContextCompat.getDrawable(activity, R.drawable.ic_cancel_white)

        favorites?.let {
            DrawableCompat.setTint(it, Color.parseColor("#898e9a"))
            binding.imageButton.setImageDrawable(it)
        }
    }

    /**
     * Initialised after the init block. Code running inside init would see 0 (VISIBLE) here, so
     * getters returning it must only be called after construction.
     */
    private val hiddenVisibility = View.GONE
    @SuppressLint("BatteryLife")
    private fun requestIgnoreBatteryOptimization() {
        // Both optimization intent actions need API 23, so older devices do nothing.
        if (Build.VERSION.SDK_INT < 23) return

        // try the direct request first, then the optimization list, then the general settings
        try {
            // Asks the system for an exemption for this package directly, using the "package:" URI
            // form.
            activity.startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            Timber.w("Could't go to battery setting page!")
            try {
                activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            } catch (e: ActivityNotFoundException) {
                Timber.w("Could't find battery optimization settings!")
                // This last fallback is not wrapped in try. After the general settings open, the
                // msg_request_doze_failed_all toast is shown.
                activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                activity.showToastResource(R.string.msg_request_doze_failed_all)
            }
        }
    }

    /**
     * Each key is checked against its current value first, so repeated or echoed switch events
     * send no request. For example, turning the master switch on while the value is already "all"
     * returns at once. The key names double as the server field names.
     */
    private fun saveSetting(key: String, value: Any) {
        val data = hashMapOf<String, Any>()
        when (key) {
            "notification" -> {
                if (value == accountPreference.notification) {
                    return
                }
                data.put("notification", value)
            }
            "mobile_notification_mute" -> {
                if (value == accountPreference.isMobileNotificationMute) {
                    return
                }
                data.put("mobile_notification_mute", value)
            }
            "robot_notification" -> {
                if (value == accountPreference.isRobotNotification) {
                    return
                }
                data.put("robot_notification", value)
            }
            "mention" -> {
                if (value == accountPreference.emailNotification) {
                    return
                }
                data.put("mention", value)
            }
            "vibration" -> {
                // vibration is kept locally and not sent to the server
                val storage = UserStorage.getSettings()
                if (storage.getVibration() == value) {
                    return
                }
                // Vibration is stored on the device and the method returns before any network
                // call.
                storage.setVibration(value as Boolean)
                return;
            }
        }
        // The response is handled on the main thread. Only code 0 writes the result to Realm;
        // other codes leave local state unchanged, and errors go to simpleHandler. Nothing here
        // refreshes the bindings directly: they update when Realm reports the change to the
        // listener.
        teamContext.snitchClient.pensieve.updatePreference(
                data
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            if (it.code == 0) {
                                // use closes the Realm instance once the write is done.
                                TeamManager.globalRealmInstance().use { realm ->
                                    teamContext.team?.session?.account?.accountPreference?.saveToRealm(realm, JSONObject(it.result))
                                }
                            }
                        }, ::simpleHandler)
    }

}
