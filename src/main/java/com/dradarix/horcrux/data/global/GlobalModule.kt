/*
 * Declares the Realm schema module for the shared global file, made of thirteen model classes from
 * Account through SsoDisabled.
 */
package com.dradarix.horcrux.data.global

import com.dradarix.horcrux.data.global.model.Account
import com.dradarix.horcrux.data.global.model.AccountPreference
import com.dradarix.horcrux.data.global.model.OAuth
import com.dradarix.horcrux.data.global.model.SSoMeta
import com.dradarix.horcrux.data.global.model.Session
import com.dradarix.horcrux.data.global.model.Sso
import com.dradarix.horcrux.data.global.model.SsoDisabled
import com.dradarix.horcrux.data.global.model.StorageBucket
import com.dradarix.horcrux.data.global.model.StorageDomain
import com.dradarix.horcrux.data.global.model.StorageInfo
import com.dradarix.horcrux.data.global.model.Tcp
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.global.model.TeamPreference

import io.realm.annotations.RealmModule

/**
 * With library = true, no default module covers these classes, so a configuration must name this
 * module explicitly, as RealmFactory does. There, an instance's type also selects the global
 * migration.
 */
@RealmModule(classes = [
	Account::class,
	AccountPreference::class,
	OAuth::class,
	Session::class,
	Tcp::class,
	Team::class,
	TeamPreference::class,
	StorageInfo::class,
	StorageBucket::class,
	StorageDomain::class,
	Sso::class,
	SSoMeta::class,
	SsoDisabled::class
],
		library = true)
class GlobalModule
