/*
 * Holds the two access-level strings, public and private, as fixed values.
 */
package unnamed

object AccessLevelValues {
    val `public` = "public"
    val `private` = "private"
}
