/*
 * Holds the keys for a reaction and for the uids attached to it.
 */
package unnamed

internal object ReactionKeys{
    val reaction = "reaction"
    val uids = "uids"
}
