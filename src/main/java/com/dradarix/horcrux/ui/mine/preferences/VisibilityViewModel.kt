/*
 * Data-binding model for the visibility of a single contact field. The field is the mobile number
 * when the "isMobile" intent extra is true, and the email otherwise. Four getters report whether
 * the stored value equals VISIBLE, USER_ONLY, ADMIN_ONLY or INVISIBLE. Four listeners send the
 * matching value to the server when their button becomes checked. A Realm listener on the account
 * preference calls notifyChange so the bound buttons read the getters again. The owning screen
 * must call release to remove that listener.
 */
package com.dradarix.horcrux.ui.mine.preferences

import android.app.Activity
import android.databinding.BaseObservable
import android.view.View
import android.widget.CompoundButton
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.model.AccountPreference
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.AccountPreferenceHelper
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler.simpleHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.realm.RealmObjectChangeListener

class VisibilityViewModel constructor(
        private val activity: Activity,
        private val accountPreference: AccountPreference,
        private val teamContext: TeamContext)
    : BaseObservable() {

    /**
     * Ignores the success body. The buttons update only when the Realm object changes.
     */
    private object PreferenceResponseConsumer : Consumer<SnitchResponseModel.PreferenceResponse> {
        override fun accept(t: SnitchResponseModel.PreferenceResponse?) {
        }
    }

    /**
     * The intent is read again on every access. Without the extra, the field is the email.
     */
    private val isMobile: Boolean
        get() = activity.intent.getBooleanExtra("isMobile", false)

    private val visibilityKey: String
        get() = if (isMobile) AccountPreferenceHelper.MOBILE_VISIBILITY else AccountPreferenceHelper.EMAIL_VISIBILITY

    init {
        // notifyChange runs only when Realm passes a change set. Because it is a plain
        // notifyChange, every bound getter is read again, not just the one that changed.
        accountPreference.addChangeListener(RealmObjectChangeListener<AccountPreference> { _, changeSet ->  changeSet?.let { notifyChange() }})
    }

    val title: String get() = if (isMobile) activity.getString(R.string.mobile_visibility) else activity.getString(R.string.email_visibility)

    /**
     * Only the button that becomes checked sends a request. Unchecking a button does nothing.
     */
    val visibleListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener {
        _, isChecked ->
            if (isChecked) {
                updateVisibility(visibilityKey, AccountPreferenceHelper.VISIBLE)
            }
    }
    val isVisibleChecked: Boolean get() {
        return if (isMobile) accountPreference.mobileVisibility == AccountPreferenceHelper.VISIBLE
        else accountPreference.emailVisibility == AccountPreferenceHelper.VISIBLE
    }

    val userOnlyListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            updateVisibility(visibilityKey, AccountPreferenceHelper.USER_ONLY)
        }
    }
    val isUserOnlyChecked: Boolean get() {
        return if (isMobile) accountPreference.mobileVisibility == AccountPreferenceHelper.USER_ONLY
        else accountPreference.emailVisibility == AccountPreferenceHelper.USER_ONLY
    }

    val adminOnlyListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            updateVisibility(visibilityKey, AccountPreferenceHelper.ADMIN_ONLY)
        }
    }

    val isAdminOnlyChecked: Boolean get() {
        return if (isMobile) accountPreference.mobileVisibility == AccountPreferenceHelper.ADMIN_ONLY
        else accountPreference.emailVisibility == AccountPreferenceHelper.ADMIN_ONLY
    }

    val invisibleListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            updateVisibility(visibilityKey, AccountPreferenceHelper.INVISIBLE)
        }
    }

    val isInvisibleChecked: Boolean get() {
        return if (isMobile) accountPreference.mobileVisibility == AccountPreferenceHelper.INVISIBLE
        else accountPreference.emailVisibility == AccountPreferenceHelper.INVISIBLE
    }

    /**
     * Returns before building a request when the stored value already equals the new one. For
     * example, checking USER_ONLY while mobileVisibility is already USER_ONLY sends nothing.
     */
    private fun updateVisibility(key: String, value: String) {
        val data = hashMapOf<String, Any>()
        if (key == AccountPreferenceHelper.EMAIL_VISIBILITY) {
            if (accountPreference.emailVisibility == value) return
            data[AccountPreferenceHelper.EMAIL_VISIBILITY] = value
        } else if (key == AccountPreferenceHelper.MOBILE_VISIBILITY) {
            if (accountPreference.mobileVisibility == value) return
            data[AccountPreferenceHelper.MOBILE_VISIBILITY] = value
        }
        // The result is delivered on the main thread. Errors are passed to simpleHandler through
        // FunctionConsumer.
        teamContext.snitchClient.pensieve.updateCurrentUserPresenceVisibility(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PreferenceResponseConsumer, FunctionConsumer(::simpleHandler))
    }

    private val closeListener: View.OnClickListener = View.OnClickListener {
        activity.finish()
    }

    fun release() {
        // Removes every listener on this Realm object, not only the one added in init.
        accountPreference.removeAllChangeListeners()
    }
}
