/*
 * Gives data binding the avatar, name and info line for one channel or member. Common channels get
 * their plain name, an avatar URI parsed as is, and a hidden info line. Members get their prior
 * and secondary names and a thumbnail-sized avatar.
 */
package com.dradarix.horcrux.ui.adapter.vm;

import android.databinding.BaseObservable;
import android.net.Uri;
import android.view.View;

import dradarix.com.korealm_lib.KorealmUtilKt;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.horcrux.utility.HelperKt;
import com.dradarix.nagini.utils.FrescoUtils;

public class ShareReceiverVChannelViewModel extends BaseObservable {
    private IVChannel vchannel;

    public void setVchannel(IVChannel vchannel) {
        this.vchannel = vchannel;
    }

    public Uri getAvatarUri() {
        // Returns null when KorealmUtilKt.checkValid rejects the item; the text getters below do
        // not run this check.
        if (!KorealmUtilKt.checkValid(vchannel)) {
            return null;
        }
        if (vchannel.isCommonChannel()) {
            // Common channel avatars are parsed directly, with no thumbnail parameters appended.
            return Uri.parse(vchannel.getAvatar());
        }

        int avatarDiameter = (int) Config.getApplicationContext().getResources().getDimension(R.dimen.avatar_diameter);

        String imageDisplayParameters = AppUtils.buildThumbnailUrl(avatarDiameter, avatarDiameter);

        return FrescoUtils.getWebUri(vchannel.getAvatar() + imageDisplayParameters);

    }

    public String getNameViewText() {
        if (vchannel.isCommonChannel()) {
            return vchannel.getName();
        }
        // A non-common item that is not a Member gets an empty name.
        return vchannel instanceof Member ? ((Member) vchannel).getPriorName() : "";
    }

    public int getInfoViewVisibility() {
        if (vchannel.isCommonChannel()) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    public String getInfoViewText() {
        // An empty string is returned when HelperKt.cast returns null.
        Member member = HelperKt.cast(vchannel, Member.class);
        return member == null ? "" : member.getSecondaryName();
    }
}
