/*
 * Backs the period picker screen. Radio buttons or two date dialogs set the after and before
 * calendars, and submit sends them back to the caller as result extras. onRadioButtonClick and the
 * dialog callbacks update days, checkedId and the calendars, then notify bound views through BR
 * ids. submitResult reads days to choose between empty bounds and UTC timestamps, so days is the
 * state that links a selection to what gets submitted.
 */
package com.dradarix.horcrux.ui.chat.search

import com.dradarix.horcrux.BR
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.SearchFilterBinding
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.showDialogSafely
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DatePickerViewModel(activity: Activity, binding: SearchFilterBinding) : ActivityItemHolder<SearchFilterBinding>(activity, binding) {

    var checkedId: Int? = R.id.anytime
        set(value) {
            field = value
            notifyPropertyChanged(BR.checkedId)
        }

    /**
     * Days back from today for the chosen preset; ANYTIME_DAYS (0) makes submitResult send empty
     * bounds, and -1 marks dates picked in a dialog.
     */
    private var days: Int = ANYTIME_DAYS

    /**
     * Captured once at construction, so presets and dialog defaults count from when the screen
     * opened, not from when a button is clicked.
     */
    private val currentDate = Calendar.getInstance()
    val afterDate: Calendar = Calendar.getInstance()
    val beforeDate: Calendar = Calendar.getInstance()

    val displayDateFormat = SimpleDateFormat(
            activity.resources.getString(R.string.show_date_format),
            Locale.getDefault())

    private val paramDateFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    init {
        // With the default anytime choice, afterDate starts at today minus ANYTIME_DAYS, which is
        // today.
        afterDate.set(Calendar.DAY_OF_YEAR, currentDate.get(Calendar.DAY_OF_YEAR) - ANYTIME_DAYS)
    }

    fun getBackClickListener() = View.OnClickListener {
        activity.onBackPressed()
    }

    fun getSubmitClickListener() = View.OnClickListener {
        submitResult()
    }

    fun onRadioButtonClick(v: View) {
        checkedId = v.id
        // An unknown id returns here after checkedId has already been set, leaving days and both
        // calendars unchanged.
        days = when (v.id) {
            R.id.one_day -> ONE_DAY_DAYS
            R.id.one_week -> ONE_WEEK_DAYS
            R.id.one_month -> ONE_MONTH_DAYS
            R.id.one_year -> ONE_YEAR_DAYS
            R.id.anytime -> ANYTIME_DAYS
            else -> return
        }
        // Reset to today first so a date picked earlier in a dialog can't leave its year behind.
        // Example: one_week on day 100 gives day 93; on day 3 the result is -4, which the lenient
        // default Calendar rolls back into the previous year.
        afterDate.time = currentDate.time
        afterDate.set(Calendar.DAY_OF_YEAR, currentDate.get(Calendar.DAY_OF_YEAR) - days)
        notifyPropertyChanged(BR.startDate)
        // For presets the end bound always moves to the current moment.
        beforeDate.time = Date(System.currentTimeMillis())
        notifyPropertyChanged(BR.endDate)
    }

    fun getStartDateClickListener() = View.OnClickListener {
        val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            checkedId = null
            // Any value other than ANYTIME_DAYS makes submitResult send both dates, even if only
            // one was picked.
            days = -1
            // Only the date changes; the time of day already held in afterDate is kept.
            afterDate.set(year, month, dayOfMonth)
            notifyPropertyChanged(BR.startDate)
        }
        // The start dialog opens one day before today.
        DatePickerDialog(activity, listener,
                currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH) - 1).showDialogSafely()
    }

    fun getEndDateClickListener() = View.OnClickListener {
        val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            checkedId = null
            days = -1
            beforeDate.set(year, month, dayOfMonth)
            notifyPropertyChanged(BR.endDate)
        }
        DatePickerDialog(activity, listener,
                currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH)).showDialogSafely()
    }

    private fun submitResult() {
        val intent = Intent()
        var before: String
        var after: String
        // Anytime sends empty strings for both bounds instead of dates.
        if (days == ANYTIME_DAYS) {
            after = ""
            before = ""
        } else {
            // The format converts to UTC and appends a literal Z.
            after = paramDateFormat.format(afterDate.time)
            before = paramDateFormat.format(beforeDate.time)
        }
        // The caller reads the range from the "after" and "before" extras.
        intent.putExtra("after", after)
        intent.putExtra("before", before)
        // The result is set before finish so the caller receives these extras.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    companion object {
        val ANYTIME_DAYS = 0
        private const val ONE_DAY_DAYS = 1
        private const val ONE_WEEK_DAYS = 7
        private const val ONE_MONTH_DAYS = 31
        private const val ONE_YEAR_DAYS = 365
    }

}
