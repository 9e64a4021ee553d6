/*
 * Holds camelCase string keys for attachment fields, reachable in two ways. Public vals such as
 * id, type and url can be read directly. Private ones such as channelId or mime can be read only
 * through the accessor function of the same name, which returns the same string.
 */
package unnamed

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
    val type = "type"
    private val created = "created"
    private val mime = "mime"
    private val imageUrl = "imageUrl"
    private val previewUrl = "previewUrl"
    private val size = "size"
    val title = "title"
    private val filename = "filename"
    private val isPublic = "isPublic"
    val url = "url"
    private val teamId = "teamId"
    private val source = "source"
    private val starId = "starId"

    /**
     * These four keys have no accessor function, so callers must read the properties directly.
     */
    val text = "text"
    val color = "color"
    val favicon = "favicon"
    val images = "images"

    fun channelId() = channelId
    fun vcids() = vcids
    fun commentsCount() = commentsCount
    fun isInactive() = isInactive
    fun description() = description
    fun category() = category
    fun isDeleted() = isDeleted
    fun updated() = updated
    fun uid() = uid
    fun name() = name
    fun width() = width
    fun height() = height
    fun orientation() = orientation
    fun type() = type
    fun created() = created
    fun mime() = mime
    fun imageUrl() = imageUrl
    fun previewUrl() = previewUrl
    fun size() = size
    fun title() = title
    fun filename() = filename
    fun isPublic() = isPublic
    fun url() = url
    fun teamId() = teamId
    fun source() = source
    fun starId() = starId
    /**
     * primaryKey() and id() both return "id", so the primary key and the id field use one key.
     */
    fun primaryKey() = id
    fun id() = id
}
