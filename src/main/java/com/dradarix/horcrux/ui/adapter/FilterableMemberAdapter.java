/*
 * Adds text search to the member list by running Realm queries against the data the adapter held
 * when its filter was first requested. The filter is created once and cached. Each filter call
 * then replaces the adapter's data with either that starting result set or a narrowed, sorted
 * query over it.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.dradarix.horcrux.data.personal.model.Member;

import io.realm.Case;
import io.realm.RealmResults;

public class FilterableMemberAdapter extends MemberAdapter implements Filterable {

    private Filter filter;

    public FilterableMemberAdapter(Context context, RealmResults<Member> realmResults, boolean automaticUpdate) {
        super(context, realmResults, null, null);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new MemberFilter(this);
        }
        return filter;
    }

    private static class MemberFilter extends Filter {
        private FilterableMemberAdapter adapter;
        private RealmResults<Member> originalList;

        public MemberFilter(FilterableMemberAdapter adapter) {
            this.adapter = adapter;
            // Captured once, so each later search queries the full starting set rather than the
            // previous search's result.
            this.originalList = (RealmResults<Member>) adapter.getData();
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
            RealmResults<Member> result;
            // Empty or null text restores the starting set in its own order.
            if (TextUtils.isEmpty(constraint)) {
                result = originalList;
            } else {
                String constraintString = constraint.toString();
                // Case-insensitive substring match on any of name, fullName or pinyins, sorted by
                // indexSymbol; for example, "ann" matches a member whose fullName is "Joanna".
                result = originalList.where()
                        .contains("name", constraintString, Case.INSENSITIVE)
                        .or()
                        .contains("fullName", constraintString, Case.INSENSITIVE)
                        .or()
                        .contains("pinyins", constraintString, Case.INSENSITIVE)
                        .findAllSorted("indexSymbol");
            }
            adapter.updateData(result);
        }
    }
}
