/*
 * Drives the invite-member screen. It sends member invitations for tagged emails or phone numbers,
 * records each sent one in the team's Realm, and manages either an apply link or a signup invite
 * link, depending on whether the team has an email domain. SnitchClient calls deliver their
 * results on the main thread. There, parseInviteTokenResponse and the private setters update
 * bindable fields and notify the binding. The Realm opened in the constructor is released only by
 * close, which the owning fragment calls when its view is destroyed.
 */
package com.dradarix.horcrux.ui.fragment.vm;

import com.dradarix.horcrux.BR;
import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.support.annotation.MainThread;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.global.model.Team;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Invitation;
import com.dradarix.horcrux.data.utility.InvitationHelper;
import com.dradarix.horcrux.databinding.FragmentInviteMemberBinding;
import com.dradarix.horcrux.net.snitch.Environment;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.net.snitch.SnitchRequest;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel;
import com.dradarix.horcrux.ui.adapter.InvitationAdapter;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.ui.view.TagEditText;
import com.dradarix.horcrux.utility.HelperKt;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.utils.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class InviteMemberViewModel extends BaseObservable {

    private Context context;

    private FragmentInviteMemberBinding binding;

    /**
     * Opened for each view model from the current team context and closed in close(); the
     * invitation adapter and stored invitations use it.
     */
    private Realm realm;
    private Team team;

    private Environment env;

    /**
     * Set only as a side effect of getApplyUrl. The apply share and copy listeners read this
     * field, so they use whatever getApplyUrl last built, and null if it has not been read yet.
     */
    private String applyUrl;

    /**
     * Null until a response with a token arrives, and null again after a successful delete. The
     * invite share and copy listeners do nothing while it is null.
     */
    private String inviteUrl;

    private String urlExpiredInfo;

    private boolean expiredInSevenDaysSwitcherChecked;

    private boolean inviteUrlSwitcherChecked;

    /**
     * Holds a View visibility constant. Its default of 0 equals View.VISIBLE until a token
     * response or a delete changes it.
     */
    private int inviteUrlLayoutVisibility;

    public InviteMemberViewModel(Fragment fragment, FragmentInviteMemberBinding binding) {
        super();

        context = fragment.getActivity();

        this.binding = binding;

        realm = TeamContext.current().realmInstance();

        env = Environment.Companion.getEnv();

        team = TeamContext.current().getTeam();

        // Teams with an email domain use the apply link instead, so the existing invite token is
        // fetched only for teams without one.
        if (!getHasEmailDomain()) {
            fetchInviteToken();
        }
    }

    private void fetchInviteToken() {
        SnitchClient.current()
                .fetchInviteToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::parseInviteTokenResponse,
                        SimpleRetrofitErrorHandler::simpleHandler
                );
    }

    public View.OnClickListener getSendOnClickListener() {
        return v -> {
            // Asks the binding to re-read the always-true tagify property. Where that property is
            // bound to performTagify, this commits pending text in the input as a tag.
            notifyPropertyChanged(BR.tagify);
            List<String> accountList = binding.accountInput.getTags();
            // With no tags, nothing is sent and no message is shown.
            if (accountList != null && accountList.size() >= 1) {
                String accounts = TextUtils.join(",", accountList);
                SnitchClient.current()
                        .invite(SnitchRequest.Invite.Companion.member(accounts))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                resp -> {
                                    // A code of 0 means success. Only then is the input cleared
                                    // and each account stored locally as a member invitation with
                                    // role normal and no channels, one record per tag.
                                    if (resp.code == 0) {
                                        binding.accountInput.setText("");
                                        Toast.makeText(
                                                context,
                                                R.string.invite_sent,
                                                Toast.LENGTH_SHORT
                                        ).show();

                                        for (String account : accountList) {
                                            Invitation invitation = new Invitation();
                                            invitation.setAccount(account);
                                            invitation.setRole("normal");
                                            invitation.setChannels(null);
                                            InvitationHelper.addInvitation(realm, invitation);
                                        }

                                    } else {
                                        // Any other code shows a generic error and stores nothing.
                                        Toast.makeText(
                                                context,
                                                R.string.unknown_error,
                                                Toast.LENGTH_LONG
                                        ).show();
                                    }
                                },
                                SimpleRetrofitErrorHandler::simpleHandler
                        );
            }
        };
    }

    /**
     * Reads the team afresh from TeamContext instead of the cached team field, and returns true
     * when its email domain is non-empty. This result also decides which pair of share and copy
     * listeners is non-null.
     */
    @MainThread
    public boolean getHasEmailDomain() {
        return !TextUtils.isEmpty(TeamContext.current().getTeam().getEmailDomain());
    }

    public RecyclerView.Adapter getInvitationsAdapter() {
        // Backed by the member invitations in this view model's Realm, so it depends on that Realm
        // staying open until close().
        return new InvitationAdapter(
                context,
                InvitationHelper.getMemberInvitation(realm),
                true
        );
    }

    public String getApplyUrl() {
        applyUrl = String.format(
                "%s://%s.%s/apply",
                env.getProtocol(),
                team.getDomain(),
                env.getHost()
        );
        return applyUrl;
    }

    public View.OnClickListener getShareApplyUrlOnClickListener() {
        // Each of these getters returns null for the mode not in use, so only the apply pair is
        // active with an email domain and only the invite pair without one.
        return getHasEmailDomain() ? v -> ActivityUtil.INSTANCE.shareTextToThirdPartyApp(context, applyUrl) : null;
    }

    public View.OnClickListener getCopyApplyUrlOnClickListener() {
        return getHasEmailDomain() ? v -> {
            ActivityUtil.INSTANCE.copyTextToClipboard(context, applyUrl);
            Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
        } : null;
    }

    public View.OnClickListener getShareInviteUrlOnClickListener() {
        return (!getHasEmailDomain()) ? v -> {
            if (inviteUrl != null) {
                ActivityUtil.INSTANCE.shareTextToThirdPartyApp(context, inviteUrl);
            }
        } : null;
    }

    public View.OnClickListener getCopyInviteUrlOnClickListener() {
        return (!getHasEmailDomain()) ? v -> {
            if (inviteUrl != null) {
                ActivityUtil.INSTANCE.copyTextToClipboard(context, inviteUrl);
                Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
            }
        } : null;
    }

    public CompoundButton.OnCheckedChangeListener getInviteUrlSwitcherOnCheckedChangeListener() {
        // Turning the switch on creates a token and turning it off deletes one; the bound fields
        // change only after the server replies.
        return (buttonView, isChecked) -> {
            if (isChecked) {
                createInviteToken();
            } else {
                deleteInviteToken();
            }
        };
    }

    private void createInviteToken() {
        SnitchClient.current()
                .createInviteToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::parseInviteTokenResponse,
                        SimpleRetrofitErrorHandler::simpleHandler
                );
    }

    private void deleteInviteToken() {
        SnitchClient.current()
                .deleteInviteToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        apiResponse -> {
                            // On success the link is cleared, the switch is forced off and the
                            // link section is hidden. On a non-zero code nothing changes.
                            if (apiResponse.code == 0) {
                                inviteUrl = null;
                                setInviteUrlSwitcherChecked(false);
                                setInviteUrlLayoutVisibility(View.GONE);
                            }
                        },
                        SimpleRetrofitErrorHandler::simpleHandler
                );
    }

    public CompoundButton.OnCheckedChangeListener getExpiredInSevenDaysSwitcherOnCheckedChangeListener() {
        return (buttonView, isChecked) -> updateInviteToken(isChecked);
    }

    private void updateInviteToken(boolean expiredInSevenDays) {
        Map<String, Object> params = new HashMap<>();
        // When checked, sends a ttl of 7 × 24 × 60 × 60 = 604800 seconds, one week. When
        // unchecked, sends an empty map with no ttl at all.
        if (expiredInSevenDays) {
            params.put("ttl", 7 * 24 * 60 * 60);
        }

        SnitchClient.current()
                .updateInviteToken(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::parseInviteTokenResponse,
                        SimpleRetrofitErrorHandler::simpleHandler
                );
    }

    /**
     * Shared result handler for fetch, create and update. A non-zero code leaves every field
     * untouched.
     */
    private void parseInviteTokenResponse(SnitchResponseModel.InviteTokenResponse resp) {
        if (resp.code == 0) {
            if (resp.result.token != null) {
                setInviteUrlSwitcherChecked(true);
                setInviteUrlLayoutVisibility(View.VISIBLE);
                setInviteUrl(
                        String.format(
                                Locale.getDefault(),
                                "%s://%s.%s/signup/%s",
                                env.getProtocol(),
                                team.getDomain(),
                                env.getHost(),
                                resp.result.token
                        )
                );
                // An expireAt of 0 marks a link that never expires and turns the seven-day switch
                // off. Any other value is shown as a formatted date and turns the switch on.
                if (resp.result.expireAt == 0L) {
                    setUrlExpiredInfo(context.getString(R.string.never_expire));
                    setExpiredInSevenDaysSwitcherChecked(false);
                } else {
                    setUrlExpiredInfo(
                            context.getString(
                                    R.string.the_url_will_be_expired_at,
                                    DateUtils.prettyDateTime(context, resp.result.expireAt)
                            )
                    );
                    setExpiredInSevenDaysSwitcherChecked(true);
                }
            } else {
                // With no token the section is hidden, but inviteUrl and the switch keep their
                // previous values.
                setInviteUrlLayoutVisibility(View.GONE);
            }
        }
    }

    /**
     * Each private setter pairs the field write with notifyPropertyChanged for its BR id, so bound
     * views refresh.
     */
    private void setInviteUrlSwitcherChecked(boolean inviteUrlSwitcherChecked) {
        this.inviteUrlSwitcherChecked = inviteUrlSwitcherChecked;
        notifyPropertyChanged(BR.inviteUrlSwitcherChecked);
    }

    @Bindable
    public boolean getInviteUrlSwitcherChecked() {
        return inviteUrlSwitcherChecked;
    }

    private void setInviteUrlLayoutVisibility(int inviteUrlLayoutVisibility) {
        this.inviteUrlLayoutVisibility = inviteUrlLayoutVisibility;
        notifyPropertyChanged(BR.inviteUrlLayoutVisibility);
    }

    @Bindable
    public int getInviteUrlLayoutVisibility() {
        return inviteUrlLayoutVisibility;
    }

    private void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
        notifyPropertyChanged(BR.inviteUrl);
    }

    @Bindable
    public String getInviteUrl() {
        return inviteUrl;
    }

    private void setUrlExpiredInfo(String urlExpiredInfo) {
        this.urlExpiredInfo = urlExpiredInfo;
        notifyPropertyChanged(BR.urlExpiredInfo);
    }

    @Bindable
    public String getUrlExpiredInfo() {
        return urlExpiredInfo;
    }

    private void setExpiredInSevenDaysSwitcherChecked(boolean expiredInSevenDaysSwitcherChecked) {
        this.expiredInSevenDaysSwitcherChecked = expiredInSevenDaysSwitcherChecked;
        notifyPropertyChanged(BR.expiredInSevenDaysSwitcherChecked);
    }

    @Bindable
    public boolean isExpiredInSevenDaysSwitcherChecked() {
        return expiredInSevenDaysSwitcherChecked;
    }

    /******************************
     * property for data binding
     ******************************/
    @Bindable
    public boolean getTagify() {
        // Always true, so whenever this property is notified, performTagify receives true and
        // commits.
        return true;
    }

    /**
     * Binding adapter for the performTagify attribute; it commits the text being typed into a tag
     * when the bound value is true and does nothing otherwise.
     */
    @BindingAdapter("performTagify")
    public static void performTagify(TagEditText tagEditText, boolean tagify) {
        if (tagify) {
            tagEditText.commitToken();
        }
    }

    /**
     * Accepts a token as a tag if it is a valid email or a valid phone number.
     */
    public TagEditText.TagValidator getEmailOrPhoneValidator() {
        return token -> HelperKt.isValidEmail(token) ||
                HelperKt.isValidPhoneNumber(token);
    }

    /**
     * Releases the Realm opened in the constructor; the fragment calls this in onDestroyView.
     */
    public void close() {
        if (realm != null) realm.close();
    }
}
