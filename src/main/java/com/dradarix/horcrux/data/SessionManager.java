/*
 * Holds the current login Session in a lazily created singleton that is also an Observable. When a
 * session for a different user is set, the stored Realm name is switched to one derived from that
 * user's id. Observers hear about changes only when notifySessionChanged is called.
 */
package com.dradarix.horcrux.data;

import com.dradarix.horcrux.data.model.Session;
import com.dradarix.horcrux.data.model.User;
import com.dradarix.horcrux.utility.PreferenceStorage;
import com.dradarix.horcrux.utility.RealmHelper;

import java.util.Observable;

public class SessionManager extends Observable {

  private static SessionManager instance;

  private Session session;

  private SessionManager() {
  }

  public static SessionManager getInstance() {
    if (instance == null) {
      instance = new SessionManager();
    }
    return instance;
  }

  /**
   * The Realm name is updated when there was no session or the user id differs; setting null just
   * clears the session and leaves the stored name alone.
   */
  public void setSession(Session session) {

    if (session != null && (this.session == null || !this.session.user.id.equals(session.user.id))) {
      // user changed
      PreferenceStorage.getInstance().setRealmName(
          RealmHelper.parseRealmName(session.user.id));
    }

    this.session = session;
  }

  public Session getSession() {
    return session;
  }

  public void clearSession() {
    session = null;
  }

  /**
   * Creates an empty Session when none exists; unlike setSession it never changes the stored Realm
   * name.
   */
  public void setUser(User user) {
    if (session == null) {
      session = new Session();
    }
    session.user = user;
  }

  public User getUser() {
    return session == null ? null : session.user;
  }

  public void destroy() {
    clearSession();
    instance = null;
  }

  /**
   * setChanged must come first, because Observable ignores notifyObservers unless the changed flag
   * is set.
   */
  public void notifySessionChanged() {
    setChanged();
    notifyObservers(session);
  }
}
