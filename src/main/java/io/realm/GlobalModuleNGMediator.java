/*
 * Dispatches Realm's per-type operations for a fixed set of sixteen model classes to a matching
 * proxy class for each one. Every operation first works out the model class, either from a Class
 * argument or from an object. For an object that is a RealmObjectProxy, it steps up to the
 * superclass. It then walks an if/else chain and calls the static method or constructor of the
 * proxy paired with that class. MODEL_CLASSES is the only static state here and is built once when
 * the class loads. newInstance passes the row and column info to a proxy through BaseRealm's
 * object context, which it sets before construction and clears afterwards.
 */
package io.realm;

import android.util.JsonReader;

import com.dradarix.horcrux.core.data.global.model.Account;
import com.dradarix.horcrux.core.data.global.model.AccountPreference;
import com.dradarix.horcrux.core.data.global.model.Avatars;
import com.dradarix.horcrux.core.data.global.model.ChangeLog;
import com.dradarix.horcrux.core.data.global.model.OAuth;
import com.dradarix.horcrux.core.data.global.model.Session;
import com.dradarix.horcrux.core.data.global.model.Sso;
import com.dradarix.horcrux.core.data.global.model.SsoDisabled;
import com.dradarix.horcrux.core.data.global.model.SsoMeta;
import com.dradarix.horcrux.core.data.global.model.Storage;
import com.dradarix.horcrux.core.data.global.model.StorageBucket;
import com.dradarix.horcrux.core.data.global.model.StorageDomain;
import com.dradarix.horcrux.core.data.global.model.Tcp;
import com.dradarix.horcrux.core.data.global.model.Team;
import com.dradarix.horcrux.core.data.global.model.TeamPreference;
import com.dradarix.horcrux.core.data.personal.model.DND;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers these model classes as one Realm module. The class keeps no per-instance state, so any
 * instance gives the same answers. The proxy chosen for a class depends only on the class, never
 * on the Realm or object passed in. To add a model, update MODEL_CLASSES, the schema map and every
 * if/else chain below together, or that class will be known in some paths and missing in others.
 */
@RealmModule
class GlobalModuleNGMediator extends RealmProxyMediator {

    /**
     * Holds the sixteen model classes this mediator can route. getModelClasses returns this exact
     * set. The set is fixed after class loading, and no method in this class adds to it or removes
     * from it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Fills a local HashSet first and publishes it only once it is wrapped. Code that reads
        // MODEL_CLASSES therefore never sees the raw, modifiable set.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(16);
        modelClasses.add(Team.class);
        modelClasses.add(TeamPreference.class);
        modelClasses.add(Sso.class);
        modelClasses.add(SsoDisabled.class);
        // DND is the one class imported from the personal model package, while the other fifteen
        // come from the global package. It is still routed exactly like them in every chain below.
        modelClasses.add(DND.class);
        modelClasses.add(Storage.class);
        modelClasses.add(ChangeLog.class);
        modelClasses.add(StorageBucket.class);
        modelClasses.add(Session.class);
        modelClasses.add(OAuth.class);
        modelClasses.add(SsoMeta.class);
        modelClasses.add(AccountPreference.class);
        modelClasses.add(Avatars.class);
        modelClasses.add(Tcp.class);
        modelClasses.add(Account.class);
        modelClasses.add(StorageDomain.class);
        // The unmodifiable view makes add, remove or clear on the returned set throw
        // UnsupportedOperationException. Callers of getModelClasses cannot change which classes
        // this module covers.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the schema each model is expected to have by asking each proxy for its own
     * description, keyed by the model class. The keys are the same sixteen classes as
     * MODEL_CLASSES. A class present in one but not the other would give the schema and the class
     * list different views of the module.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(16);
        map.put(Team.class, io.realm.com_dradarix_horcrux_core_data_global_model_TeamRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TeamPreference.class, io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Sso.class, io.realm.com_dradarix_horcrux_core_data_global_model_SsoRealmProxy.getExpectedObjectSchemaInfo());
        map.put(SsoDisabled.class, io.realm.com_dradarix_horcrux_core_data_global_model_SsoDisabledRealmProxy.getExpectedObjectSchemaInfo());
        // The DND entry pairs the personal-package model with its own proxy. That proxy's name
        // starts with the personal package path rather than the global one.
        map.put(DND.class, io.realm.com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Storage.class, io.realm.com_dradarix_horcrux_core_data_global_model_StorageRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ChangeLog.class, io.realm.com_dradarix_horcrux_core_data_global_model_ChangeLogRealmProxy.getExpectedObjectSchemaInfo());
        map.put(StorageBucket.class, io.realm.com_dradarix_horcrux_core_data_global_model_StorageBucketRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Session.class, io.realm.com_dradarix_horcrux_core_data_global_model_SessionRealmProxy.getExpectedObjectSchemaInfo());
        map.put(OAuth.class, io.realm.com_dradarix_horcrux_core_data_global_model_OAuthRealmProxy.getExpectedObjectSchemaInfo());
        map.put(SsoMeta.class, io.realm.com_dradarix_horcrux_core_data_global_model_SsoMetaRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AccountPreference.class, io.realm.com_dradarix_horcrux_core_data_global_model_AccountPreferenceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Avatars.class, io.realm.com_dradarix_horcrux_core_data_global_model_AvatarsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Tcp.class, io.realm.com_dradarix_horcrux_core_data_global_model_TcpRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Account.class, io.realm.com_dradarix_horcrux_core_data_global_model_AccountRealmProxy.getExpectedObjectSchemaInfo());
        map.put(StorageDomain.class, io.realm.com_dradarix_horcrux_core_data_global_model_StorageDomainRealmProxy.getExpectedObjectSchemaInfo());
        // A new HashMap is built and filled on every call and nothing is cached. A caller that
        // changes the returned map affects only its own copy, never the next call's result.
        return map;
    }

    /**
     * Returns the column metadata for one model class, built by that class's proxy from the schema
     * information passed in. The schemaInfo argument is handed on unchanged, and this method adds
     * no columns itself.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz,
            OsSchemaInfo schemaInfo) {
        // The inherited checkClass runs before the chain, so an argument it rejects fails here
        // rather than being compared against the sixteen classes.
        checkClass(clazz);

        // Matching uses Class.equals, so only the exact model class hits a branch. A subclass of
        // Team would not match Team.class and would fall through to the exception. The branch
        // order is the same in every chain in this class, but it has no effect because the sixteen
        // classes are distinct.
        if (clazz.equals(Team.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_TeamRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TeamPreference.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Sso.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_SsoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SsoDisabled.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_SsoDisabledRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DND.class)) {
            return io.realm.com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Storage.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_StorageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ChangeLog.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_ChangeLogRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StorageBucket.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_StorageBucketRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Session.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_SessionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OAuth.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_OAuthRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SsoMeta.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_SsoMetaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AccountPreference.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_AccountPreferenceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Avatars.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_AvatarsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Tcp.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_TcpRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Account.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_AccountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StorageDomain.class)) {
            return io.realm.com_dradarix_horcrux_core_data_global_model_StorageDomainRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // This is reached only by a class that passed checkClass and matched none of the
            // sixteen. The exception comes from the inherited getMissingProxyClassException and
            // names that class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to a fixed string. Each string is the same as the imported class's
     * simple name, so Tcp.class gives "Tcp" and Account.class gives "Account". The package is
     * dropped, so the names of all sixteen models share one flat space.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(Team.class)) {
            return "Team";
        } else if (clazz.equals(TeamPreference.class)) {
            return "TeamPreference";
        } else if (clazz.equals(Sso.class)) {
            return "Sso";
        } else if (clazz.equals(SsoDisabled.class)) {
            return "SsoDisabled";
        } else if (clazz.equals(DND.class)) {
            // DND gives "DND" even though it lives in a different package from the others. A model
            // with the same simple name in another package would give the same string.
            return "DND";
        } else if (clazz.equals(Storage.class)) {
            return "Storage";
        } else if (clazz.equals(ChangeLog.class)) {
            return "ChangeLog";
        } else if (clazz.equals(StorageBucket.class)) {
            return "StorageBucket";
        } else if (clazz.equals(Session.class)) {
            return "Session";
        } else if (clazz.equals(OAuth.class)) {
            return "OAuth";
        } else if (clazz.equals(SsoMeta.class)) {
            return "SsoMeta";
        } else if (clazz.equals(AccountPreference.class)) {
            return "AccountPreference";
        } else if (clazz.equals(Avatars.class)) {
            return "Avatars";
        } else if (clazz.equals(Tcp.class)) {
            return "Tcp";
        } else if (clazz.equals(Account.class)) {
            return "Account";
        } else if (clazz.equals(StorageDomain.class)) {
            return "StorageDomain";
        } else {
            // Unknown classes get the same exception here as in createColumnInfo, rather than a
            // null or an empty name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object bound to an existing row. The proxy constructors called below take no
     * arguments. The realm, row, column info, default-value flag and excluded fields therefore
     * reach the new proxy only through the shared object context, which is filled just before the
     * constructor runs.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
            Object baseRealm,
            Row row,
            ColumnInfo columnInfo,
            boolean acceptDefaultValue,
            List<String> excludeFields) {
        // The context object is fetched once and used for both the set and the clear. The finally
        // block therefore clears the same instance that was filled.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is set before checkClass runs. If checkClass or a constructor throws,
            // control still reaches the finally block, and the values set here are never left
            // behind for the next newInstance call.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(Team.class)) {
                // Class.cast checks the new proxy against clazz at run time. It can succeed only
                // because the proxy is a subclass of the model class that was just matched.
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_TeamRealmProxy());
            } else if (clazz.equals(TeamPreference.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy());
            } else if (clazz.equals(Sso.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_SsoRealmProxy());
            } else if (clazz.equals(SsoDisabled.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_SsoDisabledRealmProxy());
            } else if (clazz.equals(DND.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy());
            } else if (clazz.equals(Storage.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_StorageRealmProxy());
            } else if (clazz.equals(ChangeLog.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_ChangeLogRealmProxy());
            } else if (clazz.equals(StorageBucket.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_StorageBucketRealmProxy());
            } else if (clazz.equals(Session.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_SessionRealmProxy());
            } else if (clazz.equals(OAuth.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_OAuthRealmProxy());
            } else if (clazz.equals(SsoMeta.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_SsoMetaRealmProxy());
            } else if (clazz.equals(AccountPreference.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_AccountPreferenceRealmProxy());
            } else if (clazz.equals(Avatars.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_AvatarsRealmProxy());
            } else if (clazz.equals(Tcp.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_TcpRealmProxy());
            } else if (clazz.equals(Account.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_AccountRealmProxy());
            } else if (clazz.equals(StorageDomain.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_core_data_global_model_StorageDomainRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing runs on every exit: normal return, the missing-proxy exception and any
            // exception from a constructor. Without it, the realm, row and column info from this
            // call would still be in the context when a later newInstance call reads it.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy. Repeated calls return the same
     * object, and it always holds the same sixteen classes.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the Realm, or updates the stored copy, by passing it to its class's
     * proxy together with the update flag and the cache. There is no checkClass here. The class
     * comes only from the object, so this method never sees a Class argument that could be null.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The class was resolved on the line above. A TeamRealmProxy instance gives its
        // superclass, Team, and an object built with new Team() gives Team directly, so both reach
        // this first branch. A null obj has already failed with NullPointerException at
        // obj.getClass(), because instanceof is false for null.
        if (clazz.equals(Team.class)) {
            // The (Team) cast cannot fail because clazz is Team or its proxy subclass. The update
            // flag and cache go to the proxy's copyOrUpdate exactly as received. Class.cast then
            // narrows the proxy's result back to E.
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_TeamRealmProxy.copyOrUpdate(realm, (Team) obj, update, cache));
        } else if (clazz.equals(TeamPreference.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy.copyOrUpdate(realm, (TeamPreference) obj, update, cache));
        } else if (clazz.equals(Sso.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SsoRealmProxy.copyOrUpdate(realm, (Sso) obj, update, cache));
        } else if (clazz.equals(SsoDisabled.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SsoDisabledRealmProxy.copyOrUpdate(realm, (SsoDisabled) obj, update, cache));
        } else if (clazz.equals(DND.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.copyOrUpdate(realm, (DND) obj, update, cache));
        } else if (clazz.equals(Storage.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_StorageRealmProxy.copyOrUpdate(realm, (Storage) obj, update, cache));
        } else if (clazz.equals(ChangeLog.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_ChangeLogRealmProxy.copyOrUpdate(realm, (ChangeLog) obj, update, cache));
        } else if (clazz.equals(StorageBucket.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_StorageBucketRealmProxy.copyOrUpdate(realm, (StorageBucket) obj, update, cache));
        } else if (clazz.equals(Session.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SessionRealmProxy.copyOrUpdate(realm, (Session) obj, update, cache));
        } else if (clazz.equals(OAuth.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_OAuthRealmProxy.copyOrUpdate(realm, (OAuth) obj, update, cache));
        } else if (clazz.equals(SsoMeta.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SsoMetaRealmProxy.copyOrUpdate(realm, (SsoMeta) obj, update, cache));
        } else if (clazz.equals(AccountPreference.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_AccountPreferenceRealmProxy.copyOrUpdate(realm, (AccountPreference) obj, update, cache));
        } else if (clazz.equals(Avatars.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_AvatarsRealmProxy.copyOrUpdate(realm, (Avatars) obj, update, cache));
        } else if (clazz.equals(Tcp.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_TcpRealmProxy.copyOrUpdate(realm, (Tcp) obj, update, cache));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_AccountRealmProxy.copyOrUpdate(realm, (Account) obj, update, cache));
        } else if (clazz.equals(StorageDomain.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_StorageDomainRealmProxy.copyOrUpdate(realm, (StorageDomain) obj, update, cache));
        } else {
            // This is reached by an object whose resolved class is not one of the sixteen. One
            // case is an object whose class is neither a RealmObjectProxy nor a listed model.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its class's proxy. The caller's cache map goes to the proxy
     * unchanged, and nothing is returned. Class resolution works as in copyOrUpdate: a proxy
     * resolves to its model superclass, and a plain model object resolves to its own class.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // For example, an Avatars instance or an AvatarsRealmProxy both resolve to Avatars and
        // reach the AvatarsRealmProxy.insert branch. The (Avatars) cast below is safe for both.
        if (clazz.equals(Team.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_TeamRealmProxy.insert(realm, (Team) object, cache);
        } else if (clazz.equals(TeamPreference.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy.insert(realm, (TeamPreference) object, cache);
        } else if (clazz.equals(Sso.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_SsoRealmProxy.insert(realm, (Sso) object, cache);
        } else if (clazz.equals(SsoDisabled.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_SsoDisabledRealmProxy.insert(realm, (SsoDisabled) object, cache);
        } else if (clazz.equals(DND.class)) {
            io.realm.com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.insert(realm, (DND) object, cache);
        } else if (clazz.equals(Storage.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_StorageRealmProxy.insert(realm, (Storage) object, cache);
        } else if (clazz.equals(ChangeLog.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_ChangeLogRealmProxy.insert(realm, (ChangeLog) object, cache);
        } else if (clazz.equals(StorageBucket.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_StorageBucketRealmProxy.insert(realm, (StorageBucket) object, cache);
        } else if (clazz.equals(Session.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_SessionRealmProxy.insert(realm, (Session) object, cache);
        } else if (clazz.equals(OAuth.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_OAuthRealmProxy.insert(realm, (OAuth) object, cache);
        } else if (clazz.equals(SsoMeta.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_SsoMetaRealmProxy.insert(realm, (SsoMeta) object, cache);
        } else if (clazz.equals(AccountPreference.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_AccountPreferenceRealmProxy.insert(realm, (AccountPreference) object, cache);
        } else if (clazz.equals(Avatars.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_AvatarsRealmProxy.insert(realm, (Avatars) object, cache);
        } else if (clazz.equals(Tcp.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_TcpRealmProxy.insert(realm, (Tcp) object, cache);
        } else if (clazz.equals(Account.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_AccountRealmProxy.insert(realm, (Account) object, cache);
        } else if (clazz.equals(StorageDomain.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_StorageDomainRealmProxy.insert(realm, (StorageDomain) object, cache);
        } else {
            // As in the other chains, an unmatched class throws, and nothing from this call is
            // inserted by this method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection. The model class is taken from the first element only, and that
     * element is inserted on its own. The same iterator, already past the first element, is then
     * given to that class's proxy to insert the rest. The elements after the first are not checked
     * against that class here.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A null collection throws NullPointerException here, before any cache is allocated.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to the collection and shared by the first single insert and the
        // iterator-based insert of the rest. Both parts of the batch therefore write into one map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips the whole block. Nothing is inserted and no exception is
        // thrown, and the cache allocated above is simply dropped.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // This is the single-object insert, used only for the first element. If the first
            // element's class is unknown, the exception is thrown before any element is inserted.
            if (clazz.equals(Team.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_TeamRealmProxy.insert(realm, (Team) object, cache);
            } else if (clazz.equals(TeamPreference.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy.insert(realm, (TeamPreference) object, cache);
            } else if (clazz.equals(Sso.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_SsoRealmProxy.insert(realm, (Sso) object, cache);
            } else if (clazz.equals(SsoDisabled.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_SsoDisabledRealmProxy.insert(realm, (SsoDisabled) object, cache);
            } else if (clazz.equals(DND.class)) {
                io.realm.com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.insert(realm, (DND) object, cache);
            } else if (clazz.equals(Storage.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_StorageRealmProxy.insert(realm, (Storage) object, cache);
            } else if (clazz.equals(ChangeLog.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_ChangeLogRealmProxy.insert(realm, (ChangeLog) object, cache);
            } else if (clazz.equals(StorageBucket.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_StorageBucketRealmProxy.insert(realm, (StorageBucket) object, cache);
            } else if (clazz.equals(Session.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_SessionRealmProxy.insert(realm, (Session) object, cache);
            } else if (clazz.equals(OAuth.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_OAuthRealmProxy.insert(realm, (OAuth) object, cache);
            } else if (clazz.equals(SsoMeta.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_SsoMetaRealmProxy.insert(realm, (SsoMeta) object, cache);
            } else if (clazz.equals(AccountPreference.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_AccountPreferenceRealmProxy.insert(realm, (AccountPreference) object, cache);
            } else if (clazz.equals(Avatars.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_AvatarsRealmProxy.insert(realm, (Avatars) object, cache);
            } else if (clazz.equals(Tcp.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_TcpRealmProxy.insert(realm, (Tcp) object, cache);
            } else if (clazz.equals(Account.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_AccountRealmProxy.insert(realm, (Account) object, cache);
            } else if (clazz.equals(StorageDomain.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_StorageDomainRealmProxy.insert(realm, (StorageDomain) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The remaining elements are handled only if the first insert did not throw. For a
            // list [a, b, c] of Team objects, a goes through the single insert above.
            // TeamRealmProxy.insert then receives the iterator positioned at b and consumes b and
            // c. A one-element list fails this check and stops after the single insert.
            if (iterator.hasNext()) {
                // insert remaining items
                if (clazz.equals(Team.class)) {
                    // The iterator passed here is the same one used above. The proxy continues
                    // from the element after the first rather than from the start, so the first
                    // element is not inserted twice.
                    io.realm.com_dradarix_horcrux_core_data_global_model_TeamRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TeamPreference.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Sso.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_SsoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SsoDisabled.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_SsoDisabledRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DND.class)) {
                    io.realm.com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Storage.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_StorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ChangeLog.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_ChangeLogRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StorageBucket.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_StorageBucketRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Session.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_SessionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OAuth.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_OAuthRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SsoMeta.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_SsoMetaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AccountPreference.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_AccountPreferenceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Avatars.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_AvatarsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Tcp.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_TcpRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Account.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_AccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StorageDomain.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_StorageDomainRealmProxy.insert(realm, iterator, cache);
                } else {
                    // This branch can only be reached with the same unknown class that would
                    // already have thrown in the first chain above.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Does the same as the single-object insert, but calls each proxy's insertOrUpdate, passing
     * the object and the caller's cache. A null obj fails at obj.getClass() before any branch.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(Team.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_TeamRealmProxy.insertOrUpdate(realm, (Team) obj, cache);
        } else if (clazz.equals(TeamPreference.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy.insertOrUpdate(realm, (TeamPreference) obj, cache);
        } else if (clazz.equals(Sso.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_SsoRealmProxy.insertOrUpdate(realm, (Sso) obj, cache);
        } else if (clazz.equals(SsoDisabled.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_SsoDisabledRealmProxy.insertOrUpdate(realm, (SsoDisabled) obj, cache);
        } else if (clazz.equals(DND.class)) {
            io.realm.com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.insertOrUpdate(realm, (DND) obj, cache);
        } else if (clazz.equals(Storage.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_StorageRealmProxy.insertOrUpdate(realm, (Storage) obj, cache);
        } else if (clazz.equals(ChangeLog.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_ChangeLogRealmProxy.insertOrUpdate(realm, (ChangeLog) obj, cache);
        } else if (clazz.equals(StorageBucket.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_StorageBucketRealmProxy.insertOrUpdate(realm, (StorageBucket) obj, cache);
        } else if (clazz.equals(Session.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_SessionRealmProxy.insertOrUpdate(realm, (Session) obj, cache);
        } else if (clazz.equals(OAuth.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_OAuthRealmProxy.insertOrUpdate(realm, (OAuth) obj, cache);
        } else if (clazz.equals(SsoMeta.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_SsoMetaRealmProxy.insertOrUpdate(realm, (SsoMeta) obj, cache);
        } else if (clazz.equals(AccountPreference.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_AccountPreferenceRealmProxy.insertOrUpdate(realm, (AccountPreference) obj, cache);
        } else if (clazz.equals(Avatars.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_AvatarsRealmProxy.insertOrUpdate(realm, (Avatars) obj, cache);
        } else if (clazz.equals(Tcp.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_TcpRealmProxy.insertOrUpdate(realm, (Tcp) obj, cache);
        } else if (clazz.equals(Account.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_AccountRealmProxy.insertOrUpdate(realm, (Account) obj, cache);
        } else if (clazz.equals(StorageDomain.class)) {
            io.realm.com_dradarix_horcrux_core_data_global_model_StorageDomainRealmProxy.insertOrUpdate(realm, (StorageDomain) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Does the same as the collection insert, but calls the insertOrUpdate form of each proxy. The
     * class is still decided by the first element alone, and that element is handled separately
     * from the rest.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, serves both the first element and the iterator-based
        // call for the remaining elements.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // When the collection is empty, this method returns without calling any proxy.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(Team.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_TeamRealmProxy.insertOrUpdate(realm, (Team) object, cache);
            } else if (clazz.equals(TeamPreference.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy.insertOrUpdate(realm, (TeamPreference) object, cache);
            } else if (clazz.equals(Sso.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_SsoRealmProxy.insertOrUpdate(realm, (Sso) object, cache);
            } else if (clazz.equals(SsoDisabled.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_SsoDisabledRealmProxy.insertOrUpdate(realm, (SsoDisabled) object, cache);
            } else if (clazz.equals(DND.class)) {
                io.realm.com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.insertOrUpdate(realm, (DND) object, cache);
            } else if (clazz.equals(Storage.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_StorageRealmProxy.insertOrUpdate(realm, (Storage) object, cache);
            } else if (clazz.equals(ChangeLog.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_ChangeLogRealmProxy.insertOrUpdate(realm, (ChangeLog) object, cache);
            } else if (clazz.equals(StorageBucket.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_StorageBucketRealmProxy.insertOrUpdate(realm, (StorageBucket) object, cache);
            } else if (clazz.equals(Session.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_SessionRealmProxy.insertOrUpdate(realm, (Session) object, cache);
            } else if (clazz.equals(OAuth.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_OAuthRealmProxy.insertOrUpdate(realm, (OAuth) object, cache);
            } else if (clazz.equals(SsoMeta.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_SsoMetaRealmProxy.insertOrUpdate(realm, (SsoMeta) object, cache);
            } else if (clazz.equals(AccountPreference.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_AccountPreferenceRealmProxy.insertOrUpdate(realm, (AccountPreference) object, cache);
            } else if (clazz.equals(Avatars.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_AvatarsRealmProxy.insertOrUpdate(realm, (Avatars) object, cache);
            } else if (clazz.equals(Tcp.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_TcpRealmProxy.insertOrUpdate(realm, (Tcp) object, cache);
            } else if (clazz.equals(Account.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_AccountRealmProxy.insertOrUpdate(realm, (Account) object, cache);
            } else if (clazz.equals(StorageDomain.class)) {
                io.realm.com_dradarix_horcrux_core_data_global_model_StorageDomainRealmProxy.insertOrUpdate(realm, (StorageDomain) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // For three StorageBucket objects, the first goes through
            // StorageBucketRealmProxy.insertOrUpdate with the single object. The iterator, now at
            // the second element, then goes to the iterator-based overload for the second and
            // third.
            if (iterator.hasNext()) {
                // insert remaining items
                if (clazz.equals(Team.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_TeamRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TeamPreference.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Sso.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_SsoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SsoDisabled.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_SsoDisabledRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DND.class)) {
                    io.realm.com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Storage.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_StorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ChangeLog.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_ChangeLogRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StorageBucket.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_StorageBucketRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Session.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_SessionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OAuth.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_OAuthRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SsoMeta.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_SsoMetaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AccountPreference.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_AccountPreferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Avatars.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_AvatarsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Tcp.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_TcpRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Account.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_AccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StorageDomain.class)) {
                    io.realm.com_dradarix_horcrux_core_data_global_model_StorageDomainRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates one object of the requested class from a JSONObject through that class's
     * proxy, passing the update flag along. Any JSONException raised by the proxy reaches the
     * caller, because this method only declares the exception and does not catch it.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz,
            Realm realm,
            JSONObject json,
            boolean update)
            throws JSONException {
        // Unlike copyOrUpdate and insert, the target class comes from the caller rather than from
        // an object. That is why it is checked before dispatch.
        checkClass(clazz);

        if (clazz.equals(Team.class)) {
            // The proxy's result is narrowed back to E with Class.cast. A Team request therefore
            // gives a value of static type Team to the caller.
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_TeamRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TeamPreference.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Sso.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SsoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SsoDisabled.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SsoDisabledRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DND.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Storage.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_StorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChangeLog.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_ChangeLogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StorageBucket.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_StorageBucketRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Session.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SessionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OAuth.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_OAuthRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SsoMeta.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SsoMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AccountPreference.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_AccountPreferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Avatars.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_AvatarsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Tcp.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_TcpRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_AccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StorageDomain.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_StorageDomainRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates one object of the requested class by reading from an android.util.JsonReader through
     * that class's proxy. The reader is passed on as it is. Where it is left after reading depends
     * on the proxy. IOException from the proxy reaches the caller.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz,
            Realm realm,
            JsonReader reader)
            throws IOException {
        // An unknown class is rejected here or at the end of the chain, and in either case no
        // proxy reads from the reader.
        checkClass(clazz);

        if (clazz.equals(Team.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_TeamRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TeamPreference.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Sso.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SsoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SsoDisabled.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SsoDisabledRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DND.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Storage.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_StorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ChangeLog.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_ChangeLogRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StorageBucket.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_StorageBucketRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Session.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SessionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OAuth.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_OAuthRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SsoMeta.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SsoMetaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AccountPreference.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_AccountPreferenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Avatars.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_AvatarsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Tcp.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_TcpRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_AccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StorageDomain.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_StorageDomainRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of a Realm object through its class's proxy. maxDepth and the caller's
     * cache map are passed along, and the proxy's result is returned as E.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate and insert, there is no instanceof RealmObjectProxy check here: the
        // superclass is taken in every case. This works when realmObject is a proxy, whose
        // superclass is the model class. For a plain object, the superclass is compared against
        // the sixteen classes instead of the object's own class.
        Class<?> clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(Team.class)) {
            // A literal 0 is passed ahead of maxDepth in every branch, and the same cache goes to
            // each proxy. clazz here is Class<?>, so clazz.cast returns an Object. The (E) cast is
            // what gives the result the caller's type.
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_TeamRealmProxy.createDetachedCopy((Team) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TeamPreference.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy.createDetachedCopy((TeamPreference) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Sso.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SsoRealmProxy.createDetachedCopy((Sso) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SsoDisabled.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SsoDisabledRealmProxy.createDetachedCopy((SsoDisabled) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DND.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.createDetachedCopy((DND) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Storage.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_StorageRealmProxy.createDetachedCopy((Storage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChangeLog.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_ChangeLogRealmProxy.createDetachedCopy((ChangeLog) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StorageBucket.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_StorageBucketRealmProxy.createDetachedCopy((StorageBucket) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Session.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SessionRealmProxy.createDetachedCopy((Session) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OAuth.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_OAuthRealmProxy.createDetachedCopy((OAuth) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SsoMeta.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_SsoMetaRealmProxy.createDetachedCopy((SsoMeta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AccountPreference.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_AccountPreferenceRealmProxy.createDetachedCopy((AccountPreference) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Avatars.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_AvatarsRealmProxy.createDetachedCopy((Avatars) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Tcp.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_TcpRealmProxy.createDetachedCopy((Tcp) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Account.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_AccountRealmProxy.createDetachedCopy((Account) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StorageDomain.class)) {
            return (E) clazz.cast(io.realm.com_dradarix_horcrux_core_data_global_model_StorageDomainRealmProxy.createDetachedCopy((StorageDomain) realmObject, 0, maxDepth, cache));
        } else {
            // A realmObject whose superclass matches none of the sixteen ends here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns true to the base mediator. The answer does not depend on any argument or
     * field.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
