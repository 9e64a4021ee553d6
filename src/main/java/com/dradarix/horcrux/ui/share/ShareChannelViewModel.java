/*
 * Adapts one channel-like model for data binding in the share screen, deriving its text and
 * visibility from its runtime type. An IChannel shows its name and gets GONE visibility, while a
 * Member shows its prior and secondary names and gets VISIBLE. setChannel stores the model that
 * every getter reads.
 */
package com.dradarix.horcrux.ui.share;

import android.databinding.BaseObservable;
import android.view.View;

import dradarix.com.korealm_lib.RealmUtilsKt;

import com.dradarix.horcrux.data.personal.model.IChannel;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.utility.HelperKt;

public class ShareChannelViewModel extends BaseObservable {

    private IVChannel channel;

    public void setChannel(IVChannel channel) {
        this.channel = channel;
    }

    public IVChannel getChannel() {
        // The stored reference is handed out only while RealmUtilsKt reports it as a valid realm
        // model; otherwise callers get null.
        if (RealmUtilsKt.isValidRealmModel(channel)) {
            return channel;
        }

        return null;
    }

    public String getDisplayName() {
        if (channel instanceof IChannel) {
            return channel.getName();
        } else if (channel instanceof Member) {
            return ((Member) channel).getPriorName();
        }
        // Any other type, including a null channel, falls through to an empty name.
        return "";
    }

    /**
     * GONE if channel is an IChannel, VISIBLE otherwise (e.g. for a member).
     */
    public int getVisibility() {
        if (channel instanceof IChannel) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

    public String getSecondaryName() {
        Member user = HelperKt.cast(channel, Member.class);
        // A null result from the cast means the channel is not a Member, so an empty secondary
        // name is shown.
        if (user == null) {
            return "";
        }
        return user.getSecondaryName();
    }
}
