/*
 * A FrameLayout that inflates the conversation list layout into itself through data binding, and
 * closes the Realm it holds, if one is set, when it leaves the window.
 */
package com.dradarix.horcrux.ui.chat.conversation

import android.content.Context
import android.databinding.DataBindingUtil
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ConversationListBinding
import io.realm.Realm

class BearyConversationView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

	private val binding: ConversationListBinding
	private var realm: Realm? = null

	init {
		// Passing this frame as parent with attachToRoot true adds the inflated layout as its
		// child.
		binding = DataBindingUtil.inflate<ConversationListBinding>(LayoutInflater.from(context), R.layout.view_conversation_list, this, true)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()

		realm?.close()
	}

}
