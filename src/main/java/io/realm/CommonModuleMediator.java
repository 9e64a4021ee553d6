/*
 * Routes every per-model storage operation of the Realm schema module to the matching generated
 * proxy class for 18 model types. Each public method resolves a model class, either passed in or
 * read from an object, and walks one if/else chain that compares it with each model class by exact
 * equality. On a match it calls the same-named static method on that model's proxy, or constructs
 * the proxy, and casts the result back to the requested type. A class that matches no branch ends
 * in the exception from getMissingProxyClassException. The only shared state is the immutable
 * MODEL_CLASSES set; the methods keep no other fields, so calls need no particular order within
 * this class.
 */
package io.realm;

import android.util.JsonReader;

import com.dradarix.horcrux.data.model.Attachment;
import com.dradarix.horcrux.data.model.BearyFile;
import com.dradarix.horcrux.data.model.BearyImage;
import com.dradarix.horcrux.data.model.BearyString;
import com.dradarix.horcrux.data.model.Channel;
import com.dradarix.horcrux.data.model.ChannelPreference;
import com.dradarix.horcrux.data.model.Emoji;
import com.dradarix.horcrux.data.model.FileComment;
import com.dradarix.horcrux.data.model.Invitation;
import com.dradarix.horcrux.data.model.Member;
import com.dradarix.horcrux.data.model.Mention;
import com.dradarix.horcrux.data.model.Meta;
import com.dradarix.horcrux.data.model.Msg;
import com.dradarix.horcrux.data.model.RecentMsg;
import com.dradarix.horcrux.data.model.Robot;
import com.dradarix.horcrux.data.model.Star;
import com.dradarix.horcrux.data.model.Sticker;
import com.dradarix.horcrux.data.model.StickerPack;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because it is annotated as a Realm module, this mediator is the registry the Realm runtime asks
 * about this module's schema and objects. The model list appears in MODEL_CLASSES and again in
 * every dispatch chain below. Adding or removing a model means editing the set and each chain
 * together, or that model will reach the missing-proxy exception in the chains that lack it.
 */
@RealmModule
class CommonModuleMediator extends RealmProxyMediator {

    /**
     * Holds the fixed set of model classes this module covers, built once when the class loads and
     * read only by getModelClasses.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet has no defined iteration order, so callers of getModelClasses should not
        // expect the classes back in the order they are added here.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // There are 18 add calls. Each class listed here also has a branch in every dispatch
        // method below, in the same order.
        modelClasses.add(Sticker.class);
        modelClasses.add(BearyImage.class);
        modelClasses.add(ChannelPreference.class);
        modelClasses.add(Channel.class);
        modelClasses.add(BearyString.class);
        modelClasses.add(Attachment.class);
        modelClasses.add(Star.class);
        modelClasses.add(Msg.class);
        modelClasses.add(BearyFile.class);
        modelClasses.add(StickerPack.class);
        modelClasses.add(Invitation.class);
        modelClasses.add(Meta.class);
        modelClasses.add(Member.class);
        modelClasses.add(RecentMsg.class);
        modelClasses.add(Robot.class);
        modelClasses.add(FileComment.class);
        modelClasses.add(Mention.class);
        modelClasses.add(Emoji.class);
        // Wrapping the set in an unmodifiable view lets getModelClasses hand out the same instance
        // without copying. A caller that tries to add or remove a class gets an
        // UnsupportedOperationException, so the module's schema cannot change after loading.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the table for one model class inside the given transaction, delegating to that
     * proxy's static initTable with the same transaction and returning whatever Table it produces.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, ImplicitTransaction transaction) {
        // checkClass runs before any branch, so its outcome for clazz decides whether the
        // comparisons below are reached at all.
        checkClass(clazz);

        // Class.equals is identity on Class objects, so only the exact model class matches. A
        // subclass of Sticker, for example, would skip this branch and every other one.
        if (clazz.equals(Sticker.class)) {
            return StickerRealmProxy.initTable(transaction);
        } else if (clazz.equals(BearyImage.class)) {
            return BearyImageRealmProxy.initTable(transaction);
        } else if (clazz.equals(ChannelPreference.class)) {
            return ChannelPreferenceRealmProxy.initTable(transaction);
        } else if (clazz.equals(Channel.class)) {
            return ChannelRealmProxy.initTable(transaction);
        } else if (clazz.equals(BearyString.class)) {
            return BearyStringRealmProxy.initTable(transaction);
        } else if (clazz.equals(Attachment.class)) {
            return AttachmentRealmProxy.initTable(transaction);
        } else if (clazz.equals(Star.class)) {
            return StarRealmProxy.initTable(transaction);
        } else if (clazz.equals(Msg.class)) {
            return MsgRealmProxy.initTable(transaction);
        } else if (clazz.equals(BearyFile.class)) {
            return BearyFileRealmProxy.initTable(transaction);
        } else if (clazz.equals(StickerPack.class)) {
            return StickerPackRealmProxy.initTable(transaction);
        } else if (clazz.equals(Invitation.class)) {
            return InvitationRealmProxy.initTable(transaction);
        } else if (clazz.equals(Meta.class)) {
            return MetaRealmProxy.initTable(transaction);
        } else if (clazz.equals(Member.class)) {
            return MemberRealmProxy.initTable(transaction);
        } else if (clazz.equals(RecentMsg.class)) {
            return RecentMsgRealmProxy.initTable(transaction);
        } else if (clazz.equals(Robot.class)) {
            return RobotRealmProxy.initTable(transaction);
        } else if (clazz.equals(FileComment.class)) {
            return FileCommentRealmProxy.initTable(transaction);
        } else if (clazz.equals(Mention.class)) {
            return MentionRealmProxy.initTable(transaction);
        } else if (clazz.equals(Emoji.class)) {
            return EmojiRealmProxy.initTable(transaction);
        } else {
            // Reached only when clazz equals none of the 18 listed classes. The exception object
            // comes from the inherited helper and is thrown here, so the method never returns
            // null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Checks an existing table for one model class against the proxy's expectations by delegating
     * to its static validateTable. The ColumnInfo it returns is the kind of value newInstance
     * takes later to build proxies for the same class.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, ImplicitTransaction transaction) {
        // The same guard as in createTable. It runs before dispatch so an unsupported class never
        // reaches a proxy's validateTable call.
        checkClass(clazz);

        // The branch order matches createTable and the other chains. Only one branch can match,
        // because each compares against a distinct class.
        if (clazz.equals(Sticker.class)) {
            return StickerRealmProxy.validateTable(transaction);
        } else if (clazz.equals(BearyImage.class)) {
            return BearyImageRealmProxy.validateTable(transaction);
        } else if (clazz.equals(ChannelPreference.class)) {
            return ChannelPreferenceRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Channel.class)) {
            return ChannelRealmProxy.validateTable(transaction);
        } else if (clazz.equals(BearyString.class)) {
            return BearyStringRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Attachment.class)) {
            return AttachmentRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Star.class)) {
            return StarRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Msg.class)) {
            return MsgRealmProxy.validateTable(transaction);
        } else if (clazz.equals(BearyFile.class)) {
            return BearyFileRealmProxy.validateTable(transaction);
        } else if (clazz.equals(StickerPack.class)) {
            return StickerPackRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Invitation.class)) {
            return InvitationRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Meta.class)) {
            return MetaRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Member.class)) {
            return MemberRealmProxy.validateTable(transaction);
        } else if (clazz.equals(RecentMsg.class)) {
            return RecentMsgRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Robot.class)) {
            return RobotRealmProxy.validateTable(transaction);
        } else if (clazz.equals(FileComment.class)) {
            return FileCommentRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Mention.class)) {
            return MentionRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Emoji.class)) {
            return EmojiRealmProxy.validateTable(transaction);
        } else {
            // The fall-through is the same as every other chain, so validation of an unknown class
            // fails with the same exception as creating its table.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the proxy's own list of field names for the class. The list object comes straight
     * from the proxy and is not copied here.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Dispatches by exact class. For example, getFieldNames(Msg.class) falls through seven
        // comparisons and returns MsgRealmProxy.getFieldNames().
        if (clazz.equals(Sticker.class)) {
            return StickerRealmProxy.getFieldNames();
        } else if (clazz.equals(BearyImage.class)) {
            return BearyImageRealmProxy.getFieldNames();
        } else if (clazz.equals(ChannelPreference.class)) {
            return ChannelPreferenceRealmProxy.getFieldNames();
        } else if (clazz.equals(Channel.class)) {
            return ChannelRealmProxy.getFieldNames();
        } else if (clazz.equals(BearyString.class)) {
            return BearyStringRealmProxy.getFieldNames();
        } else if (clazz.equals(Attachment.class)) {
            return AttachmentRealmProxy.getFieldNames();
        } else if (clazz.equals(Star.class)) {
            return StarRealmProxy.getFieldNames();
        } else if (clazz.equals(Msg.class)) {
            return MsgRealmProxy.getFieldNames();
        } else if (clazz.equals(BearyFile.class)) {
            return BearyFileRealmProxy.getFieldNames();
        } else if (clazz.equals(StickerPack.class)) {
            return StickerPackRealmProxy.getFieldNames();
        } else if (clazz.equals(Invitation.class)) {
            return InvitationRealmProxy.getFieldNames();
        } else if (clazz.equals(Meta.class)) {
            return MetaRealmProxy.getFieldNames();
        } else if (clazz.equals(Member.class)) {
            return MemberRealmProxy.getFieldNames();
        } else if (clazz.equals(RecentMsg.class)) {
            return RecentMsgRealmProxy.getFieldNames();
        } else if (clazz.equals(Robot.class)) {
            return RobotRealmProxy.getFieldNames();
        } else if (clazz.equals(FileComment.class)) {
            return FileCommentRealmProxy.getFieldNames();
        } else if (clazz.equals(Mention.class)) {
            return MentionRealmProxy.getFieldNames();
        } else if (clazz.equals(Emoji.class)) {
            return EmojiRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to the table name its proxy reports. The name is computed in the proxy,
     * not here, so renaming a table means changing the proxy, not this chain.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // The same exact-match chain as above. A Class that is not one of the listed models never
        // reaches a proxy and ends at the thrown exception.
        if (clazz.equals(Sticker.class)) {
            return StickerRealmProxy.getTableName();
        } else if (clazz.equals(BearyImage.class)) {
            return BearyImageRealmProxy.getTableName();
        } else if (clazz.equals(ChannelPreference.class)) {
            return ChannelPreferenceRealmProxy.getTableName();
        } else if (clazz.equals(Channel.class)) {
            return ChannelRealmProxy.getTableName();
        } else if (clazz.equals(BearyString.class)) {
            return BearyStringRealmProxy.getTableName();
        } else if (clazz.equals(Attachment.class)) {
            return AttachmentRealmProxy.getTableName();
        } else if (clazz.equals(Star.class)) {
            return StarRealmProxy.getTableName();
        } else if (clazz.equals(Msg.class)) {
            return MsgRealmProxy.getTableName();
        } else if (clazz.equals(BearyFile.class)) {
            return BearyFileRealmProxy.getTableName();
        } else if (clazz.equals(StickerPack.class)) {
            return StickerPackRealmProxy.getTableName();
        } else if (clazz.equals(Invitation.class)) {
            return InvitationRealmProxy.getTableName();
        } else if (clazz.equals(Meta.class)) {
            return MetaRealmProxy.getTableName();
        } else if (clazz.equals(Member.class)) {
            return MemberRealmProxy.getTableName();
        } else if (clazz.equals(RecentMsg.class)) {
            return RecentMsgRealmProxy.getTableName();
        } else if (clazz.equals(Robot.class)) {
            return RobotRealmProxy.getTableName();
        } else if (clazz.equals(FileComment.class)) {
            return FileCommentRealmProxy.getTableName();
        } else if (clazz.equals(Mention.class)) {
            return MentionRealmProxy.getTableName();
        } else if (clazz.equals(Emoji.class)) {
            return EmojiRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a new proxy object for clazz, bound to the columnInfo the caller supplies. The
     * ColumnInfo is usually the one validateTable produced for that same class. The proxy
     * constructor receives it unchanged.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        checkClass(clazz);

        if (clazz.equals(Sticker.class)) {
            // clazz.cast checks at run time that the new proxy is an instance of the requested
            // class E. It throws ClassCastException instead of returning a wrongly typed object.
            return clazz.cast(new StickerRealmProxy(columnInfo));
        } else if (clazz.equals(BearyImage.class)) {
            return clazz.cast(new BearyImageRealmProxy(columnInfo));
        } else if (clazz.equals(ChannelPreference.class)) {
            return clazz.cast(new ChannelPreferenceRealmProxy(columnInfo));
        } else if (clazz.equals(Channel.class)) {
            return clazz.cast(new ChannelRealmProxy(columnInfo));
        } else if (clazz.equals(BearyString.class)) {
            return clazz.cast(new BearyStringRealmProxy(columnInfo));
        } else if (clazz.equals(Attachment.class)) {
            return clazz.cast(new AttachmentRealmProxy(columnInfo));
        } else if (clazz.equals(Star.class)) {
            return clazz.cast(new StarRealmProxy(columnInfo));
        } else if (clazz.equals(Msg.class)) {
            return clazz.cast(new MsgRealmProxy(columnInfo));
        } else if (clazz.equals(BearyFile.class)) {
            return clazz.cast(new BearyFileRealmProxy(columnInfo));
        } else if (clazz.equals(StickerPack.class)) {
            return clazz.cast(new StickerPackRealmProxy(columnInfo));
        } else if (clazz.equals(Invitation.class)) {
            return clazz.cast(new InvitationRealmProxy(columnInfo));
        } else if (clazz.equals(Meta.class)) {
            return clazz.cast(new MetaRealmProxy(columnInfo));
        } else if (clazz.equals(Member.class)) {
            return clazz.cast(new MemberRealmProxy(columnInfo));
        } else if (clazz.equals(RecentMsg.class)) {
            return clazz.cast(new RecentMsgRealmProxy(columnInfo));
        } else if (clazz.equals(Robot.class)) {
            return clazz.cast(new RobotRealmProxy(columnInfo));
        } else if (clazz.equals(FileComment.class)) {
            return clazz.cast(new FileCommentRealmProxy(columnInfo));
        } else if (clazz.equals(Mention.class)) {
            return clazz.cast(new MentionRealmProxy(columnInfo));
        } else if (clazz.equals(Emoji.class)) {
            return clazz.cast(new EmojiRealmProxy(columnInfo));
        } else {
            // Because clazz was already compared against every model, reaching here means the
            // caller asked for a class this module does not contain.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Exposes the module's schema as the fixed set built in the static block. The same
     * unmodifiable instance is returned on every call.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // No copy is made. This is acceptable only because the set was wrapped as unmodifiable
        // when it was built.
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm, or updates a matching row when update is true, through the proxy's
     * static copyOrUpdate. Here the class comes from the object itself instead of a parameter, so
     * the model type is worked out before dispatch. The cache map is passed on unchanged so the
     * proxy call can record the source-to-proxy pairs it creates.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A managed object is an instance of a generated proxy subclass, so for a RealmObjectProxy
        // the model class is its superclass. For a plain instance it is the object's own class.
        // For example, a MsgRealmProxy resolves to Msg.class, and so does a new Msg().
        Class<E> clazz = (obj instanceof RealmObjectProxy) ? ((Class<E>) obj.getClass().getSuperclass()) : (Class<E>) obj.getClass();

        if (clazz.equals(Sticker.class)) {
            // The object is cast to the model type the branch selected, and the proxy's result is
            // cast back to clazz. Both casts agree with each other because clazz was read from obj
            // itself.
            return clazz.cast(StickerRealmProxy.copyOrUpdate(realm, (Sticker) obj, update, cache));
        } else if (clazz.equals(BearyImage.class)) {
            return clazz.cast(BearyImageRealmProxy.copyOrUpdate(realm, (BearyImage) obj, update, cache));
        } else if (clazz.equals(ChannelPreference.class)) {
            return clazz.cast(ChannelPreferenceRealmProxy.copyOrUpdate(realm, (ChannelPreference) obj, update, cache));
        } else if (clazz.equals(Channel.class)) {
            return clazz.cast(ChannelRealmProxy.copyOrUpdate(realm, (Channel) obj, update, cache));
        } else if (clazz.equals(BearyString.class)) {
            return clazz.cast(BearyStringRealmProxy.copyOrUpdate(realm, (BearyString) obj, update, cache));
        } else if (clazz.equals(Attachment.class)) {
            return clazz.cast(AttachmentRealmProxy.copyOrUpdate(realm, (Attachment) obj, update, cache));
        } else if (clazz.equals(Star.class)) {
            return clazz.cast(StarRealmProxy.copyOrUpdate(realm, (Star) obj, update, cache));
        } else if (clazz.equals(Msg.class)) {
            return clazz.cast(MsgRealmProxy.copyOrUpdate(realm, (Msg) obj, update, cache));
        } else if (clazz.equals(BearyFile.class)) {
            return clazz.cast(BearyFileRealmProxy.copyOrUpdate(realm, (BearyFile) obj, update, cache));
        } else if (clazz.equals(StickerPack.class)) {
            return clazz.cast(StickerPackRealmProxy.copyOrUpdate(realm, (StickerPack) obj, update, cache));
        } else if (clazz.equals(Invitation.class)) {
            return clazz.cast(InvitationRealmProxy.copyOrUpdate(realm, (Invitation) obj, update, cache));
        } else if (clazz.equals(Meta.class)) {
            return clazz.cast(MetaRealmProxy.copyOrUpdate(realm, (Meta) obj, update, cache));
        } else if (clazz.equals(Member.class)) {
            return clazz.cast(MemberRealmProxy.copyOrUpdate(realm, (Member) obj, update, cache));
        } else if (clazz.equals(RecentMsg.class)) {
            return clazz.cast(RecentMsgRealmProxy.copyOrUpdate(realm, (RecentMsg) obj, update, cache));
        } else if (clazz.equals(Robot.class)) {
            return clazz.cast(RobotRealmProxy.copyOrUpdate(realm, (Robot) obj, update, cache));
        } else if (clazz.equals(FileComment.class)) {
            return clazz.cast(FileCommentRealmProxy.copyOrUpdate(realm, (FileComment) obj, update, cache));
        } else if (clazz.equals(Mention.class)) {
            return clazz.cast(MentionRealmProxy.copyOrUpdate(realm, (Mention) obj, update, cache));
        } else if (clazz.equals(Emoji.class)) {
            return clazz.cast(EmojiRealmProxy.copyOrUpdate(realm, (Emoji) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through the proxy's static insert, passing on the caller's cache. The
     * class is resolved the same way as in copyOrUpdate, so managed and unmanaged instances of a
     * model reach the same proxy.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // A raw Class is used here, so the comparisons below are untyped. The only effect is that
        // the casts in each branch are not checked by the compiler.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(Sticker.class)) {
            StickerRealmProxy.insert(realm, (Sticker) object, cache);
        } else if (clazz.equals(BearyImage.class)) {
            BearyImageRealmProxy.insert(realm, (BearyImage) object, cache);
        } else if (clazz.equals(ChannelPreference.class)) {
            ChannelPreferenceRealmProxy.insert(realm, (ChannelPreference) object, cache);
        } else if (clazz.equals(Channel.class)) {
            ChannelRealmProxy.insert(realm, (Channel) object, cache);
        } else if (clazz.equals(BearyString.class)) {
            BearyStringRealmProxy.insert(realm, (BearyString) object, cache);
        } else if (clazz.equals(Attachment.class)) {
            AttachmentRealmProxy.insert(realm, (Attachment) object, cache);
        } else if (clazz.equals(Star.class)) {
            StarRealmProxy.insert(realm, (Star) object, cache);
        } else if (clazz.equals(Msg.class)) {
            MsgRealmProxy.insert(realm, (Msg) object, cache);
        } else if (clazz.equals(BearyFile.class)) {
            BearyFileRealmProxy.insert(realm, (BearyFile) object, cache);
        } else if (clazz.equals(StickerPack.class)) {
            StickerPackRealmProxy.insert(realm, (StickerPack) object, cache);
        } else if (clazz.equals(Invitation.class)) {
            InvitationRealmProxy.insert(realm, (Invitation) object, cache);
        } else if (clazz.equals(Meta.class)) {
            MetaRealmProxy.insert(realm, (Meta) object, cache);
        } else if (clazz.equals(Member.class)) {
            MemberRealmProxy.insert(realm, (Member) object, cache);
        } else if (clazz.equals(RecentMsg.class)) {
            RecentMsgRealmProxy.insert(realm, (RecentMsg) object, cache);
        } else if (clazz.equals(Robot.class)) {
            RobotRealmProxy.insert(realm, (Robot) object, cache);
        } else if (clazz.equals(FileComment.class)) {
            FileCommentRealmProxy.insert(realm, (FileComment) object, cache);
        } else if (clazz.equals(Mention.class)) {
            MentionRealmProxy.insert(realm, (Mention) object, cache);
        } else if (clazz.equals(Emoji.class)) {
            EmojiRealmProxy.insert(realm, (Emoji) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert for a collection. The first element is inserted on its own, and the partly
     * consumed iterator is then handed to the proxy to insert everything after it. An empty
     * collection does nothing: no dispatch happens and no exception is thrown.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and shared between the single-object call and the bulk
        // call. That sharing is what keeps the first element from being inserted twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // An IdentityHashMap compares keys by reference, not equals(). Two distinct objects that
        // are equal still get separate entries. It is sized from objects.size() and kept for the
        // whole call, so the first element and the rest share one cache.
        java.util.Map<RealmModel,Long> cache = new java.util.IdentityHashMap<RealmModel,Long>(objects.size());
        // This guard is the empty-collection case. Without it, next() on an empty iterator would
        // throw NoSuchElementException.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel object = iterator.next();
            // The class is resolved from the first element only, using the same superclass rule as
            // the single-object insert.
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            // The type of the first element decides the routing of the remaining elements too.
            if (clazz.equals(Sticker.class)) {
                StickerRealmProxy.insert(realm, (Sticker) object, cache);
            } else if (clazz.equals(BearyImage.class)) {
                BearyImageRealmProxy.insert(realm, (BearyImage) object, cache);
            } else if (clazz.equals(ChannelPreference.class)) {
                ChannelPreferenceRealmProxy.insert(realm, (ChannelPreference) object, cache);
            } else if (clazz.equals(Channel.class)) {
                ChannelRealmProxy.insert(realm, (Channel) object, cache);
            } else if (clazz.equals(BearyString.class)) {
                BearyStringRealmProxy.insert(realm, (BearyString) object, cache);
            } else if (clazz.equals(Attachment.class)) {
                AttachmentRealmProxy.insert(realm, (Attachment) object, cache);
            } else if (clazz.equals(Star.class)) {
                StarRealmProxy.insert(realm, (Star) object, cache);
            } else if (clazz.equals(Msg.class)) {
                MsgRealmProxy.insert(realm, (Msg) object, cache);
            } else if (clazz.equals(BearyFile.class)) {
                BearyFileRealmProxy.insert(realm, (BearyFile) object, cache);
            } else if (clazz.equals(StickerPack.class)) {
                StickerPackRealmProxy.insert(realm, (StickerPack) object, cache);
            } else if (clazz.equals(Invitation.class)) {
                InvitationRealmProxy.insert(realm, (Invitation) object, cache);
            } else if (clazz.equals(Meta.class)) {
                MetaRealmProxy.insert(realm, (Meta) object, cache);
            } else if (clazz.equals(Member.class)) {
                MemberRealmProxy.insert(realm, (Member) object, cache);
            } else if (clazz.equals(RecentMsg.class)) {
                RecentMsgRealmProxy.insert(realm, (RecentMsg) object, cache);
            } else if (clazz.equals(Robot.class)) {
                RobotRealmProxy.insert(realm, (Robot) object, cache);
            } else if (clazz.equals(FileComment.class)) {
                FileCommentRealmProxy.insert(realm, (FileComment) object, cache);
            } else if (clazz.equals(Mention.class)) {
                MentionRealmProxy.insert(realm, (Mention) object, cache);
            } else if (clazz.equals(Emoji.class)) {
                EmojiRealmProxy.insert(realm, (Emoji) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With a single-element collection nothing remains, so the bulk proxy call is skipped.
            // With three elements, one goes through the branch above and the iterator then yields
            // the other two to the proxy.
            if (iterator.hasNext()) {
                if (clazz.equals(Sticker.class)) {
                    // The proxy receives the iterator already past the first element, plus the
                    // same cache. Any entries the first insert added are therefore visible while
                    // the rest are inserted.
                    StickerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BearyImage.class)) {
                    BearyImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ChannelPreference.class)) {
                    ChannelPreferenceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Channel.class)) {
                    ChannelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BearyString.class)) {
                    BearyStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Attachment.class)) {
                    AttachmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Star.class)) {
                    StarRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Msg.class)) {
                    MsgRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BearyFile.class)) {
                    BearyFileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StickerPack.class)) {
                    StickerPackRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Invitation.class)) {
                    InvitationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Meta.class)) {
                    MetaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Member.class)) {
                    MemberRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecentMsg.class)) {
                    RecentMsgRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Robot.class)) {
                    RobotRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FileComment.class)) {
                    FileCommentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Mention.class)) {
                    MentionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Emoji.class)) {
                    EmojiRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * The single-object form of insertOrUpdate. It resolves the model class from obj with the
     * proxy-superclass rule and delegates to that proxy's static insertOrUpdate with the caller's
     * cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // As in insert, a proxy instance maps to its model superclass. For example, a
        // ChannelRealmProxy resolves to Channel.class and is routed to
        // ChannelRealmProxy.insertOrUpdate.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(Sticker.class)) {
            StickerRealmProxy.insertOrUpdate(realm, (Sticker) obj, cache);
        } else if (clazz.equals(BearyImage.class)) {
            BearyImageRealmProxy.insertOrUpdate(realm, (BearyImage) obj, cache);
        } else if (clazz.equals(ChannelPreference.class)) {
            ChannelPreferenceRealmProxy.insertOrUpdate(realm, (ChannelPreference) obj, cache);
        } else if (clazz.equals(Channel.class)) {
            ChannelRealmProxy.insertOrUpdate(realm, (Channel) obj, cache);
        } else if (clazz.equals(BearyString.class)) {
            BearyStringRealmProxy.insertOrUpdate(realm, (BearyString) obj, cache);
        } else if (clazz.equals(Attachment.class)) {
            AttachmentRealmProxy.insertOrUpdate(realm, (Attachment) obj, cache);
        } else if (clazz.equals(Star.class)) {
            StarRealmProxy.insertOrUpdate(realm, (Star) obj, cache);
        } else if (clazz.equals(Msg.class)) {
            MsgRealmProxy.insertOrUpdate(realm, (Msg) obj, cache);
        } else if (clazz.equals(BearyFile.class)) {
            BearyFileRealmProxy.insertOrUpdate(realm, (BearyFile) obj, cache);
        } else if (clazz.equals(StickerPack.class)) {
            StickerPackRealmProxy.insertOrUpdate(realm, (StickerPack) obj, cache);
        } else if (clazz.equals(Invitation.class)) {
            InvitationRealmProxy.insertOrUpdate(realm, (Invitation) obj, cache);
        } else if (clazz.equals(Meta.class)) {
            MetaRealmProxy.insertOrUpdate(realm, (Meta) obj, cache);
        } else if (clazz.equals(Member.class)) {
            MemberRealmProxy.insertOrUpdate(realm, (Member) obj, cache);
        } else if (clazz.equals(RecentMsg.class)) {
            RecentMsgRealmProxy.insertOrUpdate(realm, (RecentMsg) obj, cache);
        } else if (clazz.equals(Robot.class)) {
            RobotRealmProxy.insertOrUpdate(realm, (Robot) obj, cache);
        } else if (clazz.equals(FileComment.class)) {
            FileCommentRealmProxy.insertOrUpdate(realm, (FileComment) obj, cache);
        } else if (clazz.equals(Mention.class)) {
            MentionRealmProxy.insertOrUpdate(realm, (Mention) obj, cache);
        } else if (clazz.equals(Emoji.class)) {
            EmojiRealmProxy.insertOrUpdate(realm, (Emoji) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The bulk form of insertOrUpdate, with the same structure as the bulk insert. The first
     * element is handled alone, the rest go through the iterator overload, and an empty collection
     * is a no-op.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // This is a fresh identity cache for this call only, sized to the collection and shared by
        // every element. Caches from separate calls are never merged.
        java.util.Map<RealmModel,Long> cache = new java.util.IdentityHashMap<RealmModel,Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel object = iterator.next();
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            // The type of the first element decides the routing of the remaining elements too.
            if (clazz.equals(Sticker.class)) {
                StickerRealmProxy.insertOrUpdate(realm, (Sticker) object, cache);
            } else if (clazz.equals(BearyImage.class)) {
                BearyImageRealmProxy.insertOrUpdate(realm, (BearyImage) object, cache);
            } else if (clazz.equals(ChannelPreference.class)) {
                ChannelPreferenceRealmProxy.insertOrUpdate(realm, (ChannelPreference) object, cache);
            } else if (clazz.equals(Channel.class)) {
                ChannelRealmProxy.insertOrUpdate(realm, (Channel) object, cache);
            } else if (clazz.equals(BearyString.class)) {
                BearyStringRealmProxy.insertOrUpdate(realm, (BearyString) object, cache);
            } else if (clazz.equals(Attachment.class)) {
                AttachmentRealmProxy.insertOrUpdate(realm, (Attachment) object, cache);
            } else if (clazz.equals(Star.class)) {
                StarRealmProxy.insertOrUpdate(realm, (Star) object, cache);
            } else if (clazz.equals(Msg.class)) {
                MsgRealmProxy.insertOrUpdate(realm, (Msg) object, cache);
            } else if (clazz.equals(BearyFile.class)) {
                BearyFileRealmProxy.insertOrUpdate(realm, (BearyFile) object, cache);
            } else if (clazz.equals(StickerPack.class)) {
                StickerPackRealmProxy.insertOrUpdate(realm, (StickerPack) object, cache);
            } else if (clazz.equals(Invitation.class)) {
                InvitationRealmProxy.insertOrUpdate(realm, (Invitation) object, cache);
            } else if (clazz.equals(Meta.class)) {
                MetaRealmProxy.insertOrUpdate(realm, (Meta) object, cache);
            } else if (clazz.equals(Member.class)) {
                MemberRealmProxy.insertOrUpdate(realm, (Member) object, cache);
            } else if (clazz.equals(RecentMsg.class)) {
                RecentMsgRealmProxy.insertOrUpdate(realm, (RecentMsg) object, cache);
            } else if (clazz.equals(Robot.class)) {
                RobotRealmProxy.insertOrUpdate(realm, (Robot) object, cache);
            } else if (clazz.equals(FileComment.class)) {
                FileCommentRealmProxy.insertOrUpdate(realm, (FileComment) object, cache);
            } else if (clazz.equals(Mention.class)) {
                MentionRealmProxy.insertOrUpdate(realm, (Mention) object, cache);
            } else if (clazz.equals(Emoji.class)) {
                EmojiRealmProxy.insertOrUpdate(realm, (Emoji) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only non-empty tails reach the iterator overload. The iterator is positioned just
            // after the element already written above.
            if (iterator.hasNext()) {
                if (clazz.equals(Sticker.class)) {
                    // The remaining elements are routed by the first element's class and are not
                    // checked again here. Whatever the proxy does with each further element
                    // decides how a mixed collection behaves.
                    StickerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BearyImage.class)) {
                    BearyImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ChannelPreference.class)) {
                    ChannelPreferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Channel.class)) {
                    ChannelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BearyString.class)) {
                    BearyStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Attachment.class)) {
                    AttachmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Star.class)) {
                    StarRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Msg.class)) {
                    MsgRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BearyFile.class)) {
                    BearyFileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StickerPack.class)) {
                    StickerPackRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Invitation.class)) {
                    InvitationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Meta.class)) {
                    MetaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Member.class)) {
                    MemberRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecentMsg.class)) {
                    RecentMsgRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Robot.class)) {
                    RobotRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FileComment.class)) {
                    FileCommentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Mention.class)) {
                    MentionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Emoji.class)) {
                    EmojiRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of clazz from a JSONObject through the proxy's static
     * createOrUpdateUsingJsonObject. The update flag passes through unchanged. A JSONException
     * raised while reading the JSON propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class is checked before any JSON is read, so an unsupported clazz does not touch the
        // JSON at all.
        checkClass(clazz);

        if (clazz.equals(Sticker.class)) {
            // The proxy's result is narrowed to E with a checked cast. A mismatch would surface as
            // a ClassCastException instead of a wrongly typed return.
            return clazz.cast(StickerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BearyImage.class)) {
            return clazz.cast(BearyImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChannelPreference.class)) {
            return clazz.cast(ChannelPreferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Channel.class)) {
            return clazz.cast(ChannelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BearyString.class)) {
            return clazz.cast(BearyStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Attachment.class)) {
            return clazz.cast(AttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Star.class)) {
            return clazz.cast(StarRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Msg.class)) {
            return clazz.cast(MsgRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BearyFile.class)) {
            return clazz.cast(BearyFileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StickerPack.class)) {
            return clazz.cast(StickerPackRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Invitation.class)) {
            return clazz.cast(InvitationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Meta.class)) {
            return clazz.cast(MetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Member.class)) {
            return clazz.cast(MemberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecentMsg.class)) {
            return clazz.cast(RecentMsgRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Robot.class)) {
            return clazz.cast(RobotRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FileComment.class)) {
            return clazz.cast(FileCommentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Mention.class)) {
            return clazz.cast(MentionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Emoji.class)) {
            return clazz.cast(EmojiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object of clazz by reading from an Android JsonReader through the proxy's static
     * createUsingJsonStream. An IOException from the reader propagates. Unlike the JSONObject
     * path, this one takes no update flag.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws java.io.IOException {
        checkClass(clazz);

        // Only the proxy call advances the reader. Reaching the fall-through exception for an
        // unknown class leaves the stream untouched.
        if (clazz.equals(Sticker.class)) {
            return clazz.cast(StickerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BearyImage.class)) {
            return clazz.cast(BearyImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ChannelPreference.class)) {
            return clazz.cast(ChannelPreferenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Channel.class)) {
            return clazz.cast(ChannelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BearyString.class)) {
            return clazz.cast(BearyStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Attachment.class)) {
            return clazz.cast(AttachmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Star.class)) {
            return clazz.cast(StarRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Msg.class)) {
            return clazz.cast(MsgRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BearyFile.class)) {
            return clazz.cast(BearyFileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StickerPack.class)) {
            return clazz.cast(StickerPackRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Invitation.class)) {
            return clazz.cast(InvitationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Meta.class)) {
            return clazz.cast(MetaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Member.class)) {
            return clazz.cast(MemberRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecentMsg.class)) {
            return clazz.cast(RecentMsgRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Robot.class)) {
            return clazz.cast(RobotRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FileComment.class)) {
            return clazz.cast(FileCommentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Mention.class)) {
            return clazz.cast(MentionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Emoji.class)) {
            return clazz.cast(EmojiRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces an unmanaged copy of a managed object through the proxy's static
     * createDetachedCopy. The traversal starts at depth 0 and is bounded by maxDepth, and the
     * caller's cache is passed on for reuse across the copy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The superclass is always taken here, with no instanceof test like the one in the other
        // object-based methods. The input is therefore expected to be a proxy instance whose
        // superclass is the model class.
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(Sticker.class)) {
            // The literal 0 is the starting depth handed to the proxy, and maxDepth is the limit
            // it is measured against. For example, maxDepth 0 copies only the top object's level.
            return clazz.cast(StickerRealmProxy.createDetachedCopy((Sticker) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BearyImage.class)) {
            return clazz.cast(BearyImageRealmProxy.createDetachedCopy((BearyImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChannelPreference.class)) {
            return clazz.cast(ChannelPreferenceRealmProxy.createDetachedCopy((ChannelPreference) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Channel.class)) {
            return clazz.cast(ChannelRealmProxy.createDetachedCopy((Channel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BearyString.class)) {
            return clazz.cast(BearyStringRealmProxy.createDetachedCopy((BearyString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Attachment.class)) {
            return clazz.cast(AttachmentRealmProxy.createDetachedCopy((Attachment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Star.class)) {
            return clazz.cast(StarRealmProxy.createDetachedCopy((Star) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Msg.class)) {
            return clazz.cast(MsgRealmProxy.createDetachedCopy((Msg) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BearyFile.class)) {
            return clazz.cast(BearyFileRealmProxy.createDetachedCopy((BearyFile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StickerPack.class)) {
            return clazz.cast(StickerPackRealmProxy.createDetachedCopy((StickerPack) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Invitation.class)) {
            return clazz.cast(InvitationRealmProxy.createDetachedCopy((Invitation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Meta.class)) {
            return clazz.cast(MetaRealmProxy.createDetachedCopy((Meta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Member.class)) {
            return clazz.cast(MemberRealmProxy.createDetachedCopy((Member) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecentMsg.class)) {
            return clazz.cast(RecentMsgRealmProxy.createDetachedCopy((RecentMsg) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Robot.class)) {
            return clazz.cast(RobotRealmProxy.createDetachedCopy((Robot) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FileComment.class)) {
            return clazz.cast(FileCommentRealmProxy.createDetachedCopy((FileComment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Mention.class)) {
            return clazz.cast(MentionRealmProxy.createDetachedCopy((Mention) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Emoji.class)) {
            return clazz.cast(EmojiRealmProxy.createDetachedCopy((Emoji) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports to the Realm runtime that the model classes have been processed by its bytecode
     * transformer.
     */
    @Override
    public boolean transformerApplied() {
        // This is a constant true. Nothing in this class reads or computes it.
        return true;
    }
}
