/*
 * Builds and edits StorageInfo Realm objects from JSON. create reads the required type and passes
 * bucket and domain to their JSON mappers. It then fills either a managed object created in the
 * Realm or a detached instance. update applies the same keys to an existing object. Both methods
 * do their writes inside a transaction, joining the caller's open one or running their own, so
 * callers may call them with or without a transaction open.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optJsonObject
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.global.model.StorageBucket
import com.dradarix.horcrux.data.global.model.StorageDomain
import com.dradarix.horcrux.data.global.model.StorageInfo
import io.realm.Realm
import org.json.JSONObject

object StorageInfoFactory {
  /**
   * Returns null, after logging, when json is null or has no type string. Bucket and domain are
   * built before any transaction here opens, and either may be null. The optional config runs last
   * inside the transaction, after type, bucket and domain are set, so it can add fields or
   * override them.
   */
  fun create(realm: Realm,
             json: JSONObject?,
             needSaveToRealm: Boolean = true,
             config: ((r: Realm, info: StorageInfo) -> Unit)? = null): StorageInfo? {
      json ?: let {
        Logger.d("create StorageInfo with null json")
        return null
      }

      val type = json.optObject<String>(StorageKeys.type) ?: let {
        Logger.d("missing key '${StorageKeys.type}'")
        return null
      }
      val bucket: StorageBucket? = StorageBucketJsonMapper.createBucket(realm, json.optJsonObject(StorageKeys.bucket), needSaveToRealm)

      val domain: StorageDomain? = StorageDomainJsonMapper.createDomain(realm, json.optJsonObject(StorageKeys.domain), needSaveToRealm)

      // Assigned inside the transaction block. executeTransaction runs its block synchronously on
      // this thread, so result is set by the time it is returned.
      var result: StorageInfo? = null
      realm.let {
          if (it.isInTransaction) {
              // With needSaveToRealm false the StorageInfo is unmanaged and is not written to the
              // Realm, even though a transaction is open.
              val info = if (needSaveToRealm) {
                  it.createObject(StorageInfo::class.java)
              } else {
                  StorageInfo()
              }
              info.type = type
              info.bucket = bucket
              info.domain = domain
              config?.invoke(it, info)
              result = info
          } else {
              it.executeTransaction {
                  val info = if (needSaveToRealm) {
                      realm.createObject(StorageInfo::class.java)
                  } else {
                      StorageInfo()
                  }
                  info.type = type
                  info.bucket = bucket
                  info.domain = domain
                  config?.invoke(realm, info)
                  result = info
              }
          }
      }
      return result
  }

  /**
   * Returns false only for null json and true otherwise, even when info is no longer a valid Realm
   * model and nothing is changed. needSaveToRealm is used only by being passed on to the nested
   * bucket and domain updates.
   */
  fun update(realm: Realm,
             info: StorageInfo,
             json: JSONObject?,
             needSaveToRealm: Boolean,
             needSubSave: Boolean): Boolean {
      json ?: return false

      realm.let { r ->
          if (r.isInTransaction) {
              if (info.isValidRealmModel()) {
                  // type
                  if (json.has(StorageKeys.type)) {
                      val type = json.optObject<String>(StorageKeys.type)
                      type?.let {
                          info.type = it
                      }
                  }
                  // bucket
                  if (needSubSave) {
                      info.bucket?.updateBucket(r, json.optJsonObject(StorageKeys.bucket), needSaveToRealm, needSubSave)
                  }
                  // domain
                  if (needSubSave) {
                      info.domain?.updateDomain(r, json.optJsonObject(StorageKeys.domain), needSaveToRealm, needSubSave)
                  }
              }
          } else {
              r.executeTransaction {
                  if (info.isValidRealmModel()) {
                      // type
                      if (json.has(StorageKeys.type)) {
                          val type = json.optObject<String>(StorageKeys.type)
                          type?.let {
                              info.type = it
                          }
                      }
                      // bucket
                      if (needSubSave) {
                          info.bucket?.updateBucket(r, json.optJsonObject(StorageKeys.bucket), needSaveToRealm, needSubSave)
                      }
                      // domain
                      if (needSubSave) {
                          info.domain?.updateDomain(r, json.optJsonObject(StorageKeys.domain), needSaveToRealm, needSubSave)
                      }
                  }
              }
          }
      }
      return true
  }
}
