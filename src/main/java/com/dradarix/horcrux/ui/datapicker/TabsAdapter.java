/*
 * Shows a fixed row of four tab icons and keeps track of the selected one. Each bind chooses the
 * selected or unselected drawable for the position, with a white or light grey background. A click
 * notifies the listener first and then marks the tab as selected, which rebinds every tab.
 * selectedPosition starts at -1, so no tab is highlighted until setSelectedPosition is called or a
 * tab is clicked. The constants at the end match the order of the icon arrays.
 */
package com.dradarix.horcrux.ui.datapicker;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradarix.horcrux.R;

public class TabsAdapter extends RecyclerView.Adapter<TabsAdapter.TabsViewHolder> {
    private static final  int TABS_SIZE = 4;

    /**
     * Both arrays are indexed by adapter position, so each needs TABS_SIZE entries in the order of
     * the position constants.
     */
    private int[] selectedIcon = {R.drawable.ic_emoji_kb_seleted,
            R.drawable.ic_custom_kb_selected,
            R.drawable.ic_bear_kb_selected,
            R.drawable.ic_bear_gif_kb_selected};

    private int[] unselectedIcon = {R.drawable.ic_emoji_kb,
            R.drawable.ic_custom_kb,
            R.drawable.ic_bear_kb,
            R.drawable.ic_bear_gif_kb};


    private int selectedPosition = -1;

    private OnTabsItemClickListener onTabsItemClickListener;

    @Override
    public TabsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_input_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TabsViewHolder holder, int position) {
        {
            // Only the tab at selectedPosition gets the selected icon and a white background;
            // every other tab gets a light grey background.
            if (position != selectedPosition) {
                holder.tabItem.setBackgroundResource(unselectedIcon[position]);
                holder.layout.setBackgroundColor(Color.rgb(241, 241, 243));
            } else {
                holder.tabItem.setBackgroundResource(selectedIcon[position]);
                holder.layout.setBackgroundColor(Color.WHITE);
            }

            // The click lambda captures the bind-time position, and because every selection change
            // rebinds all tabs, the listeners are replaced each time.
            holder.layout.setOnClickListener(v -> {
                if (onTabsItemClickListener != null) {
                    onTabsItemClickListener.onItemClick(position);
                }
                // The listener runs before the selection changes, so getSelectedPosition inside
                // the callback still returns the previous tab.
                setSelectedPosition(position);
            });
        }

    }

    @Override
    public int getItemCount() {
        return TABS_SIZE;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * The value is not range-checked; anything outside 0 to 3 leaves every tab unselected.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnTabsItemClickListener(OnTabsItemClickListener onTabsItemClickListener) {
        this.onTabsItemClickListener = onTabsItemClickListener;
    }

    static class TabsViewHolder extends RecyclerView.ViewHolder {

        View layout;
        ImageView tabItem;

        TabsViewHolder(View itemView) {
            super(itemView);
            layout = itemView;
            tabItem = (ImageView) itemView.findViewById(R.id.tab_item);
        }

    }

    public interface OnTabsItemClickListener {
        void onItemClick(int position);
    }

    public static final int EMOJI_POSITION = 0;
    public static final int CUSTOMER_POSITION = 1;
    public static final int BEAR_POSITION = 2;
    public static final int BEAR_GIF_POSITION = 3;
    /**
     * EMOJI_POSITION doubles as the default tab.
     */
    public static final int DEFAULT_POSITION = EMOJI_POSITION;
}
