/*
 * Nothing here changes after construction, so the bound values never need a property notification.
 * shouldShowRightButton is recomputed from the same constructor argument each time it is read.
 */
package com.dradarix.horcrux.ui.contacts

import android.databinding.BaseObservable
import android.view.View
import com.dradarix.horcrux.ui.fragment.ContactsFragment

/**
 * View model of the contacts screen (ContactsBinding): the toolbar title, the two header buttons
 * and the contacts tab's channel list; the right button shows only when it has a listener.
 */
class ContactsViewModel(val title: String,
                        val recyclerAdapter: ContactsFragment.ChannelExpandableRecyclerAdapter,
                        val leftButton: View.OnClickListener?,
                        val rightButton: View.OnClickListener?) : BaseObservable() {

  fun shouldShowRightButton(): Boolean = rightButton != null
}
