package unnamed

/**
 * Only notificationKey is public. The other key names are private, and nothing shown here reads
 * them.
 */
object NotificationSettingsKeys {
    val notificationKey = "notification"
    val robotNotificationKey = "isRobotNotification"
    val mobileNotificationMuteKey = "isMobileNotificationMute"
    val emailNotificationKey = "emailNotification"
    val languageKey = "language"
    val mobileVisibilityKey = "mobileVisibility"
    val emailVisibilityKey = "emailVisibility"
    val selfTypingVisibilityKey = "selfTypingVisibility"
    val typingVisibilityKey = "typingVisibility"
}
