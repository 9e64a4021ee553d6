/*
 * Wraps a data-bound message row and chooses its view model from the concrete binding class, so
 * each message layout gets a matching view model. The view model is built while the property
 * initialisers run and is then set as the binding's viewModel variable in the init block. Incoming
 * and outgoing variants of a layout share one view model type, and any binding not listed falls
 * back to TextMsgViewModel.
 */
package com.dradarix.horcrux.ui.chat.message.other

import com.dradarix.horcrux.BR
import android.app.Activity
import android.databinding.ViewDataBinding
import com.dradarix.horcrux.databinding.IncomingFileMessageBinding
import com.dradarix.horcrux.databinding.IncomingImageMessageBinding
import com.dradarix.horcrux.databinding.IncomingMeetingMessageBinding
import com.dradarix.horcrux.databinding.IncomingAttachmentMessageBinding
import com.dradarix.horcrux.databinding.IncomingFileCommentMessageBinding
import com.dradarix.horcrux.databinding.IncomingStickerMessageBinding
import com.dradarix.horcrux.databinding.MessageViewIncomingBinding
import com.dradarix.horcrux.databinding.MessageViewOutgoingBinding
import com.dradarix.horcrux.databinding.MessageViewOutgoingMeetingBinding
import com.dradarix.horcrux.databinding.OutgoingFileMessageBinding
import com.dradarix.horcrux.databinding.OutgoingImageMessageBinding
import com.dradarix.horcrux.databinding.OutgoingAttachmentMessageBinding
import com.dradarix.horcrux.databinding.OutgoingFileCommentMessageBinding
import com.dradarix.horcrux.databinding.OutgoingStickerMessageBinding
import com.dradarix.horcrux.databinding.StatusLabelBinding
import com.dradarix.horcrux.ui.chat.message.vm.FileDownloadViewModel
import com.dradarix.horcrux.ui.chat.message.vm.FileViewModel
import com.dradarix.horcrux.ui.chat.message.vm.ImageGalleryViewModel
import com.dradarix.horcrux.ui.chat.message.vm.ImageMsgViewModel
import com.dradarix.horcrux.ui.chat.message.vm.MeetingViewModel
import com.dradarix.horcrux.ui.chat.message.vm.NewBaseMsgViewModel
import com.dradarix.horcrux.ui.chat.message.vm.TextMsgViewModel
import com.dradarix.horcrux.ui.chat.message.vm.TextViewModel
import com.dradarix.horcrux.ui.chat.message.vm.UnManagedAttachViewModel
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The activity is used only to build the view model; the holder's item view is the binding's root.
 */
class BaseMessageViewHolder<B : ViewDataBinding>(val binding: B, private val activity: Activity) : BaseViewHolder(binding.root) {
    /**
     * This is declared above the init block so it is already built when init binds it. If it were
     * moved below, setVariable would receive null.
     */
    val viewModel: NewBaseMsgViewModel = createViewModel()

    init {
        // 59 is the generated binding id of the layout's view model variable
        binding.setVariable(BR.viewModel, viewModel)
    }

    /**
     * Each view model receives the activity and the same binding it is then set on. Example: an
     * IncomingFileMessageBinding gets a FileDownloadViewModel, but an
     * IncomingFileCommentMessageBinding gets a FileViewModel.
     */
    private fun createViewModel(): NewBaseMsgViewModel = binding.run {
        // StatusLabelBinding gets the plain TextViewModel, unlike the message text layouts and the
        // fallback, which use TextMsgViewModel.
        when (this) {
            is OutgoingImageMessageBinding, is IncomingImageMessageBinding -> ImageGalleryViewModel(activity, this)
            is MessageViewOutgoingBinding, is MessageViewIncomingBinding -> TextMsgViewModel(activity, this)
            is OutgoingAttachmentMessageBinding, is IncomingAttachmentMessageBinding -> UnManagedAttachViewModel(activity, this)
            is OutgoingStickerMessageBinding, is IncomingStickerMessageBinding -> ImageMsgViewModel(activity, this)
            is OutgoingFileMessageBinding, is IncomingFileMessageBinding -> FileDownloadViewModel(activity, this)
            is OutgoingFileCommentMessageBinding, is IncomingFileCommentMessageBinding -> FileViewModel(activity, this)
            is MessageViewOutgoingMeetingBinding, is IncomingMeetingMessageBinding -> MeetingViewModel(activity, this)
            is StatusLabelBinding -> TextViewModel(activity, this)
            else -> TextMsgViewModel(activity, this)
        }
    }

}
