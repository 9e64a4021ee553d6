/*
 * Inflates the invite-member layout through data binding, builds an InviteMemberViewModel from
 * this fragment and that binding, and sets it as the layout's vm variable. Each onCreateView
 * replaces the view model field. The view model opens a Realm instance when it is built, so
 * onDestroyView closes it again.
 */
package com.dradarix.horcrux.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.FragmentInviteMemberBinding;
import com.dradarix.horcrux.ui.fragment.vm.InviteMemberViewModel;

public class InviteMemberFragment extends Fragment {

    private InviteMemberViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentInviteMemberBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_invite_member, container, false);
        viewModel = new InviteMemberViewModel(this, binding);
        binding.setVm(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view model is null if no view was ever created, and then there is nothing to close.
        if (viewModel != null) {
            viewModel.close();
        }
    }
}
