/*
 * Declares the accessor contract for a conversation record in a Realm store, as paired
 * realmGet$/realmSet$ methods. It holds unread and mention counters, pinned and deleted flags,
 * read and latest timestamps, a linked latest message and draft text.
 */
package io.realm;

import com.dradarix.horcrux.core.data.personal.model.Message;

public interface com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxyInterface {
    public int realmGet$unreadCount();
    public void realmSet$unreadCount(int value);
    public int realmGet$mentionCount();
    public void realmSet$mentionCount(int value);
    public boolean realmGet$pinned();
    public void realmSet$pinned(boolean value);
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
    public long realmGet$readTs();
    public void realmSet$readTs(long value);
    public long realmGet$latestTs();
    public void realmSet$latestTs(long value);
    /**
     * Points at the first unread message by a string key, not by a link to the Message object.
     */
    public String realmGet$oldestUnreadMessageKey();
    public void realmSet$oldestUnreadMessageKey(String value);
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    /**
     * Unlike the fields above, this returns another model object, not a plain value.
     */
    public Message realmGet$latestMessage();
    public void realmSet$latestMessage(Message value);
    public String realmGet$draftText();
    public void realmSet$draftText(String value);
}
