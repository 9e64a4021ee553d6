package unnamed

/**
 * Only notificationKey is public. The other key names are private, and nothing shown here reads
 * them.
 */
object NotificationSettingsKeys {
    val notificationKey = "notification"
    private val robotNotificationKey = "isRobotNotification"
    private val mobileNotificationMuteKey = "isMobileNotificationMute"
    private val emailNotificationKey = "emailNotification"
    private val languageKey = "language"
    private val mobileVisibilityKey = "mobileVisibility"
    private val emailVisibilityKey = "emailVisibility"
    private val selfTypingVisibilityKey = "selfTypingVisibility"
    private val typingVisibilityKey = "typingVisibility"
}
