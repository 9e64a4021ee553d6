/*
 * Exposes three conversation field names through functions by role, keeping the deleted, starred
 * and updatedTs names private so callers ask for filter or sort fields instead.
 */
package unnamed

/**
 * Conversation field names: the list shows conversations not deleted, starred first, then the
 * most recently updated.
 */
object ConversationFieldNames {
    val vchannelId = "vchannelId"
    private val deleted = "deleted"
    private val starred = "starred"
    private val updatedTs = "updatedTs"

    fun filterField() = deleted

    fun primarySortField() = starred

    fun secondarySortField() = updatedTs
}
