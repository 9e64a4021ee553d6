/*
 * Base screen for choosing several members from a list. Subclasses supply the Realm query through
 * getMemberList and act on the choices in onNext, which runs when the bottom bar is submitted.
 * onCreate takes the Realm from the current TeamContext and starts an empty set of chosen member
 * ids. It then binds the results to a RealmBaseAdapter that draws each row with avatar, presence,
 * names and a chosen or unchosen mark. Tapping a row passes the shared chosenSet to
 * onMemberClicked and redraws the list so the marks follow the set.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.ui.view.BottomBar;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.facebook.drawee.view.SimpleDraweeView;

import io.realm.Realm;
import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

import java.util.HashSet;
import java.util.Locale;

public abstract class ChooseMemberBaseActivity extends BearySwipeBackActivity {
    protected Realm realm;
    protected RealmResults<Member> memberList;
    /**
     * Holds the ids of chosen members. It starts empty on each onCreate and is the only thing the
     * row marks are read from.
     */
    protected HashSet<String> chosenSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_channel_members);

        realm = TeamContext.current().realmInstance();
        chosenSet = new HashSet<>();

        // getMemberList is called only after realm and chosenSet are set, so a subclass query can
        // use realm.
        memberList = getMemberList();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        BottomBar bottomBar = (BottomBar) findViewById(R.id.bottom_bar);
        bottomBar.setOnSubmitListener(bar -> onNext());

        final ListView memberListView = (ListView) findViewById(R.id.member_list);

        memberListView.setAdapter(new RealmBaseAdapter<Member>(this, memberList, true) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows are inflated against the list without being attached, and recycled
                    // through convertView. Every field below is therefore set again on each call.
                    convertView = inflater.inflate(R.layout.choose_member_item, memberListView, false);
                }

                Member member = getItem(position);

                SimpleDraweeView availableAvatar = (SimpleDraweeView) convertView.findViewById(R.id.item_avatar);
                // Appends a size query to the avatar URL with equal width and height; for example,
                // a diameter of 80 gives "?imageView2/1/w/80/h/80". Locale.US keeps the digits
                // ASCII.
                availableAvatar.setImageURI(Uri.parse(String.format(Locale.US, "%s?imageView2/1/w/%d/h/%d", member.getAvatarUrl(),
                        Config.getAvatarDiameter(), Config.getAvatarDiameter())));

                ImageView presenceImageView = (ImageView) convertView.findViewById(R.id.online_mark);
                presenceImageView.setImageResource(AppUtils.getPresenceIcon(member));

                TextView name = (TextView) convertView.findViewById(R.id.item_name);
                name.setText(member.getName());

                TextView fullName = (TextView) convertView.findViewById(R.id.item_info);
                fullName.setText(member.getFullName());

                ImageView chosenIndicator = (ImageView) convertView.findViewById(R.id.chosen);
                // Both branches set an image because a recycled row may still show the mark of a
                // previous member.
                chosenIndicator.setImageResource(
                        chosenSet.contains(member.getId()) ?
                                R.drawable.ic_upload_done : R.drawable.ic_selected_normal);

                return convertView;
            }
        });

        memberListView.setOnItemClickListener(
                (parent, view, position, id) -> {
                    RealmBaseAdapter<Member> adapter = (RealmBaseAdapter<Member>) memberListView.getAdapter();
                    Member member = adapter.getItem(position);

                    // Subclasses may override onMemberClicked; the redraw below shows whatever it
                    // did to the set.
                    onMemberClicked(chosenSet, member);

                    // Changing chosenSet does not touch the Realm results, so without this call
                    // nothing would refresh the marks.
                    adapter.notifyDataSetChanged();
                });
    }

    /**
     * Toggles the member's id in the set: the first tap adds it and a second tap removes it.
     * Overriding this changes what a tap does, and the list is redrawn afterwards either way.
     */
    protected void onMemberClicked(HashSet<String> chosenSet, Member member) {
        if (chosenSet.contains(member.getId())) {
            chosenSet.remove(member.getId());
        } else {
            chosenSet.add(member.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm taken from TeamContext, which memberList and the adapter read from.
        realm.close();
    }

    /**
     * Called once from onCreate after realm is assigned; the results feed the list adapter.
     */
    protected abstract RealmResults<Member> getMemberList();

    /**
     * Runs when the bottom bar is submitted; chosenSet then holds the ids picked so far.
     */
    protected abstract void onNext();
}
