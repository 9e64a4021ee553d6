/*
 * Hosts the basic profile editing screen. It binds the layout, opens a Realm from the current team
 * context, and hands both to a ProfileEditController set as the binding's view model. Without a
 * team context the activity finishes and nothing else is created.
 */
package com.dradarix.horcrux.ui.chat.profile.edit

import com.dradarix.horcrux.BR
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.ProfileEditBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.utility.AppUtils
import io.realm.Realm

class EditProfileInfoActivity : BearySwipeBackActivity() {
    companion object {

    }

    private lateinit var binding: ProfileEditBinding
    private lateinit var viewModel: ProfileEditController
    private lateinit var realm: Realm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_common_edit_basic_info)
        AppUtils.resetStatusBarColor(this)
        if (!initViewModel()) finish()
    }

    private fun initViewModel(): Boolean {
        val teamContext = TeamContext.current()
        if (teamContext == null) {
            return false
        } else {
            // The activity owns this Realm instance and closes it in onDestroy.
            realm = teamContext.realmInstance()
            viewModel = ProfileEditController(this, teamContext, realm, binding)
            // 59: binding variable id of the view model
            binding.setVariable(BR.viewModel, viewModel)
            // Applies the view model to the views now instead of on the next frame.
            binding.executePendingBindings()
            return true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // realm is unset when onCreate finished early, so it is closed only if it was opened.
        if (::realm.isInitialized) realm.close()
    }
}
