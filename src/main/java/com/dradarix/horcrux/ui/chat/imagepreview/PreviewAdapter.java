/*
 * Shows a list of image strings in a RecyclerView, one ImageView per entry, with each image loaded
 * through the shared delegating image loader. The constructor replaces the empty default with the
 * caller's list reference. That list's size and order then drive the item count and which string
 * each position binds.
 */
package com.dradarix.horcrux.ui.chat.imagepreview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.base.image.DelegatingImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter  {

    private List<String> images=new ArrayList<>();

    class PreviewViewHolder extends RecyclerView.ViewHolder {

        public ImageView previewImage;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            // The inflated layout must hold a view with id preview that is an ImageView, or this
            // cast fails.
            previewImage= (ImageView) itemView.findViewById(R.id.preview);
        }
    }


    public PreviewAdapter(List<String> images) {
        this.images = images;
    }

    public PreviewViewHolder createPreviewViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footer_preivew_item, parent, false);
        return new PreviewViewHolder(view);
    }

    public void bindPreviewHolder(PreviewViewHolder viewHolder, int position) {
        // The string at this position goes to the loader unchanged, so the position must be inside
        // the list.
        DelegatingImageLoader.INSTANCE.loadImage(viewHolder.previewImage,images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every item uses the same layout.
        return createPreviewViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PreviewViewHolder instances.
        bindPreviewHolder((PreviewViewHolder) holder, position);
    }
}
