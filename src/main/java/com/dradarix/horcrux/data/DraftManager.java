/*
 * Keeps the unsent text for each channel as a RecentMsg record flagged as a draft, with
 * RecentMsgManager doing the storage. setDraft writes such a record stamped with the current time.
 * getDraft reads back the draft text of the channel's recent record. removeDraft replaces a draft
 * with the channel's latest message, or removes the recent entry when the channel has no messages.
 */
package com.dradarix.horcrux.data;

import android.support.annotation.NonNull;

import com.dradarix.horcrux.data.model.Msg;
import com.dradarix.horcrux.data.model.RecentMsg;

import io.realm.Realm;

public class DraftManager {
    private static DraftManager instance;

    private DraftManager() {
    }

    public static DraftManager getInstance() {
        if (instance == null) {
            instance = new DraftManager();
        }
        return instance;
    }

    /**
     * Save draft text to db
     *
     * @param vchannelId channel id
     * @param text       text
     */
    public void setDraft(@NonNull Realm realm, @NonNull String vchannelId, @NonNull String text) {
        RecentMsg draftMsg = new RecentMsg();
        // The timestamp is the current wall-clock time in milliseconds.
        draftMsg.setCreatedTs(System.currentTimeMillis());
        draftMsg.setVchannelId(vchannelId);
        draftMsg.setDraft(true);
        draftMsg.setDraftText(text);

        RecentMsgManager.getInstance().addRecentMsg(realm, draftMsg);
    }

    /**
     * Find draft text by channel id
     *
     * @param vchannelId channel id
     * @return draft text
     */
    public String getDraft(@NonNull Realm realm, @NonNull String vchannelId) {
        RecentMsg recentMsg = RecentMsgManager.getInstance().getRecentMsgByVid(realm, vchannelId);
        // Returns null when the channel has no recent record.
        return recentMsg != null ? recentMsg.getDraftText() : null;
    }

    /**
     * Delete draft record from db when sending a message
     *
     * @param vchannelId channel id
     */
    public void removeDraft(@NonNull Realm realm, @NonNull String vchannelId) {
        RecentMsgManager recentMsgManager = RecentMsgManager.getInstance();
        RecentMsg recentMsg = recentMsgManager.getRecentMsgByVid(realm, vchannelId);
        // A recent record that is not a draft is left untouched.
        if (recentMsg != null && recentMsg.isDraft()) {
            Msg latestMsg = MsgManager.getInstance().getLatestMsg(realm, vchannelId);
            if (latestMsg == null) {
                recentMsgManager.removeRecentMsg(realm, vchannelId);
            } else {
                // The draft entry is replaced by a recent entry built from the latest message.
                recentMsgManager.addRecentMsg(realm, RecentMsgManager.parseRecentMsg(latestMsg));
            }
        }
    }

    public void destroy() {
        instance = null;
    }

}
