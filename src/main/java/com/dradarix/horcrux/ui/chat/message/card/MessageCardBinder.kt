/*
 * Builds cards for messages and files shown on the pin, star, mention and forward pages. The three
 * show methods clear the container, bind the card header with a CommonMsgCardViewModel in the
 * matching style, and then pass the work to bindMessageContent. That method picks a body layout
 * from the message subtype, inflates it into the container and binds a view model tagged with the
 * page type. File cards bind a CommonFileCardViewModel directly. Forward cards use the message
 * path when there is a message, and otherwise inflate a small file layout.
 */
package com.dradarix.horcrux.ui.chat.message.card

import android.app.Activity
import android.content.Context
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.CommonMsgCardBinding
import com.dradarix.horcrux.databinding.FileCardBinding
import com.dradarix.horcrux.databinding.ItemCommonFileCardContainerBinding
import com.dradarix.horcrux.databinding.FileMessageBinding
import com.dradarix.horcrux.databinding.ForwardImageBubbleBinding
import com.dradarix.horcrux.databinding.ForwardTextBubbleBinding
import com.dradarix.horcrux.databinding.CardMessageBinding
import com.dradarix.horcrux.databinding.MessageBubbleFileBinding
import com.dradarix.horcrux.databinding.MessageBubbleForwardBinding
import com.dradarix.horcrux.databinding.MessageCardBinding
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.isImage
import com.dradarix.horcrux.ui.chat.message.vm.NewBaseMsgViewModel
import com.dradarix.horcrux.ui.chat.message.vm.UnManagedAttachViewModel
import com.dradarix.horcrux.ui.chat.message.vm.FileViewModel
import com.dradarix.horcrux.ui.chat.message.vm.MeetingViewModel
import com.dradarix.horcrux.ui.chat.message.vm.TextMsgViewModel
import com.dradarix.horcrux.ui.chat.message.vm.ImageMsgViewModel
import com.dradarix.horcrux.ui.chat.message.vm.ImageGalleryViewModel
import com.dradarix.horcrux.ui.chat.message.vm.FileDownloadViewModel

import io.realm.Realm

object MessageCardBinder {
    /**
     * rootView must contain common_msg_container, or the cast fails.
     */
    fun showPinnedMessage(context: Context, rootView: View, msg: Msg, realm: Realm) {
        val commonMsgContainer = rootView.findViewById(R.id.common_msg_container) as LinearLayout
        // Clearing comes first because bindMessageContent appends children; a recycled view would
        // otherwise stack one body for each bind.
        commonMsgContainer.removeAllViews()

        // When the cast result is null, the header is skipped but the body below is still bound.
        val commonMsgCardBinding = DataBindingUtil.bind<android.databinding.ViewDataBinding>(rootView) as CommonMsgCardBinding?
        commonMsgCardBinding?.setModel(CommonMsgCardViewModel(context, CommonMsgCardViewModel.CARD_STYLE.PIN, msg, realm))

        bindMessageContent(context, commonMsgContainer, msg, realm, NewBaseMsgViewModel.MessageCardShowingType.PIN_PAGE)
    }

    /**
     * Follows the same steps as showPinnedMessage, with STAR style and the STAR_PAGE type.
     */
    fun showStarredMessage(context: Context, rootView: View, msg: Msg, realm: Realm) {
        val commonMsgContainer = rootView.findViewById(R.id.common_msg_container) as LinearLayout
        commonMsgContainer.removeAllViews()

        val commonMsgCardBinding = DataBindingUtil.bind<android.databinding.ViewDataBinding>(rootView) as CommonMsgCardBinding?
        commonMsgCardBinding?.setModel(CommonMsgCardViewModel(context, CommonMsgCardViewModel.CARD_STYLE.STAR, msg, realm))

        bindMessageContent(context, commonMsgContainer, msg, realm, NewBaseMsgViewModel.MessageCardShowingType.STAR_PAGE)
    }

    /**
     * Follows the same steps as showPinnedMessage, with MENTION style and the MENTION_PAGE type;
     * file messages get no body on this page.
     */
    fun showMentionMessage(context: Context, rootView: View, msg: Msg, realm: Realm) {
        val commonMsgContainer = rootView.findViewById(R.id.common_msg_container) as LinearLayout
        commonMsgContainer.removeAllViews()

        val commonMsgCardBinding = DataBindingUtil.bind<android.databinding.ViewDataBinding>(rootView) as CommonMsgCardBinding?
        commonMsgCardBinding?.setModel(CommonMsgCardViewModel(context, CommonMsgCardViewModel.CARD_STYLE.MENTION, msg, realm))

        bindMessageContent(context, commonMsgContainer, msg, realm, NewBaseMsgViewModel.MessageCardShowingType.MENTION_PAGE)
    }

    /**
     * isStar defaults to true, which gives STAR style; false gives MENTION. Nothing is bound when
     * the binding is null.
     */
    fun bindFileCard(context: Context, rootView: View, file: BearyFile, realm: Realm, isStar: Boolean = true) {
        val fileCardBinding = DataBindingUtil.bind<android.databinding.ViewDataBinding>(rootView) as ItemCommonFileCardContainerBinding?
        if (fileCardBinding != null) {
            fileCardBinding.setModel(
                    CommonFileCardViewModel(context, if (isStar) {
                        CommonFileCardViewModel.CARD_STYLE.STAR
                    } else {
                        CommonFileCardViewModel.CARD_STYLE.MENTION
                    }, file, realm, fileCardBinding)

            )
        }
    }

    /**
     * A message takes precedence over a file; when both are null, nothing is added.
     */
    fun showForwardCard(activity: Activity, rootView: ViewGroup, realm: Realm, msg: Msg?, file: BearyFile?) {
        if (msg != null) {
            this.bindMessageContent(activity, rootView, msg, realm, NewBaseMsgViewModel.MessageCardShowingType.FORWARD_PAGE)
        } else if (file != null) {
            // Inflated with attachToRoot true, so the file layout is appended to rootView.
            val binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.view_forward_file, rootView, true) as CardMessageBinding
            binding.setViewModel(ForwardFileCardViewModel(activity, file))
        }
    }

    /**
     * Every branch inflates with attachToRoot true and casts context to Activity, so a
     * non-Activity context throws. Subtypes not listed here add nothing. Every branch sets the
     * showing type, calls bind and then hands the model to its binding.
     */
    private fun bindMessageContent(context: Context, rootView: ViewGroup, msg: Msg, realm: Realm, type: NewBaseMsgViewModel.MessageCardShowingType) {
        val inflater = LayoutInflater.from(context)

        // A repost's subtype wins over the message's own, so a repost of a file renders through
        // the file branch even if the outer subtype differs.
        val msgSubType = msg.rePostMsgInfo?.subType ?: msg.subtype

        when (msgSubType) {
            "normal", "robot" -> {
                // Attachments take priority; plain text is shown only when the list is empty.
                if (msg.attachments.isNotEmpty()) {
                    val bindingAttachment = DataBindingUtil.inflate(inflater, R.layout.message_view_bubble_content_attachment, rootView, true) as MessageBubbleForwardBinding
                    val attachViewModel = UnManagedAttachViewModel(context as Activity, bindingAttachment)
                    attachViewModel.setShowingType(type)
                    attachViewModel.bind(msg, null, realm)
                    bindingAttachment.setViewModel(attachViewModel)
                } else {
                    val binding = DataBindingUtil.inflate(inflater, R.layout.message_view_bubble_content_normal, rootView, true) as ForwardTextBubbleBinding
                    val viewModel = TextMsgViewModel(context as Activity, binding)
                    viewModel.setShowingType(type)
                    viewModel.bind(msg, null, realm)
                    binding.setVm(viewModel)
                }
            }
            "comment_file" -> {
                val fileBinding = DataBindingUtil.inflate(inflater,
                        R.layout.message_view_bubble_content_comment_file, rootView, true) as MessageBubbleFileBinding
                val fileViewModel = FileViewModel(context as Activity, fileBinding)
                fileViewModel.setShowingType(type)
                fileViewModel.bind(msg, null, realm)
                fileBinding.setViewModel(fileViewModel)
            }
            "file", "share_file" -> {

                // File bodies are skipped on the mention and forward pages, so only the pin and
                // star pages render them.
                if (type == NewBaseMsgViewModel.MessageCardShowingType.MENTION_PAGE || type == NewBaseMsgViewModel.MessageCardShowingType.FORWARD_PAGE) {
                    return
                }

                val file = msg.file
                // isValid is false for a Realm object that was deleted or whose Realm was closed,
                // so such files are skipped rather than read.
                if (file == null || !file.isValid) {
                    return
                }

                // Images go to the gallery layout; every other file goes to the download card.
                if (file.isImage()) {
                    val fileMessageBinding = DataBindingUtil.inflate(inflater, R.layout.message_view_bubble_content_image, rootView, true) as FileMessageBinding
                    val viewModel = ImageGalleryViewModel(context as Activity, fileMessageBinding, false)
                    viewModel.setShowingType(type)
                    viewModel.bind(msg, null, realm)
                    fileMessageBinding.setViewModel(viewModel)
                } else {
                    val fileMessageBinding = DataBindingUtil.inflate(inflater, R.layout.item_common_file_card, rootView, true) as FileCardBinding
                    val viewModel = FileDownloadViewModel(context as Activity, fileMessageBinding)
                    viewModel.setShowingType(type)
                    viewModel.bind(msg, null, realm)
                    fileMessageBinding.setViewModel(viewModel)
                }
            }
            "sticker" -> {
                val stickerMessageBinding = DataBindingUtil.inflate(inflater, R.layout.message_view_bubble_content_sticker, rootView, true) as ForwardImageBubbleBinding
                val stickerViewModel = ImageMsgViewModel(context as Activity, stickerMessageBinding)
                stickerViewModel.setShowingType(type)
                stickerViewModel.bind(msg, null, realm)
                stickerMessageBinding.setVm(stickerViewModel)
            }
            "meeting" -> {
                val meetingBinding = DataBindingUtil.inflate(inflater, R.layout.message_view_bubble_content_meeting, rootView, true) as MessageCardBinding
                val meetingViewModel = MeetingViewModel(context as Activity, meetingBinding)
                meetingViewModel.setShowingType(type)
                meetingViewModel.bind(msg, null, realm)
                meetingBinding.setViewModel(meetingViewModel)
            }
        }
    }
}
