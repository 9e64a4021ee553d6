/*
 * Sticker field keys; only url is public, and the rest are private constants.
 */
package unnamed

object StickerKeys {
    private const val id = "id"
    private const val name = "name"
    val url = "url"
    private const val height = "height"
    private const val width = "width"
    private const val type = "type"
    private const val pack = "pack"
}
