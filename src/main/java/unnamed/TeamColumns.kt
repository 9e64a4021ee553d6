/*
 * Team column names; id, created, description, preference and hadLogin copy TeamJsonKeys values,
 * so those five follow that object's spelling.
 */
package unnamed

object TeamColumns {
    val subdomain = "subdomain"
    val name = "name"
    val plan = "plan"
    val logoUrl = "logo_url"
    val id = TeamJsonKeys.id
    val created = TeamJsonKeys.created
    val emailDomain = "email_domain"
    val description = TeamJsonKeys.description
    val user = "user"
    val preference = TeamJsonKeys.preference
    val hadLogin = TeamJsonKeys.hadLogin
    val sso = "sso"
}
