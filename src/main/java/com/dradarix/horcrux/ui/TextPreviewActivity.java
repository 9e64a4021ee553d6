/*
 * Hosts the text preview screen. onCreate inflates the data-bound layout and attaches a
 * TextPreviewViewModel built from the activity and binding, and onDestroy closes that view model
 * if one was created.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityTextPreviewBinding;
import com.dradarix.horcrux.ui.vm.TextPreviewViewModel;

public class TextPreviewActivity extends BearySwipeBackActivity {
    /**
     * Kept in a field so that onDestroy can close it.
     */
    private TextPreviewViewModel vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityTextPreviewBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_text_preview);
        vm = new TextPreviewViewModel(this, binding);
        binding.setVm(vm);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (vm != null) {
            vm.close();
        }
    }
}
