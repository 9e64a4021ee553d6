/*
 * Keeps team members in a caller-supplied Realm and answers the lookups built on them: all,
 * active, inactive, invitable, and by id, channel or name. Invitable queries depend on the current
 * TeamContext. They drop inactive members, assistants and the current user, and they also drop
 * visitors unless that user is an owner or admin. setMembers merges a server list into the store
 * while keeping any newer local read marker and asking the server to mark that channel read. One
 * instance is shared through getInstance until destroy clears it.
 */
package com.dradarix.horcrux.data;

import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.net.snitch.SnitchClient;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

public class MemberManager {

    private static MemberManager instance;

    private MemberManager() {
    }

    public static MemberManager getInstance() {
        if (instance == null) instance = new MemberManager();
        return instance;
    }

    public MemberManager appendMember(Realm realm, Member member) {
        realm.executeTransaction(realm1 -> {
            Member memberObject = realm1.copyToRealmOrUpdate(member);
        });
        // Returns this so calls can be chained.
        return this;
    }

    public RealmResults<Member> getMembers(Realm realm) {
        return realm.where(Member.class)
                .findAll();
    }

    private RealmQuery<Member> getInvitableMembersQuery(Realm realm) {
        TeamContext session = TeamContext.current();
        // The role of the current user decides whether visitors may appear; TeamContext.current()
        // must be non-null here.
        boolean isOwnerOrAdmin = "owner".equals(session.getSelf(realm).getRole()) || "admin".equals(session.getSelf(realm).getRole());

        RealmQuery<Member> query = realm.where(Member.class)
                .equalTo("isInactive", false)
                .notEqualTo("type", "assistant")
                .notEqualTo("id", session.getUid());

        // RealmQuery conditions are added in place, so the query keeps this filter without
        // reassigning.
        if (!isOwnerOrAdmin) query.notEqualTo("role", "visitor");
        return query;
    }

    public RealmResults<Member> getInvitableMembers(Realm realm) {
        return getInvitableMembersQuery(realm).findAllSorted("indexSymbol");
    }

    public RealmResults<Member> getInvitableMembersExcept(Realm realm,
                                                          List<String> excludeIdList) {
        RealmQuery<Member> query = getInvitableMembersQuery(realm);
        if (excludeIdList != null) {
            for (String excludeId : excludeIdList) {
                // Each id adds one more condition joined by AND; a null list leaves the base query
                // unchanged.
                query.notEqualTo("id", excludeId);
            }
        }
        return query.findAllSorted("indexSymbol");
    }

    private RealmQuery<Member> getActiveMembersQuery(Realm realm) {
        return realm.where(Member.class)
                .equalTo("isInactive", false);
    }

    public RealmResults<Member> getActiveMembers(Realm realm) {
        return getActiveMembersQuery(realm).findAllSorted("indexSymbol");
    }

    public long getActiveMemberCount(Realm realm) {
        // Counts in the database without building a sorted result.
        return getActiveMembersQuery(realm).count();
    }

    public RealmResults<Member> getInactiveMembers(Realm realm) {
        return realm.where(Member.class)
                .equalTo("isInactive", true)
                .findAll();
    }

    public void setMembers(Realm realm, List<Member> members) {
        realm.executeTransaction(r -> {
            if (null != members) {
                for (int i = 0; i < members.size(); i++) {
                    Member member = members.get(i);
                    // Looked up through r, the Realm inside the transaction, before the incoming
                    // copy overwrites it.
                    Member inRealmMember = getMemberById(r, member.getId());

                    //change mark from remote to mine
                    if (inRealmMember != null && inRealmMember.getReadTs() > member.getReadTs()) {
                        member.setReadTs(inRealmMember.getReadTs());
                        member.setMentionCount(inRealmMember.getMentionCount());
                        SnitchClient.current().markRead(inRealmMember.getVchannelId())
                                .subscribe(sendedChannelMarkResponse -> {
                                }, throwable -> {
                                });
                    }
                }
            }
            // The list is copied after the adjustments above, so the adjusted read markers are
            // what gets stored.
            r.copyToRealmOrUpdate(members);
        });
    }

    public Member getBearyBot(Realm realm) {
        Member member = null;

        try {
            member = realm
                    .where(Member.class)
                    .equalTo("type", "assistant")
                    .equalTo("role", "normal").findFirst();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // Null when no assistant with role normal exists.
        return member;
    }

    public Member getMemberById(Realm realm, String uid) {
        RealmResults<Member> results = realm.where(Member.class).equalTo("id", uid).findAll();
        return (results.size() > 0) ? results.get(0) : null;
    }

    public RealmResults<Member> getMembersByIdList(Realm realm, List<String> uidList) {
        RealmQuery<Member> query = realm.where(Member.class);
        boolean firstQuery = true;
        // Example: ids a, b and c give id == a OR id == b OR id == c. A null or empty list adds
        // name == none AND name != none, which no row can satisfy, so the result is empty instead
        // of every member.
        if (null != uidList && !(0 == uidList.size())) {
            for (String uid : uidList) {
                if (firstQuery) {
                    firstQuery = false;
                } else {
                    query.or();
                }
                query.equalTo("id", uid);
            }
        } else {
            query
                    .equalTo("name", "none")
                    .notEqualTo("name", "none");
        }
        return query.findAllSorted("indexSymbol");
    }

    public Member getMemberByVid(Realm realm, String vid) {
        RealmResults<Member> results = realm.where(Member.class).equalTo("vchannelId", vid).findAll();
        return (results.size() > 0) ? results.get(0) : null;
    }

    public Member getMemberByName(Realm realm, String name) {
        RealmResults<Member> results = realm.where(Member.class).equalTo("name", name).findAll();
        return (results.size() > 0) ? results.get(0) : null;
    }

    public void destroy() {
        instance = null;
    }
}
