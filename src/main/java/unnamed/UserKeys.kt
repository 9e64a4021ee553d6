/*
 * Collects the string keys for user fields; the private entries cannot be read outside this
 * object.
 */
package unnamed

object UserKeys {
    val idKey = "id"
    val nameKey = "name"
    private val fullNameKey = "fullName"
    val emailKey = "email"
    val mobileKey = "mobile"
    private val avatarUrlKey = "avatarUrl"
    val presenceKey = "presence"
    private val createdKey = "created"
    val roleKey = "role"
    val typeKey = "type"
    private val accountPreferenceKey = "accountPreference"
}
