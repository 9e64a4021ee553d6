/*
 * Robolectric tests that walk the app's team-domain, sign-in, password, team-switch and sign-out
 * screens while a ChatServer, supplied by the ServerSession rule, answers the app's requests. Each
 * step works the same way: a click makes the app start an activity, awaitStarted takes that Intent
 * from the application's queue of started activities, and Robolectric builds the next screen from
 * it. The main looper is paused and server replies arrive on other threads, so awaitMain
 * alternates idling the looper with short sleeps until a condition holds. Before and after every
 * test all teams are deleted, because the in-memory stores are shared across tests. Results are
 * checked both on screen and by asking the server who the app's access token belongs to.
 */
package com.dradarix.horcrux.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.global.TeamManager;
import com.dradarix.horcrux.data.global.model.Team;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.utility.ChannelHelper;
import com.dradarix.horcrux.data.utility.TeamHelper;
import com.dradarix.horcrux.databinding.MineBinding;
import com.dradarix.horcrux.databinding.ActivityGeneralSettingsBinding;
import com.dradarix.horcrux.databinding.FragmentNormalSignBinding;
import com.dradarix.horcrux.net.snitch.VerifyCodeUtil;
import com.dradarix.horcrux.ui.HomeActivity;
import com.dradarix.horcrux.ui.mine.MineFragment;
import com.dradarix.horcrux.ui.mine.setting.GeneralSettingsActivity;
import com.dradarix.horcrux.ui.mine.team.TeamActivity;
import com.dradarix.horcrux.ui.signin.fragment.LDAPSignFragment;
import com.dradarix.horcrux.ui.vm.RetrieveTeamVerifyCodeViewModel;
import com.dradarix.horcrux.ui.vm.VerifyCodeViewModel;
import com.dradarix.horcrux.ui.webview.WebViewActivity;
import com.dradarix.horcrux.utility.ServerSession;
import com.dradarix.horcrux.utility.ServerSessionKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ChatServer;

/** The start, sign-in, team and sign-out jobs, from the launcher through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class SigninFlowTest {
    /**
     * The server field is read from this rule when the test instance is built; the reset flows
     * later ask it for the verification codes it sent.
     */
    @Rule public final ServerSession session = new ServerSession();
    private final ChatServer server = session.getServer();

    /** Each test starts and ends signed out of every team: the in-memory stores outlive a test. */
    @Before @After public void signOutOfAllTeams() {
        // The current team is logged out before any team record is deleted.
        TeamManager.INSTANCE.logoutCurrentTeam(false);
        // Domains are copied into a separate list first, so no team is deleted while the shared
        // realm's results are still being walked.
        List<String> domains = new ArrayList<>();
        for (Team team : TeamHelper.INSTANCE.getTeams(TeamManager.INSTANCE.getSharedGlobalRealm())) domains.add(team.getDomain());
        for (String domain : domains) TeamManager.INSTANCE.deleteTeamByDomain(domain);
    }

    @Test public void signedOutLaunchOpensTeamDomainScreen() {
        // With no saved team, setting up the launcher is enough to make it start the team domain
        // screen.
        Robolectric.buildActivity(HomeActivity.class).setup();
        awaitStarted(SubdomainActivity.class);
    }

    @Test public void unknownTeamDomainShowsErrorAndStays() {
        SubdomainActivity subdomain = openTeamDomainScreen();
        // A domain the server does not know, which should leave the user on this screen.
        submitDomain(subdomain, "nosuchteam");

        TextView error = subdomain.findViewById(R.id.error);
        // The error only appears after the server's reply is handled on the main looper, so the
        // check polls instead of reading the view at once.
        awaitMain(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(subdomain.getString(R.string.subdomain_do_not_exist), error.getText().toString());
        // Staying means no activity was started from this screen and the screen is not finishing.
        assertNull(shadowOf(subdomain).getNextStartedActivity());
        assertFalse(subdomain.isFinishing());
    }

    @Test public void savedSessionLaunchesToHomeTabs() {
        // The session is saved before the launcher is built, so the launcher must skip the team
        // domain screen.
        ServerSessionKt.signInOnServer("alice@demo.example", "alice-pass", "demo");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The home pager holds four tabs once a session exists.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertServerSession("demo", "=alice");
    }

    @Test public void signInWithSeededMemberReachesHomeTabs() {
        // The sign-in form opens on its phone form; the number and password belong to a seeded
        // member of "demo".
        submitPhoneForm(openSigninForm("demo"), "13800000001", "alice-pass");

        // The Intent the app sent is reused to build the activity, so HomeActivity sees the same
        // extras the app gave it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, awaitStarted(HomeActivity.class)).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertServerSession("demo", "=alice");
    }

    @Test public void wrongPasswordShowsError() {
        submitPhoneForm(openSigninForm("demo"), "13800000001", "not-the-password");

        // The server answers 403 with its message, which the sign-in form shows as a toast.
        awaitMain(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text is the server's own message, not an app string resource.
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
    }

    @Test public void signInWithAccountOrEmail() {
        SigninActivity signin = openSigninForm("demo");
        View mobileForm = topFragmentView(signin);
        // The login-mode listener comes from the phone form's view model; findBinding reaches it
        // from any view inside the bound layout, here the phone field.
        tap(mobileForm, this.<FragmentNormalSignBinding>binding(mobileForm.findViewById(R.id.phone)).getViewModel().getLoginModeClickListener());
        // Idling lets the fragment transaction that swaps in the account form run before the top
        // fragment is read again.
        idle();

        // Read again because the top fragment is now the account/email form, not the phone form.
        View form = topFragmentView(signin);
        ((EditText) form.findViewById(R.id.identify)).setText("bob@demo.example");
        ((EditText) form.findViewById(R.id.password)).setText("bob-pass");
        submit(form);

        awaitStarted(HomeActivity.class);
        assertServerSession("demo", "=bob");
    }

    @Test public void signInWithLdapOnAcme() {
        SigninActivity signin = openSigninForm("acme");
        // For the "acme" domain the sign-in screen shows the LDAP fragment rather than the normal
        // one.
        assertTrue(topFragment(signin) instanceof LDAPSignFragment);
        // its phone form shows no account field
        assertFalse(topFragmentView(signin).findViewById(R.id.identify).isShown());
        // The LDAP form is still filled through its phone and password fields.
        submitPhoneForm(signin, "13900000005", "ed-ldap");

        awaitStarted(HomeActivity.class);
        assertServerSession("acme", "=acme_ed");
    }

    @Test public void signInWithSamlOnCorp() throws Exception {
        SigninActivity signin = openSigninForm("corp");
        // On the "corp" domain this button opens a WebView on the server's SAML login page instead
        // of a form.
        signin.findViewById(R.id.register_btn).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, awaitStarted(WebViewActivity.class)).setup().get();
        // The first WebView found in the screen's view tree.
        WebView webView = views(web.getWindow().getDecorView(), WebView.class).get(0);
        String samlPage = shadowOf(webView).getLastLoadedUrl();
        assertEquals("http://corp.localhost:8765/saml/login", samlPage);

        // The user signs in on the server's SAML page; its answer redirects into the app.
        Request page = new Request.Builder().url(samlPage).build();
        // Redirects are not followed, so the 302 and its Location header can be handed to the
        // app's WebViewClient as a browser would.
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
        // The login page carries a hidden scheme field; its value is posted back with the
        // credentials.
        Matcher scheme = Pattern.compile("name='scheme' value='([^']*)'").matcher(browser.newCall(page).execute().body().string());
        assertTrue(scheme.find());
        Response answer = browser.newCall(page.newBuilder().post(new FormBody.Builder().add("identity", "sam@corp.example")
                .add("password", "sam-saml").add("scheme", scheme.group(1)).build()).build()).execute();
        // A 302 means the server accepted the credentials and redirects to the app's scheme.
        assertEquals(302, answer.code());
        // The client must claim the redirect URL (return true), which is how the app takes over
        // the SAML answer.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, answer.header("Location")));

        // The redirect starts the team domain screen, which has to be set up for the sign-in to
        // finish and start home.
        Robolectric.buildActivity(SubdomainActivity.class, awaitStarted(SubdomainActivity.class)).setup();
        awaitStarted(HomeActivity.class);
        assertServerSession("corp", "=corp_sam");
    }

    @Test public void forgotPasswordResetThenSignIn() {
        SigninActivity signin = openSigninForm("demo");
        View mobileForm = topFragmentView(signin);
        // The forgot-password listener of the phone form's view model, found the same way as the
        // login-mode one.
        tap(mobileForm, this.<FragmentNormalSignBinding>binding(mobileForm.findViewById(R.id.phone)).getViewModel().getForgotPasswordClickListener());

        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, awaitStarted(ForgotPasswordActivity.class)).setup().get();
        // The screen's first EditText takes the account address.
        editText(forgot, 0).setText("carol@demo.example");
        submit(forgot.getWindow().getDecorView());

        Activity verify = Robolectric.buildActivity(ForgotPasswordVerifyCodeActivity.class, awaitStarted(ForgotPasswordVerifyCodeActivity.class)).setup().get();
        // The server records each code it sends by address and purpose, so the test types the code
        // it just issued.
        editText(verify, 0).setText(server.lastCode("carol@demo.example", "retrieve-password"));
        submit(verify.getWindow().getDecorView());

        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class, awaitStarted(ResetPasswordActivity.class)).setup().get();
        // Only the second and third fields are filled: the new password and its repeat.
        editText(reset, 1).setText("carol-new-pass");
        editText(reset, 2).setText("carol-new-pass");
        submit(reset.getWindow().getDecorView());

        // After the reset the app starts the sign-in screen; the success toast and the reset
        // screen finishing are checked once that has happened.
        SigninActivity again = Robolectric.buildActivity(SigninActivity.class, awaitStarted(SigninActivity.class)).setup().get();
        assertEquals(reset.getString(R.string.change_password_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        // The member signs in with the new password, proving the server stored it.
        submitPhoneForm(again, "13800000003", "carol-new-pass");
        awaitStarted(HomeActivity.class);
        assertServerSession("demo", "=carol");
    }

    @Test public void findMyTeamThenSignIn() {
        SubdomainActivity subdomain = openTeamDomainScreen();
        // its "find my team" link
        subdomain.findViewById(R.id.back_button).performClick();

        // The request screen opened by the find-my-team link takes an address and asks the server
        // to send a code.
        Activity request = Robolectric.buildActivity(RequestSubdomainActivity.class, awaitStarted(RequestSubdomainActivity.class)).setup().get();
        editText(request, 0).setText("alice@demo.example");
        submit(request.getWindow().getDecorView());

        Activity verify = Robolectric.buildActivity(RetrieveTeamVerifyCodeActivity.class, awaitStarted(RetrieveTeamVerifyCodeActivity.class)).setup().get();
        // The code sent for the "retrieve-team" purpose to that address.
        editText(verify, 0).setText(server.lastCode("alice@demo.example", "retrieve-team"));
        submit(verify.getWindow().getDecorView());

        // alice's address is a member of demo and of acme
        Activity retrieved = Robolectric.buildActivity(RetrievedTeamsActivity.class, awaitStarted(RetrievedTeamsActivity.class)).setup().get();
        // The first RecyclerView on the screen lists the teams found for the address.
        RecyclerView list = views(retrieved.getWindow().getDecorView(), RecyclerView.class).get(0);
        // Two teams: "demo" at position 0 and "acme" at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Acme Corp", ((TextView) item(list, 1).findViewById(R.id.name)).getText().toString());
        View demo = item(list, 0);
        assertEquals("Demo Team", ((TextView) demo.findViewById(R.id.name)).getText().toString());
        // Tapping a found team opens the sign-in screen for that team's domain.
        demo.performClick();

        // Sign-in then runs as it does after typing the domain by hand.
        submitPhoneForm(Robolectric.buildActivity(SigninActivity.class, awaitStarted(SigninActivity.class)).setup().get(), "13800000001", "alice-pass");
        awaitStarted(HomeActivity.class);
        assertServerSession("demo", "=alice");
    }

    /** The older verify-code view model, made while the code's countdown runs, stops its ticking timer when closed. */
    @Test public void closedVerifyCodeViewModelStopsItsTimer() {
        // Records a send time for the retrieve-team type, so the view model built next sees a
        // running countdown.
        VerifyCodeUtil.setTime(VerifyCodeUtil.RETRIEVE_TEAM);
        // A plain Activity carrying the verify_type extra is enough to host the view model.
        Activity screen = Robolectric.buildActivity(Activity.class, new Intent().putExtra("verify_type", VerifyCodeUtil.RETRIEVE_TEAM)).setup().get();
        // The thread set is taken before the view model exists, so only threads it creates count
        // as its timers.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        VerifyCodeViewModel vm = new RetrieveTeamVerifyCodeViewModel(screen, null);
        List<Thread> timers = new ArrayList<>();
        // java.util.Timer names its threads "Timer-" followed by a number when no name is given.
        for (Thread thread : Thread.getAllStackTraces().keySet()) if (!before.contains(thread) && thread.getName().startsWith("Timer-")) timers.add(thread);
        // The view model must have started at least one timer, or the close check below would pass
        // trivially.
        assertFalse(timers.isEmpty());
        vm.close();
        // Timer threads end asynchronously after cancellation, so liveness is polled instead of
        // checked once.
        awaitMain(() -> timers.stream().noneMatch(Thread::isAlive));
    }

    @Test public void changePasswordFromSettingsThenSignIn() {
        // A saved session for a seeded "demo" member lets the me tab and its settings open
        // directly.
        ServerSessionKt.signInOnServer("bob@demo.example", "bob-pass", "demo");
        ActivityGeneralSettingsBinding settings = openSettings();
        // The change-password entry is found by the listener the settings view model bound to it.
        tap(settings.getRoot(), settings.getViewModel().getChangePasswordClickListener());

        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class, awaitStarted(ChangePasswordActivity.class)).setup().get();
        // Fields in layout order: current password, new password, then its repeat.
        editText(change, 0).setText("bob-pass");
        editText(change, 1).setText("bob-new-pass");
        editText(change, 2).setText("bob-new-pass");
        submit(change.getWindow().getDecorView());

        // The screen finishes only after the server accepts the change.
        awaitMain(change::isFinishing);
        assertEquals(change.getString(R.string.change_password_successfully), ShadowToast.getTextOfLatestToast());
        // The old password must now be refused by the server's login endpoint with its
        // wrong-password message.
        assertTrue(ServerSessionKt.serverCall("/api/login", new FormBody.Builder().add("identity", "bob@demo.example")
                .add("password", "bob-pass").build(), null, "demo").contains("wrong account or password"));
        // Requests a token with the new password as the test's final step; its return value is not
        // checked.
        ServerSessionKt.serverToken("bob@demo.example", "bob-new-pass", "demo");
    }

    @Test public void addTeamThenSwitchBack() {
        ServerSessionKt.signInOnServer("alice@demo.example", "alice-pass", "demo");
        // The team screen's switch action leads to the team domain screen for adding another team.
        Activity teams = openTeamScreen();
        ((Toolbar) teams.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_switch, 0);

        // Adding "acme" runs the usual domain and LDAP sign-in path while "demo" stays saved.
        SubdomainActivity subdomain = Robolectric.buildActivity(SubdomainActivity.class, awaitStarted(SubdomainActivity.class)).setup().get();
        submitDomain(subdomain, "acme");
        submitPhoneForm(Robolectric.buildActivity(SigninActivity.class, awaitStarted(SigninActivity.class)).setup().get(), "13900000005", "ed-ldap");
        awaitStarted(HomeActivity.class);
        // After that sign-in the current team is "acme" with its LDAP member's id.
        assertEquals("=acme_ed", TeamContext.Companion.current().getSelf().getId());

        // both teams show, the current one (acme) first; a tap on demo switches to it
        RecyclerView list = views(openTeamScreen().getWindow().getDecorView(), RecyclerView.class).get(0);
        // Both saved teams appear, the current one first.
        assertEquals(2, list.getAdapter().getItemCount());
        // each team's plan, as its server names it
        View acme = item(list, 0);
        assertEquals("Acme Corp", ((TextView) acme.findViewById(R.id.name_view)).getText().toString());
        // The plan label comes from each team's server data: "acme" is free and "demo" is premium.
        assertEquals(list.getContext().getString(R.string.free_team), ((TextView) acme.findViewById(R.id.member_view)).getText().toString());
        View demo = item(list, 1);
        assertEquals("Demo Team", ((TextView) demo.findViewById(R.id.name_view)).getText().toString());
        assertEquals(list.getContext().getString(R.string.premium_team), ((TextView) demo.findViewById(R.id.member_view)).getText().toString());
        // Tapping a team card asks for confirmation in a dialog before switching.
        demo.findViewById(R.id.card).performClick();
        // Idling lets the dialog show before the latest dialog is read.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the switch restarts the home screen under "demo".
        awaitStarted(HomeActivity.class);
        assertEquals("demo", TeamContext.Companion.current().getDomain());
        assertEquals("=alice", TeamContext.Companion.current().getSelf().getId());
        assertServerSession("demo", "=alice");
    }

    @Test public void teamCardCountsTheTeamsChannels() {
        ServerSessionKt.signInOnServer("alice@demo.example", "alice-pass", "demo");
        // With a single saved team, it is the only item, at position 0.
        RecyclerView list = views(openTeamScreen().getWindow().getDecorView(), RecyclerView.class).get(0);
        // beside the member count, the number of channels the team's sync stored (not the plan again)
        String channels = String.valueOf(ChannelHelper.INSTANCE.getChannels(TeamContext.Companion.current().getSharedMainRealm()).size());
        assertEquals(channels, ((TextView) item(list, 0).findViewById(R.id.label_view)).getText().toString());
    }

    @Test public void signOutFromSettings() {
        ServerSessionKt.signInOnServer("alice@demo.example", "alice-pass", "demo");
        // The token is kept before signing out so the server can be asked about it afterwards.
        String token = TeamContext.Companion.current().getAccessToken();
        signOutInSettings();

        awaitStarted(SubdomainActivity.class);
        // With no other team saved, signing out leaves no current team and returns to the team
        // domain screen.
        assertNull(TeamContext.Companion.current());
        // The server must no longer accept the old token.
        assertTrue(ServerSessionKt.serverCall("/api/current_user", null, token, "demo").contains("unauthorized"));
    }

    @Test public void signOutWithAnotherTeamSwitchesToIt() {
        // The later sign-in makes "acme" the current team, and its token is the one kept.
        ServerSessionKt.signInOnServer("alice@demo.example", "alice-pass", "demo");
        ServerSessionKt.signInOnServer("ed@acme.example", "ed-ldap", "acme");
        String token = TeamContext.Companion.current().getAccessToken();
        signOutInSettings();

        // Signing out of "acme" switches to the remaining team rather than showing the team domain
        // screen.
        awaitStarted(HomeActivity.class);
        assertServerSession("demo", "=alice");
        // Only the signed-out team's token is revoked; the "demo" session is checked as still
        // valid above.
        assertTrue(ServerSessionKt.serverCall("/api/current_user", null, token, "acme").contains("unauthorized"));
    }

    /** The launcher, signed out, opens the team domain screen. */
    private SubdomainActivity openTeamDomainScreen() {
        // Building the launcher only queues the start; the domain screen is built from the queued
        // Intent.
        Robolectric.buildActivity(HomeActivity.class).setup();
        return Robolectric.buildActivity(SubdomainActivity.class, awaitStarted(SubdomainActivity.class)).setup().get();
    }

    /**
     * Types a domain and presses submit; the result, error or next screen, arrives asynchronously.
     */
    private void submitDomain(SubdomainActivity subdomain, String domain) {
        ((EditText) subdomain.findViewById(R.id.subdomain_input)).setText(domain);
        submit(subdomain.getWindow().getDecorView());
    }

    /** Types the team domain on the screen the launcher opens and opens the sign-in screen it starts. */
    private SigninActivity openSigninForm(String domain) {
        // The domain screen starts the sign-in screen only after the server confirms the domain.
        submitDomain(openTeamDomainScreen(), domain);
        return Robolectric.buildActivity(SigninActivity.class, awaitStarted(SigninActivity.class)).setup().get();
    }

    private void submitPhoneForm(SigninActivity signin, String phone, String password) {
        // Fields are looked up in the top fragment, the form currently on screen.
        View form = topFragmentView(signin);
        ((EditText) form.findViewById(R.id.phone)).setText(phone);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        // the form's own bar (the screen's layout has another submit button)
        submit(form);
    }

    /** The signed-in launcher's "me" tab. */
    private MineBinding openMeTab() {
        // A fresh launcher; this needs a saved session, or it would start the team domain screen
        // instead.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(3);
        idle();
        // The me tab's fragment is found by type, since the pager may also hold the other tabs'
        // fragments.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) return binding(fragment.getView());
        }
        // Reached only when no MineFragment exists after selecting page index 3.
        throw new AssertionError("no me tab");
    }

    /** The team screen, from its entry on the me tab. */
    private Activity openTeamScreen() {
        MineBinding me = openMeTab();
        // The team entry is found through the listener the me tab's view model bound to it.
        tap(me.getRoot(), me.getViewModel().getTeamClickListener());
        return Robolectric.buildActivity(TeamActivity.class, awaitStarted(TeamActivity.class)).setup().get();
    }

    /** The general settings, from their entry on the me tab. */
    private ActivityGeneralSettingsBinding openSettings() {
        MineBinding me = openMeTab();
        tap(me.getRoot(), me.getViewModel().getGeneralSettingsClickListener());
        Activity settings = Robolectric.buildActivity(GeneralSettingsActivity.class, awaitStarted(GeneralSettingsActivity.class)).setup().get();
        // The toolbar sits inside the bound layout, so findBinding walks up from it to the
        // settings binding.
        return binding(settings.findViewById(R.id.toolbar));
    }

    /** Signs out of the current team with the settings' entry and its confirmation. */
    private void signOutInSettings() {
        ActivityGeneralSettingsBinding settings = openSettings();
        // Signing out needs a confirmation dialog; idling shows it before its positive button is
        // clicked.
        tap(settings.getRoot(), settings.getViewModel().getSignOutListener());
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The server knows the app's session of the current team as uid's. */
    private static void assertServerSession(String domain, String uid) {
        // Fails with a NullPointerException rather than an assertion message if no team is
        // current.
        TeamContext team = TeamContext.Companion.current();
        assertEquals(domain, team.getDomain());
        // The server resolves the app's access token for that domain to the signed-in user.
        String me = ServerSessionKt.serverCall("/api/current_user", null, team.getAccessToken(), domain);
        // The whole reply is the failure message, so a mismatch shows what the server returned;
        // for an id "=x" the reply must contain "id":"=x".
        assertTrue(me, me.contains("\"id\":\"" + uid + "\""));
    }

    @SuppressWarnings("unchecked")
    private <T extends ViewDataBinding> T binding(View view) {
        // The caller chooses T; a wrong choice only fails where the result is used, with a
        // ClassCastException.
        return (T) DataBindingUtil.findBinding(view);
    }

    private static Fragment topFragment(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment the manager lists is taken as the visible one; an empty list throws
        // IndexOutOfBoundsException.
        return fragments.get(fragments.size() - 1);
    }

    private static View topFragmentView(FragmentActivity activity) {
        return topFragment(activity).getView();
    }

    /** The list's item at position, scrolled into view; a sync's team update may rebind the list meanwhile, back at its top. */
    private static View item(RecyclerView list, int position) {
        // A RecyclerView only binds holders for positions on screen, so the position is scrolled
        // into view first.
        list.scrollToPosition(position);
        awaitMain(() -> {
            if (list.findViewHolderForAdapterPosition(position) != null) return true;
            // Scrolling again covers a rebind that moved the list back to its top between polls.
            list.scrollToPosition(position);
            return false;
        });
        // Non-null here because the poll above returned true for this position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static EditText editText(Activity activity, int index) {
        // Index counts EditTexts in depth-first layout order across the whole window.
        return views(activity.getWindow().getDecorView(), EditText.class).get(index);
    }

    /** Taps the view its screen's binding gave this click listener, as a user taps that entry. */
    private static void tap(View root, View.OnClickListener listener) {
        for (View view : views(root, View.class)) {
            // Listeners are compared by identity; a null listener never matches, so the test fails
            // instead of clicking an unbound view.
            if (listener != null && shadowOf(view).getOnClickListener() == listener) {
                view.performClick();
                return;
            }
        }
        fail("no view bound to the listener");
    }

    /** Clicks the submit button; the bottom bar ignores clicks in the first second of the (test) clock. */
    private static void submit(View root) {
        // Advancing the paused clock by two seconds passes the bottom bar's one-second guard and
        // also runs pending main-thread work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        root.findViewById(R.id.submit_btn).performClick();
    }

    /** The next activity of this class that the app starts (from any activity or the application). */
    private Intent awaitStarted(Class<? extends Activity> type) {
        // A one-element array lets the lambda hand the found Intent back.
        Intent[] started = new Intent[1];
        awaitMain(() -> {
            Intent next;
            // Intents of other classes are drained and dropped, so a later await cannot find an
            // activity started before this one.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(type.getName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Never null on return, because awaitMain fails the test when no match arrives.
        return started[0];
    }

    private static void idle() {
        // Runs only the tasks already due on the paused main looper; the clock does not advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; server replies arrive on other threads. */
    private static void awaitMain(BooleanSupplier condition) {
        // 400 rounds with 25 ms sleeps give a background reply about ten seconds before the test
        // fails.
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            // The check runs right after idling, so a condition met by queued work returns without
            // sleeping.
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out");
    }

    /** The views of this type under root, in layout order. */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts, so a type matching the root puts the root first in the list.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are visited recursively in index order, giving a depth-first, layout-order
            // list.
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(views(group.getChildAt(i), type));
        }
        return found;
    }
}
