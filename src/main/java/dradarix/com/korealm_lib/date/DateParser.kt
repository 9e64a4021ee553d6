/*
 * Turns loosely typed values into Date or null. A Number is read as epoch millis; a string is
 * tried in turn as a "/Date(millis)/" literal, a plain signed integer of millis, and finally ISO
 * 8601. Anything that fails every form gives null.
 */
package dradarix.com.korealm_lib.date

import com.google.gson.internal.bind.util.ISO8601Utils
import java.text.ParseException
import java.text.ParsePosition
import java.util.Date
import java.util.regex.Pattern

object DateParser {

    // Matches "/Date(<millis>)/" with an optional offset after the millis
    private val MS_DATE_PATTERN: Pattern = Pattern.compile("/Date\\((\\d*)(?:[+-]\\d*)?\\)/")

    private val NUMBER_PATTERN: Pattern = Pattern.compile("-?\\d+")

    private val parsePosition = ParsePosition(0)

    fun parse(any: Any?): Date? {
        if (any == null) {
            return null
        }

        if (any is Number) {
            return Date(any.toLong())
        }

        if (any !is String) {
            return null
        }

        if (any.isEmpty()) {
            return null
        }

        val msMatcher = MS_DATE_PATTERN.matcher(any)
        // find, not matches, so the literal may sit inside a longer string;
        // "/Date(1500000000000+0800)/" gives 1500000000000 millis with the offset ignored.
        if (msMatcher.find()) {
            // An empty or out-of-range millis group, as in "/Date()/", yields null.
            return msMatcher.group(1).toLongOrNull()?.let { Date(it) }
        }

        // For example "-86400000" gives one day before the epoch.
        if (NUMBER_PATTERN.matcher(any).matches()) {
            return try {
                Date(any.toLong())
            } catch (e: NumberFormatException) {
                null
            }
        }

        return try {
            // ISO8601Utils moves the index forward as it parses, so without this reset the next
            // call would start partway into its string.
            parsePosition.index = 0
            ISO8601Utils.parse(any, parsePosition)
        } catch (e: ParseException) {
            null
        }
    }
}
