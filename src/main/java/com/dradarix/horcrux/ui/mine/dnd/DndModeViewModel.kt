/*
 * Backs the do-not-disturb screen through data binding, reading the current user's DND record from
 * Realm and writing changes back. Switch and time-picker listeners call sendDndUpdate, which skips
 * unchanged values and sends the single changed field to the server. Once that call succeeds on
 * the main thread, saveDndValue copies the field into Realm. That write fires dndChangeListener,
 * whose notifyChange makes the binding re-read every getter, so the screen refreshes only after
 * the server has accepted the change. Times are stored as "HH:mm:ssZ" and shown as "HH:mm" in the
 * device time zone, and unregisterListener must be called when the screen is done to balance the
 * registration in init.
 */
package com.dradarix.horcrux.ui.mine.dnd

import android.app.Activity
import android.app.TimePickerDialog
import android.databinding.BaseObservable
import android.view.View
import android.widget.CompoundButton
import android.widget.TimePicker
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.DND
import com.dradarix.horcrux.databinding.DndFragmentBinding
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.ObjectChangeSet
import io.realm.RealmObjectChangeListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class DndModeViewModel(
        private val activity: Activity,
        private val teamContext: TeamContext,
        private val binding: DndFragmentBinding
) : BaseObservable() {
    companion object {
        private const val startTimeKey = "start_time"
        private const val endTimeKey = "end_time"
        private const val manualEnabledKey = "manual_enabled"
        private const val scheduleEnabledKey = "schedule_enabled"

        private const val startPickerCode = 0
        private const val endPickerCode = 1
        private const val defaultTime = "00:00:00+0800"
    }

    /**
     * Captured once at construction; null when there is no self or no DND, in which case the
     * getters fall back to false and the default time.
     */
    private val dnd = teamContext.self?.dnd

    // DND
    private val dndFormat = SimpleDateFormat("HH:mm:ssZ", Locale.getDefault())
    // TimePicker
    private val timePickerFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * The default carries a fixed +0800 offset, so the shown value depends on the device zone: on
     * a UTC device 00:00:00+0800 parses to the instant 16:00 UTC and displays as 16:00.
     */
    private val defaultPickerTime = timePickerFormat.format(dndFormat.parse(defaultTime))

    /**
     * Any change to the DND object invalidates every bound property; callbacks with a null change
     * set are ignored.
     */
    val dndChangeListener: RealmObjectChangeListener<DND> = RealmObjectChangeListener { t: DND, changeSet: ObjectChangeSet? ->
        if (changeSet != null) {
            notifyChange()
        }
    }

    init {
        dnd?.addChangeListener(dndChangeListener)
    }

    fun unregisterListener() {
        dnd?.removeChangeListener(dndChangeListener)
    }

    val manualEnabledListener = CompoundButton.OnCheckedChangeListener { _, checked: Boolean ->
        sendDndUpdate(manualEnabledKey, checked)
    }

    val scheduleEnabledListener = CompoundButton.OnCheckedChangeListener { _, checked: Boolean ->
        sendDndUpdate(scheduleEnabledKey, checked)
    }

    fun isManualEnabled() = dnd?.manualEnabled ?: false

    fun isScheduleEnabled() = dnd?.scheduleEnabled ?: false

    private val hiddenVisibility = View.GONE

    fun getScheduleVisibility() = if (isScheduleEnabled()) View.VISIBLE else hiddenVisibility

    fun getStartTimeText() = toPickerTime(dnd?.start)

    val startClickListener = View.OnClickListener {
        showTimePicker(getStartTimeText(), startPickerCode)
    }

    fun getEndTimeText() = toPickerTime(dnd?.end)

    val endClickListener = View.OnClickListener {
        showTimePicker(getEndTimeText(), endPickerCode)
    }

    val backClickListener = View.OnClickListener {
        activity.onBackPressed()
    }

    /**
     * Builds a one-entry map keyed by the field name; for example, turning the manual switch on
     * while manualEnabled is already true returns before any request is made.
     */
    private fun sendDndUpdate(key: String, value: Any?) {
        val param = HashMap<String, Any?>()

        // Unchanged values are not sent
        if (key == manualEnabledKey) {
            if (value == dnd?.manualEnabled) return
            param[manualEnabledKey] = value
        } else if (key == scheduleEnabledKey) {
            if (value == dnd?.scheduleEnabled) return
            param[scheduleEnabledKey] = value
        } else if (key == startTimeKey) {
            if (value == dnd?.start) return
            param[startTimeKey] = value
        } else if (key == endTimeKey) {
            if (value == dnd?.end) return
            param[endTimeKey] = value
        }
        // Realm is updated only in the success callback on the main thread; on failure the error
        // goes to the shared handler and the stored value, and so the bound getters, stay
        // unchanged.
        teamContext.snitchClient.pensieve.updateDnd(param as Map<String, Any>)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ saveDndValue(key, value) }, SimpleRetrofitErrorHandler::simpleHandler)
    }

    private fun saveDndValue(key: String, value: Any?) {
        val realm = teamContext.sharedMainRealm

        // Write directly when a transaction is already open, otherwise open one
        val dnd = teamContext.self?.dnd
        // Realm cannot open a nested transaction, so executeTransaction is used only when none is
        // active.
        if (realm.isInTransaction) {
            if (key == manualEnabledKey && value != dnd?.manualEnabled && dnd != null) {
                dnd.manualEnabled = value as Boolean
            } else if (key == scheduleEnabledKey && value != dnd?.scheduleEnabled && dnd != null) {
                dnd.scheduleEnabled = value as Boolean
            } else if (key == startTimeKey && value != dnd?.start && dnd != null) {
                dnd.start = value as String
            } else if (key == endTimeKey && value != dnd?.end && dnd != null) {
                dnd.end = value as String
            }
        } else {
            realm.executeTransaction { realm ->
                if (key == manualEnabledKey && value != dnd?.manualEnabled && dnd != null) {
                    dnd.manualEnabled = value as Boolean
                } else if (key == scheduleEnabledKey && value != dnd?.scheduleEnabled && dnd != null) {
                    dnd.scheduleEnabled = value as Boolean
                } else if (key == startTimeKey && value != dnd?.start && dnd != null) {
                    dnd.start = value as String
                } else if (key == endTimeKey && value != dnd?.end && dnd != null) {
                    dnd.end = value as String
                }
            }
        }
    }

    private fun showTimePicker(time: String?, pickerCode: Int) {
        if (time == null) return
        val source = time.split(":")
        // The picker text is expected as "HH:mm"; anything else opens no dialog.
        if (source.size != 2) return
        val hour = source[0].toInt()
        val min = source[1].toInt()
        val picker = TimePickerDialog(activity,
                TimePickerDialog.OnTimeSetListener { _: TimePicker, hours: Int, minute: Int ->
                    val hourString = if (hours < 10) "0" + hours.toString() else hours.toString()
                    val minuteString = if (minute < 10) "0" + minute.toString() else minute.toString()
                    // On a device at UTC+8, "09:05" becomes "09:05:00+0800"; the offset written is
                    // always the device zone's.
                    val returnTime = toDndTime("$hourString:$minuteString")
                    // pickerCode is captured by the callback, so each dialog updates only the
                    // field it was opened for.
                    if (pickerCode == startPickerCode) {
                        sendDndUpdate(startTimeKey, returnTime)
                    } else if (pickerCode == endPickerCode) {
                        sendDndUpdate(endTimeKey, returnTime)
                    }
                },
                hour,
                min,
                true)
        picker.showDialogSafely()
    }

    /**
     * Get parsed DND start/end time, if time is null, return default time ("00:00:00+0800") in picker format
     * @param time raw DND time
     * @return parsed time to show in picker
     */
    private fun toPickerTime(time: String?) = if (time == null) defaultPickerTime else {
        try {
            // Shifts the stored time into the device zone: "08:00:00+0000" shows as "16:00" on a
            // UTC+8 device, and unparsable text falls back to the default.
            timePickerFormat.format(dndFormat.parse(time))
        } catch (ee: ParseException) {
            defaultPickerTime
        }
    }

    /**
     * Get raw DND start/end time, if time is null, return default time ("00:00:00+0800")
     * @param time parsed time (from 24-hour format)
     * @return DND start/end time
     */
    private fun toDndTime(time: String?) = if (time == null) defaultTime else {
        try {
            // Formatting uses the device zone, so a value read back with toPickerTime gives the
            // same "HH:mm" on the same device.
            dndFormat.format(timePickerFormat.parse(time))
        } catch (ee: ParseException) {
            defaultTime
        }
    }
}
