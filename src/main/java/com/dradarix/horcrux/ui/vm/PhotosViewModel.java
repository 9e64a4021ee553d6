/*
 * Drives a photo-picking screen. It loads images from the device media store through a cursor
 * loader, fills a photo grid, and groups the images into albums for a spinner. The user can select
 * photos, preview them, take a new photo with the camera, and send the pick back as the activity
 * result. Loading starts only after storage permission is granted: first with no album filter,
 * then again with a bucket id each time an album is chosen. Each load refills the grid, but the
 * album list is built from the first non-empty load only. The selection list is shared between the
 * photo adapter and the preview adapter, and the "original" flag decides whether results are
 * marked compressed.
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
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityPhotosBinding;
import com.dradarix.horcrux.ui.adapter.PhotoAdapter;
import com.dradarix.horcrux.ui.adapter.PreviewAdapter;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.ui.util.BearyActivity;
import com.dradarix.horcrux.utility.PhotoPicker;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotosViewModel extends BearyViewModel<ActivityPhotosBinding> implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int COLUMN_COUNT = 3;

    /**
     * When false, previews and results are flagged as compressed. Starting as false, output is
     * compressed by default.
     */
    private boolean original;
    /**
     * Taken from the photo adapter at construction and replaced by the adapter's selected data on
     * each selection change.
     */
    private ArrayList<String> selectedPhotos;

    /**
     * Album entries as (display name, bucket id), filled once, with an "all" entry holding an
     * empty id at index 0.
     */
    private List<Pair<String, String>> buckets = new ArrayList<>();

    private ArrayAdapter<Pair<String, String>> albumAdapter;
    private PhotoAdapter photoAdapter;
    private PreviewAdapter previewAdapter;

    private Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public PhotosViewModel(Activity activity, ActivityPhotosBinding binding) {
        super(activity, binding);

        // The listener lambdas read the photoAdapter field when they fire, not when they are
        // built, so creating them before this assignment completes is fine.
        photoAdapter = new PhotoAdapter(activity, getPhotoOnItemClickListener(), getPhotoOnItemSelectListener());
        selectedPhotos = (ArrayList<String>) photoAdapter.getSelectedData();

        // Permission is requested asynchronously, so the grid stays empty until the first load
        // finishes.
        initLoaderWrapper();
    }

    @Bindable
    public boolean isOriginal() {
        return original;
    }

    private void setOriginal(boolean original) {
        this.original = original;
        // BR.original is the generated binding id for "original"; it must match the generated BR class, or
        // bound views will not refresh.
        notifyPropertyChanged(BR.original);
    }

    @Bindable
    public int getSelectedCount() {
        return selectedPhotos != null ? selectedPhotos.size() : 0;
    }

    private void setSelectedPhotos(List<String> selectedPhotos) {
        // The cast expects the adapter to hand back an ArrayList; any other List type would throw
        // ClassCastException here.
        this.selectedPhotos = (ArrayList<String>) selectedPhotos;
        // BR.selectedCount is the generated binding id for "selectedCount". The preview adapter is refreshed
        // here too, so getPreviewAdapter must have run first or this line throws.
        notifyPropertyChanged(BR.selectedCount);
        previewAdapter.notifyDataSetChanged();
    }

    public PhotoAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    public RecyclerView.LayoutManager getPhotosLayoutManager() {
        // Each call builds a fresh three-column grid manager, so one should not be shared between
        // two recycler views.
        return new GridLayoutManager(activity, COLUMN_COUNT);
    }

    @Bindable
    public ArrayAdapter<Pair<String, String>> getAlbumAdapter() {
        return albumAdapter;
    }

    public RecyclerView.Adapter getPreviewAdapter() {
        // A new adapter over the current selectedPhotos replaces the field on every call, so
        // setSelectedPhotos refreshes only the last one returned.
        previewAdapter = new PreviewAdapter(selectedPhotos);
        return previewAdapter;
    }

    public RecyclerView.LayoutManager getPreviewLayoutManager() {
        return new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
    }

    private PhotoAdapter.OnItemSelectListener getPhotoOnItemSelectListener() {
        // Any select or unselect re-reads the adapter's whole selection, so the count and the
        // preview strip follow it.
        return (holder, position) -> setSelectedPhotos(photoAdapter.getSelectedData());
    }

    private PhotoAdapter.OnItemClickListener getPhotoOnItemClickListener() {
        // Opens the preview over every loaded photo, starting at the tapped position, with the
        // current selection; the compressed flag passed is the inverse of original.
        return (itemView, position) -> ActivityUtil.INSTANCE.startSendingImagePreviewActivity(
                activity,
                (ArrayList<String>) photoAdapter.getData(),
                selectedPhotos,
                position,
                !isOriginal(),
                true);
    }

    public AdapterView.OnItemSelectedListener getAlbumOnItemSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Pair<String, String> item = (Pair<String, String>) parent.getAdapter().getItem(position);
                // The "all" entry carries an empty id, which onCreateLoader treats as no filter,
                // so choosing it lists every image again.
                String bucketId = item.second;
                Bundle bundle = new Bundle();
                bundle.putString(MediaStore.Images.Media.BUCKET_ID, bucketId);

                // Restarting loader 0 replaces the running query with one filtered to this bucket.
                restartLoaderWrapper(bundle);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    /**
     * Opens the camera (request code 1, asking for the camera permission first); the shot comes
     * back in onActivityResult.
     */
    public View.OnClickListener getOnTakePhotoClickListener() {
        return v -> {
            Intent intent = PhotoPicker.getInstance().getPhotoTakeIntent();
            // If no app can handle the camera intent, the tap does nothing.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                ((BearyActivity) activity).startActivityForResult(intent, 1, Manifest.permission.CAMERA);
            }
        };
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    public View.OnClickListener getSendOnClickListener() {
        return v -> {
            Intent intent = new Intent();
            // Exactly one photo goes back as the intent's data URI. Zero or several go back as the
            // "photos" list extra, so three selected photos give a list of three and no data URI.
            if (selectedPhotos != null && selectedPhotos.size() == 1) {
                intent.setData(Uri.parse(selectedPhotos.get(0)));
            } else {
                intent.putStringArrayListExtra("photos", selectedPhotos);
            }
            // The caller gets compressed = true unless the user switched original on.
            intent.putExtra("compressed", !isOriginal());

            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        };
    }

    public View.OnClickListener getOriginalOnClickListener() {
        return v -> setOriginal(!isOriginal());
    }

    public View.OnClickListener getPreviewOnClickListener() {
        return v -> {
            // Previews only the selection, starting at its first photo; both list arguments are
            // the same selection, and an empty selection does nothing.
            if (!selectedPhotos.isEmpty()) {
                ActivityUtil.INSTANCE.startSendingImagePreviewActivity(
                        activity,
                        selectedPhotos,
                        selectedPhotos,
                        0,
                        !isOriginal(),
                        true);
            }
        };
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.DATA,
        };

        String selection = null;
        String[] selectArgs = null;
        // The first load from initLoader passes null args, so the bundle is only read when
        // present.
        String bucketId = args == null ? null : args.getString(MediaStore.Images.Media.BUCKET_ID);
        // A missing or empty id leaves selection null and queries all images. An album id X gives
        // the selection "bucket_id = ?" with argument X.
        if (!TextUtils.isEmpty(bucketId)) {
            selection = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
            selectArgs = new String[]{bucketId};
        }
        // Newest images come first, so the grid and the photo list keep date-added descending
        // order.
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        return new CursorLoader(activity,
                images,
                projection,
                selection,
                selectArgs,
                sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        List<String> photoList = new ArrayList<>();
        // An empty cursor skips updateData, so the grid keeps showing the previous load's photos.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndexDisplayName = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int columnIndexId = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);

            int columnIndexPath = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // The set keeps one entry per (name, id) pair, so each album appears once; album order
            // follows set iteration, not date.
            Set<Pair<String, String>> tmpBuckets = new HashSet<>();
            do {
                String bucket = cursor.getString(columnIndexDisplayName);
                String bucketId = cursor.getString(columnIndexId);
                String data = cursor.getString(columnIndexPath);

                photoList.add(data);

                tmpBuckets.add(new Pair<>(bucket, bucketId));
            } while (cursor.moveToNext());

            photoAdapter.updateData(photoList);

            // Later loads are filtered to one bucket, so rebuilding here would shrink the spinner
            // to a single album.
            if (buckets.isEmpty()) {
                buckets.add(new Pair<>(activity.getString(R.string.all), ""));
                buckets.addAll(tmpBuckets);

                albumAdapter = new ArrayAdapter<Pair<String, String>>(
                        activity,
                        R.layout.spinner_item_album,
                        R.id.name,
                        buckets
                ) {
                    @NonNull
                    @Override
                    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                        // The item is a Pair, so the default text would be its toString; setName
                        // replaces it with the album's display name.
                        View view = super.getView(position, convertView, parent);
                        setName(view, position);

                        return view;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        setName(view, position);

                        return view;
                    }

                    private void setName(View view, int position) {
                        // Both layouts must contain a TextView with id name, or this cast or
                        // setText fails.
                        TextView textview = (TextView) view.findViewById(R.id.name);

                        final Pair<String, String> item = getItem(position);
                        if (item != null) {
                            textview.setText(item.first);
                        }
                    }
                };

                albumAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_album);

                // BR.albumAdapter is the generated binding id for "albumAdapter", so the spinner picks up the
                // newly built adapter.
                notifyPropertyChanged(BR.albumAdapter);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the camera launch from the take-photo listener. Any other successful
        // result is handled as coming back from the preview screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // A camera shot goes to the send preview alone, as the only image and selected.
            String photo = PhotoPicker.getInstance().getCapturedPhoto();
            if (photo != null) {
                ArrayList<String> photos = new ArrayList<>();
                photos.add(photo);
                // The final argument here is false, while the grid and selection previews pass
                // true.
                ActivityUtil.INSTANCE.startSendingImagePreviewActivity(activity, photos, photos, 0, !isOriginal(), false);
            } else {
                Toast.makeText(activity, R.string.cannot_load_picture, Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // When the preview asks to finish, its intent is passed straight through as this
            // screen's result.
            boolean isFinished = data.getBooleanExtra("finish", false);
            if (isFinished) {
                activity.setResult(resultCode, data);
                activity.finish();
            } else {
                List<String> photos = data.getStringArrayListExtra("photos");
                // The selection is taken back from the preview screen. The count id BR.selectedCount is then
                // notified, since updateSelectedData itself does not fire it.
                photoAdapter.updateSelectedData(photos);
                notifyPropertyChanged(BR.selectedCount);

                // With the extra missing, the default !isOriginal() is negated back, so original
                // keeps its current value. If the preview returns compressed = false, original
                // becomes true.
                setOriginal(!data.getBooleanExtra("compressed", !isOriginal()));
            }
        }
    }

    private void initLoaderWrapper() {
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Loader id 0 is shared with restartLoaderWrapper, and this first load
                        // uses null args so it is unfiltered.
                        activity.getLoaderManager().initLoader(0, null, this);
                    } else {
                        Toast.makeText(activity, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void restartLoaderWrapper(Bundle bundle) {
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Storage permission is requested again on every album change, and the
                        // restart runs only once it is granted.
                        activity.getLoaderManager().restartLoader(0, bundle, this);
                    } else {
                        Toast.makeText(activity, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
