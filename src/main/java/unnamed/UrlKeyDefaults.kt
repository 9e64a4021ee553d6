/*
 * Defines the url and key strings that UrlKeys re-exposes.
 */
package unnamed

object UrlKeyDefaults {
    val url = "url"
    val key = "key"
}
