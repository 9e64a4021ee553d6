/*
 * Shows a layout whose single button starts an intent targeting HorcruxBaseActivity, with
 * swipe-back behaviour inherited from HorcruxSwipeBackActivity.
 */
package com.dradarix.horcrux.base

import android.content.Intent
import android.os.Bundle
import android.widget.Button

class MainActivity : HorcruxSwipeBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.horcrux_base_activity_main)

        val button = findViewById<Button>(R.id.btn_go)
        button.setOnClickListener {
            startActivity(Intent(this, HorcruxBaseActivity::class.java))
        }
    }
}
