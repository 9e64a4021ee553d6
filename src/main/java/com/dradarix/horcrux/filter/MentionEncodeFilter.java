/*
 * Encodes readable mentions into stored tokens. @all and @group become the channel token, and
 * @name becomes @<=id=> when a member has exactly that name; otherwise the mention stays as
 * written. One Realm instance serves all lookups.
 */
package com.dradarix.horcrux.filter;

import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.utility.MemberHelper;

import io.realm.Realm;

import java.util.regex.Pattern;

@Deprecated
public class MentionEncodeFilter implements Filter {
    private static MentionEncodeFilter instance;

    /**
     * A mention must start the message or follow a character that is not a letter, digit,
     * underscore or slash, so a@b is left alone. Group 1 keeps that preceding character for the
     * member case, and names may contain dots, hyphens and CJK ideographs.
     */
    private static Pattern pattern = Pattern.compile("([^A-Za-z0-9_/]|^)@([A-Za-z0-9_.\u4e00-\u9fff-]+)");

    private MentionEncodeFilter() {

    }

    public static MentionEncodeFilter getInstance() {
        if (instance == null) {
            instance = new MentionEncodeFilter();
        }

        return instance;
    }

    @Override
    public String filter(IVChannel target, String message) {

        String result;
        Realm realm = TeamContext.current().realmInstance();

        result = Replacer.replace(message, pattern, matcher -> {
            String t = matcher.group(2);

            if (t.equals("all") || t.equals("group"))
                return "@<-channel->";

            Member user = MemberHelper.INSTANCE.getMemberByName(realm, t);
            return user != null ? matcher.group(1) + "@<=" + user.getId() + "=>" : matcher.group();
        });

        realm.close();
        return result;
    }
}
