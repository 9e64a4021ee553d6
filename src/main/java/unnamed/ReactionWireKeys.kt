package unnamed

/**
 * Both entries start from ReactionKeys, so the two objects match unless one is reassigned.
 */
internal object ReactionWireKeys{
    var reaction = ReactionKeys.reaction
    var uids = ReactionKeys.uids
}
