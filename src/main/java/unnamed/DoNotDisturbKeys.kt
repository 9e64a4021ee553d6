/*
 * Do-not-disturb keys: uid, start and end start from ScheduleKeys, and both enabled flags are
 * literals.
 */
package unnamed

internal object DoNotDisturbKeys{
    var uid = ScheduleKeys.uid
    var end = ScheduleKeys.end
    var start = ScheduleKeys.start
    val manualEnabled = "manual_enabled"
    val scheduleEnabled = "schedule_enabled"
}
