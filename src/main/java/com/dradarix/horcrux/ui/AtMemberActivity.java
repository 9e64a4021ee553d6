/*
 * Lets the user pick one member to mention and returns that name to the caller in the "name" extra
 * with RESULT_OK. onCreate opens a Realm, adds an optional header row driven by the "all" extra,
 * and lists active members through FilterableMemberAdapter. Text typed in the filter field goes to
 * the adapter's filter. A click resolves either the header's string or a Member's name, and then
 * the activity finishes. The Realm opened in onCreate is closed in onDestroy.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.MemberManager;
import com.dradarix.horcrux.data.model.Member;
import com.dradarix.horcrux.ui.adapter.FilterableMemberAdapter;
import com.dradarix.horcrux.ui.util.TextWatcherHelper;
import com.dradarix.horcrux.utility.RealmHelper;

import io.realm.Realm;

public class AtMemberActivity extends BearySwipeBackActivity implements
        AdapterView.OnItemClickListener {
    FilterableMemberAdapter adapter;
    TextInputLayout filterTextView;
    ListView listView;
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_member);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        realm = RealmHelper.getRealmInstance(this);

        listView = (ListView) findViewById(R.id.member_list);

        // When the caller passes an "all" extra, its value is both the header's label and the name
        // returned on click. Without it, no header is added and only members are listed.
        final String atAllString = getIntent().getStringExtra("all");
        if (atAllString != null) {
            View atAll = LayoutInflater.from(this).inflate(R.layout.contact_item, null);

            TextView name = (TextView) atAll.findViewById(R.id.item_name);

            // Setting of head
            ((ImageView) atAll.findViewById(R.id.online_mark)).setVisibility(View.GONE);

            name.setText(atAllString);
            ((ImageView) atAll.findViewById(R.id.item_avatar)).
                    setImageResource(R.drawable.mention_group);

            TextView info = (TextView) atAll.findViewById(R.id.item_info);
            // Only the exact value "all" picks the all-members caption; any other non-null value
            // picks the group-members caption.
            info.setText(atAllString.equals("all") ? R.string.all_members : R.string.all_group_members);

            // Hide the first divider
            View divider = atAll.findViewById(R.id.head);
            divider.setVisibility(View.INVISIBLE);

            // Update left margin of list divider
            View listItemDivider = atAll.findViewById(R.id.list_item_divider);
            ViewGroup.MarginLayoutParams marginLayoutParams
                    = (ViewGroup.MarginLayoutParams) listItemDivider.getLayoutParams();
            // getDimension returns pixels as a float, and the cast truncates rather than rounds.
            marginLayoutParams.leftMargin = (int) getResources().
                    getDimension(R.dimen.head_item_divider_left_margin);

            // Changing fields on the params object does not by itself trigger a new layout, so the
            // new margin would not show without this call.
            listItemDivider.requestLayout();

            // Passing atAllString as the header's data is what lets onItemClick read it back with
            // getItem; the true flag makes the header clickable.
            listView.addHeaderView(atAll, atAllString, true);
        }

        // The member list comes from the realm opened above, so it depends on that Realm staying
        // open until onDestroy.
        adapter = new FilterableMemberAdapter(this,
                MemberManager.getInstance().getActiveMembers(realm), true);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // This runs after adapter is assigned, because the text watcher dereferences adapter on
        // every change.
        initFilter();
    }

    private void initFilter() {
        filterTextView = (TextInputLayout) findViewById(R.id.filter_text);
        assert filterTextView.getEditText() != null;
        filterTextView.getEditText().addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters again with the whole current text, not only the edited part.
                adapter.getFilter().filter(s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm obtained in onCreate, which backs the adapter's member list.
        realm.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the ListView's adapter instead of the field. With a header present this is the
        // wrapping header adapter, whose positions count the header row first.
        final ListAdapter adapter = listView.getAdapter();

        String name;
        // The header row carries the "all" string as its data
        if (adapter.getItemViewType(position) == -2) {
            // -2 is AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER, which the header wrapper reports
            // for the header position.
            name = (String) adapter.getItem(position);
        } else {
            Member member = (Member) adapter.getItem(position);
            name = member.getName();
        }

        // The caller reads the selection from the "name" extra, and the activity closes
        // immediately after setting the result.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("name", name);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
