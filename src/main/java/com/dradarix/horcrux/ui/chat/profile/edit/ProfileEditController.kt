/*
 * Drives a one-field profile editor: the intent's "type" extra picks which member attribute is
 * shown, which validator runs as the user types, and which request is sent on submit. Construction
 * runs populateFields, which loads the target member from Realm, fills the toolbar, hint and text,
 * and wires the submit button and the text-change stream. Submitting disables the bottom bar
 * first, and every exit path of submitRemark and submitUserInfo turns it back on: success, error
 * or early return. This keeps the bar a one-request-at-a-time gate. Remarks go to setUserRemark
 * for a target user, while every other type goes to updateCurrentUser.
 */
package com.dradarix.horcrux.ui.chat.profile.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ProfileEditBinding
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.utility.Constants
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.nagini.utils.StringUtils
import com.dradarix.nagini.views.BottomBar
import io.realm.Realm

/**
 * Extends BaseObservable so the controller can serve as a data-binding variable; its public
 * backClickListener finishes the activity.
 */
class ProfileEditController(
    private val activity: Activity,
    private val teamContext: TeamContext,
    private val realm: Realm,
    private val binding: ProfileEditBinding
) : android.databinding.BaseObservable() {

    /**
     * Read once at construction, and both populateFields and the submit path branch on it. A value
     * matching no branch leaves the title, hint and text empty and runs no validator.
     */
    private val editType = activity.intent.getStringExtra("type")

    val backClickListener = View.OnClickListener { activity.finish() }

    /**
     * populateFields reads editType, so this block must stay below that property; Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    init {
        populateFields()
    }

    private fun populateFields() {
        binding.toolbar.setNavigationOnClickListener { activity.finish() }
        var title = ""
        var hint = ""
        var text = ""
        // Without a target_uid extra, the member edited is the one named by teamContext.uid. If
        // Realm has no member with that id, the method returns before the submit and text
        // listeners are attached, so only the toolbar navigation is wired.
        val targetUid = activity.intent.getStringExtra("target_uid") ?: teamContext.uid
        val targetMember = MemberHelper.getMemberById(realm, targetUid) ?: return
        when (editType) {
            "edit_user_name" -> {
                title = activity.getString(R.string.edit_user_name)
                hint = activity.getString(R.string.user_name)
                // A null attribute is shown as an empty field.
                text = targetMember.name ?: ""
            }
            "edit_full_name" -> {
                title = activity.getString(R.string.edit_full_name)
                hint = activity.getString(R.string.full_name)
                text = targetMember.fullName ?: ""
            }
            "edit_position" -> {
                title = activity.getString(R.string.edit_position)
                hint = activity.getString(R.string.position)
                text = targetMember.position ?: ""
            }
            "edit_bio" -> {
                title = activity.getString(R.string.edit_bio)
                hint = activity.getString(R.string.introduce)
                text = targetMember.bio ?: ""
            }
            "edit_skpye" -> {
                title = activity.getString(R.string.edit_skype)
                hint = activity.getString(R.string.member_info_skype)
                text = targetMember.skype ?: ""
            }
            "edit_remark" -> {
                title = activity.getString(R.string.edit_remark)
                hint = activity.getString(R.string.member_info_remark)
                text = targetMember.remark ?: ""
            }
        }
        binding.toolbar.title = title
        binding.editLayout.hint = hint
        binding.edittext.setText(text)
        binding.bottomBar.setOnSubmitListener(object : BottomBar.OnSubmitListener {
            override fun onSubmit(bar: BottomBar?) {
                // Disabled before the request starts so repeated taps cannot send duplicates; the
                // submit methods re-enable it on every path.
                binding.bottomBar.isEnabled = false
                if (editType == "edit_remark") {
                    submitRemark()
                } else {
                    submitUserInfo()
                }
            }
        })
        // Validate the input on every text change after the initial value
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(binding.edittext)
            .skipInitialValue()
            .subscribe { sequence ->
                val input = sequence.toString()
                // edit_bio has no branch here, so bio text is never checked while typing.
                when (editType) {
                    "edit_user_name" -> validateUserName(input)
                    "edit_full_name" -> validateFullName(input)
                    "edit_position" -> validatePosition(input)
                    "edit_skpye" -> validateSkype(input)
                    "edit_remark" -> validateRemark(input)
                }
            }
    }

    @SuppressLint("CheckResult")
    private fun submitUserInfo() {
        // Only the key chosen by editType is put in the map, so each request carries a single
        // field. For example, edit_position with input "Lead" sends {position=Lead}.
        val params = hashMapOf<String, Any>()
        val input = binding.edittext.text.toString()
        when (editType) {
            "edit_user_name" -> params["name"] = input
            "edit_skpye" -> params["skype"] = input
            "edit_full_name" -> params["full_name"] = input
            "edit_position" -> params["position"] = input
            "edit_bio" -> params["bio"] = input
        }
        // Results are observed on the main thread because the callbacks touch views and show a
        // Toast. doFinally re-enables the bar after either success or error, and errors go to
        // SimpleRetrofitErrorHandler.simpleHandler.
        teamContext.snitchClient.pensieve.updateCurrentUser(params)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doFinally { binding.bottomBar.isEnabled = true }
            .subscribe({
                Toast.makeText(activity, R.string.successful_operation, Toast.LENGTH_SHORT).show()
                activity.finish()
            }, SimpleRetrofitErrorHandler::simpleHandler)
    }

    @SuppressLint("CheckResult")
    private fun submitRemark() {
        val input = binding.edittext.text.toString()
        // The remark is validated again at submit time. An invalid one only re-enables the bar,
        // leaving the error text set by validateRemark visible.
        if (validateRemark(input)) {
            // The remark call needs an explicit target_uid, with no fallback to teamContext.uid as
            // in populateFields. The bar is re-enabled here because the doFinally below is never
            // reached on this path.
            val targetUid = activity.intent.getStringExtra("target_uid") ?: run {
                binding.bottomBar.isEnabled = true
                return
            }
            // An empty remark is sent as null
            teamContext.snitchClient.pensieve.setUserRemark(
                targetUid, if ("" == input) null else input
            )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally { binding.bottomBar.isEnabled = true }
                .subscribe({
                    activity.finish()
                    Toast.makeText(activity, R.string.successful_operation, Toast.LENGTH_SHORT).show()
                }, SimpleRetrofitErrorHandler::simpleHandler)
        } else {
            binding.bottomBar.isEnabled = true
        }
    }

    /**
     * Checks run in order and the first failure wins. A gbkLengthOf result of 1 reports too_short
     * and 21 reports too_long, so only lengths 2 to 20 reach the NAME_PATTERN check. Setting the
     * error to null on success clears any earlier message.
     */
    private fun validateUserName(name: String): Boolean {
        var valid = false
        when {
            StringUtils.gbkLengthOf(name) < 2 -> binding.editLayout.error =
                activity.getString(R.string.too_short)
            StringUtils.gbkLengthOf(name) > 20 -> binding.editLayout.error =
                activity.getString(R.string.too_long)
            !Constants.NAME_PATTERN.matcher(name).matches() -> binding.editLayout.error =
                activity.getString(R.string.wrong_characters)
            else -> {
                binding.editLayout.error = null
                valid = true
            }
        }
        return valid
    }

    /**
     * Any gbkLengthOf result up to 50 passes, empty input included.
     */
    private fun validateFullName(fullName: String): Boolean {
        var valid = false
        if (StringUtils.gbkLengthOf(fullName) > 50) {
            binding.editLayout.error = activity.getString(R.string.full_name_too_long)
        } else {
            binding.editLayout.error = null
            valid = true
        }
        return valid
    }

    /**
     * Uses the same 50 limit and the same error string as validateFullName.
     */
    private fun validatePosition(position: String): Boolean {
        var valid = false
        if (StringUtils.gbkLengthOf(position) > 50) {
            binding.editLayout.error = activity.getString(R.string.full_name_too_long)
        } else {
            binding.editLayout.error = null
            valid = true
        }
        return valid
    }

    private fun validateSkype(skype: String): Boolean {
        var valid = false
        // Empty input passes without the pattern check; any other value must fully match
        // SKYPE_PATTERN.
        if (!"".equals(skype) && !Constants.SKYPE_PATTERN.matcher(skype).matches()) {
            binding.editLayout.error = activity.getString(R.string.invalid_skype)
        } else {
            binding.editLayout.error = null
            valid = true
        }
        return valid
    }

    private fun validateRemark(remark: String): Boolean {
        var valid = false
        // An empty remark passes without the NAME_PATTERN check, which lets submitRemark send null
        // for it. A non-empty remark must match the same pattern as a user name.
        when {
            "" == remark -> valid = true
            !Constants.NAME_PATTERN.matcher(remark).matches() -> binding.editLayout.error =
                activity.getString(R.string.wrong_characters)
            else -> {
                binding.editLayout.error = null
                valid = true
            }
        }
        return valid
    }

}
