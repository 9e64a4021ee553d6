package com.dradarix.horcrux.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.global.TeamManager;
import com.dradarix.horcrux.ui.HomeActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ChatServer;

/** The start and sign-in jobs, from the launcher through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class SigninFlowTest {
    private static final ChatServer server = new ChatServer();

    @BeforeClass public static void startServer() throws Exception { server.start(8765); }

    @AfterClass public static void stopServer() { server.stop(); }

    /** Each test starts signed out: the in-memory stores outlive a test. */
    @After public void signOut() { TeamManager.INSTANCE.logoutCurrentTeam(false); }

    @Test public void signedOutLaunchOpensTeamDomainScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SubdomainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test public void signInWithSeededMemberReachesHomeTabs() {
        Activity signin = openSigninForm("demo");
        submitPhoneForm(signin, "13800000001", "alice-pass");

        Intent homeIntent = awaitStarted(signin);
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test public void wrongPasswordShowsError() {
        Activity signin = openSigninForm("demo");
        submitPhoneForm(signin, "13800000001", "not-the-password");

        // The server answers 403 with its message, which the sign-in form shows as a toast.
        awaitMain(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
    }

    /** Types the team domain, submits it, and opens the sign-in screen it starts. */
    private Activity openSigninForm(String domain) {
        SubdomainActivity subdomain = Robolectric.buildActivity(SubdomainActivity.class,
                new Intent().putExtra("start", true)).setup().get();
        firstEditText(subdomain.getWindow().getDecorView()).setText(domain);
        submit(subdomain.getWindow().getDecorView());
        return Robolectric.buildActivity(SigninActivity.class, awaitStarted(subdomain)).setup().get();
    }

    private void submitPhoneForm(Activity signin, String phone, String password) {
        ((EditText) signin.findViewById(R.id.phone)).setText(phone);
        ((EditText) signin.findViewById(R.id.password)).setText(password);
        // the form's own bar (the screen's layout has another submit button)
        submit(signin.findViewById(R.id.sign_in_container));
    }

    /** Clicks the submit button; the bottom bar ignores clicks in the first second of the (test) clock. */
    private static void submit(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        root.findViewById(R.id.submit_btn).performClick();
    }

    private Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        awaitMain(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper until the condition holds; server replies arrive on other threads. */
    private void awaitMain(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out");
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
