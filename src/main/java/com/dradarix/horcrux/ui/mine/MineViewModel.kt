/*
 * Backs the user's own page through data binding. It supplies the shown member's names,
 * do-not-disturb state, notification mode and team name, and it sends toolbar and row clicks to
 * IntentLauncher screens. Realm change listeners on the member, the account preference and the
 * current user's DND object call notifyChange, so every bound getter runs again. Deleting the
 * member or the preference finishes the activity. The owner calls dispose, which removes those
 * listeners and closes the realm opened in init.
 */
package com.dradarix.horcrux.ui.mine

import android.app.Activity
import android.databinding.BaseObservable
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.model.AccountPreference
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.DND
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.databinding.MineBinding
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.nagini.utils.TimeFormatter
import io.realm.Realm
import io.realm.RealmObjectChangeListener

class MineViewModel(
    private val activity: Activity,
    private val target: Member,
    private val teamContext: TeamContext,
    private val binding: MineBinding
) : BaseObservable() {
    /**
     * Opened in init through teamContext.realmInstance() and closed at the end of dispose.
     */
    private val realm: Realm
    private val accountPreference: AccountPreference?
    private val dnd: DND?
    private val offText: String

    val channel: IVChannel

    init {
        accountPreference = teamContext.team?.session?.account?.accountPreference
        realm = teamContext.realmInstance()
        // This is the DND of the member whose id is teamContext.uid, looked up in this realm.
        // getDndStatus reads target.dnd instead, so this object is used only to watch for changes.
        dnd = MemberHelper.getMemberById(realm, teamContext.uid)?.dnd

        // A null change set is ignored. A deletion finishes the hosting activity, and any other
        // change notifies all bindings again.
        target.addChangeListener(RealmObjectChangeListener<Member> { _, changeSet ->
            if (changeSet == null) return@RealmObjectChangeListener

            if (changeSet.isDeleted) {
                activity.finish()
            } else notifyChange()
        })

        binding.toolbar.inflateMenu(R.menu.menu_me)
        // The returned Boolean tells the toolbar whether the click was handled; an unknown item id
        // returns false.
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_me_message -> openChat()
                R.id.action_me_profile -> openProfile()
                else -> false
            }
        }

        accountPreference?.addChangeListener(RealmObjectChangeListener<AccountPreference> { _, changeSet ->
            if (changeSet == null) return@RealmObjectChangeListener

            if (changeSet.isDeleted) {
                activity.finish()
            } else notifyChange()
        })

        dnd?.addChangeListener(RealmObjectChangeListener<DND> { _, changeSet ->
            if (changeSet == null) return@RealmObjectChangeListener
            notifyChange()
        })

        // This compiles because Member is an IVChannel, so channel is the same object as target.
        channel = target
        offText = activity.resources.getString(R.string.off)
    }

    fun getPriorName(): String = target.priorName
    fun getMentionName(): String = "@${target.secondaryName}"
    /**
     * A manual setting wins. Otherwise a schedule counts as on only while
     * TimeFormatter.isInTimeRange accepts dnd.start and dnd.end. For example, manualEnabled false,
     * scheduleEnabled true and a false range check give the off string. A null dnd also gives off.
     */
    fun getDndStatus(): String {
        val dnd = target.dnd
        return if (dnd != null) {
            when {
                dnd.manualEnabled -> activity.resources.getString(R.string.on)
                dnd.scheduleEnabled -> {
                    if (TimeFormatter.isInTimeRange(dnd.start, dnd.end)) {
                        activity.resources.getString(R.string.on)
                    } else activity.resources.getString(R.string.off)
                }
                else -> activity.resources.getString(R.string.off)
            }
        } else activity.resources.getString(R.string.off)
    }

    /**
     * Reads the preference fresh through the team context instead of the cached field. A value
     * other than at, no or all, or a null anywhere in the chain, yields null.
     */
    fun getNotificationStatus(): String? {
        return when (teamContext.team?.session?.account?.accountPreference?.notification) {
            "at" -> activity.getString(R.string.at_me)
            "no" -> activity.getString(R.string.disable)
            "all" -> activity.getString(R.string.all_msgs)
            else -> null
        }
    }

    fun getTeamName(): String? {
        return teamContext.team?.name
    }

    val starsClickListener: View.OnClickListener = View.OnClickListener { v -> IntentLauncher.openStars(activity) }
    val notificationClickListener: View.OnClickListener = View.OnClickListener { v ->
        IntentLauncher.openNotificationSettings(activity)
    }
    val dndClickListener = View.OnClickListener { v -> IntentLauncher.openDndMode(activity) }
    val teamClickListener = View.OnClickListener { v -> IntentLauncher.openTeam(activity) }
    val preferencesClickListener = View.OnClickListener { v -> IntentLauncher.openPreferences(activity) }
    val generalSettingsClickListener = View.OnClickListener { v -> IntentLauncher.openGeneralSettings(activity) }
    val aboutClickListener = View.OnClickListener { v -> IntentLauncher.openAbout(activity) }

    private fun openChat(): Boolean {
        return IntentLauncher.openMessages(activity, target.vchannelId)
    }

    private fun openProfile(): Boolean {
        return IntentLauncher.openPersonalProfile(activity)
    }

    /**
     * If the shared main realm is already closed, nothing is removed or closed. Otherwise the
     * listeners are removed first and the realm opened in init is closed last.
     */
    fun dispose() {
        if (teamContext.sharedMainRealm.isClosed) return
        target.removeAllChangeListeners()
        accountPreference?.removeAllChangeListeners()
        dnd?.removeAllChangeListeners()
        realm.close()
    }
}
