/*
 * Backs the monthly video chat usage screen, which shows one calendar month's quota, used minutes
 * and meeting list. A single Calendar holds the selected month: showFormat renders it as the
 * visible label and requestFormat turns it into the "yyyy-MM" key for the meeting-record request.
 * Choosing a month in the picker dialog writes that month into the calendar, refreshes the label
 * and reloads. Each load clears the adapter when it subscribes, then either fills the minute
 * figures and hands the raw result to the adapter, or shows the adapter's empty view on error. The
 * Realm opened at construction is shared with the adapter and closed in reset.
 */
package com.dradarix.horcrux.ui.chat.videochat.entry

import com.dradarix.horcrux.BR
import android.app.Activity
import android.content.Intent
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.VideoChatRecordBinding
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.whiteelephant.monthpicker.MonthPickerDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

class VideoChatRecordViewModel(
        activity: Activity,
        binding: VideoChatRecordBinding,
        private val teamContext: TeamContext
) : ActivityItemHolder<VideoChatRecordBinding>(activity, binding) {

    /**
     * This calendar is the only month state; the label, the request and the picker's starting
     * position all read it.
     */
    private val calendar = Calendar.getInstance()
    /** request format */
    private val requestFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
    /** show format */
    private val showFormat = SimpleDateFormat(activity.getString(R.string.format_record_year_month), Locale.getDefault())

    // The numbers passed to notifyPropertyChanged are data binding field ids
    var yearMonthLabel: String = showFormat.format(calendar.time)
        set(value) {
            field = value
            notifyPropertyChanged(BR.yearMonthLabel)
        }
    var remainingMinutes = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.remainingMinutes)
        }
    var usedMinutes = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.usedMinutes)
        }

    val backClickListener = View.OnClickListener { activity.onBackPressed() }
    val limitQaClickListener = View.OnClickListener {
        activity.startActivity(Intent(activity, VideoChatLimitQaActivity::class.java))
    }
    val monthPickerListener = View.OnClickListener {
        MonthPickerDialog.Builder(activity,
                MonthPickerDialog.OnDateSetListener { month, year ->
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.YEAR, year)
                    // The label is updated before the reload so it already shows the new month
                    // while the request is in flight.
                    yearMonthLabel = showFormat.format(calendar.time)
                    loadRecords()
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH)).build().show()
    }

    /**
     * Declared before the adapter because property initializers run in order and the adapter is
     * built with this instance.
     */
    private val realm: Realm = teamContext.realmInstance()
    val adapter = VideoChatRecordAdapter(activity, realm)

    /**
     * Runs after every property above is initialized, so loadRecords can rely on both the adapter
     * and the calendar.
     */
    init {
        loadRecords()
    }

    private fun loadRecords() {
        val month = requestFormat.format(calendar.time)
        teamContext.snitchClient.pensieve
                .meetingRecord(month)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { adapter.clearMeetings() }
                .subscribe({ r: SnitchResponseModel.MeetingResponse ->
                    val obj = JSONObject(r.result)
                    // Same conversion as the entry screen: a missing key reads as 0 and integer
                    // division drops partial minutes, so 150 becomes 2.
                    val totalTime = obj.optInt("quota") / 60
                    usedMinutes = obj.optInt("usage") / 60
                    remainingMinutes = totalTime - usedMinutes
                    // The adapter receives the unparsed result string and builds the meeting list
                    // from it.
                    adapter.setMeetings(r.result)
                }, {
                    // On failure the list stays cleared and shows its empty view, and the error
                    // goes to the shared handler.
                    adapter.showEmptyView()
                    SimpleRetrofitErrorHandler.simpleHandler(it)
                })
    }

    /**
     * The Realm is closed only after the base reset, so the shared instance stays open until then.
     */
    override fun reset() {
        super.reset()
        realm.close()
    }
}
