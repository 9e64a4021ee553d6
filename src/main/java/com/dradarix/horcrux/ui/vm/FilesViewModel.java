/*
 * Drives the files screen, where an owner index from the launching intent chooses between team
 * files and the user's own files. The index is exposed as a bindable property and pushed into the
 * FilesFragment from the layout. The spinner lists team files at position 0 and my files at
 * position 1, and the code indexes FilesFragment.OwnerType.values() by that same position, so the
 * two orders must match. Picking a different position switches the fragment's owner type; the
 * navigation button defers to the activity's back handling.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.app.Activity;
import android.databinding.Bindable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityFilesBinding;
import com.dradarix.horcrux.ui.fragment.FilesFragment;

public class FilesViewModel extends BearyViewModel<ActivityFilesBinding> {

    private FilesFragment filesFragment;
    private int ownerType;

    public FilesViewModel(Activity activity, ActivityFilesBinding binding) {
        super(activity, binding);
        // Defaults to 0 when the extra is absent; an index outside the OwnerType values makes the
        // values() lookup below throw.
        ownerType = activity.getIntent().getIntExtra("owner", 0);
        setOwnerType(ownerType);

        Bundle arguments = new Bundle();
        arguments.putInt("ownerType", ownerType);
        filesFragment =
                (FilesFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_files);
        filesFragment.setOwnerType(FilesFragment.OwnerType.values()[ownerType]);
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    public SpinnerAdapter getOwnerSpinnerAdapter() {
        String[] owners = {activity.getString(R.string.team_files), activity
                .getString(R.string.my_files)};

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(activity, R.layout.spinner_item_owner, R.id.owner_name, owners);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_owner);
        return adapter;
    }

    public AdapterView.OnItemSelectedListener getOwnerSpinnerOnItemSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            // Starts at the initial owner so the spinner's first selection callback for that same
            // position does not reset the fragment.
            private int lastSelectedPosition = ownerType;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a real change of position updates the fragment.
                if (position != lastSelectedPosition) {
                    filesFragment.setOwnerType(FilesFragment.OwnerType.values()[position]);
                    lastSelectedPosition = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    @Bindable
    public int getOwnerType() {
        return ownerType;
    }

    private void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
        notifyPropertyChanged(BR.ownerType);
    }
}
