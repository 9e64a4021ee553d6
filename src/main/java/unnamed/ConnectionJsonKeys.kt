/*
 * Connection JSON keys; only domain, tcp and oauth are readable from outside.
 */
package unnamed

object ConnectionJsonKeys {
    val domain = "domain"
    private const val associateUrl = "associateUrl"
    private const val account = "account"
    val tcp = "tcp"
    val oauth = "oauth"
}
