package unnamed

/**
 * The account preference's keys as the server sends them (AccountPreferenceJsonMapper reads them).
 */
object NotificationSettingsKeys {
    val notificationKey = "notification"
    val robotNotificationKey = "robot_notification"
    val mobileNotificationMuteKey = "mobile_notification_mute"
    val emailNotificationKey = "mention"
    val languageKey = "language"
    val mobileVisibilityKey = "mobile_visibility"
    val emailVisibilityKey = "email_visibility"
    val selfTypingVisibilityKey = "self_typing_visibility"
    val typingVisibilityKey = "typing_visibility"
}
