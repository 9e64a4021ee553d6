/*
 * Lets the user pick one image from device storage to become a custom sticker, and returns its
 * file path to the calling activity. The constructor asks for storage permission and, once it is
 * granted, starts a media-store cursor loader. onLoadFinished fills the photo grid adapter and, on
 * the first load that has rows, also builds the album spinner adapter. Picking an album restarts
 * the same loader (id 0) with that album's bucket id. Tapping a photo opens a confirm dialog whose
 * button sets the activity result and finishes the activity.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.CustomStickerBinding;
import com.dradarix.horcrux.databinding.ViewCustomStickerAlertBinding;
import com.dradarix.horcrux.ui.adapter.CreateCustomStickerAdapter;
import com.dradarix.nagini.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CreateCustomStickerViewModel extends BearyViewModel<CustomStickerBinding>
        implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Holds the most recent confirm dialog so dismissAlert can close it; each photo tap replaces
     * it with a new one.
     */
    private AlertDialog alertDialog;
    private CreateCustomStickerAdapter adapter;
    /**
     * Stays null until the first load that returns rows, when it is built and the binding is told
     * to read it again.
     */
    private ArrayAdapter<Pair<String, String>> albumAdapter;
    /**
     * Album entries as (display name, bucket id), filled once and headed by the "all" entry, whose
     * id is empty.
     */
    private List<Pair<String, String>> buckets = new ArrayList<>();
    private Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;


    public CreateCustomStickerViewModel(Activity activity, CustomStickerBinding binding) {
        super(activity, binding);
        // The grid adapter calls alertPhoto with the path of the tapped photo.
        adapter = new CreateCustomStickerAdapter(activity, this::alertPhoto);
        initLoaderWrapper();
    }

    public void dismissAlert() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void alertPhoto(String filePath) {
        ViewCustomStickerAlertBinding alertBinding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.view_custom_sticker_alert,
                null,
                false);

        alertDialog = new AlertDialog.Builder(activity).setView(alertBinding.getRoot()).create();
        alertDialog.show();

        final SimpleDraweeView photo = alertBinding.preview;
        // The preview is decoded at a reduced 200 by 200 size rather than at full resolution.
        FrescoUtils.setCompressedUri(photo, FrescoUtils.getFileUri(filePath), 200, 200);

        final Button sure = alertBinding.sure;
        sure.setOnClickListener(v -> {
            Intent returnIntent = new Intent();
            // The path goes back under the key that CustomStickerViewModel reads when it handles
            // this result and uploads the file.
            returnIntent.putExtra(CustomStickerViewModel.FILE_PATH, filePath);
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
            alertDialog.dismiss();
        });
    }

    public CreateCustomStickerAdapter getPhotoAdapter() {
        return adapter;
    }

    @Bindable
    public ArrayAdapter<Pair<String, String>> getAlbumAdapter() {
        return albumAdapter;
    }

    public AdapterView.OnItemSelectedListener getAlbumOnItemSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The pair's second element is the bucket id. For the leading "all" entry it is
                // empty, which makes onCreateLoader drop the album filter and load every image
                // again.
                Pair<String, String> pair = (Pair<String, String>) parent.getAdapter().getItem(position);
                String bucketId = pair.second;

                Bundle args = new Bundle();
                args.putString("bucket_id", bucketId);
                restartLoaderWrapper(args);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATA
        };

        // With no args (the first load) or an empty bucket id, the query has no selection and
        // covers all external images. Otherwise it is limited to one album through a bound
        // argument. Either way the newest images come first.
        String accessBucketId = args == null ? null : args.getString("bucket_id");
        String selection;
        String[] arguments;
        if (!TextUtils.isEmpty(accessBucketId)) {
            selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
            arguments = new String[]{accessBucketId};
        } else {
            selection = null;
            arguments = null;
        }
        String sort = MediaStore.Images.Media.DATE_ADDED + " DESC";

        return new CursorLoader(activity, images, projection, selection, arguments, sort);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<String> photoList = new ArrayList<>();

        // If the cursor is null or has no rows, neither the grid nor the album list is updated.
        if (data != null && data.moveToFirst()) {
            int colName = data.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int colID = data.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int columnIndex = data.getColumnIndex(MediaStore.Images.Media.DATA);
            // The set drops repeated (name, id) pairs, because every image in one album yields the
            // same pair. Its iteration order decides the album order after the "all" entry.
            Set<Pair<String, String>> tmpBuckets = new HashSet<>();

            do {
                String bucketName = data.getString(colName);
                String bucketID = data.getString(colID);
                String absolutePathOfImage = data.getString(columnIndex);
                photoList.add(absolutePathOfImage);
                tmpBuckets.add(new Pair<>(bucketName, bucketID));
            } while (data.moveToNext());

            adapter.updatePhotos(photoList);

            // The album list is built only from the first load, which is unfiltered. A later load
            // for a single album holds only that album's rows, so skipping it keeps the spinner
            // listing every album. For example, with albums A and B, picking A restarts the loader
            // with only A's rows, but the spinner still shows "all", A and B.
            if (buckets.isEmpty()) {
                buckets.add(new Pair<>(activity.getString(R.string.all), ""));
                buckets.addAll(tmpBuckets);
                albumAdapter = new ArrayAdapter<Pair<String, String>>(activity, R.layout.spinner_item_album, R.id.name,
                        buckets) {
                    @NonNull
                    @Override
                    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                        final View view = super.getView(position, convertView, parent);
                        setName(view, position);
                        return view;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                        final View view = super.getDropDownView(position, convertView, parent);
                        setName(view, position);
                        return view;
                    }

                    // Writes only the pair's first element, the album name, into the name view,
                    // instead of the pair's own string form; getView and getDropDownView both use
                    // it.
                    private void setName(View view, int position) {
                        final TextView textview = (TextView) view.findViewById(R.id.name);
                        final Pair<String, String> item = getItem(position);
                        if (item != null) {
                            textview.setText(item.first);
                        }
                    }
                };
                albumAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_album);
                // Tells the binding to read getAlbumAdapter again now that it is no longer null.
                notifyPropertyChanged(BR.albumAdapter);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Both wrappers request storage permission before touching the loader. initLoader reuses an
     * existing loader with id 0, while restartLoader replaces it so that the new args take effect.
     */
    private void initLoaderWrapper() {
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        activity.getLoaderManager().initLoader(0, null, this);
                    } else {
                        Toast.makeText(activity, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void restartLoaderWrapper(Bundle args) {
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        activity.getLoaderManager().restartLoader(0, args, this);
                    } else {
                        Toast.makeText(activity, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
