/*
 * Stores Robot records in Realm through a lazily created singleton. Robots can be upserted one at
 * a time, replaced as a whole list, looked up or deleted by "id", and listed newest first by
 * "created".
 */
package com.dradarix.horcrux.data;

import com.dradarix.horcrux.data.personal.model.Robot;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class RobotManager {

  private static RobotManager instance;

  private RobotManager() {
  }

  public static RobotManager getInstance() {
    if (instance == null) {
      instance = new RobotManager();
    }
    return instance;
  }

  /**
   * Returns this so several appends can be chained on the same manager.
   */
  public RobotManager appendRobot(final Realm realm, final Robot robot) {
    realm.executeTransaction(realm1 -> {
      Robot robot1 = realm1.copyToRealmOrUpdate(robot);
    });
    return this;
  }

  public List<Robot> getRobots(Realm realm) {
    return realm.where(Robot.class).findAllSorted("created", Sort.DESCENDING);
  }

  /**
   * Deleting all robots and inserting the list happen in one transaction, so readers never see a
   * half-replaced set.
   */
  public void setRobots(final Realm realm, final List<Robot> list) {
    realm.executeTransaction(realm1 -> {
      realm1.where(Robot.class).findAll().deleteAllFromRealm();
      realm1.copyToRealmOrUpdate(list);
    });
  }

  /**
   * Returns the first match, or null when no robot has this id.
   */
  public Robot getRobotById(Realm realm, String id) {

    RealmResults<Robot> results = realm.where(Robot.class)
        .equalTo("id", id)
        .findAll();

    return results.size() > 0 ? results.get(0) : null;
  }

  /**
   * Failures are printed and the transaction cancelled; nothing is rethrown.
   */
  public void removeRobotById(Realm realm, String id) {
    realm.beginTransaction();
    try {
      realm.where(Robot.class)
          .equalTo("id", id)
          .findAll()
          .deleteAllFromRealm();
      realm.commitTransaction();
    } catch (Exception e) {
      e.printStackTrace();
      realm.cancelTransaction();
    }
  }

  public void destroy() {
    instance = null;
  }
}
