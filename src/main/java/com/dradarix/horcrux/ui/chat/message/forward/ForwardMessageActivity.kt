/*
 * Builds the list of things to forward from the launching intent: a single message key, a single
 * file id and a list of message keys, each resolved through the team's Realm into
 * ForwardMessageEntity items in that order. The list then goes to a ForwardViewModel bound to the
 * layout. If there is no current team context or nothing was resolved, the screen closes at once.
 * The Realm opened during setup is closed in onDestroy, but only if setup got far enough to open
 * it.
 */
package com.dradarix.horcrux.ui.chat.message.forward

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.FileHelper
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.databinding.ForwardMessagesBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.ui.util.IntentLauncher
import io.realm.Realm
import unnamed.MessageFieldKeys

class ForwardMessageActivity : BearySwipeBackActivity() {

  private lateinit var viewModel: ForwardViewModel

  private lateinit var realm: Realm

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val binding = DataBindingUtil.setContentView<ForwardMessagesBinding>(this, R.layout.activity_forward_message)

    // setupViewModel returns true when there is nothing to show, so the activity finishes and
    // skips any further setup.
    if (setupViewModel(binding)) {
      finish()
      return
    }
  }

  private fun setupViewModel(binding: ForwardMessagesBinding): Boolean {
    // With no current team context no Realm is opened, which is why onDestroy checks whether realm
    // was initialized.
    val teamContext = TeamContext.current() ?: return true
    realm = teamContext.realmInstance()

    val forwardContentList: MutableList<ForwardMessageEntity> = arrayListOf()

    val messageKey = intent.getStringExtra(IntentLauncher.messageKey)
    if (messageKey != null) {
      val message = MsgHelper.getMsgByKey(realm, messageKey)
      forwardContentList.add(ForwardMessageEntity(message, null))
    }

    val fileId = intent.getStringExtra(IntentLauncher.fileIdKey)
    if (fileId != null) {
      val file = FileHelper.getFileById(realm, fileId)
      forwardContentList.add(ForwardMessageEntity(null, file))
    }

    val messageKeys = intent.getStringArrayListExtra(IntentLauncher.messageKeys)
    val messages = messageKeys?.let {
      realm.where(Msg::class.java).`in`(MessageFieldKeys.key, it.toTypedArray()).findAll()
    }
    // File messages that carry a file are forwarded as that file
    messages?.forEach {
      // A file message whose file is null falls through and is forwarded as a plain message.
      if (it.isFileMsg || it.isShareFileMsg) {
        it.file?.let {
          forwardContentList.add(ForwardMessageEntity(null, it))
          // Skips the message entry below, so each message adds exactly one item, either a file or
          // a message.
          return@forEach
        }
      }
      forwardContentList.add(ForwardMessageEntity(it, null))
    }

    // An empty list, for example when the intent carried none of the three extras, closes the
    // screen.
    if (forwardContentList.isEmpty()) return true

    viewModel = ForwardViewModel(this@ForwardMessageActivity, teamContext, forwardContentList, binding)
    binding.setViewModel(viewModel)
    return false
  }

  override fun onDestroy() {
    super.onDestroy()

    if (::realm.isInitialized) realm.close()
  }

  companion object {}

  override fun finish() {
    super.finish()
    // Replaces the default exit animation with a top-to-bottom slide.
    overridePendingTransition(0, R.anim.top_to_bottom)
  }
}
