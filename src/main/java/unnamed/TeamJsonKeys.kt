/*
 * Camel-case team JSON keys; TeamColumns reads id, created, description, preference and hadLogin,
 * while private ones such as logoURL stay internal.
 */
package unnamed

object TeamJsonKeys {
    val domain = "domain"
    private const val name = "name"
    private const val plan = "plan"
    private const val logoUrl = "logoURL"
    val id = "id"
    val created = "created"
    private const val emailDomain = "emailDomain"
    val description = "description"
    val hadLogin = "hadLogin"
    private const val session = "session"
    val preference = "preference"
    private const val sso = "sso"

}
