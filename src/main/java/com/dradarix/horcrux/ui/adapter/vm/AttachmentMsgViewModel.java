/*
 * Extends the shared message view model with the values an attachment message row binds: the
 * message text, its fallback, its vchannel id, and an adapter over its attachments.
 */
package com.dradarix.horcrux.ui.adapter.vm;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;

import com.dradarix.horcrux.ui.adapter.vm.adapter.AttachmentAdapter;

public class AttachmentMsgViewModel extends BaseMsgViewModel {

    public AttachmentMsgViewModel(Context context, ViewDataBinding binding) {
        super(context, binding);
    }

    public int getMessageTextVisibility() {
        // Takes the text when it is non-empty, else the fallback, and hides the text view only
        // when both are empty; text "" with fallback "photo" stays visible.
        return TextUtils.isEmpty(!TextUtils.isEmpty(msg.getText()) ? msg.getText() : msg.getFallback()) ? View.GONE : View.VISIBLE;
    }

    public String getMsgText() {
        return msg.getText();
    }

    public String getMsgFallback() {
        return msg.getFallback();
    }

    public String getVchannelId() {
        return msg.getVchannelId();
    }

    public AttachmentAdapter getMessageContentAdapter() {
        // A new adapter is built on every call.
        return new AttachmentAdapter(this.msg.getAttachments(), this.context, this.msg);
    }
}
