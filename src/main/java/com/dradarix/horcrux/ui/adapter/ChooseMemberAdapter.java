/*
 * Lists Realm members with a toggle mark for multiple selection. Each bind shows the avatar and
 * two names, plus a mark that reflects whether the member's id is in chosenSet. Tapping a row
 * flips that membership, refreshes the mark and then notifies the optional click listener.
 * getChosenIds reads out the current selection.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.databinding.ChooseMemberItemBinding;
import com.dradarix.horcrux.ui.view.CommonAvatarView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;

public class ChooseMemberAdapter extends RealmRecyclerViewAdapter<Member, ChooseMemberAdapter.ChooseMemberViewHolder> {

    private LayoutInflater         inflater;
    private View.OnClickListener onItemClickListener;
    /**
     * Selection is keyed by member id, not position, so it survives scrolling, view recycling and
     * reordering of the results, and an id can never appear twice.
     */
    private HashSet<String> chosenSet = new HashSet<>();

    public ChooseMemberAdapter(Context context, OrderedRealmCollection<Member> data,
            View.OnClickListener onItemClickListener) {
        super(data, true);
        this.onItemClickListener = onItemClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override public ChooseMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChooseMemberViewHolder(DataBindingUtil.inflate(
                inflater, R.layout.choose_member_item, parent, false));
    }

    @Override public void onBindViewHolder(ChooseMemberViewHolder holder, int position) {
        Member member = getItem(position);
        if (member != null) {
            holder.commonAvatarView.setAvatarIVChannel(member);
            holder.nameView.setText(member.getPriorName());
            holder.fullNameView.setText(member.getSecondaryName());

            holder.chosenView.setSelected(chosenSet.contains(member.getId()));
            // The listener is set again on every bind, replacing the one from the row's previous
            // member, so a recycled view always toggles the member it now shows.
            holder.itemView.setOnClickListener(v -> {
                if (chosenSet.contains(member.getId())) chosenSet.remove(member.getId());
                else chosenSet.add(member.getId());
                holder.chosenView.setSelected(chosenSet.contains(member.getId()));
                // The outer listener runs after the set is updated, so a call to getChosenIds
                // inside it sees the new state.
                if (onItemClickListener != null) onItemClickListener.onClick(v);
            });
        }
    }

    class ChooseMemberViewHolder extends RecyclerView.ViewHolder {
        TextView fullNameView;
        ImageView chosenView;
        TextView nameView;
        CommonAvatarView commonAvatarView;

        ChooseMemberViewHolder(ChooseMemberItemBinding binding) {
            super(binding.getRoot());
            fullNameView = binding.itemInfo;
            chosenView = binding.chosen;
            nameView = binding.itemName;
            commonAvatarView = (CommonAvatarView) binding.getRoot().findViewById(R.id.item_avatar);
        }
    }

    public String[] getChosenIds() {
        // Returns a new array of the chosen ids in HashSet order, which has nothing to do with
        // list order; it is empty when nothing is chosen.
        return chosenSet.toArray(new String[chosenSet.size()]);
    }
}
