/*
 * Sends each per-class persistence operation for a fixed set of thirteen model classes to the
 * matching proxy class, by walking a chain of equals tests on a Class object. Some operations
 * start from a Class that the caller supplies: schema lookup, column info, naming, instantiation
 * and JSON creation. The others derive the Class from an object and step up to its superclass when
 * the object is a RealmObjectProxy. The class set, the schema map and every if-chain list the same
 * thirteen classes, and every chain ends by throwing getMissingProxyClassException. A model added
 * to one of these places must therefore be added to all of them. The only state involved is the
 * unmodifiable MODEL_CLASSES set and, inside newInstance, the object context from
 * BaseRealm.objectContext, which is filled before a proxy is built and cleared afterwards.
 */
package io.realm;

import android.util.JsonReader;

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
 * Marks the mediator as a Realm module and extends RealmProxyMediator, whose abstract operations
 * it fulfils purely by dispatch to per-class proxies. It is package-private, so only code inside
 * io.realm can refer to it by name.
 */
@RealmModule
class GlobalModuleMediator extends RealmProxyMediator {

    /**
     * Fixed registry of the thirteen model classes this mediator serves. getModelClasses hands out
     * this very instance, and because it is wrapped as unmodifiable, a caller that tries to add or
     * remove entries gets UnsupportedOperationException instead of changing what the mediator
     * claims to support.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Filled once during class initialization. The set is built in a local variable and
        // assigned to MODEL_CLASSES only after all thirteen adds, so the field never holds a
        // partial list. HashSet keeps no order, so nothing should depend on the order in which
        // these classes are iterated.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(13);
        // Listing a class here does not make it usable on its own. Every entry needs a matching
        // branch in each dispatch method below and a key in getExpectedObjectSchemaInfoMap,
        // otherwise calls for that class end in the missing-proxy exception.
        modelClasses.add(com.dradarix.horcrux.data.global.model.Team.class);
        modelClasses.add(com.dradarix.horcrux.data.global.model.Session.class);
        modelClasses.add(com.dradarix.horcrux.data.global.model.TeamPreference.class);
        modelClasses.add(com.dradarix.horcrux.data.global.model.OAuth.class);
        modelClasses.add(com.dradarix.horcrux.data.global.model.StorageBucket.class);
        modelClasses.add(com.dradarix.horcrux.data.global.model.StorageDomain.class);
        modelClasses.add(com.dradarix.horcrux.data.global.model.SsoDisabled.class);
        modelClasses.add(com.dradarix.horcrux.data.global.model.SSoMeta.class);
        modelClasses.add(com.dradarix.horcrux.data.global.model.AccountPreference.class);
        modelClasses.add(com.dradarix.horcrux.data.global.model.StorageInfo.class);
        modelClasses.add(com.dradarix.horcrux.data.global.model.Sso.class);
        modelClasses.add(com.dradarix.horcrux.data.global.model.Account.class);
        modelClasses.add(com.dradarix.horcrux.data.global.model.Tcp.class);
        // The unmodifiable view wraps the local set, and that set is not referenced again after
        // this line. Nothing can reach the underlying set to change it, so the contents stay at
        // these thirteen classes for the life of the class.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Reports, for every model class, the object schema its proxy expects. The proxies are asked
     * directly, so the result describes what the model classes declare, not what a particular open
     * Realm contains.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new HashMap is built on every call, so a caller may change the returned map without
        // affecting later calls or other callers. Its keys are the same thirteen classes as
        // MODEL_CLASSES. A class present in one but not the other would leave the two descriptions
        // of the schema out of step.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(13);
        // Each value comes from a static method on the proxy class that takes no arguments, so no
        // proxy instance is created and no Realm is needed to build this map.
        infoMap.put(com.dradarix.horcrux.data.global.model.Team.class, com_dradarix_horcrux_data_global_model_TeamRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.global.model.Session.class, com_dradarix_horcrux_data_global_model_SessionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.global.model.TeamPreference.class, com_dradarix_horcrux_data_global_model_TeamPreferenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.global.model.OAuth.class, com_dradarix_horcrux_data_global_model_OAuthRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.global.model.StorageBucket.class, com_dradarix_horcrux_data_global_model_StorageBucketRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.global.model.StorageDomain.class, com_dradarix_horcrux_data_global_model_StorageDomainRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.global.model.SsoDisabled.class, com_dradarix_horcrux_data_global_model_SsoDisabledRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.global.model.SSoMeta.class, com_dradarix_horcrux_data_global_model_SSoMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.global.model.AccountPreference.class, com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.global.model.StorageInfo.class, com_dradarix_horcrux_data_global_model_StorageInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.global.model.Sso.class, com_dradarix_horcrux_data_global_model_SsoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.global.model.Account.class, com_dradarix_horcrux_data_global_model_AccountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.global.model.Tcp.class, com_dradarix_horcrux_data_global_model_TcpRealmProxy.getExpectedObjectSchemaInfo());
        // The map holds exactly thirteen entries, one per put above, because every key is a
        // distinct Class object.
        return infoMap;
    }

    /**
     * Asks the proxy for clazz to build its ColumnInfo from the given schemaInfo and returns that
     * object unchanged. This mediator adds no column handling of its own; the rules for mapping
     * fields to columns live entirely in each proxy's static createColumnInfo.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass from the base mediator runs before any comparison, so whatever it rejects
        // never reaches the if-chain below. Only a class it accepts goes on to be matched.
        checkClass(clazz);

        // Matching uses Class.equals, which is identity of Class objects. A subclass of Team does
        // not match, and neither does a Team class loaded by a different class loader; both fall
        // through to the final else.
        if (clazz.equals(com.dradarix.horcrux.data.global.model.Team.class)) {
            return com_dradarix_horcrux_data_global_model_TeamRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Session.class)) {
            return com_dradarix_horcrux_data_global_model_SessionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.TeamPreference.class)) {
            return com_dradarix_horcrux_data_global_model_TeamPreferenceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.OAuth.class)) {
            return com_dradarix_horcrux_data_global_model_OAuthRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageBucket.class)) {
            return com_dradarix_horcrux_data_global_model_StorageBucketRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageDomain.class)) {
            return com_dradarix_horcrux_data_global_model_StorageDomainRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SsoDisabled.class)) {
            return com_dradarix_horcrux_data_global_model_SsoDisabledRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SSoMeta.class)) {
            return com_dradarix_horcrux_data_global_model_SSoMetaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.AccountPreference.class)) {
            return com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageInfo.class)) {
            return com_dradarix_horcrux_data_global_model_StorageInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Sso.class)) {
            return com_dradarix_horcrux_data_global_model_SsoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Account.class)) {
            return com_dradarix_horcrux_data_global_model_AccountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Tcp.class)) {
            return com_dradarix_horcrux_data_global_model_TcpRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class outside the thirteen. getMissingProxyClassException returns
            // the exception object, and the throw statement here is what ends the call.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a fixed string literal for each model class instead of asking the Class for its name
     * at run time. Each literal equals the simple name of the class it is paired with; for
     * example, Team.class yields "Team" and Tcp.class yields "Tcp".
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // As in createColumnInfo, clazz must be exactly one of the listed model Class objects. A
        // proxy class, being a distinct subclass, is not equal to Team.class and would end at the
        // final else.
        if (clazz.equals(com.dradarix.horcrux.data.global.model.Team.class)) {
            return "Team";
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Session.class)) {
            return "Session";
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.TeamPreference.class)) {
            return "TeamPreference";
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.OAuth.class)) {
            return "OAuth";
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageBucket.class)) {
            return "StorageBucket";
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageDomain.class)) {
            return "StorageDomain";
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SsoDisabled.class)) {
            return "SsoDisabled";
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SSoMeta.class)) {
            // Spelled exactly like the class name SSoMeta, with two capital S letters, so it
            // differs from "Sso" and "SsoDisabled". Changing its case would make the returned name
            // disagree with the class it is paired with.
            return "SSoMeta";
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.AccountPreference.class)) {
            return "AccountPreference";
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageInfo.class)) {
            return "StorageInfo";
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Sso.class)) {
            return "Sso";
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Account.class)) {
            return "Account";
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Tcp.class)) {
            return "Tcp";
        } else {
            // Unlike the branches above, this path returns no name at all; an unknown class always
            // produces the thrown exception, never null or an empty string.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object of clazz for an existing row. The realm, row, column info,
     * default-value flag and excluded field list are not passed to the proxy constructor, which
     * takes no arguments. Instead they are placed in the object context just before construction,
     * which is the only route this method gives them toward the new proxy.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once and used for both set and clear. As a result, the clear in
        // the finally block acts on the same context object that this call filled.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast while the arguments are evaluated. A
            // value that is not a BaseRealm throws ClassCastException before anything is stored,
            // and the finally block still runs clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context has been filled. Even when it rejects clazz, the
            // finally block still clears the context, so a rejected call leaves no values behind.
            checkClass(clazz);

            if (clazz.equals(com.dradarix.horcrux.data.global.model.Team.class)) {
                // clazz.cast returns the new proxy typed as E. It would throw ClassCastException
                // only if the Team proxy were not a subtype of Team, so this line also ties each
                // proxy class to its model class.
                return clazz.cast(new com_dradarix_horcrux_data_global_model_TeamRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Session.class)) {
                return clazz.cast(new com_dradarix_horcrux_data_global_model_SessionRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.global.model.TeamPreference.class)) {
                return clazz.cast(new com_dradarix_horcrux_data_global_model_TeamPreferenceRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.global.model.OAuth.class)) {
                return clazz.cast(new com_dradarix_horcrux_data_global_model_OAuthRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageBucket.class)) {
                return clazz.cast(new com_dradarix_horcrux_data_global_model_StorageBucketRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageDomain.class)) {
                return clazz.cast(new com_dradarix_horcrux_data_global_model_StorageDomainRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SsoDisabled.class)) {
                return clazz.cast(new com_dradarix_horcrux_data_global_model_SsoDisabledRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SSoMeta.class)) {
                return clazz.cast(new com_dradarix_horcrux_data_global_model_SSoMetaRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.global.model.AccountPreference.class)) {
                return clazz.cast(new com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageInfo.class)) {
                return clazz.cast(new com_dradarix_horcrux_data_global_model_StorageInfoRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Sso.class)) {
                return clazz.cast(new com_dradarix_horcrux_data_global_model_SsoRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Account.class)) {
                return clazz.cast(new com_dradarix_horcrux_data_global_model_AccountRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Tcp.class)) {
                return clazz.cast(new com_dradarix_horcrux_data_global_model_TcpRealmProxy());
            } else {
                // Thrown inside the try block, so the context set above is still cleared before
                // the exception reaches the caller.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit path, whether the method returns normally, throws the
            // missing-proxy exception or fails a cast. The realm, row and column info from this
            // call are therefore never left in the context for the next caller.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so repeated calls return the same
     * instance and comparing by identity is meaningful.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // No per-call allocation happens here, in contrast with getExpectedObjectSchemaInfoMap,
        // which builds a new map each time.
        return MODEL_CLASSES;
    }

    /**
     * Resolves the model class from obj itself and forwards obj, the update flag and the caller's
     * cache to that proxy's static copyOrUpdate, then returns the result cast back to the model
     * class. Unlike the Class-based methods, there is no checkClass call here, so an unknown class
     * is caught only by the final else.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Proxies extend their model class, as the casts in newInstance require, so getSuperclass
        // recovers the model class; a plain object already has it. For example, a managed Account
        // proxy yields Account through getSuperclass, while new Account() yields Account directly.
        // A null obj fails the instanceof test and then throws NullPointerException at getClass().
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.dradarix.horcrux.data.global.model.Team.class)) {
            // The cast of obj to Team cannot fail here, because clazz was just found equal to
            // Team.class and obj is either a Team or a Team proxy. clazz.cast then narrows the
            // proxy's result back to E.
            return clazz.cast(com_dradarix_horcrux_data_global_model_TeamRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Team) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Session.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SessionRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Session) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.TeamPreference.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_TeamPreferenceRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.global.model.TeamPreference) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.OAuth.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_OAuthRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.global.model.OAuth) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageBucket.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_StorageBucketRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.global.model.StorageBucket) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageDomain.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_StorageDomainRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.global.model.StorageDomain) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SsoDisabled.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SsoDisabledRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.global.model.SsoDisabled) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SSoMeta.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SSoMetaRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.global.model.SSoMeta) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.AccountPreference.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.global.model.AccountPreference) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageInfo.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_StorageInfoRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.global.model.StorageInfo) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Sso.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SsoRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Sso) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Account.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_AccountRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Account) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Tcp.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_TcpRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Tcp) obj, update, cache));
        } else {
            // An object whose class is not one of the thirteen ends here. That includes an
            // unmanaged instance of a subclass of a model class, whose getClass() matches none of
            // the branches.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes a single object through its proxy's static insert and returns nothing. The cache map
     * is passed by reference, so any entries the proxy adds remain visible to the caller and to
     * later calls that are given the same map.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Uses the same class resolution as copyOrUpdate: a proxy maps to its superclass and a
        // plain object to its own class. A null object throws NullPointerException here, before
        // any proxy is called.
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.dradarix.horcrux.data.global.model.Team.class)) {
            com_dradarix_horcrux_data_global_model_TeamRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.Team) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Session.class)) {
            com_dradarix_horcrux_data_global_model_SessionRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.Session) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.TeamPreference.class)) {
            com_dradarix_horcrux_data_global_model_TeamPreferenceRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.TeamPreference) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.OAuth.class)) {
            com_dradarix_horcrux_data_global_model_OAuthRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.OAuth) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageBucket.class)) {
            com_dradarix_horcrux_data_global_model_StorageBucketRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.StorageBucket) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageDomain.class)) {
            com_dradarix_horcrux_data_global_model_StorageDomainRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.StorageDomain) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SsoDisabled.class)) {
            com_dradarix_horcrux_data_global_model_SsoDisabledRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.SsoDisabled) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SSoMeta.class)) {
            com_dradarix_horcrux_data_global_model_SSoMetaRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.SSoMeta) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.AccountPreference.class)) {
            com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.AccountPreference) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageInfo.class)) {
            com_dradarix_horcrux_data_global_model_StorageInfoRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.StorageInfo) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Sso.class)) {
            com_dradarix_horcrux_data_global_model_SsoRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.Sso) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Account.class)) {
            com_dradarix_horcrux_data_global_model_AccountRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.Account) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Tcp.class)) {
            com_dradarix_horcrux_data_global_model_TcpRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.Tcp) object, cache);
        } else {
            // Nothing has been written by the time this is thrown, because the only write happens
            // inside a matched branch.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection, with one fresh cache shared by every element. An empty
     * collection returns at once without error or any write, while a null collection throws
     * NullPointerException at objects.iterator().
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is created with objects.size() as its initial capacity and lives only for this
        // call. Every element in this call sees the same map, and a second call starts again with
        // an empty one.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  The first object's class decides which proxy handles the rest.
            object = iterator.next();
            // Resolved once from the first element and reused for all the rest; later elements'
            // classes are never examined in this method. For example, with [Team t, Session s],
            // objectClass is Team: t goes to the Team proxy's single-object insert, then the
            // iterator, now positioned at s, goes to the Team proxy's iterator insert.
            @SuppressWarnings("unchecked") Class<? extends RealmModel> objectClass = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (objectClass.equals(com.dradarix.horcrux.data.global.model.Team.class)) {
                com_dradarix_horcrux_data_global_model_TeamRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.Team) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Session.class)) {
                com_dradarix_horcrux_data_global_model_SessionRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.Session) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.TeamPreference.class)) {
                com_dradarix_horcrux_data_global_model_TeamPreferenceRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.TeamPreference) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.OAuth.class)) {
                com_dradarix_horcrux_data_global_model_OAuthRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.OAuth) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.StorageBucket.class)) {
                com_dradarix_horcrux_data_global_model_StorageBucketRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.StorageBucket) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.StorageDomain.class)) {
                com_dradarix_horcrux_data_global_model_StorageDomainRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.StorageDomain) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.SsoDisabled.class)) {
                com_dradarix_horcrux_data_global_model_SsoDisabledRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.SsoDisabled) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.SSoMeta.class)) {
                com_dradarix_horcrux_data_global_model_SSoMetaRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.SSoMeta) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.AccountPreference.class)) {
                com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.AccountPreference) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.StorageInfo.class)) {
                com_dradarix_horcrux_data_global_model_StorageInfoRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.StorageInfo) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Sso.class)) {
                com_dradarix_horcrux_data_global_model_SsoRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.Sso) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Account.class)) {
                com_dradarix_horcrux_data_global_model_AccountRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.Account) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Tcp.class)) {
                com_dradarix_horcrux_data_global_model_TcpRealmProxy.insert(realm, (com.dradarix.horcrux.data.global.model.Tcp) object, cache);
            } else {
                // Because the first element is the first thing dispatched, an unsupported first
                // element throws before any element of the collection has been written.
                throw getMissingProxyClassException(objectClass);
            }
            // The iterator has already yielded the first element, so handing it on passes only the
            // remaining ones, and the first element is not inserted twice. With a one-element
            // collection this test is false and the method ends here.
            if (iterator.hasNext()) {
                if (objectClass.equals(com.dradarix.horcrux.data.global.model.Team.class)) {
                    // The iterator form receives the same cache as the first insert, so elements
                    // after the first can find whatever was recorded while the first element was
                    // inserted.
                    com_dradarix_horcrux_data_global_model_TeamRealmProxy.insert(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Session.class)) {
                    com_dradarix_horcrux_data_global_model_SessionRealmProxy.insert(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.TeamPreference.class)) {
                    com_dradarix_horcrux_data_global_model_TeamPreferenceRealmProxy.insert(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.OAuth.class)) {
                    com_dradarix_horcrux_data_global_model_OAuthRealmProxy.insert(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.StorageBucket.class)) {
                    com_dradarix_horcrux_data_global_model_StorageBucketRealmProxy.insert(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.StorageDomain.class)) {
                    com_dradarix_horcrux_data_global_model_StorageDomainRealmProxy.insert(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.SsoDisabled.class)) {
                    com_dradarix_horcrux_data_global_model_SsoDisabledRealmProxy.insert(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.SSoMeta.class)) {
                    com_dradarix_horcrux_data_global_model_SSoMetaRealmProxy.insert(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.AccountPreference.class)) {
                    com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy.insert(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.StorageInfo.class)) {
                    com_dradarix_horcrux_data_global_model_StorageInfoRealmProxy.insert(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Sso.class)) {
                    com_dradarix_horcrux_data_global_model_SsoRealmProxy.insert(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Account.class)) {
                    com_dradarix_horcrux_data_global_model_AccountRealmProxy.insert(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Tcp.class)) {
                    com_dradarix_horcrux_data_global_model_TcpRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(objectClass);
                }
            }
        }
    }

    /**
     * Routes a single object exactly as the single-object insert does, but calls each proxy's
     * insertOrUpdate instead. The caller's cache map is passed through as the same object, not
     * copied.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // A null obj fails the instanceof test and throws NullPointerException at getClass(); a
        // proxy resolves to its model class through getSuperclass.
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.dradarix.horcrux.data.global.model.Team.class)) {
            com_dradarix_horcrux_data_global_model_TeamRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Team) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Session.class)) {
            com_dradarix_horcrux_data_global_model_SessionRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Session) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.TeamPreference.class)) {
            com_dradarix_horcrux_data_global_model_TeamPreferenceRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.TeamPreference) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.OAuth.class)) {
            com_dradarix_horcrux_data_global_model_OAuthRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.OAuth) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageBucket.class)) {
            com_dradarix_horcrux_data_global_model_StorageBucketRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.StorageBucket) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageDomain.class)) {
            com_dradarix_horcrux_data_global_model_StorageDomainRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.StorageDomain) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SsoDisabled.class)) {
            com_dradarix_horcrux_data_global_model_SsoDisabledRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.SsoDisabled) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SSoMeta.class)) {
            com_dradarix_horcrux_data_global_model_SSoMetaRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.SSoMeta) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.AccountPreference.class)) {
            com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.AccountPreference) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageInfo.class)) {
            com_dradarix_horcrux_data_global_model_StorageInfoRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.StorageInfo) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Sso.class)) {
            com_dradarix_horcrux_data_global_model_SsoRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Sso) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Account.class)) {
            com_dradarix_horcrux_data_global_model_AccountRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Account) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Tcp.class)) {
            com_dradarix_horcrux_data_global_model_TcpRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Tcp) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert. Empty input does nothing. Otherwise the first element fixes
     * objectClass and goes through the single-object insertOrUpdate, and then the partly consumed
     * iterator, together with the same fresh cache, goes to that proxy's iterator insertOrUpdate.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Created with the collection size as its initial capacity and local to this call; entries
        // from one call never reach another.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  The first object's class decides which proxy handles the rest.
            object = iterator.next();
            // For example, if the first element is a managed Sso proxy, this resolves to Sso
            // through getSuperclass, and every remaining element is then handed to the Sso proxy
            // along with the iterator.
            @SuppressWarnings("unchecked") Class<? extends RealmModel> objectClass = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (objectClass.equals(com.dradarix.horcrux.data.global.model.Team.class)) {
                com_dradarix_horcrux_data_global_model_TeamRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Team) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Session.class)) {
                com_dradarix_horcrux_data_global_model_SessionRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Session) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.TeamPreference.class)) {
                com_dradarix_horcrux_data_global_model_TeamPreferenceRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.TeamPreference) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.OAuth.class)) {
                com_dradarix_horcrux_data_global_model_OAuthRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.OAuth) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.StorageBucket.class)) {
                com_dradarix_horcrux_data_global_model_StorageBucketRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.StorageBucket) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.StorageDomain.class)) {
                com_dradarix_horcrux_data_global_model_StorageDomainRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.StorageDomain) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.SsoDisabled.class)) {
                com_dradarix_horcrux_data_global_model_SsoDisabledRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.SsoDisabled) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.SSoMeta.class)) {
                com_dradarix_horcrux_data_global_model_SSoMetaRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.SSoMeta) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.AccountPreference.class)) {
                com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.AccountPreference) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.StorageInfo.class)) {
                com_dradarix_horcrux_data_global_model_StorageInfoRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.StorageInfo) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Sso.class)) {
                com_dradarix_horcrux_data_global_model_SsoRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Sso) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Account.class)) {
                com_dradarix_horcrux_data_global_model_AccountRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Account) object, cache);
            } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Tcp.class)) {
                com_dradarix_horcrux_data_global_model_TcpRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.global.model.Tcp) object, cache);
            } else {
                // An unsupported first element throws before any element has been written or
                // updated.
                throw getMissingProxyClassException(objectClass);
            }
            // Skipped for a one-element collection, because the first element has already been
            // handled above and the iterator has nothing left.
            if (iterator.hasNext()) {
                if (objectClass.equals(com.dradarix.horcrux.data.global.model.Team.class)) {
                    com_dradarix_horcrux_data_global_model_TeamRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Session.class)) {
                    com_dradarix_horcrux_data_global_model_SessionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.TeamPreference.class)) {
                    com_dradarix_horcrux_data_global_model_TeamPreferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.OAuth.class)) {
                    com_dradarix_horcrux_data_global_model_OAuthRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.StorageBucket.class)) {
                    com_dradarix_horcrux_data_global_model_StorageBucketRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.StorageDomain.class)) {
                    com_dradarix_horcrux_data_global_model_StorageDomainRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.SsoDisabled.class)) {
                    com_dradarix_horcrux_data_global_model_SsoDisabledRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.SSoMeta.class)) {
                    com_dradarix_horcrux_data_global_model_SSoMetaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.AccountPreference.class)) {
                    com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.StorageInfo.class)) {
                    com_dradarix_horcrux_data_global_model_StorageInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Sso.class)) {
                    com_dradarix_horcrux_data_global_model_SsoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Account.class)) {
                    com_dradarix_horcrux_data_global_model_AccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (objectClass.equals(com.dradarix.horcrux.data.global.model.Tcp.class)) {
                    com_dradarix_horcrux_data_global_model_TcpRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(objectClass);
                }
            }
        }
    }

    /**
     * Creates or updates an object of clazz from a JSONObject by delegating to the proxy's static
     * method with realm, json and the update flag. Any JSONException from the proxy propagates to
     * the caller unchanged, as the throws clause declares.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The target class comes from the caller rather than from the data, so checkClass can vet
        // it before json is handed to any proxy.
        checkClass(clazz);

        if (clazz.equals(com.dradarix.horcrux.data.global.model.Team.class)) {
            // The update flag is passed through untouched; this method itself never reads json, so
            // every field rule belongs to the proxy.
            return clazz.cast(com_dradarix_horcrux_data_global_model_TeamRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Session.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SessionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.TeamPreference.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_TeamPreferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.OAuth.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_OAuthRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageBucket.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_StorageBucketRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageDomain.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_StorageDomainRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SsoDisabled.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SsoDisabledRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SSoMeta.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SSoMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.AccountPreference.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageInfo.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_StorageInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Sso.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SsoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Account.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_AccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Tcp.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_TcpRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from a streaming JsonReader through the proxy. This method has no
     * update flag, and an IOException from the proxy propagates to the caller as declared.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is validated before any token is read, so a rejected class leaves the reader
        // exactly where the caller left it.
        checkClass(clazz);

        if (clazz.equals(com.dradarix.horcrux.data.global.model.Team.class)) {
            // The reader is shared with the caller, so any tokens the proxy consumes are gone from
            // the stream when this returns; the caller continues from the new position.
            return clazz.cast(com_dradarix_horcrux_data_global_model_TeamRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Session.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SessionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.TeamPreference.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_TeamPreferenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.OAuth.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_OAuthRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageBucket.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_StorageBucketRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageDomain.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_StorageDomainRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SsoDisabled.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SsoDisabledRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SSoMeta.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SSoMetaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.AccountPreference.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageInfo.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_StorageInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Sso.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SsoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Account.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_AccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Tcp.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_TcpRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of a proxy object through its proxy's static createDetachedCopy. It
     * passes 0 as the starting depth, maxDepth as the limit and the caller's cache, which is
     * shared with the proxy rather than copied.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Always takes the superclass, with no RealmObjectProxy test, so realmObject is expected
        // to be a proxy instance. A Tcp proxy yields Tcp, whereas a plain new Tcp() yields Tcp's
        // own superclass, which matches no branch unless that superclass is itself one of the
        // thirteen. A null realmObject throws NullPointerException here.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.dradarix.horcrux.data.global.model.Team.class)) {
            // The literal 0 marks the object passed in as the top level of the copy; maxDepth and
            // cache are forwarded exactly as the caller gave them.
            return clazz.cast(com_dradarix_horcrux_data_global_model_TeamRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.global.model.Team) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Session.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SessionRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.global.model.Session) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.TeamPreference.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_TeamPreferenceRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.global.model.TeamPreference) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.OAuth.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_OAuthRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.global.model.OAuth) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageBucket.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_StorageBucketRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.global.model.StorageBucket) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageDomain.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_StorageDomainRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.global.model.StorageDomain) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SsoDisabled.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SsoDisabledRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.global.model.SsoDisabled) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.SSoMeta.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SSoMetaRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.global.model.SSoMeta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.AccountPreference.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.global.model.AccountPreference) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.StorageInfo.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_StorageInfoRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.global.model.StorageInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Sso.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_SsoRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.global.model.Sso) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Account.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_AccountRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.global.model.Account) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.global.model.Tcp.class)) {
            return clazz.cast(com_dradarix_horcrux_data_global_model_TcpRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.global.model.Tcp) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when realmObject's superclass is none of the thirteen model classes, such as
            // when an unmanaged model instance is passed in.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports the constant true to the base mediator, whatever the model classes or arguments;
     * nothing in this class changes the answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
