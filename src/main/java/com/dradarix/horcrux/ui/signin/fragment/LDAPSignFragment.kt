/*
 * Swipe-back LDAP sign-in screen. newInstance stores the team subdomain and an SMS flag in the
 * arguments, and onCreateView inflates the data-bound layout. onActivityCreated reads both values
 * back, finds the team in the shared realm and binds a SigninViewModel. A missing domain, activity
 * or team leaves the layout without a model.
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
import com.dradarix.horcrux.databinding.FragmentLdapSignBinding
import com.dradarix.horcrux.ui.signin.SigninHelper
import me.yokeyword.swipebackfragment.SwipeBackFragment

class LDAPSignFragment : SwipeBackFragment() {

    companion object {
        fun newInstance(domain: String, bySms: Boolean): LDAPSignFragment {
            val fragment = LDAPSignFragment()
            fragment.arguments = Bundle().apply {
                putString(SigninHelper.subdomainKey, domain)
                // The same literal key is read back in onActivityCreated, so the two strings must
                // stay identical.
                putBoolean("sign_by_mobie", bySms)
            }
            return fragment
        }
    }

    private lateinit var binding: FragmentLdapSignBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ldap_sign,
                container, false)
        return attachToSwipeBack(binding.root)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val domain = arguments?.getString(SigninHelper.subdomainKey) ?: return
        val bySms = arguments?.getBoolean("sign_by_mobie") ?: return
        val activity = activity ?: return
        val team = TeamHelper.getTeam(TeamManager.sharedGlobalRealm, domain) ?: return

        // bySms is handed to the view model unchanged.
        binding.setViewModel(SigninViewModel(activity, team, bySms, binding))
    }


}
