/*
 * Shows join requests as data-bound cards, each driven by its own JoinRequestViewModel. The
 * adapter keeps one list of requests. It passes that same list, itself, the application context
 * and an empty-state listener to every view model it creates, so the view models can act on the
 * shared list and on the adapter. Binding only points a holder's view model at a request and its
 * position.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.JoinRequest;
import com.dradarix.horcrux.databinding.ViewJoinCardBinding;
import com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestsActivity;
import com.dradarix.horcrux.ui.adapter.vm.JoinRequestViewModel;
import com.dradarix.horcrux.utility.Config;

import java.util.ArrayList;

public class JoinRequestAdapter extends RecyclerView.Adapter<JoinRequestAdapter.ViewHolder> {

    private ArrayList<JoinRequest> data;
    private LayoutInflater layoutInflater;
    private Context context;
    private JoinRequestsActivity.ApplyNullVisibilityListener applyNullVisibilityListener;

    public JoinRequestAdapter(LayoutInflater layoutInflater,
                              JoinRequestsActivity.ApplyNullVisibilityListener applyNullVisibilityListener) {
        data = new ArrayList<>();
        context = Config.getApplicationContext();
        this.layoutInflater = layoutInflater;
        this.applyNullVisibilityListener = applyNullVisibilityListener;

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ViewJoinCardBinding binding;
        private JoinRequestViewModel viewModel;

        public ViewHolder(ViewJoinCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The view model is made once per holder, not once per bind; later binds swap the
            // request and position it shows.
            viewModel = new JoinRequestViewModel(JoinRequestAdapter.this, binding, context, data,
                    applyNullVisibilityListener);
            binding.setVm(viewModel);
        }
    }

    @Override
    public JoinRequestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewJoinCardBinding viewHolderBinding = DataBindingUtil
                .inflate(layoutInflater, R.layout.view_join_card, parent, false);
        return new ViewHolder(viewHolderBinding);
    }

    @Override
    public void onBindViewHolder(JoinRequestAdapter.ViewHolder holder, int position) {
        JoinRequest model = data.get(position);
        holder.viewModel.setJoinRequest(model);
        holder.viewModel.setPosition(position);
        // notifyChange refreshes every bound field, and executePendingBindings applies the change
        // now rather than on the next frame, so a recycled card never shows the previous request.
        holder.viewModel.notifyChange();
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }

    /**
     * Copies into the existing list so the view models, which hold that list, see the new
     * contents. The view is not notified here.
     */
    public void setData(ArrayList<JoinRequest> data) {
        this.data.clear();
        this.data.addAll(data);
    }
}
