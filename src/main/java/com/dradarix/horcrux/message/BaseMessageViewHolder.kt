/*
 * Binds one message row layout to a view model picked from the binding's generated class. The
 * holder builds the view model once, in its constructor, and hands it to the layout through the
 * BR.vm variable. The adapter later reuses that same instance for each message bound to the row,
 * so the binding class alone decides which view model type serves a layout. Incoming and outgoing
 * layouts of one message kind share a view model type.
 */
package com.dradarix.horcrux.message

import com.dradarix.horcrux.BR
import android.app.Activity
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView

import com.dradarix.horcrux.databinding.MessageViewAttachmentIncomingBinding
import com.dradarix.horcrux.databinding.MessageViewAttachmentOutgoingBinding
import com.dradarix.horcrux.databinding.MessageViewCommonInfoBinding
import com.dradarix.horcrux.databinding.MessageViewFileCommentIncomingBinding
import com.dradarix.horcrux.databinding.MessageViewFileCommentOutgoingBinding
import com.dradarix.horcrux.databinding.MessageViewFileDeletedIncomingBinding
import com.dradarix.horcrux.databinding.MessageViewFileDeletedOutgoingBinding
import com.dradarix.horcrux.databinding.IncomingFileMessageBinding
import com.dradarix.horcrux.databinding.OutgoingFileMessageBinding
import com.dradarix.horcrux.databinding.IncomingImageMessageBinding
import com.dradarix.horcrux.databinding.OutgoingImageMessageBinding
import com.dradarix.horcrux.databinding.MessageViewNormalIncomingBinding
import com.dradarix.horcrux.databinding.MessageViewNormalOutgoingBinding
import com.dradarix.horcrux.databinding.MessageViewStickerIncomingBinding
import com.dradarix.horcrux.databinding.MessageViewStickerOutgoingBinding
import com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel
import com.dradarix.horcrux.message.vm.NewBaseMsgViewModel
import com.dradarix.horcrux.message.vm.NewFileCommentMsgViewModel
import com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel
import com.dradarix.horcrux.message.vm.NewFileMsgViewModel
import com.dradarix.horcrux.message.vm.NewImageMsgViewModel
import com.dradarix.horcrux.message.vm.NewInfoMsgViewModel
import com.dradarix.horcrux.message.vm.NewNormalMsgViewModel
import com.dradarix.horcrux.message.vm.NewStickerMsgViewModel

/**
 * The out-projected binding type lets holders for any layout sit in one adapter as
 * BaseMessageViewHolder<*>.
 */
class BaseMessageViewHolder<out B : ViewDataBinding>(val binding: B, val activity: Activity) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Fixed for the holder's life; rebinding swaps the message inside it, not the view model.
     */
    val viewModel: NewBaseMsgViewModel

    init {
        // Must come before setVariable, which hands this instance to the layout; binding and
        // activity are already set by the constructor.
        viewModel = createMsgViewModel()
        // 118 is the generated data binding id of the view model variable
        binding.setVariable(BR.vm, viewModel)
    }

    /**
     * Tests the binding against each generated class in turn, and the first match wins. Only the
     * info layout has a single variant; every other branch accepts an incoming or outgoing pair.
     */
    private fun createMsgViewModel(): NewBaseMsgViewModel {
        return when {
            binding is OutgoingImageMessageBinding || binding is IncomingImageMessageBinding ->
                NewImageMsgViewModel(activity, binding)
            binding is MessageViewNormalOutgoingBinding || binding is MessageViewNormalIncomingBinding ->
                NewNormalMsgViewModel(activity, binding)
            binding is MessageViewAttachmentOutgoingBinding || binding is MessageViewAttachmentIncomingBinding ->
                NewAttachmentMsgViewModel(activity, binding)
            binding is MessageViewStickerOutgoingBinding || binding is MessageViewStickerIncomingBinding ->
                NewStickerMsgViewModel(activity, binding)
            binding is OutgoingFileMessageBinding || binding is IncomingFileMessageBinding ->
                NewFileMsgViewModel(activity, binding)
            binding is MessageViewFileDeletedOutgoingBinding || binding is MessageViewFileDeletedIncomingBinding ->
                NewFileDeletedMsgViewModel(activity, binding)
            binding is MessageViewFileCommentOutgoingBinding || binding is MessageViewFileCommentIncomingBinding ->
                NewFileCommentMsgViewModel(activity, binding)
            binding is MessageViewCommonInfoBinding ->
                NewInfoMsgViewModel(activity, binding)
            else -> NewNormalMsgViewModel(activity, binding)
        }
    }
}
