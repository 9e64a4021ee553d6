/*
 * Sets up the new-session screen through data binding and forwards results from activities it
 * started to the view model, skipping results that carry no intent. onDestroy closes the view
 * model.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityNewSessionChannelBinding;
import com.dradarix.horcrux.ui.vm.CreateSessionChannelViewModel;

/**
 * New session screen, started with the other party under "user_id"; members picked in the
 * chooser come back through onActivityResult.
 */
public class CreateSessionChannelActivity extends BearySwipeBackActivity {
    private CreateSessionChannelViewModel vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityNewSessionChannelBinding binding = DataBindingUtil.setContentView(this, R.layout
                .activity_new_session_channel);
        vm = new CreateSessionChannelViewModel(this, binding);
        binding.setVm(vm);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser returns no intent, and the view model takes a non-null one.
        if (data != null) {
            // All request and result codes pass through unfiltered, so a cancelled result that
            // still carries an intent reaches the view model too.
            vm.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Covers a destroy that comes before onCreate assigned the view model.
        if (vm != null) {
            vm.close();
        }
    }
}
