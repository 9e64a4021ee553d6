// Stand-in for Fragmentation's SupportActivityDelegate (me.yokeyword:fragmentation, not served by
// any registry here), under the name the code uses. Back presses pop the activity's fragment back
// stack while more than one entry is on it, else finish the activity; the fragment animator is
// kept here. Members: a(Bundle) onCreate, b(Bundle) onPostCreate, g() onDestroy,
// a(MotionEvent) dispatchTouchEvent, e() onBackPressed, f() onBackPressedSupport,
// b() getFragmentAnimator, c() onCreateFragmentAnimator.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class d {
    private final b_2 support;
    private final FragmentActivity activity;
    private FragmentAnimator animator;

    public d(b_2 support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    public void a(Bundle savedInstanceState) {
        animator = support.e();
    }

    public void b(Bundle savedInstanceState) {
    }

    public void g() {
    }

    /** Touches are never swallowed: no fragment transition animation runs here. */
    public boolean a(MotionEvent ev) {
        return false;
    }

    public void e() {
        support.c();
    }

    public void f() {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }

    public FragmentAnimator b() {
        return animator == null ? c() : animator;
    }

    public FragmentAnimator c() {
        return new FragmentAnimator();
    }
}
