/*
 * Holds snake_case keys for the token type and the access token.
 */
package unnamed

internal object TokenKeys{
    val tokenType = "token_type"
    val accessToken = "access_token"
}
