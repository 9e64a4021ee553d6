/*
 * Shows local photo paths as a three-column grid of thumbnails and reports the path of a tapped
 * photo to the listener. Attaching the adapter to a RecyclerView installs its own
 * GridLayoutManager and spacing decoration, so the host does not set a layout manager.
 * updatePhotos copies a new list in and redraws every cell.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.CreateCustomStickerGridItemBinding;
import com.dradarix.horcrux.utility.DisplayUtils;
import com.dradarix.nagini.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CreateCustomStickerAdapter
        extends RecyclerView.Adapter<CreateCustomStickerAdapter.ViewHolder> {

    /**
     * Used both as the grid's span count and in the decoration's column math, so the two stay in
     * step.
     */
    private static final int COLUMN_COUNT = 3;
    private List<String>            photos;
    private Context                 context;
    private OnItemClickListener listener;

    public CreateCustomStickerAdapter(Context context,
            OnItemClickListener listener) {

        this.context = context;
        this.listener = listener;
        photos = new ArrayList<>();
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Set here rather than by the caller, and it replaces any layout manager the RecyclerView
        // already had.
        RecyclerView.LayoutManager layoutManager =
                new GridLayoutManager(context, COLUMN_COUNT);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Each gap is converted from dp to pixels once, when the decoration is created, using
            // the adapter's context.
            private int TOP_GAP =
                    DisplayUtils.INSTANCE.dpToPx(context, 4);

            private int SLIDE_GAP =
                    DisplayUtils.INSTANCE.dpToPx(context, 4);

            private int MIDDLE_GAP =
                    DisplayUtils.INSTANCE.dpToPx(context, 5);

            @Override
            public void getItemOffsets(Rect outRect, View view,
                    RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.top = TOP_GAP;
                // The column is the layout position modulo COLUMN_COUNT. With 3 columns, position
                // 4 is column 1 and gets the 5 dp middle gap on its left, while positions 0 and 3
                // start a row and get the 4 dp side gap.
                if (parent.getChildLayoutPosition(view) % COLUMN_COUNT ==
                        0) {
                    outRect.left = SLIDE_GAP;
                } else {
                    outRect.left = MIDDLE_GAP;
                }
                // Only the last column gets a right offset, the 4 dp side gap, so position 5 ends
                // up with 5 dp on the left and 4 dp on the right.
                if (parent.getChildLayoutPosition(view) % COLUMN_COUNT ==
                        (COLUMN_COUNT - 1)) {
                    outRect.right = SLIDE_GAP;
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CreateCustomStickerGridItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.create_custom_sticker_grid_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        FrescoUtils.setCompressedUri(holder.picture,
                FrescoUtils.getFileUri(photos.get(position)), 200, 200);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(photos.get(position));
            }
        });
    }

    @Override public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    public void updatePhotos(List<String> photos) {
        // The caller's list is copied, so later changes to it don't reach the adapter until
        // updatePhotos is called again.
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(String photo);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView picture;

        public ViewHolder(CreateCustomStickerGridItemBinding binding) {
            super(binding.getRoot());
            picture = binding.picture;
        }
    }
}
