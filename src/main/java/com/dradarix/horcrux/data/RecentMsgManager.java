/*
 * Keeps one RecentMsg row per conversation in Realm and tracks, in memory, which vchannel ids have
 * unread messages, telling observers when that set changes. Adding recent messages upserts them
 * and marks their channel unread if its VChannel reports new messages; removing or setRead unmarks
 * it. refresh rebuilds the whole picture from the joined channels and active members, deleting
 * rows for any other vchannel. The unread set and observable are replaced by reset and nulled by
 * destroy, so after destroy only a new getInstance gives a usable manager.
 */
package com.dradarix.horcrux.data;

import android.text.TextUtils;

import com.dradarix.horcrux.data.model.Channel;
import com.dradarix.horcrux.data.model.Member;
import com.dradarix.horcrux.data.model.Msg;
import com.dradarix.horcrux.data.model.RecentMsg;
import com.dradarix.horcrux.data.model.VChannel;
import com.dradarix.horcrux.utility.DataObservable;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.HashSet;
import java.util.List;
import java.util.Observer;
import java.util.Set;

public class RecentMsgManager {

  private static RecentMsgManager instance;

  private Set<String> unreadVchannelIds;
  private DataObservable observable;

  private RecentMsgManager() {
    reset();
  }

  public static RecentMsgManager getInstance() {
    if (instance == null) {
      instance = new RecentMsgManager();
    }
    return instance;
  }

  /**
   * Replacing the observable also drops every observer registered before, so addObserver must be
   * called again after a reset.
   */
  public void reset() {
    unreadVchannelIds = new HashSet<>();
    observable = new DataObservable();
  }

  /**
   * Observers are notified only when the channel was actually in the unread set; the set is
   * updated even if the delete failed and was cancelled.
   */
  public void removeRecentMsg(final Realm realm, String vid) {
    realm.beginTransaction();
    try {
      realm.where(RecentMsg.class)
          .equalTo("vchannelId", vid)
          .findAll()
          .deleteAllFromRealm();
      realm.commitTransaction();
    } catch (Exception e) {
      e.printStackTrace();
      realm.cancelTransaction();
    }
    if (unreadVchannelIds.remove(vid)) {
      observable.notifyDataChanged();
    }
  }

  /**
   * A null argument does nothing; the unread check runs only for a channel not already marked, so
   * observers are notified at most once per newly unread channel.
   */
  public void addRecentMsg(final Realm realm, final RecentMsg recentMsg) {
    if (recentMsg != null) {
      realm.executeTransaction(realm1 -> {
        RecentMsg recentMsg1 = realm1.copyToRealmOrUpdate(recentMsg);
      });
      if (!unreadVchannelIds.contains(recentMsg.getVchannelId())) {
        VChannel vChannel = new VChannel(realm, recentMsg.getVchannelId());
        if (vChannel.isValid() && vChannel.hasNewMsg()) {
          unreadVchannelIds.add(recentMsg.getVchannelId());
          observable.notifyDataChanged();
        }
      }
    }
  }

  /**
   * Notification happens inside the loop, so a batch that marks three channels unread notifies
   * observers three times.
   */
  public void addRecentMsgs(final Realm realm, final List<RecentMsg> recentMsgs) {
    if (recentMsgs != null) {
      realm.executeTransaction(realm1 -> {
        realm1.copyToRealmOrUpdate(recentMsgs);
      });
      for (RecentMsg recentMsg : recentMsgs) {
        if (!unreadVchannelIds.contains(recentMsg.getVchannelId())) {
          VChannel vChannel = new VChannel(realm, recentMsg.getVchannelId());
          if (vChannel.isValid() && vChannel.hasNewMsg()) {
            unreadVchannelIds.add(recentMsg.getVchannelId());
            observable.notifyDataChanged();
          }
        }
      }
    }
  }

  /**
   * @param vchannelId vchannel id
   * @return recent msg
   */
  public RecentMsg getRecentMsgByVid(Realm realm, String vchannelId) {

    RecentMsg recentMsg = null;

    try {

      recentMsg = realm.where(RecentMsg.class)
          .equalTo("vchannelId", vchannelId)
          .findFirst();

    } catch (ArrayIndexOutOfBoundsException e) {
      return null;
    }

    return recentMsg;
  }

  public RealmResults<RecentMsg> getRecentMsgs(Realm realm) {
    return realm.where(RecentMsg.class)
        .findAllSorted("createdTs", Sort.DESCENDING);
  }

  /**
   * Valid vchannel ids are the union of joined channels and active members' direct-message
   * channels.
   */
  public void refresh(Realm realm) {

    // ids of joined channels
    final Set<String> vids = new HashSet<>();

    RealmResults<Channel> channels = ChannelManager.getInstance().getJoinedChannels(realm);
    for (Channel channel : channels) {
      String vid = channel.getVchannelId();
      vids.add(vid);
    }

    // add dm ids
    RealmResults<Member> dms = MemberManager.getInstance().getActiveMembers(realm);
    for (Member member : dms) {
      String vid = member.getVchannelId();
      vids.add(vid);
    }

    final RealmResults<RecentMsg> results = getInstance().getRecentMsgs(realm);

    realm.executeTransaction(realm1 -> {
      // The unread set is cleared and rebuilt inside the transaction, and observers are notified
      // once afterwards whether or not anything changed.
      unreadVchannelIds.clear();
      // delete recent msg of obsolete vchannels
      for (int i = results.size() - 1; i >= 0; i--) {
        RecentMsg recentMsg = results.get(i);
        if (!vids.contains(recentMsg.getVchannelId())) {
          recentMsg.deleteFromRealm();
        } else {
          VChannel vChannel = new VChannel(realm1, recentMsg.getVchannelId());
          if (vChannel.isValid() && vChannel.hasNewMsg()) {
            unreadVchannelIds.add(recentMsg.getVchannelId());
          }
        }
      }
    });
    observable.notifyDataChanged();
    vids.clear();
  }

  public boolean hasUnreadMsg() {
    return !unreadVchannelIds.isEmpty();
  }

  public void setRead(String vchannelId) {
    if (unreadVchannelIds.remove(vchannelId)) {
      observable.notifyDataChanged();
    }
  }

  public void addObserver(Observer observer) {
    observable.addObserver(observer);
  }

  /**
   * parse msg to recentMsg
   *
   * @return recentMsg
   */
  public static RecentMsg parseRecentMsg(Msg msg) {

    RecentMsg recentMsg = null;

    if (msg == null || TextUtils.isEmpty(msg.getVchannelId())) {
      return null;
    }

    recentMsg = new RecentMsg();
    recentMsg.setVchannelId(msg.getVchannelId());
    recentMsg.setCreatedTs(msg.getCreatedTs());

    return recentMsg;
  }

  public void destroy() {
    unreadVchannelIds.clear();
    unreadVchannelIds = null;
    observable.deleteObservers();
    observable = null;
    instance = null;
  }
}
