/*
 * Binds a list of vchannels to chooser rows. Each row shows an avatar, the display name, a
 * member's secondary name and, in mass mode only, a chosen indicator. The caller supplies the list
 * through setData and a click callback through setListener. onBindViewHolder wires each row's
 * click to toggle that vchannel's id in chosenSet and then invoke the callback. chosenSet lives in
 * the adapter and outlives rebinding, so getChosenIds reports the picks in first-tap order.
 */
package com.dradarix.horcrux.ui.choosemember;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.databinding.ChooseMemberItemBinding;
import com.dradarix.horcrux.ui.view.CommonAvatarView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Rows of the vchannel chooser. In mass mode a tap toggles the row's id in the chosen set; in
 * either mode the listener is then told of the tapped vchannel.
 */
public class ChooseVChannelAdapter extends RecyclerView.Adapter<ChooseVChannelAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final boolean isMassMode;
    /**
     * setData keeps the caller's list itself and notifies nothing, so the caller must refresh the
     * adapter after swapping it.
     */
    private List<IVChannel> data = new ArrayList<>();
    private final LinkedHashSet<String> chosenSet = new LinkedHashSet<>();
    private Function1<? super IVChannel, Unit> listener;

    public ChooseVChannelAdapter(Context context, boolean isMassMode) {
        this.inflater = LayoutInflater.from(context);
        this.isMassMode = isMassMode;
    }

    public List<IVChannel> getData() {
        return data;
    }

    public void setData(List<IVChannel> data) {
        this.data = data;
    }

    public Function1<? super IVChannel, Unit> getListener() {
        return listener;
    }

    public void setListener(Function1<? super IVChannel, Unit> listener) {
        this.listener = listener;
    }

    /**
     * Copies the set into a new array on each call; with nothing chosen, and always outside mass
     * mode, the array is empty.
     */
    public String[] getChosenIds() {
        return chosenSet.toArray(new String[chosenSet.size()]);
    }

    @Override public int getItemCount() {
        return data.size();
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(DataBindingUtil.inflate(inflater, R.layout.choose_member_item, parent, false));
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        IVChannel vchannel = data.get(position);
        holder.avatarView.setAvatarIVChannel(vchannel);
        holder.binding.itemName.setText(vchannel.getDisplayName());
        // Non-members get an empty string rather than no call, so a recycled row never keeps a
        // member's text.
        holder.binding.itemInfo.setText(vchannel instanceof Member ? ((Member) vchannel).getSecondaryName() : "");
        holder.binding.chosen.setVisibility(isMassMode ? View.VISIBLE : View.GONE);
        holder.binding.chosen.setSelected(chosenSet.contains(vchannel.getId()));
        holder.itemView.setOnClickListener(v -> {
            // remove returns false when the id was absent, and only then is the id added: one tap
            // on an unchosen row adds it, and a second tap removes it.
            if (isMassMode && !chosenSet.remove(vchannel.getId())) chosenSet.add(vchannel.getId());
            holder.binding.chosen.setSelected(chosenSet.contains(vchannel.getId()));
            if (listener != null) listener.invoke(vchannel);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ChooseMemberItemBinding binding;
        final CommonAvatarView avatarView;

        ViewHolder(ChooseMemberItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            avatarView = binding.getRoot().findViewById(R.id.item_avatar);
        }
    }
}
