/*
 * Shows stickers in a four-column grid and, in edit mode, lets the user tick stickers, keeping the
 * ticked ones as a set of sticker ids. Attaching to a RecyclerView installs the grid layout and
 * the spacing itself, so the host only has to set the adapter. Binding reads the id set to draw
 * each tick, and clicks change both the set and the tick directly. setEditable and selectAll
 * redraw every row from the set, and callers read the result through getChosen.
 */
package com.dradarix.horcrux.ui.adapter;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Sticker;
import com.dradarix.horcrux.databinding.StickerItemBinding;
import com.dradarix.horcrux.utility.DisplayUtils;
import com.dradarix.horcrux.utility.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomStickerAdapter extends RecyclerView.Adapter<CustomStickerAdapter.CustomStickerViewHolder> {

    private List<Sticker> data;
    private boolean editable;

    private static final int CUSTOM_STICKER_COLUMN = 4;

    /**
     * Ids of the ticked stickers. getChosen hands out this live set, and it is emptied whenever
     * edit mode is switched.
     */
    private Set<String> chosen;

    public CustomStickerAdapter(List<Sticker> data) {
        this.data = data;
        this.chosen = new HashSet<>();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(
                new GridLayoutManager(recyclerView.getContext(), CUSTOM_STICKER_COLUMN));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            // 3dp converted to pixels for this screen. It is the gap below each cell and also the
            // gap to the left of every cell except the first in a row.
            private int space = DisplayUtils.INSTANCE.dpToPx(recyclerView.getContext(), 3.0F);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                outRect.bottom = space;

                // With four columns, positions 0, 4 and 8 start a row and get no left gap;
                // position 5 gives 5 % 4 = 1 and gets one, so gaps appear only between cells.
                if (parent.getChildLayoutPosition(view) % CUSTOM_STICKER_COLUMN == 0) {
                    outRect.left = 0;
                } else {
                    outRect.left = space;
                }

            }
        });
    }

    @Override
    public CustomStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomStickerViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.view_custom_sticker_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(CustomStickerViewHolder holder, int position) {
        if (null != data) {
            Sticker sticker = data.get(position);
            // The tick is set from the id set on every bind rather than left as it was, because a
            // recycled holder may still show another sticker's state.
            if (editable) {
                holder.select.setVisibility(View.VISIBLE);
                if (!chosen.contains(sticker.getId())) {
                    holder.select.setSelected(false);
                } else {
                    holder.select.setSelected(true);
                }
            } else {
                holder.select.setVisibility(View.GONE);
            }
            holder.sticker.setImageURI(AppUtils.resolveUrl(sticker.getUrl()));

            // The listener captures this bind's sticker, so each rebind replaces it. Outside edit
            // mode a click does nothing, and a toggle updates the tick in place without any notify
            // call.
            holder.itemView.setOnClickListener(v -> {
                if (editable) {
                    if (chosen.contains(sticker.getId())) {
                        chosen.remove(sticker.getId());
                        holder.select.setSelected(false);
                    } else {
                        chosen.add(sticker.getId());
                        holder.select.setSelected(true);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }

    /**
     * Refills the same list object the constructor received instead of replacing it, then redraws
     * every row.
     */
    public void updateData(List<Sticker> stickers) {
        data.clear();
        data.addAll(stickers);
        notifyDataSetChanged();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        chosen.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (Sticker s : data) {
            chosen.add(s.getId());
        }

        notifyDataSetChanged();
    }

    public Set<String> getChosen() {
        return this.chosen;
    }

    static class CustomStickerViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView sticker;
        ImageView select;

        CustomStickerViewHolder(StickerItemBinding binding) {
            super(binding.getRoot());
            this.sticker = (SimpleDraweeView) binding.stickerItem;
            this.select = binding.selectImage;
        }
    }

}
