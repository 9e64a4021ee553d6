package unnamed

/**
 * Mixes copied values with literal snake_case keys. The var fields take their value once, when
 * this object is initialised.
 */
internal object UserProfileKeys{
    var id = UserProfileFieldKeys.id
    var name = UserProfileFieldKeys.name
     /**
      * Literal snake_case key, unlike the copied camelCase-style entries around it.
      */
     val fullName = "full_name"
    var email = UserProfileFieldKeys.email
    var mobile = UserProfileFieldKeys.mobile
     val avatarUrl = "avatar_url"
    var presence = UserProfileFieldKeys.presence
     val created = "created"
    var role = UserProfileFieldKeys.role
    var type = UserProfileFieldKeys.type
     val preference = "preference"
}
