/*
 * Holds snake_case keys for notification settings, including mobile mute and robot notification.
 */
package unnamed

internal object NotificationKeys{
    val notification = "notification"
    val mobileNotificationMute = "mobile_notification_mute"
    val robotNotification = "robot_notification"
}
