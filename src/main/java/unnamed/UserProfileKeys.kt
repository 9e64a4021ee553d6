/*
 * Profile keys: full name, avatar URL, created and preference are snake_case literals. The var
 * entries take their initial values from UserKeys when this object initialises.
 */
package unnamed

internal object UserProfileKeys{
    var id = UserKeys.idKey
    var name = UserKeys.nameKey
     val fullName = "full_name"
    var email = UserKeys.emailKey
    var mobile = UserKeys.mobileKey
     val avatarUrl = "avatar_url"
    var presence = UserKeys.presenceKey
     val created = "created"
    var role = UserKeys.roleKey
    var type = UserKeys.typeKey
     val preference = "preference"
}
