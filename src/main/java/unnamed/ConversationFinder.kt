/*
 * Returns the first Conversation whose vchannelId field equals the given id, or null when none
 * matches.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.Conversation
import io.realm.Realm

object ConversationFinder {
    fun findConversation(realm: Realm, vchannelId: String): Conversation? {
        return realm.where(Conversation::class.java)
        .equalTo(ConversationFieldNames.vchannelId, vchannelId)
        .findFirst()
    }

}
