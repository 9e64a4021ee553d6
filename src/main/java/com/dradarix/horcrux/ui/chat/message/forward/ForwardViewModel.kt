/*
 * Backs the forward screen's data binding: the title, the private-channel hint, the target channel
 * name, the click listeners and the list adapter. The target channel id starts from the intent and
 * is replaced when the user picks a channel, after which notifyChange makes every bound getter be
 * read again. Confirming from the toolbar menu turns each entity into one share item, sends them
 * all in one shareMultiResources request behind a progress dialog, and on success sends the
 * optional reason text, opens the target conversation and closes the screen.
 */
package com.dradarix.horcrux.ui.chat.message.forward

import android.app.Activity
import android.app.ProgressDialog
import android.databinding.BaseObservable
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.utility.VChannel
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.databinding.ForwardMessagesBinding
import com.dradarix.horcrux.net.snitch.SnitchRequest
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.PickMode
import com.dradarix.horcrux.ui.chat.ivchannelpicker.Type
import com.dradarix.horcrux.ui.chat.sender.NimbusMessageSender
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.horcrux.utility.ToastErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers

class ForwardViewModel(
        private val activity: Activity,
        private val teamContext: TeamContext,
        private val forwardContentList: List<ForwardMessageEntity>,
        private val binding: ForwardMessagesBinding) : BaseObservable() {

  /**
   * Opens a Realm instance distinct from the activity's; it is closed when the activity is
   * destroyed.
   */
  private val realm = teamContext.realmInstance().also { ActivityUtil.doOnDestroy(activity) { it.close() } }

  /**
   * The dialog cannot be dismissed by touching outside it while the share request runs.
   */
  private val itemProgressDialog = ProgressDialog(activity).apply {
    setMessage(activity.getString(R.string.progressing))
    setCanceledOnTouchOutside(false)
  }

  /**
   * The extra must be present, because assigning a missing extra to this non-null String throws
   * while the view model is built.
   */
  private var targetVChannelId: String = activity.intent.getStringExtra("target_vchannel_id")

  val adapter = ForwardMessagesAdapter(activity, realm, forwardContentList)

  /**
   * Looked up again on every call, so it follows updateTargetVChannelId.
   */
  fun getTargetChannel() = VChannelHelper.fetch(realm, targetVChannelId)

  fun getTargetChannelName() : String? {
    return getTargetChannel()?.name
  }

  init {
    binding.toolbar.inflateMenu(R.menu.menu_forward)
    binding.toolbar.setOnMenuItemClickListener { item ->
      when (item.itemId) {
        R.id.confirm_forward -> {
          confirmForward()
          true
        }
        else -> false
      }
    }
  }

  /**
   * One image file gives forward_pic and one other file gives forward_file. A single message uses
   * its own forwardTitle. Three items give forward_one_by_one filled with "3".
   */
  fun getTitle() : String? {
    if (forwardContentList.size == 1) {
      val data = forwardContentList.first()
      if (data.file != null) {
        if (data.file.category == "image") {
          return activity.getString(R.string.forward_pic)
        } else {
          return activity.getString(R.string.forward_file)
        }
      } else {
        return data.message?.forwardTitle(activity)?.toString()
      }
    }
    return activity.getString(R.string.forward_one_by_one, forwardContentList.size.toString())
  }

  fun getPrivateHintVisibility(): Int {
    val sourceChannel = sourceChannel
    if (sourceChannel != null && VChannel.isPrivate(sourceChannel)) {
      return View.VISIBLE
    }
    return View.GONE
  }

  val cancelClickListener = View.OnClickListener { activity.finish() }

  val pickClickListener = View.OnClickListener {
    IVChannelPickerActivity.ParamBuilder()
            .pickMode(PickMode.Single)
            .queryTypes(listOf(Type.JoinedChannels, Type.SessionChannels, Type.NormalMembers))
            .startActivity(activity) {
              // Single pick mode is requested, so the first result is the user's choice, and an
              // empty result keeps the current target.
              if (it.isNotEmpty()) {
                updateTargetVChannelId(it.first().vchannelId)
              }
            }
  }

  private val sourceChannel: IVChannel?
    get() {
      // The source channel is read from the intent and fetched again on every access.
      val sourceVChannelId = activity.intent.getStringExtra("source_vchannel_id")
      return VChannelHelper.fetch(realm, sourceVChannelId)
    }

  private fun updateTargetVChannelId(vChannelId: String) {
    targetVChannelId = vChannelId
    // Refreshes all bound properties, so the target channel name shown is updated.
    notifyChange()
  }

  private fun confirmForward() {
    // The reason is read once, before the request starts.
    val reasonText = binding.reasonEditText.text.toString()

    // A file takes precedence over a message, and an entity with neither is dropped from the
    // request.
    val items = forwardContentList.mapNotNull {
      if (it.file != null) {
        SnitchRequest.ShareFileItem(it.file.id, targetVChannelId)
      } else if (it.message != null) {
        val message = it.message
        SnitchRequest.ShareMessageItem(message.vchannelId, message.key, targetVChannelId)
      } else null
    }

    // The dialog is shown on subscription and dismissed in doFinally, so it closes on both success
    // and error. Errors are reported through ToastErrorHandler.
    teamContext.snitchClient
            .pensieve
            .shareMultiResources(SnitchRequest.ShareRequest(items))
            .doOnSubscribe { itemProgressDialog.showDialogSafely() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .doFinally { itemProgressDialog.dismiss() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              // The reason text goes to the target channel only after the share has succeeded.
              sendReasonMessage(reasonText, targetVChannelId)
              IntentLauncher.openMessages(activity, targetVChannelId)
              activity.finish()
            }, ToastErrorHandler::reportError)
  }

  private fun sendReasonMessage(message: String, vChannelId: String) {
    // An empty reason sends no extra message.
    if (message.isEmpty()) return

    NimbusMessageSender(activity, vChannelId, teamContext.uid).sendText(message)
  }
}
