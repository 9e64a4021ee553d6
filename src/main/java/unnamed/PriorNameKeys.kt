/*
 * Holds one snake_case key string, prior_name, exposed as priorName.
 */
package unnamed

object PriorNameKeys {
    val priorName = "prior_name"
}
