/*
 * Fills each spinner row for a channel entry with an avatar, a name and, for members, a second
 * info line. render fills nothing when KorealmUtilKt.checkValid rejects the item and returns the
 * row it was given. Common channels show their name with the info line hidden. Members show their
 * prior name, with their secondary name below.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import dradarix.com.korealm_lib.KorealmUtilKt;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.utility.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VChannelAvatarSpinnerAdapter extends SpinnerArrayAdapter<IVChannel> {

    public VChannelAvatarSpinnerAdapter(Context context, List<IVChannel> objects) {
        super(context, R.layout.vchannel_spinner_item, R.layout.vchannel_item, objects);
    }

    @Override
    public View render(int position, View convertView) {
        SimpleDraweeView avatarView = (SimpleDraweeView) convertView.findViewById(R.id.item_avatar);
        IVChannel target = getItem(position);
        // An item that fails this check leaves the reused row's avatar and texts exactly as they
        // were.
        if (KorealmUtilKt.checkValid(target)) {
            // Common channel avatars go straight to Uri.parse; other avatars go through
            // AppUtils.setAvatarByUrl.
            if (target.isCommonChannel()) {
                avatarView.setImageURI(Uri.parse(target.getAvatar()));
            } else {
                AppUtils.setAvatarByUrl(avatarView, target.getAvatar());
            }
            TextView nameView = (TextView) convertView.findViewById(R.id.item_name);
            TextView infoView = (TextView) convertView.findViewById(R.id.item_info);

            if (target.isCommonChannel()) {
                nameView.setText(target.getName());
                infoView.setVisibility(View.GONE);
            } else if (target instanceof Member) {
                Member member = (Member) target;
                nameView.setText(member.getPriorName());
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(member.getSecondaryName());
            }
        }

        return convertView;
    }
}
