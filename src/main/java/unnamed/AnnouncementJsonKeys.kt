/*
 * Holds the snake_case key strings read from a channel announcement's JSON, so the mapping code
 * and the server payload use one spelling.
 */
package unnamed

/**
 * The keys of a channel announcement as the server sends it (the channel's announcement and the
 * *_channel_announcement events); EventKeys holds the stored fields' names.
 */
internal object AnnouncementJsonKeys {
    val channelId = "channel_id"
    val content = "content"
    val createTs = "created_at"
    val readTs = "read_ts"
    val teamId = "team_id"
    val uid = "uid"
    val updateAt = "updated_at"
    val updateTs = "updated_ts"
}
