/*
 * Holds the single snake_case key for a redirect URL.
 */
package unnamed

internal object RedirectKeys{
    val redirectUrl = "redirect_url"
}
