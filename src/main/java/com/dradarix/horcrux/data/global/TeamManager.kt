/*
 * Holds the app's current team context and moves the user between teams. On first access it
 * creates the push client, opens a shared global Realm and restores the team whose subdomain was
 * last stored in settings. Switching teams, saving a login and signing out all set
 * currentTeamContext, whose setter destroys the previous context. They then start either the home
 * screen or the sign-in screen. A team without a valid session, account id and access token never
 * becomes current.
 */
package com.dradarix.horcrux.data.global

import android.content.Intent
import android.support.annotation.MainThread

import util.log.Logger

import com.dradarix.horcrux.data.RealmFactory
import com.dradarix.horcrux.data.global.model.Session
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.TeamHelper
import com.dradarix.horcrux.push.Push
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.signin.SubdomainActivity
import com.dradarix.horcrux.ui.util.EmojiPicker
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.UserStorage

import io.realm.Realm

import unnamed.TeamJsonKeys

object TeamManager {

	val pushClient: Push
		/**
		 * The getter's JVM name becomes pushClient(), which keeps it from clashing with
		 * getPushClient() below.
		 */
		@JvmName("pushClient") get
	fun getPushClient(): Push = pushClient

	var currentTeamContext: TeamContext? = null
		/**
		 * A non-null context's domain is saved as the subdomain so the next launch restores it.
		 * Assigning null leaves the saved value as it was.
		 */
		private set(teamContext) {
			field?.destroy()

			Logger.i("switching to team: %s", teamContext?.domain)
			field = teamContext

			teamContext?.domain?.let {
				UserStorage.getSettings().setSubdomain(it)
			}
		}

	val sharedGlobalRealm: Realm

	init {
		Logger.v("init team manager")
		val context = AppContextHolder.applicationContext
		pushClient = Push.makePushClient(context)
		// The shared Realm must be assigned before initCurrentTeamIfCould, which reads it. Like
		// any Realm instance, it belongs to the thread that opened it, here the one that first
		// touched TeamManager.
		sharedGlobalRealm = RealmFactory.getGlobalRealmInstance(context)
		initCurrentTeamIfCould()
	}

	fun globalRealmInstance(): Realm {
		// Opens a separate instance that the caller must close, unlike sharedGlobalRealm.
		return RealmFactory.getGlobalRealmInstance(AppContextHolder.applicationContext)
	}

	private fun makeCurrentTeamContextIfCould(): TeamContext? {
		val currentTeamKey = UserStorage.getSettings().getSubdomain()
		// Returns null when no subdomain is stored, no team matches it, or the team lacks what
		// createTeamContextIfCould needs.
		currentTeamKey?.let {
			Logger.i("start create team context for: %s", it)
			val team = TeamHelper.getTeam(sharedGlobalRealm, it)
			if (team == null) {
				Logger.e("can't find team for: %s", it)
				return null
			}
			val teamContext = createTeamContextIfCould(team)
			if (teamContext != null) {
				Logger.d("created with team: %s", team.toString())
				return teamContext
			}
		}
		return null
	}

	private fun initCurrentTeamIfCould() {
		val currentTeamContext = this.makeCurrentTeamContextIfCould()
		this.currentTeamContext = currentTeamContext
	}

	@MainThread
	fun switchToTeamIfCould(team: Team): Boolean {
		val teamContext = this.createTeamContextIfCould(team)
		if (teamContext != null) {
			currentTeamContext = teamContext
			jumpToHomeActivity()
			return true
		}
		return false
	}

	fun deleteTeamByDomain(domain: String) {
		sharedGlobalRealm.where(Team::class.java)
				.equalTo(TeamJsonKeys.domain, domain)
				.findFirst()?.let { team ->
					if (sharedGlobalRealm.isInTransaction) {
						team.deleteFromRealm()
					} else {
						sharedGlobalRealm.executeTransaction { team.deleteFromRealm() }
					}
				}
	}

	fun signOutTeam(teamContext: TeamContext) {
		// If another stored team exists, this team is logged out without the sign-in jump and the
		// user is moved to that team. If none is left, sign-in is shown.
		val anotherTeam = TeamHelper.getTeams(sharedGlobalRealm)?.firstOrNull { it.domain != teamContext.domain }
		if (anotherTeam != null) {
			logout(teamContext, false)
			if (!switchToTeamIfCould(anotherTeam)) {
				jumpToSignView()
			}
		} else {
			logout(teamContext, true)
		}
	}

	@JvmOverloads
	fun logout(teamContext: TeamContext?, clearRequiredAuth: Boolean = false) {
		UserStorage.getSettings().setSubdomain(teamContext?.let { "${it.domain}${it.uid}" })
		EmojiPicker.clearEmojis()
		if (teamContext == null) {
			if (clearRequiredAuth) {
				jumpToSignView()
			}
			return
		}
		this.deleteTeamByDomain(teamContext.domain)
		if (teamContext == currentTeamContext) {
			currentTeamContext = null
		}
		teamContext.destroy()
		if (clearRequiredAuth) {
			jumpToSignView()
		}
	}

	private fun jumpToHomeActivity() {
		if (currentTeamContext == null) {
			Logger.w("no current team context")
			return
		}
		Logger.i("jump to home view")
		val intent = Intent().apply {
			setClass(AppContextHolder.applicationContext, HomeActivity::class.java)
			// NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
			// drops the existing back stack.
			flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
		}
		AppContextHolder.applicationContext.startActivity(intent)
	}

	@JvmOverloads
	fun logoutCurrentTeam(clearRequiredAuth: Boolean = false) {
		this.logout(this.currentTeamContext, clearRequiredAuth)
	}

	private fun jumpToSignView() {
		Logger.i("jump to sign in view")
		SubdomainActivity.start(AppContextHolder.applicationContext, true, true)
	}

	fun saveLogin(subdomain: String, teamName: String, session: Session): Boolean {
		Logger.i("saving login %s, %s", subdomain, teamName)
		// Only a team already stored under this subdomain is updated. Otherwise nothing is saved
		// and false is returned.
		TeamHelper.getTeam(sharedGlobalRealm, subdomain)?.let {
			session.domain = subdomain
			// Works on an unmanaged copy so its fields can be set outside a transaction.
			// copyToRealmOrUpdate then writes it back by primary key with the session attached.
			val team = sharedGlobalRealm.copyFromRealm(it).apply {
				domain = subdomain
				name = teamName
				hadLogin = true
			}
			val work = {
				team.session = session
				sharedGlobalRealm.copyToRealmOrUpdate(team)
			}
			if (sharedGlobalRealm.isInTransaction) {
				work.invoke()
			} else {
				sharedGlobalRealm.executeTransaction { work.invoke() }
			}
			team.let {
				val teamContext = this.createTeamContextIfCould(it)
				if (teamContext != null) {
					currentTeamContext = teamContext
					return true
				}
			}
			return false
		}
		return false
	}

	private fun createTeamContextIfCould(team: Team): TeamContext? {
		// A context needs bcIsValid, an account id and an access token. Each missing piece is
		// logged and yields null.
		if (!team.bcIsValid()) {
			Logger.e("team is not valid for bc: %s", team.toString())
			return null
		}
		val uid = team.session?.account?.id
		uid?.let {
			team.session?.oauth?.accessToken?.let {
				return TeamContext(team, uid, it)
			}
			Logger.fatal("can't get access token")
			return null
		}
		Logger.fatal("can't get uid")
		return null
	}
}
