/*
 * Builds and edits Tcp Realm objects, which hold a url and a key, from JSON. createWithCallback
 * opens a transaction when none is active and hands off to create. create requires both strings
 * and fills either a managed or a detached Tcp. update overwrites whichever of the two keys the
 * JSON carries. Every write happens inside a transaction, reusing the caller's when one is open.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.global.model.Tcp
import io.realm.Realm
import org.json.JSONObject

object TcpParser {
  /**
   * Adapts the three-argument config to create's two-argument form, always passing isNew as true.
   * Because create is then called inside a transaction, it takes its in-transaction branch.
   */
  fun createWithCallback(realm: Realm,
                json: JSONObject?,
                needSaveToRealm: Boolean = true,
                config: ((r: Realm, url: Tcp, isNew: Boolean) -> Unit)? = null): Tcp? {
      json ?: return null
      var result: Tcp? = null
      realm.let {
          if (it.isInTransaction) {
              result = create(it, json, needSaveToRealm, { r, t -> config?.invoke(r, t, true) })
          } else {
              it.executeTransaction {
                  result = create(realm, json, needSaveToRealm, { r, t -> config?.invoke(r, t, true) })
              }
          }
      }
      return result
  }

  /**
   * Returns null after logging when json is null or when url or key is missing. For example, JSON
   * with a url but no key creates nothing. config runs inside the transaction after both fields
   * are set.
   */
  fun create(realm: Realm,
             json: JSONObject?,
             needSaveToRealm: Boolean,
             config: ((r: Realm, url: Tcp) -> Unit)?): Tcp? {
      json ?: let {
          Logger.d("create Tcp with null json")
          return null
      }

      val url = json.optObject<String>(UrlKeys.url) ?: let {
          Logger.d("missing key '${UrlKeys.url}'")
          return null
      }

      val key = json.optObject<String>(UrlKeys.key) ?: let {
          Logger.d("missing key '${UrlKeys.key}'")
          return null
      }

      var result: Tcp? = null
      realm.let {
          if (it.isInTransaction) {
              // needSaveToRealm false yields an unmanaged Tcp that is not written to the Realm.
              val tcp = if (needSaveToRealm) {
                  it.createObject(Tcp::class.java)
              } else {
                  Tcp()
              }
              tcp.url = url
              tcp.key = key
              config?.invoke(it, tcp)
              result = tcp
          } else {
              it.executeTransaction {
                  val tcp = if (needSaveToRealm) {
                      realm.createObject(Tcp::class.java)
                  } else {
                      Tcp()
                  }
                  tcp.url = url
                  tcp.key = key
                  config?.invoke(realm, tcp)
                  result = tcp
              }
          }
      }
      return result
  }

  /**
   * Returns false only for null json and true otherwise, including when tcp is not a valid Realm
   * model and nothing changes. url and key are each replaced only when present and non-null, so
   * JSON holding just a key leaves url as it was.
   */
  fun update(realm: Realm,
             tcp: Tcp,
             json: JSONObject?,
             needSaveToRealm: Boolean,
             needSubSave: Boolean): Boolean {
      json ?: return false

      realm.let {
          if (it.isInTransaction) {
              if (tcp.isValidRealmModel()) {
                  if (json.has(UrlKeys.url)) {
                      val imageUrl = json.optObject<String>(UrlKeys.url)
                      imageUrl?.let {
                          tcp.url = it
                      }
                  }
                  if (json.has(UrlKeys.key)) {
                      val key = json.optObject<String>(UrlKeys.key)
                      key?.let {
                          tcp.key = it
                      }
                  }
              }
          } else {
              it.executeTransaction {
                  if (tcp.isValidRealmModel()) {
                      if (json.has(UrlKeys.url)) {
                          val imageUrl = json.optObject<String>(UrlKeys.url)
                          imageUrl?.let {
                              tcp.url = it
                          }
                      }
                      if (json.has(UrlKeys.key)) {
                          val key = json.optObject<String>(UrlKeys.key)
                          key?.let {
                              tcp.key = it
                          }
                      }
                  }
              }
          }
      }
      return true
  }
}
