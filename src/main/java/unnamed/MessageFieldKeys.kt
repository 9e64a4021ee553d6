/*
 * Holds camelCase message keys. MessageWireKeys copies the public ones into its var entries. The
 * ten private keys, from text to rePostMsgInfo, have no accessor, so code outside this object
 * cannot read them.
 */
package unnamed

internal object MessageFieldKeys{
    val meeting = "meeting"
    val key = "key"
    /**
     * The key is "localID" with a capital "ID", and MessageWireKeys inherits it unchanged.
     */
    val localId = "localID"
    val vchannelId = "vchannelId"
    val subtype = "subtype"
    val uid = "uid"
    val updated = "updated"
    val created = "created"
    val createdTs = "createdTs"
    val id = "id"
    val fallback = "fallback"
    val mentioned = "mentioned"
    val stateValue = "stateValue"
    val isChannel = "isChannel"
    val image  = "image"
    val file = "file"
    private val text = "text"
    private val pinId = "pinId"
    private val starId = "starId"
    private val robotId = "robotId"
    private val referKey = "referKey"
    private val edited = "edited"
    private val attachments = "attachments"
    private val reactions = "reactions"
    private val receipts = "receipts"
    private val rePostMsgInfo = "rePostMsgInfo"
}
