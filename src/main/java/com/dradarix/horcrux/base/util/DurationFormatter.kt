/*
 * Formats times for display: elapsed milliseconds as minutes and seconds, and timestamps relative
 * to now as today, yesterday, this week or a full date. Minute-second formatting uses per-thread
 * SimpleDateFormat instances cached by pattern, since SimpleDateFormat keeps mutable state.
 */
package com.dradarix.horcrux.base.util

import android.content.Context
import android.text.format.DateUtils
import com.dradarix.nagini.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

object DurationFormatter {
    private val formatters = ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>>()

    fun formatMinuteSecond(time: Long): String {
        // UTC keeps the time zone offset out of a duration, so 125000 ms gives "02:05"; an hour or
        // more shows only the minutes and seconds past the hour.
        return getThreadSafeFormatter("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(time)
    }

    private val hourFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val weekFormat = SimpleDateFormat("EEE HH:mm", Locale.getDefault())
    private val defaultFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

    fun formatRelativeTime(context: Context, time: Long): String {
        val current = System.currentTimeMillis()

        if (DateUtils.isToday(time)) {
            return hourFormat.format(Date(time))
        }
        if (current > time) {
            // This is reached only when the time is not today, so a time less than a day ago fell
            // on the previous calendar day.
            if (current - time < DateUtils.DAY_IN_MILLIS) {
                return context.getString(R.string.yesterday) + hourFormat.format(Date(time))
            }
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
            if (time > calendar.timeInMillis) {
                return weekFormat.format(Date(time))
            }
        }
        return defaultFormat.format(Date(time))
    }

    private fun getThreadSafeFormatter(pattern: String): SimpleDateFormat {
        if (! formatters.containsKey(pattern)) {
            val threadLocal = ThreadLocalDateFormat(pattern)
            formatters.put(pattern, threadLocal)
        }
        // Each thread's first get calls initialValue, creating that thread's own formatter for
        // this pattern.
        return (formatters[pattern] as ThreadLocal<*>).get() as SimpleDateFormat
    }

    private class ThreadLocalDateFormat(private val pattern: String) : ThreadLocal<SimpleDateFormat>() {

        override fun initialValue(): SimpleDateFormat {
            return createFormat()
        }

        protected fun createFormat(): SimpleDateFormat {
            return SimpleDateFormat(pattern, Locale.getDefault())
        }
    }
}
