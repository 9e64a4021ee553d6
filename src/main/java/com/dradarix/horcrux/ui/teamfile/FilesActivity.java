/*
 * Sets the files layout, makes sure one FilesFragment sits in its container, and binds a
 * FilesViewModel. The view model holds that fragment so the owner spinner can redirect it.
 */
package com.dradarix.horcrux.ui.teamfile;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityFilesBinding;

/**
 * Team files screen: the toolbar's owner spinner over ui/teamfile/FilesFragment.kt; the "owner" extra
 * picks the first owner shown.
 */
public class FilesActivity extends BearySwipeBackActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityFilesBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_files);
        FilesFragment filesFragment =
                (FilesFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_files);
        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when the lookup finds none; otherwise a duplicate would stack.
        if (filesFragment == null) {
            filesFragment = new FilesFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_files, filesFragment).commit();
        }
        binding.setVm(new FilesViewModel(this, filesFragment));
    }
}
