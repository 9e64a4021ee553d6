/*
 * Supplies the snake_case key strings of a file object as accessor functions, so a mapper can read
 * each field of the server's file JSON by name.
 */
package unnamed

/**
 * The keys of a file in the server's JSON (the names BearyFile is serialized under). The four
 * properties also name BearyFile's fields in queries, where the two spellings agree.
 */
internal object BearyFileKeys {
    val id = "id"
    val category = "category"
    val uid = "uid"
    val updated = "updated"

    /**
     * primaryKey() returns the same string as id, so a file's primary key is read under the plain
     * id key.
     */
    fun primaryKey() = id
    fun channelId() = "channel_id"
    fun vcids() = "vcids"
    fun commentsCount() = "comments_count"
    fun isInactive() = "inactive"
    fun description() = "description"
    /**
     * category(), updated() and uid() return the properties above rather than their own literals,
     * so each pair always yields one value.
     */
    fun category() = category
    fun isDeleted() = "deleted"
    fun updated() = updated
    fun uid() = uid
    fun name() = "name"
    fun width() = "width"
    fun height() = "height"
    fun orientation() = "orientation"
    fun type() = "type"
    fun created() = "created"
    fun mime() = "mime"
    fun imageUrl() = "image_url"
    fun previewUrl() = "preview_url"
    fun size() = "size"
    fun title() = "title"
    fun filename() = "filename"
    fun isPublic() = "is_public"
    fun url() = "url"
    fun teamId() = "team_id"
    fun source() = "source"
    fun starId() = "star_id"
}
