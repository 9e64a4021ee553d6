/*
 * Lists members with optional letter heads over each group, an optional header row at the top, and
 * text search. When an OnBindHeaderViewHolder is given, every position shifts by one: the count
 * grows by one, position 0 becomes the header row bound by that callback, and getItem reads data
 * index - 1, returning null for the header. Letter heads compare each member's index symbol with
 * the symbol of the row before it. Typing into an EditText passed to setFilter runs a Realm query
 * over the list captured when the filter was first made, and updateData swaps in the results.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.ui.util.BearyRealmRecyclerViewAdapter;
import com.dradarix.horcrux.ui.util.TextWatcherHelper;
import com.dradarix.horcrux.ui.view.CommonAvatarView;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;

public class MemberAdapter extends BearyRealmRecyclerViewAdapter<Member, MemberAdapter.MemberViewHolder>
        implements Filterable {

    private Filter filter;

    /**
     * Only TYPE_MEMBER rows bind member data; any other view type is handed to the header
     * callback.
     */
    private final int TYPE_MEMBER = 0;
    private final int TYPE_GROUP = 1;

    private final int HEAD_COUNT = 1;

    private boolean isShowHead = true;
    private OnItemClickListener onItemClickListener;
    private OnBindHeaderViewHolder onBindHeaderViewHolder;
    private LayoutInflater inflater;

    public MemberAdapter(@NonNull Context context,
                         @Nullable OrderedRealmCollection<Member> data,
                         OnItemClickListener l,
                         OnBindHeaderViewHolder onBind) {
        super(data, true);
        this.onItemClickListener = l;
        this.onBindHeaderViewHolder = onBind;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(inflater.inflate(R.layout.contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_MEMBER) {
            Member member = getItem(position);
            if (member != null) {

                holder.commonAvatarView.setAvatarIVChannel(member);
                holder.memberNameView.setText(member.getPriorName());
                holder.memberInfoView.setText(member.getSecondaryName());

                // A hidden head is set INVISIBLE rather than GONE, which keeps the names aligned.
                // With heads turned off, headView stays as the layout or an earlier bind left it.
                if (isShowHead) {
                    holder.headView.setText(member.getIndexSymbol());
                    holder.headView
                            .setVisibility(shouldShowHead(position, member) ?
                                    View.VISIBLE : View.INVISIBLE);
                }
            }
        } else {
            onBindHeaderViewHolder.onBind(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        if (null != onBindHeaderViewHolder) {
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (null != onBindHeaderViewHolder) {
            return position == 0 ? TYPE_GROUP : TYPE_MEMBER;
        }

        return super.getItemViewType(position);
    }

    @Override
    public Member getItem(int index) {
        if (null != onBindHeaderViewHolder) {
            // With a header, position 3 reads data index 2 and position 0 gives null.
            return TYPE_GROUP == getItemViewType(index) ? null : super.getItem(index - 1);
        } else {
            return super.getItem(index);
        }
    }

    protected boolean shouldShowHead(int position, Member member) {
        if (null != onBindHeaderViewHolder) {
            // With a header, position 0 is the header row and never gets a head, while position 1
            // is the first member and always does. Without a header, position 0 always gets one.
            if (position < 1) {
                return false;
            } else if (position == 1) {
                return true;
            }
        } else if (position == 0) {
            return true;
        }

        // For later rows the head shows only when the symbol changes. For members A, A, B under a
        // header, position 2 sees A before it and hides its head, while position 3 sees A before B
        // and shows its head.
        Member lastMember = getItem(position - 1);

        return null == lastMember
                || !lastMember.getIndexSymbol().equals(member.getIndexSymbol());
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout contactItemView;
        public TextView headView;
        public TextView memberNameView;
        public TextView memberInfoView;
        public CommonAvatarView commonAvatarView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            contactItemView = (LinearLayout) itemView.findViewById(R.id.contact_item);
            headView = (TextView) itemView.findViewById(R.id.head);
            memberNameView = (TextView) itemView.findViewById(R.id.item_name);
            memberInfoView = (TextView) itemView.findViewById(R.id.item_info);
            commonAvatarView = (CommonAvatarView) itemView.findViewById(R.id.contact_item_avatar);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != onItemClickListener) {
                // A row that is being removed or is not yet laid out has no position. Otherwise
                // the listener gets the current position and the member there, which is null for
                // the header row.
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onItemClickListener.onItemClick(position, getItem(position));
            }
        }
    }

    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }

    public void setFilter(EditText editText) {
        // Each call adds another watcher, and each keystroke filters again from the whole captured
        // list.
        editText.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getFilter().filter(s);
            }
        });
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new MemberFilter(this);
        }
        return filter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Member member);
    }

    public interface OnBindHeaderViewHolder {
        void onBind(MemberViewHolder holder, int position);
    }

    private class MemberFilter extends Filter {

        private MemberAdapter adapter;
        private RealmResults<Member> originalList;

        public MemberFilter(MemberAdapter adapter) {
            this.adapter = adapter;
            // The list is captured once, when getFilter first runs, and it must be a RealmResults
            // at that point. Later updateData calls do not change it, so every search starts from
            // the full list.
            this.originalList = (RealmResults<Member>) adapter.getData();
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            return null;
        }

        @Override
        protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            // Filter calls publishResults on the UI thread, and the query runs here rather than in
            // performFiltering on its worker thread. Empty text restores the captured list. Other
            // text keeps members whose name, fullName or pinyins contain it, ignoring case, sorted
            // by indexSymbol.
            RealmResults<Member> new_list = null;
            if (TextUtils.isEmpty(charSequence)) {
                new_list = originalList;
            } else {
                final String filterPattern = charSequence.toString();
                new_list = originalList.where()
                        .contains("name",
                                filterPattern,
                                Case.INSENSITIVE)
                        .or()
                        .contains("fullName",
                                filterPattern,
                                Case.INSENSITIVE)
                        .or()
                        .contains("pinyins",
                                filterPattern,
                                Case.INSENSITIVE)
                        .findAllSorted("indexSymbol");
            }

            adapter.updateData(new_list);
        }
    }
}
