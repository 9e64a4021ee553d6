/*
 * Holds snake_case keys for a receipt's receiver uid and its status.
 */
package unnamed

internal object ReceiptKeys{
    val receiverUid = "receiver_uid"
    val status = "status"
}
