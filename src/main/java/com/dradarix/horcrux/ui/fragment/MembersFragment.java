/*
 * Lists the active members and opens a member's info screen when a row is tapped. onCreateView
 * opens a Realm instance and gives the adapter the active-member query run against it.
 * onDestroyView detaches the adapter and then closes that same instance, so the realm stays open
 * for exactly as long as the list view exists.
 */
package com.dradarix.horcrux.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.MemberManager;
import com.dradarix.horcrux.data.model.Member;
import com.dradarix.horcrux.ui.adapter.MemberAdapter;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.RealmHelper;

import io.realm.Realm;

public class MembersFragment extends Fragment {

  private ListView memberList;
  private Realm realm;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_members, container, false);

    // Kept as a field because the adapter's rows are read from this instance until onDestroyView
    // closes it.
    realm = RealmHelper.getRealmInstance(Config.getApplicationContext());
    memberList = (ListView) view.findViewById(R.id.member_list);
    memberList.setAdapter(new MemberAdapter(
        getActivity(),
        MemberManager.getInstance().getActiveMembers(realm),
        true
        ));

    memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView parent, View v, int position, long id) {
        // The member is taken from the adapter by position, so the row tapped and the member
        // opened always come from the same data.
        Member target = (Member) memberList.getAdapter().getItem(position);
        ActivityUtil.startMemberInfoActivity(getActivity(), target.getVchannelId());
      }
    });
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // The adapter is removed first so that the list stops reading the realm's results before the
    // realm is closed.
    memberList.setAdapter(null);
    realm.close();
  }

}
