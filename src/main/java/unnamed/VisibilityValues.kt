/*
 * Holds the visibility strings public and private, the same values as AccessLevelValues.
 */
package unnamed

object VisibilityValues {
    val `public` = "public"
    val `private` = "private"
}
