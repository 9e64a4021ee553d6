/*
 * Shows the home screen only when a current TeamContext exists; otherwise it opens sign-in and
 * closes. With one, it builds a HomeViewModel over the bound layout, and later new intents, resume
 * and destroy calls are passed to it.
 */
package com.dradarix.horcrux.ui

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.MainBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.ui.util.IntentLauncher

/*
    Home screen hosting the main tabs
 */
class HomeActivity : BearySwipeBackActivity() {

    private lateinit var teamContext: TeamContext
    private var viewModel: HomeViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeBackEnabled(false)

        // The layout is set before the team check, so it is already shown even when the activity
        // finishes right away.
        val binding = DataBindingUtil.setContentView<MainBinding>(this, R.layout.activity_home)

        val currentTeamContext = TeamContext.current()
        // Returning here leaves viewModel null, so the ?. calls in the later callbacks do nothing.
        if (currentTeamContext == null) {
            IntentLauncher.openSignin(this)
            finish()
            return
        }
        this.teamContext = currentTeamContext
        this.viewModel = HomeViewModel(this, teamContext, binding)
    }

    override fun onBackPressed() {
        // Back moves the whole task to the background instead of finishing this screen.
        moveTaskToBack(true)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        viewModel?.handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        viewModel?.reconnectIfNeeded()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.reset()
    }
}
