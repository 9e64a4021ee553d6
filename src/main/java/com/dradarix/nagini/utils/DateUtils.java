/*
 * Formats timestamps into short display strings and checks whether the current time falls in a
 * do-not-disturb window. Every formatter comes from getThreadSafeFormatter, which caches one
 * ThreadLocal SimpleDateFormat per pattern in a ConcurrentHashMap. Because SimpleDateFormat holds
 * mutable state, each thread then reuses its own instance for each pattern. prettyDateTime and
 * prettyDate choose a pattern by how far the timestamp lies from now. Formatters take the default
 * locale and time zone in force when a thread first uses a pattern.
 */
package com.dradarix.nagini.utils;

import android.content.Context;

import com.dradarix.nagini.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class DateUtils {

    /**
     * Keyed by pattern string; each ThreadLocal creates its formatter lazily, once per thread.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> sFormatterMap = new ConcurrentHashMap<>();

    /**
     * Cases: today gives "HH:mm"; past and under 24h ago gives the yesterday string plus " HH:mm";
     * past and after the start of this week gives "EEE HH:mm"; anything else, including future
     * times, gives "yyyy/MM/dd HH:mm". Example: at 10:00, a time at 15:30 the previous day is
     * 18.5h ago and shows as yesterday plus " 15:30".
     */
    public static CharSequence prettyDateTime(Context context, long dateTime) {
        long now = System.currentTimeMillis();

        Locale locale = context.getResources().getConfiguration().locale;

        if (android.text.format.DateUtils.isToday(dateTime)) {     //if current year and today
            return threadSafeTimeFormat(new Date(dateTime));
        } else {
            if (now > dateTime) {
                if (now - dateTime < android.text.format.DateUtils.DAY_IN_MILLIS) { // less than 24h ago
                    return context.getString(R.string.yesterday) + getThreadSafeFormatter(" HH:mm").format(new Date(dateTime));
                }
                Calendar cal = Calendar.getInstance();
                // Only the weekday changes, so the boundary is the first weekday at the current
                // clock time, not at midnight.
                cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
                if (dateTime > cal.getTimeInMillis()) { // current week
                    return getThreadSafeFormatter("EEE HH:mm").format(new Date(dateTime));
                }
            }

            return threadSafeDateDefaultFormat(new Date(dateTime));
        }
    }

    private static SimpleDateFormat getThreadSafeFormatter(final String pattern) {
        // The check and the put are separate steps, so two threads can each create a ThreadLocal
        // for a new pattern; the later put replaces the earlier one, and either still yields a
        // formatter for that pattern.
        if (!sFormatterMap.containsKey(pattern)) {
            Timber.i("put a new pattern in map");
            ThreadLocal<SimpleDateFormat> tlFormatter = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return new SimpleDateFormat(pattern, Locale.getDefault());
                }
            };
            sFormatterMap.put(pattern, tlFormatter);
        }
        return sFormatterMap.get(pattern).get();
    }

    private static String threadSafeDateWeekFormat(Date date) {
        return getThreadSafeFormatter("EEE").format(date);
    }

    private static String threadSafeDateDefaultFormat(Date date) {
        return getThreadSafeFormatter("yyyy/MM/dd HH:mm").format(date);
    }

    private static String threadSafeTimeFormat(Date date) {
        return getThreadSafeFormatter("HH:mm").format(date);
    }

    /**
     * Same ranges as prettyDateTime but without the current-week case; today's times get the today
     * string as a prefix.
     */
    public static CharSequence prettyDate(Context context, long dateTime) {
        String pretty = "";
        long now = System.currentTimeMillis();
        if (android.text.format.DateUtils.isToday(dateTime)) {     //if current year and today
            pretty = context.getString(R.string.today) + getThreadSafeFormatter(" HH:mm").format(new Date(dateTime));
        } else {
            if (now > dateTime) {
                if (now - dateTime < android.text.format.DateUtils.DAY_IN_MILLIS) {  //within 24 hours
                    pretty = context.getString(R.string.yesterday) + getThreadSafeFormatter(" HH:mm").format(new Date(dateTime));
                } else {
                    pretty = threadSafeDateDefaultFormat(new Date(dateTime));
                }
            } else {
                pretty = threadSafeDateDefaultFormat(new Date(dateTime));
            }
        }
        return pretty;
    }

    public static CharSequence prettyTime(long dateTime) {
        return threadSafeTimeFormat(new Date(dateTime));
    }

    /**
     * Any exception thrown while formatting is printed, and an empty string is returned instead.
     */
    public static CharSequence formatDateTime(Date date) {
        String format = "";
        try {
            SimpleDateFormat dateformat = getThreadSafeFormatter("yyyy/MM/dd HH:mm");
            format = dateformat.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return format;
    }

    /**
     * Example: in a zone at UTC+8, 28,800,000 ms are added to gmtTs.
     */
    public static long getLocalTs(long gmtTs) {
        TimeZone tz = TimeZone.getDefault();
        // The offset at the given instant is added, so daylight saving time is taken into account.
        return tz.getOffset(gmtTs) + gmtTs;
    }

    /**
     * Parses "HH:mm:ssZ" strings such as "22:00:00+0800" and compares minutes of the day in the
     * default zone. The zone offset in each string shifts the hour that getHours() reports. The
     * bounds are exclusive. Equal start and end mean no window, and start greater than end means
     * the window wraps past midnight. Example: from 22:00 to 07:00 gives start 1320 and end 420;
     * at 23:30 the current value 1410 is greater than 1320, so the result is true; at 07:00 the
     * value 420 is not below 420, so the result is false. A parse error also gives false.
     */
    public static boolean isInTheRangeOfDndSchedule(String fromString, String toString) {
        boolean isInRange = false;

        try {
            SimpleDateFormat sdf = getThreadSafeFormatter("HH:mm:ssZ");

            Date initial = new Date();
            Date from = sdf.parse(fromString);
            Date to = sdf.parse(toString);

            int start = from.getHours() * 60 + from.getMinutes();
            int end = to.getHours() * 60 + to.getMinutes();
            int current = initial.getHours() * 60 + initial.getMinutes();

            if (start != end) {
                isInRange = start > end
                            ? (current > start || current < end)
                            : (current > start && current < end);
            }

        } catch (ParseException ignore) {
        }

        return isInRange;
    }

}
