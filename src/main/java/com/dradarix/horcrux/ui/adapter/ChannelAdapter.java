/*
 * Binds Realm channel rows into a RecyclerView, with an optional grouping header and a search
 * filter. Each row gets a private or public icon and its name, and when headers are on, the index
 * symbol appears only on the first row of each run of equal symbols. Row clicks go through the
 * view holder to an OnItemClickListener. setFilter feeds each text change to one lazily made
 * ChannelFilter, which re-queries the channels it captured and swaps the adapter's data.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Channel;
import com.dradarix.horcrux.ui.util.BearyRealmRecyclerViewAdapter;
import com.dradarix.horcrux.ui.util.TextWatcherHelper;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;

public class ChannelAdapter extends BearyRealmRecyclerViewAdapter<Channel, ChannelAdapter.ChannelViewHolder> implements Filterable {
    private OnItemClickListener onItemClickListener;
    private LayoutInflater     inflater;
    private Filter             filter;

    /**
     * Turns the index-symbol header on or off for later binds; it starts on.
     */
    private boolean            isShowHead = true;

    public ChannelAdapter(Context context, @Nullable OrderedRealmCollection<Channel> data,
            OnItemClickListener onItemClickListener) {
        super(data, true);
        this.onItemClickListener = onItemClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(inflater.inflate(R.layout.channel_item, parent, false));
    }

    @Override public void onBindViewHolder(ChannelViewHolder holder, int position) {
        Channel channel = getItem(position);
        if (channel != null) {
            holder.avatarView.setImageResource(
                    channel.isPrivate() ? R.drawable.ic_secretchat : R.drawable.ic_chat
            );
            holder.nameView.setText(channel.getName());

            if (isShowHead) {
                holder.headView.setText(channel.getIndexSymbol());
                // INVISIBLE rather than GONE keeps the header's space, so every row keeps the same
                // height and the names line up. With symbols A, A, B, the headers at positions 0,
                // 1 and 2 become visible, invisible and visible.
                holder.headView.setVisibility(shouldShowHead(position, channel)
                        ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Channel item);
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView headView;
        public TextView nameView;
        public TextView infoView;
        public ImageView avatarView;
        public LinearLayout channelItemView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            channelItemView = (LinearLayout) itemView.findViewById(R.id.channel_item);
            headView = (TextView) itemView.findViewById(R.id.head);
            nameView = (TextView) itemView.findViewById(R.id.item_name);
            infoView = (TextView) itemView.findViewById(R.id.item_info);
            avatarView = (ImageView) itemView.findViewById(R.id.item_avatar);
            channelItemView.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition returns -1 while a row is being removed or the data swapped,
                // so out-of-range positions are dropped before they reach getItem.
                int position = getAdapterPosition();
                if (position >= 0 && position < getItemCount()) {
                    onItemClickListener.onItemClick(position, getItem(position));
                }
            }
        }
    }

    public void setShowHead(boolean isShowHead) {
        this.isShowHead = isShowHead;
    }

    /**
     * Creates one ChannelFilter on the first call and reuses it, so the original list it captures
     * is the adapter's data at that moment.
     */
    @Override public Filter getFilter() {
        if (filter == null) {
            filter = new ChannelFilter(this);
        }
        return filter;
    }

    private class ChannelFilter extends Filter {

        private RealmResults<Channel> originalList;
        private ChannelAdapter adapter;

        public ChannelFilter(ChannelAdapter adapter) {
            this.adapter = adapter;
            // The adapter's data must be a RealmResults when the filter is built; any other
            // OrderedRealmCollection makes this cast throw.
            this.originalList = (RealmResults<Channel>) adapter.getData();
        }

        /**
         * The background step produces no result; the query runs in publishResults instead, on the
         * UI thread that owns the Realm results.
         */
        @Override protected FilterResults performFiltering(CharSequence constraint) {
            return null;
        }

        @Override protected void publishResults(CharSequence constraint, FilterResults results) {
            RealmResults<Channel>  result;
            if (TextUtils.isEmpty(constraint)) {
                result = originalList;
            } else {
                String constraintString = constraint.toString();
                // Keeps channels whose name or pinyins field contains the text, ignoring case, and
                // sorts them by indexSymbol so header grouping still holds. Each query starts from
                // the original list, never from the previous filter's output.
                result = originalList
                        .where()
                        .contains("name", constraintString, Case.INSENSITIVE)
                        .or()
                        .contains("pinyins", constraintString, Case.INSENSITIVE)
                        .findAllSorted("indexSymbol");
            }
            adapter.updateData(result);
        }
    }

    /**
     * Every text change in the field, clearing included, reruns the filter with the full current
     * text.
     */
    public void setFilter(EditText editText) {
        editText.addTextChangedListener(new TextWatcherHelper() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                getFilter().filter(s);
            }
        });
    }

    /**
     * A row starts a new group when it is first, or when its symbol differs from the previous
     * row's; a null previous item also counts as a new group.
     */
    private boolean shouldShowHead(int position, Channel item) {
        if (position == 0) return true;
        Channel prevItem = getItem(position - 1);
        return prevItem == null || !prevItem.getIndexSymbol().equals(item.getIndexSymbol());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
