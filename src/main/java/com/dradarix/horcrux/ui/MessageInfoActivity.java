/*
 * Shows a single message, looked up by the "msgId" extra, rendered by MessageViewFactory and
 * labelled with its channel name. The toolbar lets the user star, unstar and delete it. A listener
 * on the whole Realm keeps the star icon in step with the message's starId, and onDestroy removes
 * that listener and closes the Realm. Tapping the message opens its conversation with the message
 * key passed along.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dradarix.com.korealm_lib.KorealmUtilKt;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.data.personal.model.Msg;
import com.dradarix.horcrux.data.utility.MsgHelper;
import com.dradarix.horcrux.data.utility.StarHelper;
import com.dradarix.horcrux.data.utility.VChannelHelper;
import com.dradarix.horcrux.ui.util.ActionHelper;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.ui.util.MessageViewFactory;

import io.realm.Realm;
import io.realm.RealmChangeListener;

public class MessageInfoActivity extends BearySwipeBackActivity {

    Toolbar toolbar;
    Realm realm;
    RealmChangeListener listener;

    private Msg target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);

        // With no team the Realm stays null, so target is null and the activity finishes below.
        realm = TeamContext.current() != null ? TeamContext.current().realmInstance() : null;

        String msgId = getIntent().getStringExtra("msgId");
        target = realm != null ? MsgHelper.INSTANCE.getMsgById(realm, msgId) : null;
        TeamContext tc = TeamContext.current();

        if (target == null || tc == null) {
            finish();
        } else {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.inflateMenu(R.menu.menu_message_info);
            toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());

            // Delete stays visible only when the message's uid equals the current user's uid.
            if (!TextUtils.equals(tc.getUid(), target.getUid())) {
                toolbar.getMenu().findItem(R.id.action_delete).setVisible(false);
            }

            refreshStarItem();
            // Any change in this Realm refreshes the icon, which is posted to the UI thread.
            listener = results -> runOnUiThread(this::refreshStarItem);
            realm.addChangeListener(listener);

            View messageView = MessageViewFactory.getInstance()
                    .createMessageView(this, null, null, target);
            TextView vchannelNameView = (TextView) messageView.findViewById(R.id.vchannel_name);
            // The channel label is switched on inside the generated message view and filled from
            // getVChannelName.
            vchannelNameView.setVisibility(View.VISIBLE);
            String vchannelId = target.getVchannelId();
            vchannelNameView.setText(getVChannelName(vchannelId));
            ViewGroup msgContainer = (ViewGroup) findViewById(R.id.message_container);
            msgContainer.addView(messageView);
            messageView.setOnClickListener(
                    v -> ActivityUtil.INSTANCE.startMessagesActivity(this, target.getVchannelId(), target.getKey()));
        }
    }

    /**
     * Never returns null: a common channel named "general" gives "#general", any other channel
     * gives "@" plus its name, and a missing or invalid channel gives the deleted string.
     */
    @NonNull
    private String getVChannelName(String vchannelId) {
        IVChannel vchannel = VChannelHelper.INSTANCE.fetch(realm, vchannelId);
        String vchannelName;
        if (KorealmUtilKt.checkValid(vchannel)) {
            if (vchannel.isCommonChannel()) {
                vchannelName = "#" + vchannel.getName();
            } else {
                vchannelName = "@" + vchannel.getName();
            }
        } else {
            vchannelName = getResources().getString(R.string.deleted);
        }
        return vchannelName;
    }

    private void refreshStarItem() {
        // Skips invalid messages; a null or empty starId shows the unstarred icon.
        if (KorealmUtilKt.checkValid(target)) {
            MenuItem starItem = toolbar.getMenu().findItem(R.id.action_star);
            if (TextUtils.isEmpty(target.getStarId())) {
                starItem.setIcon(R.drawable.ic_toolbar_unstar_light);
            } else {
                starItem.setIcon(R.drawable.ic_toolbar_star);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_star) {
            // An invalid message consumes the click and does nothing.
            if (!KorealmUtilKt.checkValid(target)) {
                return true;
            }
            // 点击星标
            if (TextUtils.isEmpty(target.getStarId())){
                // 此时是点击图标变成star
                ActionHelper.INSTANCE.onActionStarMsg(this, target, obj -> {
                    // The icon changes as soon as the callback runs, but starId is saved only when
                    // the callback hands back a String.
                    item.setIcon(R.drawable.ic_toolbar_star);
                    if (obj instanceof String) {
                        String starId = (String) obj;
                        realm.executeTransaction(_realm -> target.setStarId(starId));
                    }
                });
            } else {
                // 此时是点击图标变为unstar
                ActionHelper.INSTANCE.onActionUnstar(this, target.getStarId(), obj -> {
                    item.setIcon(R.drawable.ic_toolbar_unstar);
                    // The local star is deleted while target still holds its starId; clearing the
                    // field first would lose the id needed for the delete.
                    StarHelper.INSTANCE.deleteStar(realm, null, target.getStarId());
                    realm.executeTransaction(_realm -> target.setStarId(null));
                });
            }
            return true;
        } else if (id == R.id.action_delete) {
            // Returns ActionHelper's result; a successful delete runs the callback, which finishes
            // the screen.
            return ActionHelper.INSTANCE.onActionDeleteMsg(target, obj -> finish());
        }
        // Unknown items return false so default menu handling can take them.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            // The listener is removed before the Realm is closed.
            if (listener != null) {
                realm.removeChangeListener(listener);
            }
            listener = null;
            realm.close();
            realm = null;
        }
    }
}
