package com.dradarix.horcrux.ui.contacts

import android.databinding.BaseObservable
import android.view.View

/**
 * View model of the contacts screen (ContactsBinding): the toolbar title, the two header buttons
 * and the list; the right button shows only when it has a listener.
 */
class ContactsViewModel(val title: String,
                        val recyclerAdapter: ContactsRecyclerAdapter,
                        val leftButton: View.OnClickListener?,
                        val rightButton: View.OnClickListener?) : BaseObservable() {

  fun shouldShowRightButton(): Boolean = rightButton != null
}
