/*
 * Renders an attachment's Realm list of images into a RecyclerView, with one data-bound image view
 * per entry. Each holder owns an AttachmentImageViewModel built from the adapter's context.
 * Binding swaps the image into that model, signals a change and applies the bindings immediately.
 */
package com.dradarix.horcrux.ui.adapter.vm.adapter.vm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.model.BearyImage;
import com.dradarix.horcrux.databinding.ViewAttachmentImageBinding;
import com.dradarix.horcrux.ui.adapter.vm.adapter.vm.adapter.vm.AttachmentImageViewModel;

import io.realm.RealmList;

public class AttachmentImageAdapter extends RecyclerView.Adapter<AttachmentImageAdapter.AttachmentMsgViewHolder> {

    private Context context;
    private RealmList<BearyImage> realmList;

    public AttachmentImageAdapter(Context context, RealmList<BearyImage> realmList) {
        this.context = context;
        this.realmList = realmList;
    }

    @Override
    public AttachmentMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttachmentMsgViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_attachment_image, parent, false));
    }

    @Override
    public void onBindViewHolder(AttachmentMsgViewHolder holder, int position) {
        BearyImage bearyImage = realmList.get(position);
        // A null image leaves the holder with its previous content.
        if (bearyImage != null) {
            holder.viewModel.setBearyImage(bearyImage);
            holder.viewModel.notifyChange();
            // Applying the bindings at once keeps a recycled cell from showing the previous image
            // for a frame.
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return realmList == null ? 0 : realmList.size();
    }

    /**
     * Not static, so each holder can read the enclosing adapter's context when it builds its view
     * model.
     */
    class AttachmentMsgViewHolder extends RecyclerView.ViewHolder {
        private ViewAttachmentImageBinding binding;
        private AttachmentImageViewModel viewModel;

        AttachmentMsgViewHolder(ViewAttachmentImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            viewModel = new AttachmentImageViewModel(context);
            this.binding.setVm(viewModel);
        }
    }
}
