/*
 * Declares the get/set pairs through which Realm reads and writes each Message property, so the
 * plain model and its managed proxy expose the same API. Besides plain columns, a message carries
 * to-one links (repost, file, image) and to-many lists (receipts, attachments, reactions) of other
 * Realm objects. The creation time appears both as a Date and as a long createdTs, declared as
 * separate accessors.
 */
package io.realm;

import com.dradarix.horcrux.core.data.personal.model.Attachment;
import com.dradarix.horcrux.core.data.personal.model.BearyFile;
import com.dradarix.horcrux.core.data.personal.model.BearyImage;
import com.dradarix.horcrux.core.data.personal.model.MessageRepost;
import com.dradarix.horcrux.core.data.personal.model.MsgReceipt;
import com.dradarix.horcrux.core.data.personal.model.Reaction;

import java.util.Date;

public interface com_dradarix_horcrux_core_data_personal_model_MessageRealmProxyInterface {
    /**
     * id, localId and uniqueId are three separate string identifiers, and each is read and written
     * on its own through its own pair.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$localId();
    public void realmSet$localId(String value);
    public String realmGet$uniqueId();
    public void realmSet$uniqueId(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$fallback();
    public void realmSet$fallback(String value);
    public String realmGet$referKey();
    public void realmSet$referKey(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$robotId();
    public void realmSet$robotId(String value);
    public String realmGet$threadKey();
    public void realmSet$threadKey(String value);
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
    public String realmGet$starId();
    public void realmSet$starId(String value);
    public String realmGet$pinId();
    public void realmSet$pinId(String value);
    /**
     * created is a nullable Date, while createdTs just below is a primitive long that reads as
     * zero when unset.
     */
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public long realmGet$createdTs();
    public void realmSet$createdTs(long value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    /**
     * receipts, attachments and reactions use RealmList, Realm's type for to-many relationships;
     * on a managed Message the list is live and backed by the database, so changing it needs an
     * open write transaction.
     */
    public RealmList<MsgReceipt> realmGet$receipts();
    public void realmSet$receipts(RealmList<MsgReceipt> value);
    /**
     * repost is a to-one link to a MessageRepost object, and the getter returns null when nothing
     * is linked.
     */
    public MessageRepost realmGet$repost();
    public void realmSet$repost(MessageRepost value);
    public RealmList<Attachment> realmGet$attachments();
    public void realmSet$attachments(RealmList<Attachment> value);
    public boolean realmGet$edited();
    public void realmSet$edited(boolean value);
    public boolean realmGet$isChannel();
    public void realmSet$isChannel(boolean value);
    public String realmGet$subtype();
    public void realmSet$subtype(String value);
    /**
     * state is a primitive int, so it can never be null and reads as zero until assigned.
     */
    public int realmGet$state();
    public void realmSet$state(int value);
    public boolean realmGet$mentioned();
    public void realmSet$mentioned(boolean value);
    public RealmList<Reaction> realmGet$reactions();
    public void realmSet$reactions(RealmList<Reaction> value);
    /**
     * file and image are to-one links like repost, so each getter returns null when no object is
     * linked.
     */
    public BearyFile realmGet$file();
    public void realmSet$file(BearyFile value);
    public BearyImage realmGet$image();
    public void realmSet$image(BearyImage value);
    public String realmGet$resourceKey();
    public void realmSet$resourceKey(String value);
}
