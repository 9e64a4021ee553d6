/*
 * Exposes one Member's avatar, names and delete action to a data-bound list item view. A caller
 * sets the member, its list position and an optional delete listener, and the getters then read
 * from that member. A click on the delete control reports the stored position and the clicked view
 * to the listener.
 */
package com.dradarix.horcrux.ui.chat.ichannel;

import android.databinding.BaseObservable;
import android.net.Uri;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.utility.AppContextHolder;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.nagini.utils.UriUtils;

public class ChannelMemberViewModel extends BaseObservable {

    private Member member;
    private int position;
    private NewSessionChannelMembersAdapter.ItemDeleteListener deleteListener;

    public void setMember(Member member) {
        this.member = member;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDeleteClickListener(NewSessionChannelMembersAdapter.ItemDeleteListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }

    public Uri getAvatarUri() {
        // The dimension resource is read in pixels and truncated to int, and the same value is
        // passed as width and height, so the thumbnail request is square.
        int diameter = (int) AppContextHolder.INSTANCE.getApplicationContext().getResources().getDimension(R.dimen.new_session_channel_member_item_avatar_diameter);
        String thumbnailUrl = AppUtils.buildThumbnailUrl(diameter, diameter);
        // The thumbnail suffix is appended directly to the avatar URL, and setMember must have run
        // first because member is dereferenced here.
        return UriUtils.parseUri(member.getAvatarUrl() + thumbnailUrl);
    }

    public String getPriorName() {
        return member.getPriorName();
    }

    public String getSecondaryName() {
        return member.getSecondaryName();
    }

    public View.OnClickListener getDeleteClickListener() {
        return this::onDeleteClicked;
    }

    private void onDeleteClicked(View view) {
        // Reports the position given to setPosition, not a live lookup, and the click is ignored
        // when no listener is set.
        if (deleteListener != null) deleteListener.onItemDelete(position, view);
    }
}
