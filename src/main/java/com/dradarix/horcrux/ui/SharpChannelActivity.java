/*
 * Lists the channels the user has joined, narrows them by the text typed in the filter field, and
 * returns the tapped channel's name as the activity result. A Realm instance opened in onCreate
 * feeds ChannelManager's joined-channel query and is closed in onDestroy. Each text change is
 * passed to the adapter's filter.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.ChannelManager;
import com.dradarix.horcrux.data.model.Channel;
import com.dradarix.horcrux.ui.adapter.FilterableChannelAdapter;
import com.dradarix.horcrux.ui.util.TextWatcherHelper;
import com.dradarix.horcrux.utility.RealmHelper;

import io.realm.Realm;

public class SharpChannelActivity extends BearySwipeBackActivity
    implements AdapterView.OnItemClickListener {
  Realm realm;
  ListView listView;
  FilterableChannelAdapter adapter;
  TextInputLayout filterTextView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sharp_channel);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setNavigationOnClickListener(v -> onBackPressed());

    // This Realm backs the adapter's channel data, so it stays open until onDestroy closes it.
    realm = RealmHelper.getRealmInstance(this);
    listView = (ListView) findViewById(R.id.channel_list);

    adapter = new FilterableChannelAdapter(this,
        ChannelManager.getInstance().getJoinedChannels(realm), true);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    initFilter();
  }

  private void initFilter() {
    filterTextView = (TextInputLayout) findViewById(R.id.filter_text);
    // The filter wiring relies on the layout giving this TextInputLayout an EditText.
    assert filterTextView.getEditText() != null;
    filterTextView.getEditText().addTextChangedListener(new TextWatcherHelper() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change re-runs the adapter's filter with the whole current text.
        adapter.getFilter().filter(s);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    realm.close();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The item is resolved through the list's adapter, which is the filterable adapter set in
    // onCreate.
    Channel channel = (Channel) listView.getAdapter().getItem(position);
    Intent resultIntent = new Intent();
    // Only the channel name goes back, under "name".
    resultIntent.putExtra("name", channel.getName());
    setResult(RESULT_OK, resultIntent);
    finish();
  }
}
