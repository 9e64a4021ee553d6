/*
 * Holds message keys in wire form. Fields such as vchannel_id and refer_key are snake_case
 * literals. The var entries start from MessageFieldKeys, so localId stays "localID" and mentioned
 * stays "mentioned". By contrast, createdTs is "created_ts" here but "createdTs" there.
 */
package unnamed

internal object MessageWireKeys{
    var localId = MessageFieldKeys.localId
    val vchannelId = "vchannel_id"
    val subtype = "subtype"
    val text = "text"
    var uid = MessageFieldKeys.uid
    val pinId = "pin_id"
    val starId = "star_id"
    var updated = MessageFieldKeys.updated
    var created = MessageFieldKeys.created
    val robotId = "robot_id"
    val createdTs = "created_ts"
    val id = "id"

    var image = MessageFieldKeys.image
    var file = MessageFieldKeys.file
    val fallback = "fallback"
    val attachments = "attachments"
    val referKey = "refer_key"
    val edited = "edited"
    var mentioned = MessageFieldKeys.mentioned

    var stateValue = MessageFieldKeys.stateValue
    var isChannel = MessageFieldKeys.isChannel // 是否是通道消息
    val reactions = "reactions"
    val receipts = "receipts"
    /**
     * The key here is "repost", while MessageFieldKeys holds "rePostMsgInfo".
     */
    val repost = "repost"
    var meeting = MessageFieldKeys.meeting // 会议info

    val key = "key"
}
