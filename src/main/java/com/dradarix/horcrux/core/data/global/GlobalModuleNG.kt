/*
 * Declares a Realm library module that lists the sixteen model classes a Realm configuration built
 * with it may store, including DND from the personal package. Realm only manages classes named in
 * the module, so any new global model class must be added to this array before it can be saved.
 * Setting library = true is required when Realm models are compiled into a library rather than the
 * app itself.
 */
package com.dradarix.horcrux.core.data.global

import com.dradarix.horcrux.core.data.global.model.Account
import com.dradarix.horcrux.core.data.global.model.AccountPreference
import com.dradarix.horcrux.core.data.global.model.Avatars
import com.dradarix.horcrux.core.data.global.model.ChangeLog
import com.dradarix.horcrux.core.data.global.model.OAuth
import com.dradarix.horcrux.core.data.global.model.Session
import com.dradarix.horcrux.core.data.global.model.Sso
import com.dradarix.horcrux.core.data.global.model.SsoDisabled
import com.dradarix.horcrux.core.data.global.model.SsoMeta
import com.dradarix.horcrux.core.data.global.model.Storage
import com.dradarix.horcrux.core.data.global.model.StorageBucket
import com.dradarix.horcrux.core.data.global.model.StorageDomain
import com.dradarix.horcrux.core.data.global.model.Tcp
import com.dradarix.horcrux.core.data.global.model.Team
import com.dradarix.horcrux.core.data.global.model.TeamPreference
import com.dradarix.horcrux.core.data.personal.model.DND

import io.realm.annotations.RealmModule

@RealmModule (
        library = true,
        classes = arrayOf(
                Account::class,
                AccountPreference::class,
                Avatars::class,
                DND::class,
                ChangeLog::class,
                OAuth::class,
                Session::class,
                Storage::class,
                StorageBucket::class,
                StorageDomain::class,
                Tcp::class,
                Team::class,
                TeamPreference::class,
                Sso::class,
                SsoDisabled::class,
                SsoMeta::class
        )
)
/**
 * Empty marker class that only carries the annotation.
 */
class GlobalModuleNG {}
