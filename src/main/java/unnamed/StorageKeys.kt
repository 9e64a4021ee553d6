/*
 * Re-exposes the three keys from StorageDefaults, so changing those changes these.
 */
package unnamed

object StorageKeys {
    val type = StorageDefaults.type
    val bucket = StorageDefaults.bucket
    val domain = StorageDefaults.domain
}
