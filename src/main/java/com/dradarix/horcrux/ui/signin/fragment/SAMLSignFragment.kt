/*
 * Sign-in screen with a register button and a clickable guest hint. newInstance stores a redirect
 * URL; the button opens that URL in a web view when tapped. onActivityCreated builds the hint text
 * and attaches a SigninLinkSpan that leads to the mobile sign-in fragment.
 */
package com.dradarix.horcrux.ui.signin.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.util.IntentLauncher
import me.yokeyword.swipebackfragment.SwipeBackFragment

class SAMLSignFragment : SwipeBackFragment() {

    companion object {

        fun newInstance(redirectUrl: String): SAMLSignFragment {
            val fragment = SAMLSignFragment()
            with(Bundle()) {
                putString("redirect_url", redirectUrl)
                fragment.arguments = this
            }
            return fragment
        }
    }

    private lateinit var guestHint: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_saml_sign, container, false)
        // The URL is read from the arguments at click time, and a tap does nothing if the URL or
        // the activity is missing.
        view.findViewById<Button>(R.id.register_btn)?.setOnClickListener {
            val redirectUrl = arguments?.getString("redirect_url")
            redirectUrl?.let { it ->
                activity?.let { activity -> IntentLauncher.openWebView(activity, it) }
            }
        }
        // guestHint is lateinit and is set only here, so onActivityCreated relies on running after
        // onCreateView.
        guestHint = view.findViewById(R.id.guest_hint)
        return attachToSwipeBack(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { activity ->
            val hint = SpannableStringBuilder()
            hint.append(activity.getString(R.string.ldap_guest_hint))
            val span = SigninLinkSpan(activity)
            // The span range depends on the hint length. A hint of 14 characters or fewer links
            // its first two characters. A longer hint links indices 13 to 19, since the end index
            // is exclusive. setSpan rejects an end past the text, so a longer hint must have at
            // least 20 characters.
            if (hint.toString().length <= 14) {
                hint.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                hint.setSpan(span, 13, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            with(guestHint) {
                // Without LinkMovementMethod, taps are not delivered to the ClickableSpan.
                movementMethod = LinkMovementMethod.getInstance()
                text = hint
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
