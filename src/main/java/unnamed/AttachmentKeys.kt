package unnamed

/**
 * camelCase attachment keys. Only id, category, updated and uid are public.
 */
internal object AttachmentKeys{
    private val channelId = "channelId"
    private val vcids = "vcids"
    val id = "id"
    private val commentsCount = "commentsCount"
    private val isInactive = "isInactive"
    private val description = "description"
    val category = "category"
    private val isDeleted = "isDeleted"
    val updated = "updated"
    val uid = "uid"
    private val name = "name"
    private val width = "width"
    private val height = "height"
    private val orientation = "orientation"
    private val type = "type"
    private val created = "created"
    private val mime = "mime"
    private val imageUrl = "imageUrl"
    private val previewUrl = "previewUrl"
    private val size = "size"
    private val title = "title"
    private val filename = "filename"
    private val isPublic = "isPublic"
    private val url = "url"
    private val teamId = "teamId"
    private val source = "source"
    private val starId = "starId"
}
