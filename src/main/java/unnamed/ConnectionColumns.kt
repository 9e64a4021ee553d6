/*
 * Connection column names; domain, tcp and oauth copy ConnectionJsonKeys values, kept fixed by
 * private setters.
 */
package unnamed

object ConnectionColumns {
    var domain = ConnectionJsonKeys.domain
        private set
    val user = "user"
    var tcp = ConnectionJsonKeys.tcp
        private set
    var oauth = ConnectionJsonKeys.oauth
        private set
    val associateUrl = "associate_url"
}
