/*
 * Holds snake_case keys for a webhook's outgoing URL and trigger word.
 */
package unnamed

internal object WebhookKeys{
    val outgoingUrl = "outgoing_url"
    val triggerWord = "trigger_word"
}
