/*
 * Exposes one member's avatar, names and a delete handler to data binding. setMember must be
 * called before any getter runs, because the getters read member without a null check.
 */
package com.dradarix.horcrux.ui.adapter.vm;

import android.databinding.BaseObservable;
import android.net.Uri;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.ui.adapter.CreateChannelMembersAdapter;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.nagini.utils.FrescoUtils;

public class CreateChannelMembersViewModel extends BaseObservable {
    private CreateChannelMembersAdapter.OnItemDeleteClickListener deleteClickListener;
    private int position;
    private Member member;

    public void setMember(Member member) {
        this.member = member;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDeleteClickListener(CreateChannelMembersAdapter.OnItemDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    /**
     * The diameter comes from a dimension resource in pixels, truncated to int. It sets both
     * thumbnail sides, and the resulting parameters are appended to the member's avatar URL.
     */
    public Uri getAvatarUri() {
        int avatarDiameter = (int) Config.getApplicationContext().getResources().getDimension(R.dimen.new_session_channel_member_item_avatar_diameter);
        String imageDisplayParameters = AppUtils.buildThumbnailUrl(avatarDiameter, avatarDiameter);
        return FrescoUtils.getWebUri(member.getAvatarUrl() + imageDisplayParameters);
    }

    public String getMemberFullName() {
        return member.getPriorName();
    }

    public String getMemberName() {
        return member.getSecondaryName();
    }

    public View.OnClickListener getOnDeleteItemClickListener() {
        // The lambda reads position and deleteClickListener when clicked, not when created, so a
        // later setPosition changes the reported index. With no listener set, the click does
        // nothing.
        return v ->  {
            if (deleteClickListener != null) {
                deleteClickListener.onClick(position, v);
            }
        };
    }
}
