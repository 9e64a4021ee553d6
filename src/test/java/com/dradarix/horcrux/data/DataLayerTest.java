/*
 * Runs the data layer under Robolectric against a fresh team realm for each test. signIn stores
 * team "acme" in the shared global realm, saves a login for SELF and opens the current team's
 * realm. It then stores two members in that realm, SELF and "u-bob". The static builders produce
 * maps in the server's JSON shape, and the tests pass these maps to the helper mappers. The tests
 * check four things: re-sending a record with the same id updates it in place, some incomplete
 * payloads are refused, queries return what was written, and a delete removes only a channel's own
 * rows. signOut logs out and deletes the realm file, so no rows carry over to the next test.
 */
package com.dradarix.horcrux.data;

import android.os.Looper;

import com.dradarix.horcrux.data.global.TeamManager;
import com.dradarix.horcrux.data.global.model.Account;
import com.dradarix.horcrux.data.global.model.OAuth;
import com.dradarix.horcrux.data.global.model.Session;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Channel;
import com.dradarix.horcrux.data.personal.model.Conversation;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.personal.model.Msg;
import com.dradarix.horcrux.data.personal.model.SessionChannel;
import com.dradarix.horcrux.data.utility.ChannelHelper;
import com.dradarix.horcrux.data.utility.ConversationHelper;
import com.dradarix.horcrux.data.utility.FileHelper;
import com.dradarix.horcrux.data.utility.MemberHelper;
import com.dradarix.horcrux.data.utility.MsgHelper;
import com.dradarix.horcrux.data.utility.SessionChannelHelper;
import com.dradarix.horcrux.data.utility.TeamHelper;
import com.dradarix.horcrux.data.utility.VChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data layer over the database stand-in: JSON in the server's shape goes through the mappers
 * into the signed-in user's realm, and the helpers read it back.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * SELF is both the session's account id and a stored member, so only channels listing SELF
     * among their members come back from getJoinedChannels.
     */
    private static final String SELF = "u-self";
    /**
     * The signed-in team's realm, opened in signIn and closed and deleted in signOut.
     */
    private Realm realm;

    @Before
    public void signIn() {
        // The team is stored under subdomain "acme", the same subdomain the login below is saved
        // for.
        TeamHelper.INSTANCE.addOrUpdateTeam(TeamManager.INSTANCE.getSharedGlobalRealm(), teamJson("Acme"));
        Session session = new Session();
        session.setAccount(new Account());
        session.getAccount().setId(SELF);
        session.setOauth(new OAuth());
        session.getOauth().setAccessToken("t0k");
        // If the login is not saved, setup stops here, before the realm is taken from the current
        // team context.
        assertTrue(TeamManager.INSTANCE.saveLogin("acme", "Acme", session));
        realm = TeamContext.current().realmInstance();
        // Both members are created here, which is why deleteWithRelationshipsRemovesOnlyItsOwn
        // still expects two Member rows.
        MemberHelper.INSTANCE.updateOrCreateMember(realm, member(SELF, "me", null), true, null);
        MemberHelper.INSTANCE.updateOrCreateMember(realm, member("u-bob", "bob", null), true, null);
    }

    @After
    public void signOut() {
        // Logout runs first; realm is null only if signIn failed before assigning it, and then
        // there is no file to delete.
        TeamManager.INSTANCE.logoutCurrentTeam(false);
        if (realm == null) return;
        RealmConfiguration config = realm.getConfiguration();
        // Realm.deleteRealm works only while no instance of that file is open, so this instance is
        // closed first.
        realm.close();
        Realm.deleteRealm(config);
    }

    /**
     * Reads arguments as alternating key and value, e.g. map("id", "s1", "name", "trio") gives
     * {id=s1, name=trio}. An odd count fails at kv[i + 1], a repeated key keeps its last value,
     * and a non-String key fails the cast.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Only the name varies, so a second call with a new name updates the one "acme" team.
     */
    private static Map<String, Object> teamJson(String name) {
        return map("subdomain", "acme", "name", name, "plan", "free", "email_domain", "acme.test");
    }

    /**
     * The vchannel_id is "=" plus the id, e.g. "=u-bob", which the tests use as the direct-message
     * vid. full_name is added only when given, so bob has none until mappersStoreThenUpdate sends
     * "Bob Stone".
     */
    private static Map<String, Object> member(String id, String name, String fullName) {
        Map<String, Object> m = map("id", id, "vchannel_id", "=" + id, "name", name, "avatar_url", "http://a/" + id,
                "type", "normal", "role", "normal", "inactive", false);
        if (fullName != null) m.put("full_name", fullName);
        return m;
    }

    /**
     * The vchannel_id is "=c" plus the id, so channel("c1", ...) gets "=cc1", the vid the messages
     * below are sent to. Each member becomes a {uid} map.
     */
    private static Map<String, Object> channel(String id, String name, String... members) {
        List<Object> ms = new ArrayList<>();
        for (String uid : members) ms.add(map("uid", uid));
        return map("id", id, "vchannel_id", "=c" + id, "name", name, "private", false, "general", false,
                "inactive", false, "members", ms);
    }

    /**
     * Messages are identified by key, and created_ts orders them in the tests, e.g. 30 is later
     * than 20.
     */
    private static Map<String, Object> msg(String key, String vid, String from, String text, long ts) {
        return map("key", key, "vchannel_id", vid, "uid", from, "subtype", "normal", "text", text, "created_ts", ts);
    }

    /**
     * The varargs are copied into a mutable list, and the three flags are passed through
     * unchanged.
     */
    private void addMsgs(Realm r, Map<String, Object>... msgs) {
        MsgHelper.INSTANCE.addOrUpdateMapMsgs(r, new ArrayList<Map<String, ?>>(Arrays.asList(msgs)), true, true, true);
    }

    @Test
    public void mappersStoreThenUpdate() {
        // Same subdomain with a new name: the team from signIn is updated, not duplicated.
        TeamHelper.INSTANCE.addOrUpdateTeam(TeamManager.INSTANCE.getSharedGlobalRealm(), teamJson("Acme Inc"));
        MemberHelper.INSTANCE.updateOrCreateMember(realm, member("u-bob", "bob", "Bob Stone"), true, null);
        // Both calls use id "c1". The second replaces the name and the member list, so one channel
        // remains, named "lobby", with two members.
        ChannelHelper.INSTANCE.addOrUpdateChannelWithMapData(realm, channel("c1", "general", SELF), null);
        ChannelHelper.INSTANCE.addOrUpdateChannelWithMapData(realm, channel("c1", "lobby", SELF, "u-bob"), null);
        Map<String, Object> session = map("id", "s1", "vchannel_id", "=s1", "name", "trio", "inactive", false,
                "members", Arrays.asList(map("uid", SELF), map("uid", "u-bob")));
        SessionChannelHelper.INSTANCE.addOrUpdateSessionChannelWithMapDatas(realm, session, null);
        // The same map is changed and sent again, so the id and vid match the first write and the
        // row is renamed.
        session.put("name", "quartet");
        SessionChannelHelper.INSTANCE.addOrUpdateSessionChannelWithMapDatas(realm, session, null);
        addMsgs(realm, msg("m1", "=cc1", "u-bob", "hello", 10));
        // Same key "m1": one message remains and it carries the edited text.
        addMsgs(realm, msg("m1", "=cc1", "u-bob", "hello, edited", 10));

        assertEquals("Acme Inc", TeamHelper.INSTANCE.getTeam(TeamManager.INSTANCE.getSharedGlobalRealm(), "acme").getName());
        assertEquals("Bob Stone", MemberHelper.INSTANCE.getMemberById(realm, "u-bob").getFullName());
        assertEquals(1, realm.where(Channel.class).count());
        Channel channel = ChannelHelper.INSTANCE.getChannelById(realm, "c1");
        assertEquals("lobby", channel.getName());
        assertEquals(2, channel.getMembers().size());
        assertEquals("quartet", SessionChannelHelper.INSTANCE.getSessionChannelByVid(realm, "=s1").getName());
        assertEquals(1, realm.where(SessionChannel.class).count());
        assertEquals(1, MsgHelper.INSTANCE.getMsgs(realm, "=cc1").size());
        assertEquals("hello, edited", MsgHelper.INSTANCE.getMsgByKey(realm, "m1").getText());
        // The one message from u-bob counts as one unread even though it was written twice.
        assertEquals(1, channel.getUnreadCount());
    }

    @Test
    public void sessionWithoutInactiveIsNotStored() {
        // This map has no "inactive" entry: the helper returns null and stores no SessionChannel.
        Map<String, Object> session = map("id", "s2", "vchannel_id", "=s2", "name", "duo",
                "members", Arrays.asList(map("uid", SELF), map("uid", "u-bob")));

        assertNull(SessionChannelHelper.INSTANCE.addOrUpdateSessionChannelWithMapDatas(realm, session, null));
        assertEquals(0, realm.where(SessionChannel.class).count());
    }

    @Test
    public void announcementWithoutReadTsIsNotStored() {
        Map<String, Object> news = channel("c6", "news", SELF);
        // The announcement has no read timestamp entry, so the channel is stored but its
        // announcement is null.
        news.put("announcement", map("channel_id", "c6", "content", "all hands", "created_at", "2024-01-02T03:04:05Z",
                "team_id", "t1", "uid", SELF, "updated_at", "2024-01-02T03:04:05Z", "updated_ts", 5L));

        assertNull(ChannelHelper.INSTANCE.addOrUpdateChannelWithMapData(realm, news, null).getAnnouncement());
    }

    @Test
    public void helperQueriesReturnWhatWasStored() {
        ChannelHelper.INSTANCE.addOrUpdateChannelWithMapData(realm, channel("c2", "joined", SELF), null);
        ChannelHelper.INSTANCE.addOrUpdateChannelWithMapData(realm, channel("c3", "other", "u-bob"), null);
        // Sent to "=u-bob", so it lands in the direct conversation, and its image file is what
        // getFiles("image", ...) returns.
        Map<String, Object> withFile = msg("m4", "=u-bob", "u-bob", "direct", 25);
        withFile.put("file", map("id", "f1", "name", "a.png", "category", "image", "uid", "u-bob",
                "inactive", false, "size", 3, "is_public", true));
        addMsgs(realm, msg("m2", "=cc2", "u-bob", "first", 20), msg("m3", "=cc2", SELF, "second", 30), withFile);

        assertEquals("bob", MemberHelper.INSTANCE.getMemberById(realm, "u-bob").getName());
        assertEquals("u-bob", MemberHelper.INSTANCE.getMemberByName(realm, "bob").getId());
        RealmResults<Channel> joined = ChannelHelper.INSTANCE.getJoinedChannels(realm);
        assertEquals(1, joined.size());
        assertEquals("c2", joined.get(0).getId());
        // m3 at 30 is later than m2 at 20, so it is the latest in "=cc2".
        assertEquals("m3", MsgHelper.INSTANCE.getLatestMsg(realm, "=cc2", false).getKey());
        RealmResults<Conversation> conversations = ConversationHelper.INSTANCE.fetchConversationList(realm);
        // Two conversations exist, "=cc2" and "=u-bob". "=cc2" is expected first, and its latest
        // message (30) is newer than the direct one (25).
        assertEquals(2, conversations.size());
        assertEquals("=cc2", conversations.get(0).getVchannelId());
        assertEquals("f1", FileHelper.INSTANCE.getFiles(realm, "image", null, null).get(0).getId());
    }

    @Test
    public void listenerFiresOnCommit() {
        // The live results are queried before any message exists, so the listener sees the later
        // write.
        RealmResults<Msg> msgs = MsgHelper.INSTANCE.getMsgs(realm, "=u-bob");
        // A one-element array lets the lambda store a value; -1 stays if the listener never runs.
        int[] seen = {-1};
        msgs.addChangeListener(results -> seen[0] = results.size());
        // The write goes through a second instance, which try-with-resources closes after the
        // commit.
        try (Realm other = TeamContext.current().realmInstance()) {
            addMsgs(other, msg("m5", "=u-bob", "u-bob", "ping", 40));
        }
        // Change listeners run from the main looper, so idling it delivers the notification before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen[0]);
    }

    @Test
    public void deleteWithRelationshipsRemovesOnlyItsOwn() {
        ChannelHelper.INSTANCE.addOrUpdateChannelWithMapData(realm, channel("c4", "doomed", SELF, "u-bob"), null);
        ChannelHelper.INSTANCE.addOrUpdateChannelWithMapData(realm, channel("c5", "kept", SELF), null);
        addMsgs(realm, msg("m6", "=cc4", "u-bob", "bye", 50), msg("m7", "=cc5", "u-bob", "stay", 51));

        // Only channel c4 is deleted; c5 and its message m7 must survive.
        VChannel.deleteWithRelationshipFromRealm(ChannelHelper.INSTANCE.getChannelById(realm, "c4"), realm);

        assertNull(ChannelHelper.INSTANCE.getChannelById(realm, "c4"));
        assertNull(MsgHelper.INSTANCE.getMsgByKey(realm, "m6"));
        assertNull(ConversationHelper.INSTANCE.getConversationByVid(realm, "=cc4"));
        assertNotNull(MsgHelper.INSTANCE.getMsgByKey(realm, "m7"));
        assertNotNull(ConversationHelper.INSTANCE.getConversationByVid(realm, "=cc5"));
        // Both members from signIn remain, and only the "=cc5" conversation is left.
        assertEquals(2, realm.where(Member.class).count());
        assertEquals(1, realm.where(Conversation.class).count());
    }
}
