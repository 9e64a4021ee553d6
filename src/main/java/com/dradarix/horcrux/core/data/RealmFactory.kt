/*
 * Opens the app's Realm files. openGlobalRealm and openPersonalRealm name a file,
 * buildConfiguration pairs the module with its migration and schema version, and openWithRetry
 * opens the file, deleting it and reopening once on listed failures. File names and the encryption
 * key both come from URL-safe Base64: the name from the given id, the key from a fixed seed. The
 * key is computed once, when the object is first used, and shared by every configuration that
 * takes it.
 */
package com.dradarix.horcrux.core.data

import android.content.Context
import android.util.Base64
import com.dradarix.horcrux.core.CoreHolder
import com.dradarix.horcrux.core.data.global.GlobalModuleNG
import com.dradarix.horcrux.core.data.personal.PersonalModuleNG
import com.dradarix.horcrux.core.log.Log
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import io.realm.exceptions.RealmFileException
import io.realm.exceptions.RealmMigrationNeededException

/**
 * Builds and opens the global realm and the per-user realms, each with its own module and
 * migration.
 */
object RealmFactory {
  /**
   * URL_SAFE puts '-' and '_' in place of '+' and '/', and NO_WRAP drops line breaks. The '='
   * padding is kept, so each pass yields 4 bytes per started group of 3.
   */
  private const val BASE64_MODE = Base64.URL_SAFE or Base64.NO_WRAP
  private const val REALM_ENCRYPT_KEY_SIZE = 64
  /**
   * Both migrations only log. A schema change they don't handle surfaces as
   * RealmMigrationNeededException, which openWithRetry answers by deleting the file.
   */
  private const val REALM_SCHEMA_VERSION = 1L

  // Deterministic key derived from a fixed seed.
  private val encryptionKey: ByteArray =
      deriveEncryptionKey(value = "k9vTorna_realm")
  /**
   * buildConfiguration picks one of these two by the module's type.
   */
  private val globalMigration: RealmMigration = GlobalMigration
  private val personalMigration: RealmMigration = PersonalMigration

  object GlobalMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
      Log.info("migrate global module from $oldVersion to $newVersion")
    }
  }

  object PersonalMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
      Log.info("migrate personal module from $oldVersion to $newVersion")
    }
  }

  fun openGlobalRealm(context: Context): Realm {
    // The name is a constant run through realmFileName, so every call opens the same global file.
    return openWithRetry(context, realmFileName(url = "horcrux_global_realm"), GlobalModuleNG())
  }

  fun openPersonalRealm(context: Context, userId: String): Realm {
    // Base64 maps distinct ids to distinct names, so each user gets a separate file.
    return openWithRetry(context, realmFileName(url = userId), PersonalModuleNG())
  }

  /**
   * Each listed failure deletes the realm file and opens it once more with the same config. Stored
   * data is lost, and a failure of that second open propagates. A module type error from
   * buildConfiguration is raised before the try and propagates.
   */
  private fun openWithRetry(context: Context, realmName: String, module: Any): Realm {
    val config = buildConfiguration(realmName, module)
    // On failure the realm file is deleted and opened again.
    return try {
      // The same config serves the delete and the reopen, so the retry targets exactly the file
      // and key that failed.
      Realm.getInstance(config)
    } catch (iae: IllegalArgumentException) {
      Log.error("retry to create Realm, failed with exception: $iae")
      Realm.deleteRealm(config)
      Realm.getInstance(config)
    } catch (rfe: RealmFileException) {
      Log.error("retry to create Realm, failed with exception: $rfe")
      Realm.deleteRealm(config)
      Realm.getInstance(config)
    } catch (rmae: RealmMigrationNeededException) {
      Log.error("retry to create Realm, failed with exception: $rmae")
      Realm.deleteRealm(config)
      Realm.getInstance(config)
    }
  }

  /**
   * Base64 is applied twice, URL-safe and unwrapped, so the file name has no '/' or line breaks.
   * For example, "a" becomes "YQ==" and then "WVE9PQ==.realm".
   */
  private fun realmFileName(url: String): String {
    // toByteArray uses UTF-8, Kotlin's default, so a non-ASCII id is encoded by its UTF-8 bytes.
    val encodeUserId = Base64.encodeToString(url.toByteArray(), BASE64_MODE)
    return Base64.encodeToString(encodeUserId.toByteArray(), BASE64_MODE) +
        ".realm"
  }

  /**
   * Re-encodes until the key has at least 64 bytes, then truncates it to exactly 64, the length
   * Realm requires. Each pass grows the data by about 4/3, so the loop ends for the seed used
   * here.
   */
  private fun deriveEncryptionKey(value: String): ByteArray {
    // Example with a 3-byte value: the sizes run 4, 8, 12, 16, 24, 32, 44, 60 and 80, so the loop
    // stops at 80 bytes.
    var key: ByteArray = Base64.encode(value.toByteArray(), BASE64_MODE)
    while (key.size < REALM_ENCRYPT_KEY_SIZE) {
      key = Base64.encode(key, BASE64_MODE)
    }
    // A new 64-byte array is returned; in the example the last 16 of the 80 bytes are dropped.
    return key.copyOfRange(0, REALM_ENCRYPT_KEY_SIZE)
  }

  /**
   * The module type selects the migration. Any type other than the two modules throws
   * IllegalArgumentException.
   */
  private fun buildConfiguration(realmName: String, module: Any): RealmConfiguration {
    val migration = when (module) {
      is GlobalModuleNG -> globalMigration
      is PersonalModuleNG -> personalMigration
      else -> throw IllegalArgumentException("module type error: $module")
    }

    // Realm runs the migration when a file's stored version is below REALM_SCHEMA_VERSION.
    val realmBuilder = RealmConfiguration.Builder()
        .schemaVersion(REALM_SCHEMA_VERSION)
        .name(realmName)
        .modules(module)
        .migration(migration)

    // The encryption key is set only while CoreHolder is not initialized, so the two states
    // produce different configurations for the same file.
    val configuration = if (CoreHolder.isInitialized()) {
      realmBuilder.build()
    } else {
      realmBuilder.encryptionKey(encryptionKey).build()
    }

    return configuration
  }
}
