/*
 * Holds public keys for an image's height, width and url.
 */
package unnamed

internal object ImageKeys{
    val height = "height"
    val width = "width"
    val url = "url"
}
