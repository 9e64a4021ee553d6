/*
 * Shows robots from a live Realm collection as cards, each driven by a RobotViewModel. Each holder
 * creates one view model that shares the adapter's Realm. Every bind points that model at the new
 * robot. close ends this shared Realm, which the holders' view models also use.
 */
package com.dradarix.horcrux.ui.adapter;

import com.dradarix.horcrux.BR;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Robot;
import com.dradarix.horcrux.databinding.ViewRobotCardBinding;
import com.dradarix.horcrux.ui.adapter.vm.RobotViewModel;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

public class RobotAdapter extends RealmRecyclerViewAdapter<Robot, RobotAdapter.RobotViewHolder> {

    private Realm realm;
    private LayoutInflater inflater;

    public RobotAdapter(@NonNull Realm realm,
                        @NonNull Context context,
                        @Nullable OrderedRealmCollection<Robot> robots) {
        // true makes the base class refresh rows when the collection changes.
        super(robots, true);
        this.realm = realm;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RobotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RobotViewHolder(DataBindingUtil.inflate(inflater,
                R.layout.view_robot_card, parent, false), parent.getContext(), realm);
    }

    @Override
    public void onBindViewHolder(RobotViewHolder holder, int position) {
        Robot robot = getItem(position);
        if (robot != null) {
            holder.viewModel.setRobot(robot);
            // 118 is the generated binding id of the card's view model variable
            holder.binding.setVariable(BR.vm, holder.viewModel);
            // Applies the binding at once, so a recycled card shows the new robot now rather than
            // after the next scheduled pass.
            holder.binding.executePendingBindings();
        }
    }

    public void close() {
        if (realm != null) {
            realm.close();
        }
    }

    class RobotViewHolder extends RecyclerView.ViewHolder {
        private ViewRobotCardBinding binding;
        private RobotViewModel viewModel;

        RobotViewHolder(ViewRobotCardBinding binding, Context context, Realm realm) {
            super(binding.getRoot());
            this.binding = binding;
            // One view model per holder, reused across binds rather than created for each robot.
            this.viewModel = new RobotViewModel(context, realm);
        }
    }
}
