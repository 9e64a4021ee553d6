/*
 * Adds text search to the channel list by running Realm queries against the data the adapter held
 * when its filter was first requested. The filter is created once and cached. Each filter call
 * then replaces the adapter's data with either that starting result set or a narrowed, sorted
 * query over it.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.dradarix.horcrux.data.personal.model.Channel;

import io.realm.Case;
import io.realm.RealmResults;

public class FilterableChannelAdapter extends ChannelAdapter implements Filterable {

    private Filter filter;

    public FilterableChannelAdapter(Context context, RealmResults<Channel> realmResults, boolean automaticUpdate) {
        super(context, realmResults, null);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ChannelFilter(this);
        }
        return filter;
    }

    private static class ChannelFilter extends Filter {
        private FilterableChannelAdapter adapter;
        private RealmResults<Channel> originalList;

        public ChannelFilter(FilterableChannelAdapter adapter) {
            this.adapter = adapter;
            // Captured once, so each later search queries the full starting set rather than the
            // previous search's result.
            this.originalList = (RealmResults<Channel>) adapter.getData();
        }

        /**
         * Filter runs this step on a worker thread, while Realm results are bound to the thread
         * that created them, so the query is made in publishResults, which runs on the UI thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // In this class, no filtering process needed

            return null;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            RealmResults<Channel> result;
            // Empty or null text restores the starting set in its own order.
            if (TextUtils.isEmpty(constraint)) {
                result = originalList;
            } else {
                String constraintString = constraint.toString();
                // Case-insensitive substring match on either name or pinyins, sorted by
                // indexSymbol; for example, "ab" matches a channel named "Tabs".
                result = originalList.where()
                                .contains("name", constraintString, Case.INSENSITIVE)
                                .or()
                                .contains("pinyins", constraintString, Case.INSENSITIVE)
                                .findAllSorted("indexSymbol");
            }
            adapter.updateData(result);
        }
    }
}
