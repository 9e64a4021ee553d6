/*
 * Lists recent messages from the local Realm in a vertical RecyclerView. The Realm is opened in
 * onCreateView, given both to the adapter and to the recent-message query, and closed in
 * onDestroyView.
 */
package com.dradarix.horcrux.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.RecentMsgManager;
import com.dradarix.horcrux.ui.adapter.RecentMsgAdapter;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.RealmHelper;

import io.realm.Realm;

public class RecentMsgsFragment extends Fragment {

    private Realm realm;
    private RecyclerView recentMsgRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_messages, container, false);
        recentMsgRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recent_msg);
        recentMsgRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This instance is opened once per view and matched by the close in onDestroyView.
        realm = RealmHelper.getRealmInstance(Config.getApplicationContext());
        RecentMsgAdapter recentMsgAdapter = new RecentMsgAdapter(getActivity(), realm,
                RecentMsgManager.getInstance().getRecentMsgs(realm));
        recentMsgRecyclerView.setAdapter(recentMsgAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before the Realm that it and its data were built on is closed.
        recentMsgRecyclerView.setAdapter(null);
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
