/*
 * Hosts the chat screen: the layout is data-bound to a MessagesPresenter, and the activity
 * forwards its lifecycle events, results, new intents and back presses to that presenter. If the
 * presenter cannot be created, the activity finishes. Finishing while it is the root of its task
 * starts HomeActivity.
 */
package com.dradarix.horcrux.ui.chat.message

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ChatBinding
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class MessagesActivity : BearySwipeBackActivity() {

    private var viewModel: MessagesPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ChatBinding>(this,
                R.layout.activity_messages)
        val vm = MessagesPresenter.create(this, binding)

        // create returns null when the launch parameters it needs are missing, and the screen is
        // then closed.
        if (vm != null) {
            viewModel = vm
            binding.setMessage(vm)
        } else {
            timber.log.Timber.e("finish because missing necessary params ")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.onDestroy()
    }

    /**
     * Results go only to the presenter; super is not called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        // The presenter's stop and start are tied to pause and resume, so it stops whenever the
        // screen leaves the foreground, not only when the screen is hidden.
        viewModel?.onStop()
    }

    override fun onResume() {
        super.onResume()
        viewModel?.onStart()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        viewModel?.onNewIntent(intent)
    }

    /**
     * Lets other code move the list to the messages around a given key.
     */
    fun setMessageKey(key: String) {
        viewModel?.loadMessagesAround(key)
    }

    override fun onBackPressed() {
        // Back handling is left entirely to the presenter. Super is not called, so the activity
        // closes only if the presenter closes it.
        viewModel?.onBackPressed()
    }

    override fun finish() {
        super.finish()
        // When no activity sits below this one in its task, HomeActivity is started so it opens in
        // this screen's place.
        if (isTaskRoot) {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
        }
    }

    interface UploadingPhotosInterface {
        fun setUploadingPhotosVisibility(visibility: Int)
    }
}
