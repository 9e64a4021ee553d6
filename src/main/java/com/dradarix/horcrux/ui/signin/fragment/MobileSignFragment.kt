/*
 * Swipe-back mobile sign-in screen. newInstance stores the team subdomain and a visitor flag as
 * arguments, and onCreateView inflates the data-bound layout. onActivityCreated reads the
 * arguments, resolves the team from the shared realm and binds a SigninFormViewModel. If the
 * domain argument, the team or the host activity is absent, the method returns before binding
 * anything.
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
import com.dradarix.horcrux.databinding.FragmentNormalSignBinding
import com.dradarix.horcrux.ui.signin.SigninHelper
import me.yokeyword.swipebackfragment.SwipeBackFragment

class MobileSignFragment : SwipeBackFragment() {

    companion object {
        fun newInstance(subdomain: String, isVisitor: Boolean): MobileSignFragment {
            val fragment = MobileSignFragment()
            with(Bundle()) {
                putString(SigninHelper.subdomainKey, subdomain)
                putBoolean(SigninHelper.isVisitorKey, isVisitor)
                fragment.arguments = this
            }
            return fragment
        }
    }

    private lateinit var binding: FragmentNormalSignBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_normal_sign,
                container, false)
        // The returned view is whatever attachToSwipeBack produces for binding.root, not the bare
        // layout root.
        return attachToSwipeBack(binding.root)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val domain = arguments?.getString(SigninHelper.subdomainKey) ?: return
        // An absent key yields false through getBoolean, so a fragment without arguments never
        // gets this far anyway, because the domain check returns first.
        val isVisitor = arguments?.getBoolean(SigninHelper.isVisitorKey) ?: false
        val team = TeamHelper.getTeam(TeamManager.sharedGlobalRealm, domain) ?: return
        val activity = activity ?: return

        // The visitor flag goes in as the third constructor argument, next to the resolved team.
        binding.setViewModel(SigninFormViewModel(activity, team, isVisitor, binding))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
