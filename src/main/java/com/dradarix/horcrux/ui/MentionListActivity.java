/*
 * Hosts the mention list screen. The data-bound layout and the activity go to
 * MentionListViewModel, which does the work.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityMentionListBinding;
import com.dradarix.horcrux.ui.vm.MentionListViewModel;

/**
 * 所欲触发提醒过的 Msg list
 */
public class MentionListActivity extends BearySwipeBackActivity {

    private MentionListViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMentionListBinding binding = DataBindingUtil.setContentView(
                this, R.layout.activity_mention_list);
        viewModel = new MentionListViewModel(this, binding);
        // create() runs before the view model is attached to the binding.
        viewModel.create();
        binding.setVm(viewModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // close() is guarded so a destroy without a view model does not throw.
        if (viewModel != null) {
            viewModel.close();
        }
    }
}
