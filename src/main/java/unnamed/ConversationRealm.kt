/*
 * Extension letting a Realm call ConversationFinder.findConversation on itself.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.Conversation
import io.realm.Realm

fun Realm.findConversation(vchannelId: String): Conversation? = ConversationFinder.findConversation(this, vchannelId)
