/*
 * Builds Realm configurations and opens Realm files: one shared file for the global module and one
 * file per user id for the personal module. Both public entry points go through the internal
 * getRealmInstance, which builds a configuration, picks a migration by the module's type, and adds
 * the key derived once from the seed unless isDev is set. A file that fails to open is deleted and
 * opened again empty.
 */
package com.dradarix.horcrux.data

import android.content.Context
import android.util.Base64

import com.dradarix.horcrux.data.global.GlobalModule
import com.dradarix.horcrux.data.personal.PersonalModule
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.isDev

import util.log.Logger

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import io.realm.exceptions.RealmFileException
import io.realm.exceptions.RealmMigrationNeededException

object RealmFactory {

	/**
	 * Runs on first access to the object, before key is set and before any configuration is built,
	 * since Realm must be initialised first.
	 */
	init {
		Realm.init(AppContextHolder.applicationContext)
	}

	private const val encodeMode = android.util.Base64.NO_WRAP or android.util.Base64.URL_SAFE
	private const val seed = "REALM_KEY_SEED_PLACEHOLDER"

	private val key = generateKey(seed)

	private fun parseRealmName(name: String): String {
		// Encodes twice with URL-safe, unwrapped Base64 and appends ".realm", so "a" becomes
		// "YQ==" and then "WVE9PQ==.realm".
		return "${Base64.encodeToString(Base64.encodeToString(name.toByteArray(), encodeMode).toByteArray(), encodeMode)}.realm"
	}

	// Re-encodes the seed until it is long enough for a 64-byte Realm encryption key.
	private fun generateKey(seed: String): ByteArray {
		var result = Base64.encode(seed.toByteArray(), encodeMode)
		while (result.size < 64) {
			result = Base64.encode(result, encodeMode)
		}
		// Bytes past the first 64 are cut off, since Realm accepts only a 64-byte key.
		return result.copyOfRange(0, 64)
	}

	/**
	 * Both migrations only log the two versions and change no schema.
	 */
	private val globalMigration = RealmMigration { realm, oldVersion, newVersion ->
		Logger.i("migrate global module from $oldVersion to $newVersion")
	}

	private val personalMigration = RealmMigration { realm, oldVersion, newVersion ->
		Logger.i("migrate personal module from $oldVersion to $newVersion")
	}

	private fun getEncryptedConfiguration(context: Context, name: String, module: Any): RealmConfiguration {
		// The module's type selects the migration. Any other type throws here, outside the try in
		// getRealmInstance, so it is not retried.
		val migration = when (module) {
			is GlobalModule -> globalMigration
			is PersonalModule -> personalMigration
			else -> throw IllegalArgumentException("module type error: $module")
		}
		val config = RealmConfiguration.Builder()
				.schemaVersion(1L)
				.name(name)
				.modules(module)
				.migration(migration)
		return if (isDev) {
			config.build()
		} else {
			config.encryptionKey(key).build()
		}
	}

	fun getRealmInstance(context: Context, userId: String): Realm {
		return RealmFactory.getRealmInstance(context, parseRealmName(userId), PersonalModule())
	}

	internal fun getRealmInstance(context: Context, name: String, module: Any): Realm {
		val config = getEncryptedConfiguration(context, name, module)
		// An unreadable or outdated realm file is deleted and opened again from scratch.
		fun retry(e: Exception): Realm {
			Logger.d(e)
			Realm.deleteRealm(config)
			// The recursive call builds the configuration again and retries, and whatever the
			// deleted file held is lost.
			return RealmFactory.getRealmInstance(context, name, module)
		}

		return try {
			Realm.getInstance(config)
		} catch (e: IllegalArgumentException) {
			retry(e)
		} catch (e: RealmFileException) {
			retry(e)
		} catch (e: RealmMigrationNeededException) {
			retry(e)
		}
	}

	fun getGlobalRealmInstance(context: Context): Realm {
		return RealmFactory.getRealmInstance(context, parseRealmName("account"), GlobalModule())
	}
}
