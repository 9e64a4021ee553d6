/*
 * Shows the sign-in screen for one team, looked up by the subdomain passed in the launch intent.
 * The companion start method puts that subdomain into the intent, and onCreate reads it back to
 * load the team from the global Realm. showTeam fills in the header, then showSignInMethod picks
 * the first fragment from the team's sso settings. Later fragments are stacked on top through the
 * public show methods. Back presses pop that stack until only one entry is left, and then close
 * the screen.
 */
package com.dradarix.horcrux.ui.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.net.snitch.Environment
import com.dradarix.horcrux.ui.signin.fragment.AccountOrEmailSignFragment
import com.dradarix.horcrux.ui.signin.fragment.LDAPSignFragment
import com.dradarix.horcrux.ui.signin.fragment.MobileSignFragment
import com.dradarix.horcrux.ui.signin.fragment.SAMLSignFragment
import com.dradarix.horcrux.ui.util.LocaleHelper
import com.dradarix.horcrux.ui.util.TeamAvatars
import com.dradarix.horcrux.utility.UserStorage
import me.yokeyword.swipebackfragment.SwipeBackActivity
import unnamed.TeamRealmMapper

/**
 * Sign-in screen for the team of the given subdomain
 */
class SigninActivity : SwipeBackActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var avatar: ImageView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView

    /**
     * Set in onCreate before any fragment is added, so the public show methods can read
     * team.domain.
     */
    private lateinit var team: Team

    companion object {
        /**
         * 登录，会先查询团队
         */
        fun start(context: Context, subdomain: String) {
            // The activity is only launched from inside the callback passed to
            // SigninHelper.ensureTeam, not right away.
            SigninHelper.ensureTeam(subdomain) {
                val intent = Intent(context, SigninActivity::class.java)
                intent.putExtra(SigninHelper.subdomainKey, subdomain)
                context.startActivity(intent)
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) return super.attachBaseContext(newBase)

        // If reading the saved language throws, the system locale is used instead, so the screen
        // still gets a localized context.
        try {
            val language = UserStorage.getSettings().getLanguageEnv()
            super.attachBaseContext(LocaleHelper.applyLanguage(newBase, language))
        } catch (e: Exception) {
            val sysLocale = LocaleHelper.getSystemLocale()
            super.attachBaseContext(LocaleHelper.applyLanguage(newBase, LocaleHelper.localeToCode(sysLocale)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val subdomain = intent.getStringExtra(SigninHelper.subdomainKey)
        // Without a subdomain, or with no stored team for it, the activity finishes before any
        // view is set.
        if (subdomain == null) {
            finish()
            return
        }

        val team = TeamRealmMapper.findByDomain(TeamManager.sharedGlobalRealm, subdomain)
        if (team == null) {
            finish()
            return
        }

        this.team = team

        showTeam(team)
    }

    private fun showTeam(team: Team?) {
        if (team == null) return

        setContentView(R.layout.activity_signin)
        toolbar = findViewById(R.id.toolbar) as Toolbar
        avatar = findViewById(R.id.avatar) as ImageView
        title = findViewById(R.id.title) as TextView
        subtitle = findViewById(R.id.subtitle) as TextView

        toolbar.setNavigationOnClickListener { onBackPressed() }

        TeamAvatars.loadTeamAvatar(avatar, team)
        title.text = team.name
        // A domain "foo" with host "bar.com" is shown as "foo.bar.com".
        subtitle.text = "${team.domain}.${Environment.env.host}"

        showSignInMethod(team)
    }

    private fun showSignInMethod(team: Team) {
        // Any non-null sso.disabled.type shows the LDAP fragment, whatever sso.type is, and the
        // return skips the when below.
        team.sso?.disabled?.type?.let {
            addFragment(LDAPSignFragment.newInstance(team.domain, true))
            return
        }

        // A null sso, an unlisted type, or a saml team without a redirectUrl adds no fragment,
        // which leaves the container empty.
        when (team.sso?.type) {
            "ldap" -> addFragment(LDAPSignFragment.newInstance(team.domain, true))
            "saml" -> {
                team.sso?.meta?.redirectUrl?.let {
                    addFragment(SAMLSignFragment.newInstance(it))
                }

            }
            "account" -> {
                addFragment(MobileSignFragment.newInstance(team.domain, false))
            }
        }
    }

    /**
     * Fragments are added on top of each other rather than replaced. Each one goes on the back
     * stack under its class's simple name.
     */
    private fun addFragment(fragment:Fragment){
        supportFragmentManager.beginTransaction()
                .add(R.id.sign_in_container, fragment)
                .addToBackStack(fragment.javaClass.simpleName)
                .commit()
    }

    fun showMobileSignFragment() {
        // Passes true, whereas the "account" case in showSignInMethod passes false for the same
        // fragment.
        addFragment(MobileSignFragment.newInstance(team.domain, true))
    }

    fun showAccountOrEmailFragment(canSignUp: Boolean) {
        addFragment(AccountOrEmailSignFragment.newInstance(team.domain, canSignUp))
    }

    fun showLdapFragment() {
        addFragment(LDAPSignFragment.newInstance(team.domain, false))
    }


    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        // The first fragment is on the back stack too, so popping it would leave an empty
        // container. With one entry the activity finishes; with two or more, the top fragment is
        // popped.
        if (fragmentManager.backStackEntryCount >= 2) {
            fragmentManager.popBackStack()
        } else {
            finish()
        }
    }
}
