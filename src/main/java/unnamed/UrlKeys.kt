/*
 * Re-exposes url and key from UrlKeyDefaults, read when this object is first initialized.
 */
package unnamed

object UrlKeys {
    val url = UrlKeyDefaults.url
    val key = UrlKeyDefaults.key
}
