/*
 * Turns epoch-millisecond timestamps into short display strings, choosing the form by how far in
 * the past they lie: clock only, a yesterday label, a weekday or a full date. Each pattern maps to
 * a ThreadLocal SimpleDateFormat, so every thread gets its own formatter, and formatters are
 * reused across calls. isInTimeRange compares times of day in minutes and handles windows that
 * wrap past midnight.
 */
package com.dradarix.nagini.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.dradarix.nagini.R;

import util.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimeFormatter {

    /**
     * Keyed by pattern; each thread lazily builds its own formatter, since one SimpleDateFormat
     * instance cannot be shared across threads.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatterCache
            = new ConcurrentHashMap<>();

    public static CharSequence formatRelativeTime(Context ctx, long time) {
        final long currentTime = System.currentTimeMillis();
        Locale locale = ctx.getResources().getConfiguration().locale;

        if (DateUtils.isToday(time)) {
            return formatClock(new Date(time));
        } else if (currentTime > time) {
            // Within 24 hours but not today counts as yesterday: now 09:00 and a time of 20:00 the
            // previous day is 13 hours back.
            if ((currentTime - time) < DateUtils.DAY_IN_MILLIS ) {
                return ctx.getString(R.string.yesterday) + getFormatter(" HH:mm").format(new Date(time));
            } else {
                Calendar cal = Calendar.getInstance();
                // Moves to the first day of the current week while keeping the current time of
                // day. With Sunday first and now Wednesday 10:00, a time of Sunday 12:00 gets a
                // weekday label, and Sunday 08:00 gets a full date.
                cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
                if (time > cal.getTimeInMillis()) {
                    return getFormatter("EEE HH:mm").format(new Date(time));
                } else {
                    return formatDateTime(new Date(time));
                }
            }
        } else {
            // Future times that are not today always get the full date.
            return formatDateTime(new Date(time));
        }
    }

    private static SimpleDateFormat getFormatter(final String pattern) {
        // The check and the put are separate steps, so two threads can both install a ThreadLocal
        // for one pattern. The later put wins, and both produce formatters for the same pattern.
        if (!formatterCache.containsKey(pattern)) {
            Logger.log("put a new pattern in map");
            ThreadLocal<SimpleDateFormat> formatter = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return createFormatter();
                }
                protected SimpleDateFormat createFormatter() {
                    // Locale.getDefault is read when a thread first uses the pattern, not on every
                    // format call.
                    return new SimpleDateFormat(pattern, Locale.getDefault());
                }
            };
            formatterCache.put(pattern, formatter);
        }
        return formatterCache.get(pattern).get();
    }

    private static String formatDateTime(Date date) {
        return getFormatter("yyyy/MM/dd HH:mm").format(date);
    }

    private static String formatClock(Date date) {
        return getFormatter("HH:mm").format(date);
    }

    /**
     * Like formatRelativeTime, but today also gets a label, and there is no weekday case.
     */
    public static CharSequence formatWithDayLabel(Context ctx, long time) {
        final long currentTime = System.currentTimeMillis();

        if (DateUtils.isToday(time)) {
            return ctx.getString(R.string.today) + getFormatter(" HH:mm").format(new Date(time));
        } else if (currentTime > time) {
            if ((currentTime - time) < DateUtils.DAY_IN_MILLIS ) {
                return ctx.getString(R.string.yesterday) + getFormatter(" HH:mm").format(new Date(time));
            } else {
                return formatDateTime(new Date(time));
            }
        } else {
            return formatDateTime(new Date(time));
        }
    }

    public static CharSequence formatClockTime(long time) {
            return formatClock(new Date(time));
    }

    public static CharSequence formatDateTimeSafe(Date date) {
        // Stays an empty string if formatting throws.
        String string = "";
        try {
            string = getFormatter("yyyy/MM/dd HH:mm").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    public static boolean isInTimeRange(String ori, String now) {
        boolean result = false;
        try {
            // Expects inputs such as "22:00:00+0800"; a parse failure leaves the result false.
            SimpleDateFormat df = getFormatter("HH:mm:ssZ");
            Date nowTime = new Date();

            Date oriTime = df.parse(ori);
            Date nowTimeR = df.parse(now);


            int ori_mis = oriTime.getHours() * 60 + oriTime.getMinutes();

            int now_mis = nowTimeR.getHours() * 60 + nowTimeR.getMinutes();

            int cur_mis = nowTime.getHours() * 60 + nowTime.getMinutes();

            if (ori_mis == now_mis)
                return result;

            // ori after now means the window wraps midnight. For 22:00 to 06:00 (1320 and 360), a
            // current 23:30 (1410) is inside and 12:00 (720) is not. Both ends are exclusive, and
            // equal bounds are caught earlier as false.
            if ((ori_mis > now_mis && (cur_mis > ori_mis || cur_mis < now_mis)) ||
                    (ori_mis < now_mis && (cur_mis > ori_mis && cur_mis < now_mis))) {
                result = true;
            }
        } catch (ParseException e) {
        }
        return result;
    }


}
