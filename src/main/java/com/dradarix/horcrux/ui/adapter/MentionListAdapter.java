/*
 * Shows mentions from a live Realm collection, followed by one extra row that hosts a loading
 * view. The count is the collection size plus one, and the view type splits at that size. With 5
 * mentions, positions 0 to 4 are message rows and position 5 is the loading row. Each message row
 * wraps a card built by CardMessageViewFactory inside a frame. Tapping a card opens the
 * conversation at that message.
 */
package com.dradarix.horcrux.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Mention;
import com.dradarix.horcrux.data.personal.model.Msg;
import com.dradarix.horcrux.databinding.FrameBinding;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.ui.util.CardMessageViewFactory;
import com.dradarix.horcrux.ui.view.LoadMoreView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import timber.log.Timber;

public class MentionListAdapter extends RealmRecyclerViewAdapter<Mention, MentionListAdapter.GenericMentionItemHolder> {

    private static final int VIEW_TYPE_MESSAGE = 0;
    private static final int VIEW_TYPE_LOAD_MORE = 1;

    private LoadMoreView loadMoreView;

    /**
     * Passing true lets the base class follow the collection and refresh rows as its Realm data
     * changes.
     */
    private MentionListAdapter(@Nullable OrderedRealmCollection<Mention> data) {
        super(data, true);
    }

    public MentionListAdapter(
        @Nullable
        OrderedRealmCollection<Mention> data, LoadMoreView loadMoreView) {
        this(data);
        this.loadMoreView = loadMoreView;
    }

    @Override
    public int getItemViewType(int position) {
        // super.getItemCount() is the collection size alone, without the extra row that
        // getItemCount adds.
        return position < super.getItemCount() ?
                VIEW_TYPE_MESSAGE : VIEW_TYPE_LOAD_MORE;
    }

    @Override
    public GenericMentionItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mention_item,
            parent, false);
        GenericMentionItemHolder holder;
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            // The LoadMoreView passed to the constructor is placed in the row's frame. This row
            // keeps the plain holder because it is never bound to data.
            FrameLayout rootView = (FrameLayout) v.findViewById(R.id.root_view);
            rootView.addView(loadMoreView);
            holder = new GenericMentionItemHolder(v);
        } else {
            holder =  new MentionItemHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(GenericMentionItemHolder holder, int position) {
        // The loading row has no data to bind; its content was fixed when it was created.
        if (getItemViewType(position) == VIEW_TYPE_LOAD_MORE) {
            return;
        }
        MentionItemHolder mentionHolder = (MentionItemHolder) holder;
        Mention mention = getItem(position);
        // Rows whose mention or message is missing are left showing whatever the holder last
        // displayed.
        if (mention == null) {
            return;
        }

        Msg entity = mention.getMsg();
        if (entity == null) {
            return;
        }

        final ViewGroup rootView = mentionHolder.getBinding().frame;
        // The previous card is taken out of the frame and handed to the factory as a view to
        // reuse, so the frame holds one card at a time.
        View childView = rootView.getChildAt(0);
        if (childView != null) {
            rootView.removeViewAt(0);
        }
        childView = CardMessageViewFactory.getInstance().createMessageView(rootView.getContext(), childView, rootView, entity);
        rootView.addView(childView);
        // Any exception from opening the conversation is logged, and a short notice is shown
        // instead.
        rootView.setOnClickListener(v -> {
            try {
                ActivityUtil.INSTANCE.startMessagesActivity(rootView.getContext(), entity.getVchannelId(), entity.getKey());
            } catch (Exception e) {
                Timber.e(e);
                Toast.makeText(rootView.getContext(), R.string.removed_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    /**
     * Base holder type. The loading row uses it directly, while message rows use the subclass that
     * carries a binding.
     */
    static class GenericMentionItemHolder extends RecyclerView.ViewHolder {
        GenericMentionItemHolder(View v) {
            super(v);
        }
    }

    private static class MentionItemHolder extends GenericMentionItemHolder {
        private FrameBinding binding;

        private MentionItemHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public FrameBinding getBinding() {
            return binding;
        }
    }
}
