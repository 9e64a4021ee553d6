/*
 * Gives the snake_case keys of a forwarded message's origin as functions; its primary key is read
 * from id, while the message key comes from message_key.
 */
package unnamed

/**
 * The keys of a forwarded message's origin ("repost") as the server sends it; SendMessageKeys
 * holds the stored fields' names.
 */
internal object RePostMsgInfoKeys {
    fun key() = "message_key"
    fun vchannelId() = "vchannel_id"
    fun text() = "text"
    fun subType() = "subtype"
    fun teamId() = "team_id"
    fun uid() = "uid"
    fun robotId() = "robot_id"
    fun createdTs() = "created_ts"
    fun primaryKey() = "id"
}
