/*
 * The two mode strings, auto and manual, as fixed values.
 */
package unnamed

object ModeValues {
    val auto = "auto"
    val manual = "manual"
}
