/*
 * Storage setting key strings; StorageKeys reads all three from here.
 */
package unnamed

object StorageDefaults {
    val type = "type"
    val bucket = "bucket"
    val domain = "domain"
}
