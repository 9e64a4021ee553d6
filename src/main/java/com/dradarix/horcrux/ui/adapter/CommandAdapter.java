/*
 * Shows a list of command descriptions in a RecyclerView. Each row gives the name with its
 * parameter and a description string resource, and tapping a row passes the position and command
 * name to the listener. The adapter copies the given list into its own, and updateData replaces
 * that copy and redraws every row.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.command.CommandDesp;

import java.util.ArrayList;
import java.util.List;

public class CommandAdapter extends RecyclerView.Adapter<CommandAdapter.CommandViewHolder> {
    private List<CommandDesp> commands = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public CommandAdapter(Context context, List<CommandDesp> data, OnItemClickListener onItemClickListener) {
        inflater = LayoutInflater.from(context);
        commands.addAll(data);
        this.onItemClickListener = onItemClickListener;
    }

    @Override public CommandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommandViewHolder(inflater.inflate(R.layout.view_command_item, parent, false));
    }

    @Override public void onBindViewHolder(CommandViewHolder holder, int position) {
        CommandDesp command = commands.get(position);
        // Joins name and parameter with one space: a command named foo with parameter x shows as
        // "foo x", and a null parameter prints as "null".
        holder.nameView.setText(String.format("%s %s", command.getName(), command.getParam()));
        holder.infoView.setText(command.getDespResId());

        // position and command are captured at bind time and refreshed whenever the row is bound
        // again.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position, command.getName()));
    }

    @Override public int getItemCount() {
        return commands == null ? 0 : commands.size();
    }

    public void updateData(List<CommandDesp> data) {
        commands.clear();
        commands.addAll(data);
        // Redraws every row, because the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    public static class CommandViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView infoView;

        public CommandViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            infoView = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }
}
