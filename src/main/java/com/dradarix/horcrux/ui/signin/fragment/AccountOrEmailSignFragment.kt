/*
 * Swipe-back sign-in screen for an account or email name plus a password. newInstance packs the
 * team subdomain and a visitor flag into the arguments. onCreateView inflates the data-bound
 * layout. onActivityCreated then reads the arguments back, looks up the team in the shared realm
 * and binds a SignFormViewModel. If the domain argument, the host activity or the team is missing,
 * no view model is bound.
 */
package com.dradarix.horcrux.ui.signin.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.utility.TeamHelper
import com.dradarix.horcrux.databinding.FragmentEmailOrAccountSignBinding
import com.dradarix.horcrux.ui.signin.SigninHelper
import me.yokeyword.swipebackfragment.SwipeBackFragment

class AccountOrEmailSignFragment : SwipeBackFragment() {
    companion object {
        fun newInstance(domain: String, isVisitor: Boolean): AccountOrEmailSignFragment {
            val fragment = AccountOrEmailSignFragment()
            with(Bundle()) {
                putString(SigninHelper.subdomainKey, domain)
                putBoolean(SigninHelper.isVisitorKey, isVisitor)
                fragment.arguments = this
            }
            return fragment
        }
    }

    private lateinit var binding: FragmentEmailOrAccountSignBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_email_or_account_sign,
                container, false)
        return attachToSwipeBack(binding.root)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so binding is already inflated when the view model is
        // attached.
        val domain = arguments?.getString(SigninHelper.subdomainKey) ?: return
        // Bundle.getBoolean already returns false for an absent key, so false is also what a
        // fragment gets when it was built without newInstance.
        val isVisitor = arguments?.getBoolean(SigninHelper.isVisitorKey) ?: false
        val activity = activity ?: return
        val team = TeamHelper.getTeam(TeamManager.sharedGlobalRealm, domain) ?: return

        // The visitor flag is passed as the view model's signByMobile argument.
        binding.setSignIn(SignFormViewModel(activity, team, isVisitor, binding))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
