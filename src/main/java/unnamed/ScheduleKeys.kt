/*
 * Schedule keys; uid, start and end are public, and the enabled flags are private.
 */
package unnamed

object ScheduleKeys {
    val uid = "uid"
    val end = "end"
    val start = "start"
    private const val manualEnabled = "manualEnabled"
    private const val scheduleEnabled = "scheduleEnabled"
}
