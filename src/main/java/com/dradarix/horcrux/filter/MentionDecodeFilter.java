/*
 * Turns stored mention tokens back into readable text. Each member token becomes @ followed by the
 * name of the member whose id the pattern captured, or stays unchanged when no member matches. The
 * channel token then becomes @all in a general Channel, @group in any other Channel, and stays
 * unchanged for targets that are not a Channel.
 */
package com.dradarix.horcrux.filter;

import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Channel;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.utility.MemberHelper;

import io.realm.Realm;

import java.util.regex.Pattern;

@Deprecated
public class MentionDecodeFilter implements Filter {

    private static MentionDecodeFilter instance;

    private static Pattern memberPattern = Pattern.compile("@<=(=\\w+)=>");
    private static Pattern groupPattern = Pattern.compile("@<-channel->");

    private MentionDecodeFilter() {

    }

    public static MentionDecodeFilter getInstance() {
        if (instance == null) {
            instance = new MentionDecodeFilter();
        }
        return instance;
    }

    @Override
    public String filter(IVChannel target, String message) {
        String result;
        // One Realm instance serves every member lookup in the first replacement and is closed
        // only after both replacements finish.
        Realm realm = TeamContext.current().realmInstance();

        result = Replacer.replace(message, memberPattern, matcher -> {
            String userId = matcher.group(1);
            Member user = MemberHelper.INSTANCE.getMemberById(realm, userId);
            return user != null ? "@" + user.getName() : matcher.group();
        });

        result = Replacer.replace(result, groupPattern, matcher ->
                target instanceof Channel
                        ? ((Channel) target).isGeneral() ? "@all" : "@group"
                        : matcher.group());

        realm.close();
        return result;
    }
}
