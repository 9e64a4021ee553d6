// Stand-in for swipebackfragment's SwipeBackActivity (me.yokeyword:swipebackfragment, not served
// by any registry here): the callers use it as an AppCompatActivity base.
package me.yokeyword.swipebackfragment;

import android.support.v7.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
}
