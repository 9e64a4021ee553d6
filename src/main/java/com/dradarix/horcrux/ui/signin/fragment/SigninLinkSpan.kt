/*
 * Clickable span for the guest hint. A tap switches to the mobile sign-in fragment only when the
 * host is SigninActivity; otherwise it does nothing. The linked text is drawn in the blue3 colour.
 */
package com.dradarix.horcrux.ui.signin.fragment

import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.signin.SigninActivity

class SigninLinkSpan(val activity: FragmentActivity) : ClickableSpan() {
    override fun onClick(widget: View?) {
        (activity as? SigninActivity)?.showMobileSignFragment()
    }

    override fun updateDrawState(ds: TextPaint?) {
        if (ds != null) {
            ds.color = ContextCompat.getColor(activity, R.color.blue3)
        }
    }

}
