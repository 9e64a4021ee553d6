/*
 * Holds the single key string "type", exposed as type.
 */
package unnamed

object TypeKeys {
    val type = "type"
}
