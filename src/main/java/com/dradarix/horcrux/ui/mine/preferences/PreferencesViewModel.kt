/*
 * Backs a data-bound preferences screen. The getters read an AccountPreference, the switch
 * listeners turn a checked state into a visibility value and send it to the server, and the click
 * listeners close the activity or open the email or mobile visibility screen. A Realm change
 * listener registered at construction calls notifyChange, so bound views re-read the getters after
 * the stored preference changes. removeListeners must be called when the screen goes away, because
 * that listener keeps this object and its activity reachable.
 */
package com.dradarix.horcrux.ui.mine.preferences

import android.app.Activity
import android.databinding.BaseObservable
import android.view.View
import android.widget.CompoundButton
import com.dradarix.horcrux.data.global.model.AccountPreference
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.AccountPreferenceHelper
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler.simpleHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.realm.ObjectChangeSet
import io.realm.RealmObjectChangeListener

class PreferencesViewModel(private val activity: Activity,
                           private val accountPreference: AccountPreference,
                           private val teamContext: TeamContext) : BaseObservable() {

  val isShowOtherMemberTyping: Boolean
    get() = accountPreference.isShowOtherMemberTyping

  val isShowCurrentTyping: Boolean
    get() = accountPreference.isShowCurrentTyping

  /**
   * Passing false selects the email string and the mobile getter passes true, the same flag the
   * two click listeners hand to IntentLauncher.
   */
  val emailVisibility: String
    get() = accountPreference.getEmailOrMobileVisibilityStr(false, activity)

  val mobileVisibility: String
    get() = accountPreference.getEmailOrMobileVisibilityStr(true, activity)

  val typingVisibilityListener: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
      // A checked switch maps to VISIBLE and an unchecked one to INVISIBLE; when typingVisibility
      // already holds that value nothing is sent, so rebinding the switch to its current state
      // causes no request.
      sendVisibilityUpdate(AccountPreferenceHelper.TYPING_VISIBILITY,
          if (checked) AccountPreferenceHelper.VISIBLE else AccountPreferenceHelper.INVISIBLE)
    }
  }

  val selfTypingVisibilityListener: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
      sendVisibilityUpdate(AccountPreferenceHelper.SELF_TYPING_VISIBILITY,
          if (checked) AccountPreferenceHelper.VISIBLE else AccountPreferenceHelper.INVISIBLE)
    }
  }

  val closeClickListener: View.OnClickListener = object : View.OnClickListener {
    override fun onClick(v: View?) {
      activity.finish()
    }
  }

  val mobileVisibilityClickListener: View.OnClickListener = object : View.OnClickListener {
    override fun onClick(v: View?) {
      IntentLauncher.openMobileOrEmailVisibility(activity, true)
    }
  }

  val emailVisibilityClickListener: View.OnClickListener = object : View.OnClickListener {
    override fun onClick(v: View?) {
      IntentLauncher.openMobileOrEmailVisibility(activity, false)
    }
  }

  init {
    accountPreference.addChangeListener(object : RealmObjectChangeListener<AccountPreference> {
      override fun onChange(model: AccountPreference?, changeSet: ObjectChangeSet?) {
        // Callbacks without a change set are ignored; any real change re-evaluates every binding
        // on this observable, not just the field that changed.
        if (changeSet == null) return
        notifyChange()
      }
    })
  }

  // Sends the new value only when it differs from the stored one
  private fun sendVisibilityUpdate(key: String, value: String) {
    // For each of the two handled keys, the map carries only that key with its new value.
    val visibilityMap = HashMap<String, String>()
    if (key == AccountPreferenceHelper.SELF_TYPING_VISIBILITY) {
      if (accountPreference.selfTypingVisibility == value) return
      visibilityMap.put(AccountPreferenceHelper.SELF_TYPING_VISIBILITY, value)
    } else if (key == AccountPreferenceHelper.TYPING_VISIBILITY) {
      if (accountPreference.typingVisibility == value) return
      visibilityMap.put(AccountPreferenceHelper.TYPING_VISIBILITY, value)
    }

    // No stored value is written here, so the views change only once the Realm object itself
    // changes and notifies. The result is observed on the main thread, and errors go to
    // simpleHandler.
    teamContext.snitchClient
        .pensieve
        .updateCurrentUserPresenceVisibility(visibilityMap)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResponseConsumer, FunctionConsumer(::simpleHandler))
  }

  private object ResponseConsumer : Consumer<SnitchResponseModel.PreferenceResponse> {
    override fun accept(response: SnitchResponseModel.PreferenceResponse?) {
      onPreferenceResponse(response)
    }

    private fun onPreferenceResponse(response: SnitchResponseModel.PreferenceResponse?) {}
  }

  /**
   * Realm drops every change listener on this AccountPreference instance, not only the one added
   * in init.
   */
  fun removeListeners() {
    accountPreference.removeAllChangeListeners()
  }

}
