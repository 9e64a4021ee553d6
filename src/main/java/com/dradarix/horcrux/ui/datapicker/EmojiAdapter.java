/*
 * Shows a list of emoji strings in a seven-column grid and reports taps to a listener. setData
 * swaps in a new list and redraws every cell. Each bind first tries the cheat-sheet replacement
 * from EmojiMap; only if that leaves the text unchanged is the custom emoji filter run against the
 * cell's TextView. The grid layout manager is installed when the adapter is attached, so the
 * caller does not set one.
 */
package com.dradarix.horcrux.ui.datapicker;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.filter.CustomEmojiFilter;
import com.dradarix.horcrux.utility.EmojiMap;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

    private static final int EMOJI_COLUMN = 7;
    private OnEmojiItemClickListener onEmojiItemClickListener;
    private Context context;
    private List<String> data;

    public EmojiAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmojiViewHolder(LayoutInflater.from(context).inflate(R.layout.view_emoji_data_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, final int position) {
        // A null list or a null entry skips binding entirely, so the holder keeps whatever text
        // and click listener it already had.
        if (data!=null && data.get(position) != null) {
            String replaceString = EmojiMap.INSTANCE.replaceCheatSheetEmojis(data.get(position));
            // The strings are compared by content, so an unchanged result means no cheat-sheet
            // code matched and the filter path is taken instead.
            if (!TextUtils.equals(replaceString, data.get(position))) {
                holder.dataPicker.setText(replaceString);
            } else {
                holder.dataPicker.setText(CustomEmojiFilter.getInstance().filter(holder.dataPicker, data.get(position), true));
            }

            // The lambda captures the bind-time position but reads data.get(position) only when
            // clicked, so it sees whatever list is current at that moment.
            holder.itemView.setOnClickListener(view -> {
                if (onEmojiItemClickListener != null) {
                    onEmojiItemClickListener.onItemClick(holder.dataPicker.getText(), data.get(position));
                }

            });

        }
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This replaces any layout manager the RecyclerView already had.
        GridLayoutManager emojiLayoutManager = new GridLayoutManager(context, EMOJI_COLUMN);
        recyclerView.setLayoutManager(emojiLayoutManager);
    }

    public void setOnEmojiItemClickListener(OnEmojiItemClickListener onEmojiItemClickListener) {
        this.onEmojiItemClickListener = onEmojiItemClickListener;
    }

    static class EmojiViewHolder extends RecyclerView.ViewHolder{

        TextView dataPicker;

        EmojiViewHolder(View itemView) {
            super(itemView);
            dataPicker = itemView.findViewById(R.id.picker_data);
        }

    }

    public interface OnEmojiItemClickListener{
        /**
         * inputText is the text as shown in the cell after replacement or filtering; text is the
         * raw string from the data list.
         */
        void onItemClick(CharSequence inputText, CharSequence text);
    }

}
