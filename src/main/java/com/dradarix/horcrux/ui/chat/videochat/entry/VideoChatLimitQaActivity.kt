/*
 * Shows a static screen from activity_videochat_limit_qa with its toolbar as the action bar, whose
 * navigation button acts like the back button.
 */
package com.dradarix.horcrux.ui.chat.videochat.entry

import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class VideoChatLimitQaActivity : BearySwipeBackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videochat_limit_qa)
        val toolbar  = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

}
