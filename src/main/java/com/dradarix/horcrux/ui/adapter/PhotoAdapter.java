/*
 * Shows image files as a three-column grid. Each cell can be tapped to open it, or toggled to mark
 * it selected. Paths live in data and the marked ones in selectedPhotos. A toggle updates
 * selectedPhotos and reports to the select listener, while updateSelectedData replaces all marks
 * and redraws. At most nine photos can be marked at once. Attaching the adapter to a RecyclerView
 * also installs the grid layout manager and the spacing for the cells.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.PictureSelectBinding;
import com.dradarix.horcrux.ui.util.ImageMessageUtil;
import com.dradarix.horcrux.utility.DisplayUtils;
import com.dradarix.nagini.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    public interface OnItemSelectListener {
        void onSelect(ViewHolder v, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        ImageView selectView;

        public ViewHolder(PictureSelectBinding binding) {
            super(binding.getRoot());
            imageView = (SimpleDraweeView) binding.pictureView;
            selectView = binding.selectedSignView;
        }
    }

    private List<String> data;
    private OnItemClickListener onItemClickListener;
    private OnItemSelectListener onItemSelectListener;
    private Context context;
    private static final int COLUMN_COUNT = 3;

    /**
     * Paths in the order they were marked; each bind checks this list to show or hide a cell's
     * mark.
     */
    private List<String> selectedPhotos = new ArrayList<>();

    public PhotoAdapter(Context context, OnItemClickListener clickListener, OnItemSelectListener selectListener) {
        this.context = context;
        this.data = new ArrayList<>();
        this.onItemClickListener = clickListener;
        this.onItemSelectListener = selectListener;
        // The stable ids are the positions themselves, as returned by getItemId.
        setHasStableIds(true);
    }

    /**
     * Copies into the adapter's own list; getData hands out that same list, not a copy.
     */
    public void updateData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return data;
    }

    /**
     * Returns a view backed by data, not a copy; the end index is exclusive and capped at the
     * list size. With 10 photos, index 8 and range 3 give indices 5 to 9.
     */
    public List<String> getRangeData(int index, int range) {
        int fromIndex = Math.max(0, index - range);
        int toIndex = Math.min(index + range, data.size());
        return data.subList(fromIndex, toIndex);
    }

    public String getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return (data != null && position < data.size() ? data.get(position) : null);
    }

    public List<String> getSelectedData() {
        return selectedPhotos;
    }

    public void updateSelectedData(List<String> data) {
        this.selectedPhotos.clear();
        this.selectedPhotos.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.photo_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.selectView.setOnClickListener(v -> {
            // A new mark is allowed only while fewer than nine photos are marked; unmarking is
            // always allowed. With nine marked, tapping an unmarked cell leaves it unchanged and
            // shows the limit notice.
            if (selectedPhotos.size() < 9 || v.isSelected()) {
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    selectedPhotos.add(getItem(position));
                } else {
                    selectedPhotos.remove(getItem(position));
                }
                if (onItemSelectListener != null) {
                    onItemSelectListener.onSelect(holder, position);
                }
            }else {
                Toast.makeText(context , R.string.reach_the_limit, Toast.LENGTH_SHORT)
                        .show();
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, position);
            }
        });

        // Loads the file at a reduced 200 by 200 size, rotated by the degree ImageMessageUtil
        // reports for that path.
        FrescoUtils.setCompressedUri(holder.imageView, FrescoUtils.getFileUri(getItem(position)), 200, 200,
                ImageMessageUtil.INSTANCE.getImageDegree(getItem(position)));
        // Sets the mark on every bind so that a recycled cell does not keep the previous photo's
        // state.
        holder.selectView.setSelected(isSelected(getItem(position)));
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    private boolean isSelected(final String path) {
        for (String p : selectedPhotos) {
            // Comparison ignores case, so paths that differ only in letter case count as the same
            // photo.
            if (p.equalsIgnoreCase(path)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        GridLayoutManager layoutManager = new GridLayoutManager(context, COLUMN_COUNT);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int TOP_GAP = DisplayUtils.INSTANCE.dpToPx(context, 4);
            private int SLIDE_GAP = DisplayUtils.INSTANCE.dpToPx(context, 4);
            private int MIDDLE_GAP = DisplayUtils.INSTANCE.dpToPx(context, 5);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = TOP_GAP;
                // Every cell gets a 4dp top gap. Cells in the first column get 4dp on the left and
                // all others 5dp, and only the last column gets a 4dp right gap. Position 5 is in
                // column 2, so it gets 5dp left and 4dp right. Position 3 gets 4dp left and no
                // right gap.
                if (parent.getChildLayoutPosition(view) % COLUMN_COUNT == 0) {
                    outRect.left = SLIDE_GAP;
                } else {
                    outRect.left = MIDDLE_GAP;
                }
                if (parent.getChildLayoutPosition(view) % COLUMN_COUNT == COLUMN_COUNT - 1) {
                    outRect.right = SLIDE_GAP;
                }
            }
        });
    }
}
