/*
 * Backs a photo picker: a CursorLoader reads image paths from MediaStore's external images table,
 * newest first, fills the photo grid and, on the first load, an album spinner. Selection lives in
 * PhotoAdapter and is mirrored into selectedPhotos on each change, so the selected-count binding
 * and the result stay current. Tapping a photo or previewing the selection opens the image preview
 * screen. Its result either replaces the selection here or, when it carries finish, is passed
 * through as this activity's result. isCompressed holds the inverse of the "compressed" flag in
 * every intent and result, and each loader start waits on a storage permission request.
 */
package com.dradarix.horcrux.ui.chat.imagepreview

import com.dradarix.horcrux.BR
import android.Manifest
import android.app.Activity
import android.app.LoaderManager
import android.content.CursorLoader
import android.content.Intent
import android.content.Loader
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.PhotosBinding as PhotoGalleryBinding
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.ui.util.BearyActivity
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.FileOpener
import com.dradarix.horcrux.utility.PhotoPicker
import com.dradarix.horcrux.utility.UserStorage
import com.dradarix.horcrux.utility.requestPermissions

class PhotoGalleryPresenter(activity: Activity, binding: PhotoGalleryBinding) : ActivityItemHolder<PhotoGalleryBinding>(activity, binding), LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Every outgoing extra sends !isCompressed and returned values are negated back, so the
     * default false here sends compressed=true.
     */
    var isCompressed: Boolean = false
        set(compressed) {
            field = compressed
            notifyPropertyChanged(BR.galleryCompressed)
        }
    /**
     * Pairs of (display name, bucket id) for the spinner, with an "All" entry first.
     */
    private val albums: MutableList<Pair<String, String>>
    private val mediaUri: Uri
    private val selectedPhotos: ArrayList<String>
    private var albumAdapter: ArrayAdapter<Pair<String, String>>? = null
    private val photoAdapter: PhotoAdapter

    fun getSelectedCount(): Int {
        return selectedPhotos.size
    }

    init {
        albums = ArrayList<Pair<String, String>>()
        mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        photoAdapter = PhotoAdapter(activity, createPreviewListener(), createSelectionListener())
        // Seeds the mirror from whatever the adapter reports as selected at construction.
        selectedPhotos = ArrayList(photoAdapter.getSelected())
        // Runs last, after both adapters exist, since the loader callbacks write into
        // photoAdapter.
        initLoader()
    }

    fun createCameraClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                val helper = PhotoPicker.getInstance()
                val intent = helper.getPhotoTakeIntent()
                // Launches only when some activity can handle the capture intent; request code 1
                // is what onActivityResult checks to fetch the captured photo.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    (activity as BearyActivity).startActivityForResult(intent, 1,
                            Manifest.permission.CAMERA)
                }
            }
        }
    }

    /**
     * Any result other than RESULT_OK is ignored for both request codes.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 3021) {
            if (data == null) {
                return
            }
            // With finish set, the returned intent becomes this activity's result. First, when
            // from_photo is false and compressed is true, the files listed under "photos" are
            // deleted.
            if (data.getBooleanExtra("finish", false)) {
                if (!data.getBooleanExtra("from_photo", true) && data.getBooleanExtra("compressed", true)) {
                    val files = data.getStringArrayListExtra("photos")
                    FileOpener.deleteFiles(files)
                }
                activity.setResult(resultCode, data)
                activity.finish()
            } else {
                // Without finish, the returned list replaces the selection both here and in
                // photoAdapter. compressed is negated into isCompressed, and the default keeps the
                // current value when the extra is absent.
                val photos = data.getStringArrayListExtra("photos")
                selectedPhotos.clear()
                selectedPhotos.addAll(photos)
                photoAdapter.setSelectedPhotos(photos)
                notifyPropertyChanged(BR.selectedCount)
                isCompressed = !data.getBooleanExtra("compressed", !isCompressed!!)
            }
        }

        if (requestCode == 1) {
            val imageCaptureHelper = PhotoPicker.getInstance()
            val uri = imageCaptureHelper.getCapturedPhoto()
            if (uri != null) {
                val files = ArrayList<String>()
                files.add(uri)
                // The single captured photo is passed as both the image list and the selection,
                // starting at index 0.
                IntentLauncher.openImagePreviewToSend(activity, files, files, 0, true)
            } else {
                Toast.makeText(activity, R.string.cannot_load_picture, Toast.LENGTH_SHORT).show()
            }

        }
    }

    private fun createSelectionListener(): PhotoAdapter.OnItemSelectListener {
        return object : PhotoAdapter.OnItemSelectListener {
            override fun onItemSelected(holder: PhotoAdapter.ViewHolder, position: Int) {
                // Copies the adapter's full selection on every change rather than applying just
                // the tapped item.
                replaceSelectedPhotos(photoAdapter.getSelected())
            }
        }
    }

    private fun replaceSelectedPhotos(selected: List<String>) {
        selectedPhotos.clear()
        selectedPhotos.addAll(ArrayList(selected))
        notifyPropertyChanged(BR.selectedCount)
    }

    private fun createPreviewListener(): PhotoAdapter.OnItemClickListener {
        return object : PhotoAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                val limit = 50
                val images = photoAdapter.getNeighbors(position, limit)
                // imageIndex assumes the returned list starts at max(0, position - 50): position
                // 120 gives 50, and position 30 gives 30.
                val imageIndex = position - Math.max(0, position - limit)
                IntentLauncher.openImagePreviewToSend(activity, ArrayList(images), selectedPhotos,
                        imageIndex, !isCompressed, true)
            }
        }
    }

    fun createAlbumSelectedListener(): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val selected = parent.adapter.getItem(position) as Pair<String, String>
                val bundle = Bundle()
                // The second element of each album pair is the bucket id; "All" carries "", which
                // adds no filter on bucket id.
                if (!selected.second.isNullOrEmpty()) {
                    bundle.putString("bucket_id", selected.second)
                }
                restartLoader(bundle)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
    }

    fun createBackClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                activity.onBackPressed()
            }
        }
    }

    fun createDoneClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent()
                intent.putExtra("photos", selectedPhotos)
                intent.putExtra("compressed", !isCompressed!!)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

    fun createCompressToggleListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                isCompressed = !isCompressed!!
            }

        }
    }

    fun createPreviewSelectedListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Does nothing when no photo is selected.
                if (selectedPhotos.isEmpty()) {
                    return
                }
                IntentLauncher.openImagePreviewToSend(activity, selectedPhotos, selectedPhotos, 0, !isCompressed, true)
            }
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val columns = arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.DATA)
        // The trailing space lets the optional bucket clause be appended directly; rows whose path
        // ends in .dng are excluded.
        var where = "_data not like '%.dng' "
        var selectionArgs: Array<String>? = null
        if (args != null) {
            val bucketId = args.getString("bucket_id")
            // The bucket id is bound as a selection argument rather than spliced into the SQL
            // text.
            if (bucketId != null) {
                where += "and bucket_id = ?"
                selectionArgs = arrayOf(bucketId)
            }
        }
        return CursorLoader(activity, mediaUri, columns, where, selectionArgs, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")
    }

    /**
     * A null or empty cursor leaves the photo grid and the album list unchanged.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        var cursor: Cursor? = data
        val photos = ArrayList<String>()

        if (cursor != null && cursor!!.moveToFirst()) {
            val bucketColumn = cursor!!.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            val bucketIdColumn = cursor!!.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)
            val dataColumn = cursor!!.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            // The set holds each (name, id) pair once, so every album appears a single time in no
            // fixed order.
            val buckets = HashSet<Pair<String, String>>()

            do {
                photos.add(cursor!!.getString(dataColumn))
                buckets.add(Pair<String, String>(cursor!!.getString(bucketColumn), cursor!!.getString(bucketIdColumn)))
            } while (cursor!!.moveToNext())

            photoAdapter.replacePhotos(photos)

            // Built only on the first non-empty load; later loads, including bucket-filtered ones,
            // leave the spinner list untouched.
            if (albums.isEmpty()) {
                albums.add(Pair(activity.getString(R.string.all), ""))
                albums.addAll(buckets)
                albumAdapter = object : ArrayAdapter<Pair<String, String>>(activity, R.layout.spinner_item_album, R.id.name, albums) {
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val view = super.getView(position, convertView, parent)
                        setItemText(view, position)
                        return view
                    }

                    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val view = super.getDropDownView(position, convertView, parent)
                        setItemText(view, position)
                        return view
                    }

                    // Shows pair.first, the album name, instead of the Pair's toString that
                    // ArrayAdapter would otherwise render.
                    private fun setItemText(convertView: View, position: Int) {
                        val textView = convertView.findViewById(R.id.name) as TextView
                        val pair = getItem(position)
                        if (pair != null) {
                            textView.setText(pair.first)
                        }
                    }
                }
                albumAdapter?.setDropDownViewResource(R.layout.spinner_dropdown_item_album)
                // The adapter is created late, so the binding must be told to fetch it.
                notifyPropertyChanged(BR.albumAdapter)
            }

        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }

    fun getAlbumAdapter(): ArrayAdapter<Pair<String, String>>? {
        return albumAdapter
    }

    fun getPhotoAdapter(): PhotoAdapter {
        return photoAdapter
    }

    private fun initLoader() {
        // Both loader calls use id 0, so restartLoader replaces the same loader, and each runs
        // only once requestPermissions invokes its callback.
        activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), { activity.loaderManager.initLoader(0, null, this@PhotoGalleryPresenter) })
    }

    private fun restartLoader(bundle: Bundle) {
        activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), { activity.loaderManager.restartLoader(0, bundle, this@PhotoGalleryPresenter) })
    }
}
