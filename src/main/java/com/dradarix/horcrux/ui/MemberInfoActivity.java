/*
 * Shows a profile screen for one team member, found through the "vchannelId" extra, and compares
 * that member with the signed-in user from the current TeamContext to decide which toolbar
 * actions, flags and rows the data-bound layout shows. onCreate parses the intent, binds the flags
 * and sets up the toolbar, chat button, contact rows and visitor notice. It then registers a Realm
 * listener on the member, so each change rebinds and then runs every callback in the
 * changeListeners set. onNewIntent re-reads the extras and refreshes the same screen in place.
 * onDestroy removes the listener and closes the Realm obtained while parsing.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import dradarix.com.korealm_lib.KorealmUtilKt;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.utility.MemberHelper;
import com.dradarix.horcrux.databinding.ActivityMemberInfoBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel;
import com.dradarix.horcrux.ui.adapter.MemberInfoAdapter;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.github.clans.fab.FloatingActionButton;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;

import java.util.HashSet;
import java.util.Set;

public class MemberInfoActivity extends BearySwipeBackActivity {

    /**
     * Ids that tag each InfoItem so the click handler knows which row was tapped: email, tel and
     * skype get their own actions, while title and the hubot description fall through to copying.
     */
    private static final int MEMBER_INFO_TITLE_ID   = 0;
    private static final int MEMBER_INFO_EMAIL_ID   = 1;
    private static final int MEMBER_INFO_TEL_ID     = 2;
    private static final int MEMBER_INFO_SKYPE_ID   = 3;

    private static final int HUBOT_INFO_DESCRIPTION = 4;

    private ActivityMemberInfoBinding binding;

    /**
     * The member on show and the current user; both must be non-null after parseIntent or the
     * activity finishes before anything reads them.
     */
    private Member target;
    private Member user;
    private String vchannelId;
    private String channelId;
    private Realm realm;
    private RealmObjectChangeListener<Member> targetChangeListener;
    private MemberInfoAdapter memberInfoAdapter;

    /**
     * Callbacks run after bind() on every target change, added by initContactInfo and
     * initInfoList; being a HashSet, they run in no fixed order.
     */
    private Set<MemberInfoChangeListener> changeListeners = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_member_info);

        // Must come first, because bind() and each init method read the target, user and ids that
        // parseIntent sets.
        parseIntent(TeamContext.current());

        // Finishes when there is no team, the vchannel id matches no member, or the self member is
        // unknown, since bind() would otherwise dereference null.
        if (TeamContext.current() == null || target == null || user == null) {
            finish();
        } else {
            // bind() runs before initToolbar because the toolbar reads isSelf and isVisitor back
            // from the binding rather than recomputing them.
            bind();
            initToolbar();
            initContactInfo();
            initButton();
            initInfoList();
            initVisitorInfo();

            // Fires when the managed member object changes: the flags are rebound first, then the
            // registered callbacks push the new fields and rebuild the info list.
            targetChangeListener = (object, changeSet) -> {
                bind();

                for (MemberInfoChangeListener listener : changeListeners) {
                    listener.onChange();
                }
            };
            target.addChangeListener(targetChangeListener);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the later getIntent() calls in parseIntent and bind() see the new extras
        // instead of the launch intent.
        setIntent(intent);

        parseIntent(TeamContext.current());
        if (TeamContext.current() == null || target == null || user == null) {
            finish();
        } else {
            // Only the binding and the info list are refreshed here. The chat button and toolbar
            // handlers set in onCreate read the vchannelId and channelId fields at click time, so
            // they use the new values.
            bind();
            updateInfoItems();
        }
    }

    /**
     * Two different keys are read: "vchannelId" selects the member, and "channel_id" is optional,
     * with its presence alone enabling the quit or remove action. Both are read before the team
     * check.
     */
    private void parseIntent(TeamContext tc) {
        vchannelId = getIntent().getStringExtra("vchannelId");
        channelId = getIntent().getStringExtra("channel_id");
        if (tc == null) {
            return;
        }
        realm = tc.realmInstance();
        // May return null when no member matches; both callers check for that and finish.
        target = MemberHelper.INSTANCE.getMemberByVid(realm, vchannelId);
        user = tc.getSelf();
    }

    private void bind() {
        binding.setTarget(target);
        // Self is decided by comparing member ids, not object identity.
        binding.setIsSelf(user.getId().equals(target.getId()));
        // TextUtils.equals accepts null, so a member with no role simply counts as not a visitor.
        binding.setIsVisitor(TextUtils.equals(user.getRole(), "visitor"));
        binding.setIsVisitorTarget(TextUtils.equals(target.getRole(), "visitor"));
        // The extra defaults to false, so the chat button is hidden only when the caller passes
        // true under HIDE_SEND_KEY.
        binding.setHideChatBtn(getIntent().getBooleanExtra(ActivityUtil.INSTANCE.getHIDE_SEND_KEY(), false));
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The menu is inflated only when it has something to show. For example, a visitor viewing
        // someone else gets no menu, while a visitor viewing themself gets the menu with only edit
        // visible.
        if (binding.getIsSelf() || (!binding.getIsVisitor() && channelId != null)) {
            toolbar.inflateMenu(R.menu.menu_member_info);

            MenuItem editItem = toolbar.getMenu().findItem(R.id.action_edit);
            editItem.setVisible(binding.getIsSelf());

            MenuItem quitItem = toolbar.getMenu().findItem(R.id.action_quit);
            if (!binding.getIsVisitor() && channelId != null) {
                quitItem.setVisible(true);
                // The one menu item means leaving the channel when the target is the user, and
                // removing the target from it otherwise.
                quitItem.setTitle(binding.getIsSelf()
                        ? R.string.quit_the_channel : R.string.remove_from_channel);
            } else {
                quitItem.setVisible(false);
            }

            toolbar.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        Intent intent = new Intent(this, EditUserProfileActivity.class);
                        startActivity(intent);
                        return true;

                    case R.id.action_quit:
                        // Kicks the target's id out of channelId; for self this is the user's own
                        // id. The result is observed on the main thread so that Toast and finish
                        // run there. A response code other than 0 does nothing visible, and errors
                        // go to simpleHandler.
                        SnitchClient.current().kickoutFromChannel(channelId, target.getId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        (SnitchResponseModel.Response response) -> {
                                            if (response.code == 0) {
                                                Toast.makeText(this, binding.getIsSelf()
                                                        ? R.string.quit_successfully
                                                        : R.string.remove_successfully,
                                                        Toast.LENGTH_SHORT).show();
                                                finish();
                                            }
                                        },
                                        SimpleRetrofitErrorHandler::simpleHandler
                                );

                        return true;
                }

                // Any other item returns false so default menu handling can take it.
                return false;
            });
        }
    }

    private void initContactInfo() {
        // Re-sets the target on the binding after every member change, following bind().
        changeListeners.add(() -> binding.setTarget(target));
    }

    private void initButton() {
        FloatingActionButton chatBtn = (FloatingActionButton) findViewById(R.id.btn_chat);
        // Opens the conversation for this member's vchannel with no message key, reading the
        // vchannelId field when clicked.
        chatBtn.setOnClickListener(
                (v) -> ActivityUtil.INSTANCE.startMessagesActivity(this, vchannelId, null)
        );
    }

    /**
     * TextUtils.isEmpty covers both null and "", so only fields the member actually has become
     * rows.
     */
    private void addInfoItemIfNotEmpty(int id, int titleId, String value, int iconDrawableId) {
        if (!TextUtils.isEmpty(value)) {
            memberInfoAdapter.addInfoItem(
                    new MemberInfoAdapter.InfoItem(id, titleId, value, iconDrawableId)
            );
        }
    }

    /**
     * Fallback whenever an action cannot run. The toast formats the member's name, the row title
     * and the value into copy_member_info.
     */
    private void copyItem(MemberInfoAdapter.InfoItem item) {
        // Copy the info to clipboard
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, item.getValue()));

        // Builds the confirmation toast from copy_member_info with name, title and value.
        String toastText = getResources().getString(R.string.copy_member_info,
                target.getName(), item.getTitle(), item.getValue());
        Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
    }

    private void updateInfoItems() {
        // The list is rebuilt from scratch, so repeated calls from the change callback or
        // onNewIntent never duplicate rows and dropped fields disappear.
        memberInfoAdapter.clearInfoItems();

        // getType() must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (target.getType()) {
            // A hubot shows only its description, reusing the position icon.
            case "hubot":
                addInfoItemIfNotEmpty(
                        HUBOT_INFO_DESCRIPTION,
                        R.string.hubot_info_description,
                        target.getDescription(),
                        R.drawable.ic_profile_position
                );
                break;

            // Every other type gets up to four rows in a fixed order: position, email, mobile,
            // skype.
            default:
                addInfoItemIfNotEmpty(
                        MEMBER_INFO_TITLE_ID,
                        R.string.member_info_title,
                        target.getPosition(),
                        R.drawable.ic_profile_position
                );
                addInfoItemIfNotEmpty(
                        MEMBER_INFO_EMAIL_ID,
                        R.string.member_info_email,
                        target.getEmail(),
                        R.drawable.ic_profile_email
                );
                addInfoItemIfNotEmpty(
                        MEMBER_INFO_TEL_ID,
                        R.string.member_info_tel,
                        target.getMobile(),
                        R.drawable.ic_profile_phone
                );
                addInfoItemIfNotEmpty(
                        MEMBER_INFO_SKYPE_ID,
                        R.string.member_info_skype,
                        target.getSkype(),
                        R.drawable.ic_profile_skype
                );
                break;
        }

        // Tells the ListView to redraw after the rows were replaced.
        memberInfoAdapter.notifyDataSetChanged();
    }

    private void initInfoList() {
        // The adapter must exist before updateInfoItems(), which writes rows into it.
        memberInfoAdapter = new MemberInfoAdapter(this);
        updateInfoItems();

        ListView infoListView = (ListView) findViewById(R.id.info_list);
        infoListView.setAdapter(memberInfoAdapter);

        // Registers the rebuild so edits to the member refresh the rows.
        changeListeners.add(() -> updateInfoItems());

        infoListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The tapped position maps to an adapter row, whose id from addInfoItemIfNotEmpty
            // picks the action.
            MemberInfoAdapter.InfoItem item = (MemberInfoAdapter.InfoItem) memberInfoAdapter.getItem(i);
            switch (item.getId()) {
                case MEMBER_INFO_EMAIL_ID:
                    // When sendEmail reports failure, the address is copied instead.
                    if (!ActivityUtil.INSTANCE.sendEmail(this, item.getValue())) {
                        copyItem(item);
                    }
                    break;
                case MEMBER_INFO_TEL_ID:
                    String message = getResources().getString(
                            R.string.call_phone_dialog_message, item.getValue());
                    // A dialog asks for confirmation before calling; Cancel has no listener and
                    // just dismisses it.
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.call_phone_dialog_title)
                            .setMessage(message)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                // CALL_PHONE is requested only after the user confirms. A denied
                                // permission or a failed call shows a toast and then copies the
                                // number.
                                new RxPermissions(this)
                                        .request(Manifest.permission.CALL_PHONE)
                                        .subscribe(granted -> {
                                            if (granted) {
                                                if (!ActivityUtil.INSTANCE.callPhone(this, item.getValue())) {
                                                    Toast.makeText(this, R.string.call_failed,
                                                            Toast.LENGTH_SHORT).show();
                                                    copyItem(item);
                                                }
                                            } else {
                                                Toast.makeText(this, R.string.permissions_not_granted,
                                                        Toast.LENGTH_SHORT).show();
                                                copyItem(item);
                                            }
                                        });

                            })
                            .show();
                    break;
                case MEMBER_INFO_SKYPE_ID:
                    String skypeMessage = getResources().getString(
                            R.string.call_skype_dialog_message, item.getValue());
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.call_skype_dialog_title)
                            .setMessage(skypeMessage)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                // Skype needs no runtime permission; a failed launch shows
                                // call_failed and copies the name.
                                if (!ActivityUtil.INSTANCE.callSkype(this, item.getValue())) {
                                    Toast.makeText(this, R.string.call_failed,
                                            Toast.LENGTH_SHORT).show();
                                    copyItem(item);
                                }
                            })
                            .show();
                    break;

                // Position and hubot description rows have no action beyond copying.
                default:
                    copyItem(item);
                    break;
            }
        });
    }

    private void initVisitorInfo() {
        // visitor_info is HTML; any image tag resolves to ic_visitor_remind whatever its source,
        // and the null tag handler leaves unknown tags unhandled.
        String html = getResources().getString(R.string.visitor_info);
        Spanned spanned = Html.fromHtml(html, (source) -> {
            Drawable d = ContextCompat.getDrawable(this, R.drawable.ic_visitor_remind);
            // Bounds are set to the drawable's intrinsic size, because a drawable without bounds
            // is drawn with zero size inside the span.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }, null);

        binding.setVisitorInfo(spanned);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // checkValid keeps removeChangeListener from running on an invalid Realm object, and the
        // listener is removed before the Realm is closed below.
        if (KorealmUtilKt.checkValid(target) && targetChangeListener != null) {
            target.removeChangeListener(targetChangeListener);
            targetChangeListener = null;
        }
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    /**
     * Callback type for the changeListeners set, run after each target change.
     */
    private interface MemberInfoChangeListener {
        void onChange();
    }
}
