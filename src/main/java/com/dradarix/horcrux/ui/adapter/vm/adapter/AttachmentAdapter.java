/*
 * Binds a message's Realm list of attachments into a RecyclerView, with one data-bound row per
 * attachment. Each view holder builds its own AttachmentMsgViewModel when it is created, tied to
 * the adapter's context and message. Binding a row only swaps the attachment into that model,
 * signals a change and applies the bindings at once. A private listener type evicts an image URI
 * from Fresco's pipeline cache when a load fails.
 */
package com.dradarix.horcrux.ui.adapter.vm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.model.Attachment;
import com.dradarix.horcrux.data.model.Msg;
import com.dradarix.horcrux.databinding.ItemMsgAttachmentBinding;
import com.dradarix.horcrux.ui.adapter.vm.adapter.vm.AttachmentMsgViewModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;

import io.realm.RealmList;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

    private RealmList<Attachment> attachments;
    private Context context;
    private Msg msg;

    public AttachmentAdapter(RealmList<Attachment> attachments, Context context, Msg msg) {
        this.attachments = attachments;
        this.context = context;
        this.msg = msg;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent (false), because RecyclerView
        // adds it itself; context and msg go to each holder so its view model shares the adapter's
        // message.
        return new AttachmentViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_msg_attachment, parent, false), context, msg);
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        Attachment attachment = attachments.get(position);
        // A null entry leaves the holder showing whatever attachment it was last bound to.
        if (attachment != null) {
            holder.viewModel.setAttachment(attachment);
            // notifyChange re-evaluates every bound getter, and executePendingBindings applies
            // them now rather than on the next frame, so a recycled row does not briefly show the
            // old attachment.
            holder.viewModel.notifyChange();
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return attachments == null ? 0 : attachments.size();
    }

    static class AttachmentViewHolder extends RecyclerView.ViewHolder {

        private AttachmentMsgViewModel viewModel;
        private ItemMsgAttachmentBinding binding;

        AttachmentViewHolder(ItemMsgAttachmentBinding binding, Context context, Msg msg) {
            super(binding.getRoot());
            viewModel = new AttachmentMsgViewModel(context, msg);
            this.binding = binding;
            this.binding.setVm(viewModel);
        }
    }

    private static class BearyControllerListener extends BaseControllerListener<ImageInfo> {
        private Uri uri;

        BearyControllerListener(final Uri uri) {
            this.uri = uri;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // The base handler runs first, then the URI is evicted so the failed result is not
            // served from cache on the next request.
            super.onFailure(id, throwable);
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromCache(uri);
        }
    }
}
