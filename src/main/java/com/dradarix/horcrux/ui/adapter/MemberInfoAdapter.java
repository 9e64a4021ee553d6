/*
 * Feeds a list widget with rows that each show a title, a value and an icon, filled from one
 * InfoItem into the member_info_item layout. The adapter keeps its own list. setInfoItems copies
 * the given items into it and notifies observers. addInfoItem and clearInfoItems change the list
 * without notifying, so a shown list reflects them only after a later refresh. Row ids come from
 * the InfoItem ids, not from positions.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.utility.Config;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<InfoItem> infoItems;

    public MemberInfoAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.infoItems = new ArrayList<>();
    }

    public MemberInfoAdapter(Context context, List<InfoItem> items) {
        this(context);
        setInfoItems(items);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen here.
     */
    public void setInfoItems(List<InfoItem> items) {
        infoItems.clear();
        infoItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addInfoItem(InfoItem item) {
        infoItems.add(item);
    }

    public void clearInfoItems() {
        infoItems.clear();
    }

    @Override
    public int getCount() {
        return infoItems != null ? infoItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return infoItems.get(position);
    }

    /**
     * The id comes from the item itself, so two items sharing an id also share a row id.
     */
    @Override
    public long getItemId(int position) {
        InfoItem item = (InfoItem) getItem(position);
        return item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; all three fields below are overwritten, so nothing from
        // its previous item remains.
        if (convertView == null) {
            convertView = createItemView(parent);
        }

        InfoItem item = (InfoItem) getItem(position);

        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        titleView.setText(item.getTitle());

        TextView contentView = (TextView) convertView.findViewById(R.id.content);
        contentView.setText(item.getValue());

        ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
        iconView.setImageResource(item.getIconDrawableId());

        return convertView;
    }

    private View createItemView(ViewGroup parent) {
        return inflater.inflate(R.layout.member_info_item, parent, false);
    }

    public static class InfoItem {
        private int id;
        private String title;
        private String value;
        private int iconDrawableId;

        public InfoItem(int id, String title, String value, int iconDrawableId) {
            this.id = id;
            this.title = title;
            this.value = value;
            this.iconDrawableId = iconDrawableId;
        }

        /**
         * The title text is looked up once here through the application context, so it keeps the
         * text resolved at construction.
         */
        public InfoItem(int id, int titleId, String value, int iconDrawableId) {
            this(id, Config.getApplicationContext().getResources().getString(titleId),
                    value, iconDrawableId);
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIconDrawableId() {
            return iconDrawableId;
        }

        public String getValue() {
            return value;
        }
    }
}
