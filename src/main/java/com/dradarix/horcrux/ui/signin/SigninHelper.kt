/*
 * Signs a user into a team, either with identity and password or from a web URL that carries a
 * token. Both paths end by calling TeamManager.saveLogin and then persistSession, which stores the
 * account as a member in the current team's Realm. ensureTeam looks the team up by subdomain in
 * the global Realm and goes to the network through fetchTeam only when it is missing. Network
 * results are observed on the Android main thread, so callbacks and emitter events fire there. The
 * file also holds the country code list used by the sign-in form.
 */
package com.dradarix.horcrux.ui.signin

import android.content.Context
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.global.model.OAuth
import com.dradarix.horcrux.data.global.model.Session
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.TeamHelper
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.ToastErrorHandler
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.json.JSONObject
import timber.log.Timber
import unnamed.TeamRealmMapper
import java.util.HashMap
import java.util.regex.Pattern

object SigninHelper {
val subdomainKey = "subdomain"
val isVisitorKey = "is_visitor"

/**
 * Shows loading first; doFinally then calls onRetry after either the success or the error consumer
 * has run. isVisitor defaults to false and is passed straight to the sign-in request.
 */
fun signin(context: Context, subdomain: String, teamName: String, identity: String, password: String, callback: SignInNavigator, isVisitor: Boolean = false) {
    callback.showLoading()
    SnitchClient.shared().signin(subdomain, identity, password, "FAKE_PUSH_ID", isVisitor)
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(Action { callback.onRetry() })
        .subscribe(Consumer<SnitchResponseModel.SigninResponse> { signinResponse ->
            if (signinResponse.code == 0) {
                // persistSession and hideLoading run only when saveLogin returns true; otherwise
                // nothing hides the loading state except the onRetry call in doFinally.
                if (TeamManager.saveLogin(subdomain, teamName, signinResponse.result)) {
                    persistSession(signinResponse.result)
                    callback.hideLoading()
                }
            } else if (signinResponse.code == 14101) {
                // 14101: sign-in continues at the associate url
                val url = signinResponse.result.associateUrl ?: return@Consumer
                // The client parameter is appended with '&', so the associate url is expected to
                // already carry a query string.
                IntentLauncher.openWebView(context, "$url&client=android")
                Timber.i("will open url to sign!")
            }
        }, Consumer<Throwable> {
            // Server errors with code 404 go to callback.showError; every other server error falls
            // back to the default ToastErrorHandler handling.
            object : ToastErrorHandler(context, it) {
                override fun onServerError(errorResponse: SnitchResponseModel.ErrorResponse) {
                    if (errorResponse.code == 404) {
                        callback.showError()
                    } else super.onServerError(errorResponse)
                }
            }.dispatchError()
            Timber.d(it, "identity = $identity  installationId = FAKE_PUSH_ID")
        })
}

fun persistSession(session: Session) {
    saveAccountAsMember(session)
}

// Stores the signed-in account as a member of the current team
private fun saveAccountAsMember(session: Session) {
    // With no current team context or no realm instance, this returns without saving anything.
    val realm = TeamContext.current()?.realmInstance() ?: return
    // use closes this Realm instance when the block ends, on both branches.
    realm.use {
        // Realm cannot begin a transaction while one is already open, so an open transaction is
        // written into directly instead of being wrapped in executeTransaction.
        if (it.isInTransaction) {
            // A session without an account writes no member.
            session.account?.let { account ->
                var member = Member().apply {
                    id = account.id
                    // vchannelId is always stored as an empty string, and a null avatarUrl becomes
                    // an empty string.
                    vchannelId = ""
                    name = account.name
                    fullName = account.fullName
                    avatarUrl = account.avatarUrl ?: ""
                    presence = account.presence
                    created = account.created
                    role = account.role
                    type = account.type
                }
                // copyToRealmOrUpdate overwrites an existing member with the same primary key
                // rather than adding a second row.
                realm.copyToRealmOrUpdate(member)
            }
        } else {
            it.executeTransaction {
                session.account?.let { account ->
                    var member = Member().apply {
                        id = account.id
                        vchannelId = ""
                        name = account.name
                        fullName = account.fullName
                        avatarUrl = account.avatarUrl ?: ""
                        presence = account.presence
                        created = account.created
                        role = account.role
                        type = account.type
                    }
                    realm.copyToRealmOrUpdate(member)
                }
            }
        }
    }
}

/**
 * Answers true at once when the subdomain is already in the global Realm. Otherwise it fetches the
 * team and answers false on failure, reporting the error as well.
 */
fun ensureTeam(subdomain: String, callback: (Boolean) -> Unit) {
    val realm = TeamManager.sharedGlobalRealm
    TeamRealmMapper.findByDomain(realm, subdomain)?.let {
        callback(true)
        return
    }
    fetchTeam(subdomain, { callback(true) }) {
        callback(false)
        ToastErrorHandler.reportError(it)
    }
}

/**
 * Only a response with code 0 reaches either callback. Other codes invoke neither onSuccess nor
 * onFailed, while a stream error goes to onFailed.
 */
fun fetchTeam(subdomain: String, onSuccess: (Team) -> Unit, onFailed: (Throwable) -> Unit) {
    val client = SnitchClient.shared()
    client.fetchTeamBySubdomain(subdomain)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<SnitchResponseModel.TeamResponse> { t ->
                if (t.code == 0) {
                    val team = TeamHelper.addOrUpdateTeam(TeamManager.sharedGlobalRealm, t.result)
                    if (team != null) {
                        onSuccess(team)
                    } else onFailed(Throwable("can't create team model!"))
                }
            }, Consumer<Throwable>(onFailed::invoke))
}

fun signinFromUrl(webUrl: String): Completable {
    val queryParams = parseQuery(webUrl)
    if (queryParams == null) {
        return Completable.error(RuntimeException("Cannot find params in url: $webUrl"))
    }

    val token = queryParams["token"]
    val tokenType = queryParams["token_type"]
    val domain = extractDomain(webUrl)

    if (token == null || tokenType == null || domain == null) {
        return Completable.error(RuntimeException("token is: $token token type is: $tokenType domain is: $domain"))
    }

    // Work starts only on subscribe. It fetches the team, maps it into the global Realm, then
    // fetches the current user with a client built from the domain and token.
    return Completable.create { emitter ->
        val futureTeam = SnitchClient.shared().fetchTeamBySubdomain(domain)
                .observeOn(AndroidSchedulers.mainThread())
        futureTeam.subscribe(Consumer<SnitchResponseModel.TeamResponse> { teamResponse ->
            val team = TeamRealmMapper.findOrCreateTeam(TeamManager.sharedGlobalRealm, JSONObject(teamResponse.result), true)
            val teamName = team?.name
            if (teamName != null) {
                val client = SnitchClient(domain, token)
                val curTeam = client.pensieve.fetchCurrentUser()
                        .observeOn(AndroidSchedulers.mainThread())

                curTeam.subscribe(Consumer<SnitchResponseModel.SigninResponse> {
                    val session = it.result
                    val auth = OAuth()
                    auth.accessToken = token
                    auth.tokenType = tokenType
                    session.oauth = auth

                    val saveLogin = TeamManager.saveLogin(domain, teamName, session)
                    // The member is persisted before the saveLogin result is checked, so it is
                    // written even when the emitter then fails.
                    persistSession(it.result)
                    if (saveLogin) {
                        emitter.onComplete()
                    } else emitter.onError(Throwable("can't save session!"))

                }, Consumer<Throwable>(emitter::onError))
            } else emitter.onError(Throwable("can't create team!"))
        }, Consumer<Throwable>(emitter::onError))
    }
}

/**
 * Everything after the first '?' is split on '&' and then '='. Without a '?', indexOf gives -1 and
 * the whole string is parsed. A pair with no '=' throws, and the whole result becomes null. A
 * later duplicate key overwrites an earlier one, and values are not URL-decoded. For example,
 * "a?x=1&y=2" gives {x=1, y=2}.
 */
fun parseQuery(url: String): Map<String, String>? {
    return try {
        val queryPairs = HashMap<String, String>()
        val query = url.substring(url.indexOf("?") + 1)
        val pairs = query.split("&")
        for (pair in pairs) {
            pair.split("=").let {
                queryPairs[it[0]] = it[1]
            }
        }
        queryPairs
    } catch (e: Exception) {
        null
    }
}

/**
 * The lazy match returns the text between the first "://" and the next '/', including any port. A
 * URL with no '/' after the host returns null.
 */
fun extractDomain(webUrl: String): String? {
    val matcher = Pattern.compile("://(.+?)/").matcher(webUrl)

    return if (matcher.find()) {
        matcher.group(1)
    } else null
}

/**
 * "+1" appears twice, for United States and Canada, so the dial code does not identify a single
 * entry.
 */
val countryCodes = arrayListOf(
        CountryCodeItem("+86", "China(中国)"),
        CountryCodeItem("+886", "Taiwan(台湾)"),
        CountryCodeItem("+852", "Hong Kong(香港)"),
        CountryCodeItem("+853", "Macau(澳门)"),
        CountryCodeItem("+1", "United States"),
        CountryCodeItem("+1", "Canada"),
        CountryCodeItem("+55", "Brazil"),
        CountryCodeItem("+44", "United Kingdom"),
        CountryCodeItem("+33", "France"),
        CountryCodeItem("+49", "Germany"),
        CountryCodeItem("+39", "Italy"),
        CountryCodeItem("+380", "Ukraine"),
        CountryCodeItem("+7", "Russia"),
        CountryCodeItem("+34", "Spain"),
        CountryCodeItem("+82", "South Korea"),
        CountryCodeItem("+81", "Japan")
)
}
