package com.dradarix.horcrux.ui.teamfile;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityFilesBinding;
import com.dradarix.horcrux.ui.vm.FilesViewModel;

/**
 * Team files screen; the view model reads the owner filter from the "owner" extra.
 */
public class FilesActivity extends BearySwipeBackActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityFilesBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_files);
        binding.setVm(new FilesViewModel(this, binding));
    }
}
