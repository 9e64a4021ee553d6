/*
 * Keeps chat messages in a Realm database behind a lazily created singleton and answers
 * per-channel queries, where a channel is matched on "vchannelId" and a message on "key" or "id".
 * Writes run inside Realm transactions: single messages are upserted or inserted once, pages of
 * messages are stored, and messages are removed per channel and key. Two counters shared by the
 * singleton hand out "pending_N" and "failed_N" keys, and refreshPendingMsgs uses the failed
 * counter to rekey unsent messages. destroy drops the singleton, so the next getInstance starts
 * both counters again from 0.
 */
package com.dradarix.horcrux.data;

import com.dradarix.horcrux.data.model.Msg;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MsgManager {

  private static MsgManager instance;

  private AtomicInteger pendingMessageId;
  private AtomicInteger failedMessageId;

  /**
   * Both counters start at 0, so the first keys issued are "pending_0" and "failed_0".
   */
  private MsgManager() {
    pendingMessageId = new AtomicInteger(0);
    failedMessageId = new AtomicInteger(0);
  }

  public static MsgManager getInstance() {
    if (instance == null) {
      instance = new MsgManager();
    }
    return instance;
  }

  public void addOrUpdateMsg(final Realm realm, final Msg msg) {
    realm.executeTransaction(realm1 -> {
      Msg msg1 = realm1.copyToRealmOrUpdate(msg);
    });
  }

  /**
   * Inserts only when no stored message has the same key; an existing message is left untouched
   * rather than overwritten as in addOrUpdateMsg.
   */
  public void addMsgIfNotExist(final Realm realm, final Msg msg) {
    realm.executeTransaction(realm1 -> {
      if (getMsgByKey(realm, msg.getKey()) == null) {
        realm1.copyToRealm(msg);
      }
    });
  }

  /**
   * On any failure the transaction is cancelled and the exception is printed, not rethrown, so
   * callers cannot tell whether the delete happened.
   */
  public void deleteMsg(final Realm realm, final String vid, final String key) {
    realm.beginTransaction();
    try {
      realm.where(Msg.class)
          .equalTo("vchannelId", vid)
          .equalTo("key", key)
          .findAll()
          .deleteAllFromRealm();
      realm.commitTransaction();
    } catch (Exception e) {
      e.printStackTrace();
      realm.cancelTransaction();
    }
  }

  /**
   * Starred copies ("forStar" true) are excluded, and results come oldest first by "createdTs".
   */
  public RealmResults<Msg> getMsgs(final Realm realm, final String vid) {
    RealmResults<Msg> results = realm.where(Msg.class)
        .equalTo("vchannelId", vid)
        .equalTo("forStar", false)
        .findAllSorted("createdTs");

    return results;
  }

  /**
   * When the first message of the incoming page is not yet stored, the channel's non-starred
   * messages are cleared first, so the page replaces the stored list instead of merging with it;
   * an empty list skips that check and stores nothing new.
   */
  public void setMsgs(final Realm realm, final String vid, final List<Msg> msgList) {
    realm.executeTransaction(realm1 -> {
      if (!msgList.isEmpty()) {
        Msg firstMsg = msgList.get(0);
        if (getMsgByKey(realm1, firstMsg.getKey()) == null) {
          realm1.where(Msg.class)
              .equalTo("vchannelId", vid)
              .equalTo("forStar", false)
              .findAll()
              .deleteAllFromRealm();
        }
      }
      realm1.copyToRealmOrUpdate(msgList);
    });
  }

  public void pushHistoryMsgs(final Realm realm, final List<Msg> msgList) {
    realm.executeTransaction(realm1 -> {
      realm1.copyToRealmOrUpdate(msgList);
    });
  }

  /**
   * Sorted ascending, so the last element is the newest; returns null when the channel has no
   * messages, and starred copies are included here.
   */
  public Msg getLatestMsg(Realm realm, String vid) {
    Msg msg = null;

    RealmResults<Msg> result = realm.where(Msg.class)
        .equalTo("vchannelId", vid)
        .findAllSorted("createdTs");

    if (result.size() > 0) {
      msg = result.last();
    }


    return msg;
  }

  public Msg getMsgByKey(Realm realm, String key) {

    Msg msg = null;

    try {

      msg = realm.where(Msg.class)
          .equalTo("key", key)
          .findFirst();

    } catch (ArrayIndexOutOfBoundsException e) {
      e.printStackTrace();
    }

    return msg;
  }

  public Msg getMsgById(Realm realm, String id) {

    Msg msg = null;

    try {

      msg = realm.where(Msg.class)
          .equalTo("id", id)
          .findFirst();

    } catch (ArrayIndexOutOfBoundsException e) {
      e.printStackTrace();
    }

    return msg;
  }

  /**
   * With no stored messages this returns Long.MAX_VALUE, so any real timestamp compares as earlier
   * than it.
   */
  public long getEarliestTs(Realm realm, String vid) {
    RealmResults<Msg> results = getMsgs(realm, vid);
    return (results == null || results.size() <= 0) ? Long.MAX_VALUE : results.get(0).getCreatedTs();
  }

  /**
   * Every message whose key starts with "pending" or "failed" is given a fresh "failed_N" key, for
   * example keys "pending_3" and "failed_0" become "failed_7" and "failed_8" when the counter
   * stands at 7.
   */
  public void refreshPendingMsgs(Realm realm) {

    final RealmResults<Msg> pendingMsgs = realm.where(Msg.class)
        .beginsWith("key", "pending")
        .or()
        .beginsWith("key", "failed")
        .findAll();

    realm.executeTransaction(realm1 -> {
      for (int i = 0; i < pendingMsgs.size(); i++) {
        Msg msg = pendingMsgs.get(i);
        msg.setKey(getNextFailedId());
      }
    });
  }

  /**
   * Matches the channel and either file subtype, sorted oldest first.
   */
  public RealmResults<Msg> getFileMsgs(Realm realm, String vchannelId) {

    final RealmResults<Msg> fileMsgs = realm.where(Msg.class)
        .equalTo("vchannelId", vchannelId)
        .beginGroup().equalTo("subtype", "file")
        .or().equalTo("subtype", "share_file")
        .endGroup()
        .findAllSorted("createdTs");

    return fileMsgs;
  }

  /**
   * getAndIncrement returns the value before incrementing, so successive calls give "pending_0",
   * "pending_1", and so on.
   */
  public String getNextPendingId() {
    return "pending_" + String.valueOf(pendingMessageId.getAndIncrement());
  }

  public String getNextFailedId() {
    return "failed_" + String.valueOf(failedMessageId.getAndIncrement());
  }

  public void destroy() {
    instance = null;
  }
}
