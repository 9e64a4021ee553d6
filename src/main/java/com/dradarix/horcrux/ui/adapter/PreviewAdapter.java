/*
 * Shows each path in a list of picked photos as an image in a row inflated from
 * view_footer_preivew_item. The path string is parsed as a URI.
 */
package com.dradarix.horcrux.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewHolder> {

    class PreviewHolder extends RecyclerView.ViewHolder{

        public SimpleDraweeView imageView;

        public PreviewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView)itemView.findViewById(R.id.preview);
        }

    }
    /**
     * Replaced by the constructor argument, so the adapter shows the caller's own list and picks
     * up its later changes after a notify.
     */
    private List<String> selectedPhotos = new ArrayList<>();

    public PreviewAdapter(List<String> photos){
        this.selectedPhotos = photos;
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_footer_preivew_item, viewGroup , false);
        return new PreviewHolder(v);
    }

    @Override
    public void onBindViewHolder(PreviewHolder holder, int position) {
        // The stored string goes to Uri.parse unchanged, so the image view receives it as given.
        holder.imageView.setImageURI(Uri.parse(selectedPhotos.get(position)));
    }

    @Override
    public int getItemCount() {
        return selectedPhotos.size();
    }
}
