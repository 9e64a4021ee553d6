/*
 * Backs the files toolbar: back navigation, the entries of the owner spinner and its selection
 * handling. ownerType starts from the launching intent and then follows the spinner. Each
 * selection is pushed to the fragment and, when it differs, announced through BR.ownerType to
 * bound views.
 */
package com.dradarix.horcrux.ui.teamfile;

import com.dradarix.horcrux.BR;
import android.app.Activity;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import com.dradarix.horcrux.R;

/**
 * Toolbar of the team files screen: the owner spinner (team files or my files) hands the chosen
 * owner on to the FilesFragment below it.
 */
public class FilesViewModel extends BaseObservable {

    private final Activity activity;
    private final FilesFragment filesFragment;
    private int ownerType;

    public FilesViewModel(Activity activity, FilesFragment filesFragment) {
        this.activity = activity;
        this.filesFragment = filesFragment;
        // The "owner" extra is an OwnerType ordinal, 0 or 1, matching the two spinner entries.
        ownerType = activity.getIntent().getIntExtra("owner", 0);
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    /**
     * Builds a new adapter on each call, so every binding read gets a fresh two-entry list.
     */
    public SpinnerAdapter getOwnerSpinnerAdapter() {
        // Position 0 is team files and 1 is my files, matching the OwnerType ordinals.
        String[] owners = {activity.getString(R.string.team_files), activity.getString(R.string.my_files)};
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(activity, R.layout.spinner_item_owner, R.id.owner_name, owners);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_owner);
        return adapter;
    }

    public AdapterView.OnItemSelectedListener getOwnerSpinnerOnItemSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The fragment is told of every reported selection, even one equal to ownerType.
                filesFragment.setOwnerType(OwnerType.values()[position]);
                // From ownerType 0, picking position 1 sends OwnerType.values()[1] to the
                // fragment, stores 1 and notifies; a report of position 0 would only update the
                // fragment.
                if (position != ownerType) {
                    ownerType = position;
                    notifyPropertyChanged(BR.ownerType);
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
}
