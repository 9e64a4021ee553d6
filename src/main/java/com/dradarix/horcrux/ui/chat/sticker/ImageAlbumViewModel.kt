/*
 * Lets the user pick an image from MediaStore to become a custom sticker. Building the view model
 * asks for storage permission and then starts loader 0. That loader's cursor fills the image grid
 * with file paths, newest first, and on the first load it also builds the album spinner list.
 * Choosing an album restarts the loader filtered to that bucket. Tapping an image opens a preview
 * dialog whose confirm button returns the path as the activity result. dismissDialog closes that
 * dialog, which is kept in a field, if it is still showing.
 */
package com.dradarix.horcrux.ui.chat.sticker

import com.dradarix.horcrux.BR
import android.Manifest
import android.app.Activity
import android.app.LoaderManager
import android.content.CursorLoader
import android.content.Intent
import android.content.Loader
import android.database.Cursor
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.databinding.CustomStickerBinding
import com.dradarix.horcrux.databinding.CustomStickerAlertBinding
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.horcrux.utility.requestPermissions

class ImageAlbumViewModel(activity: Activity, binding: CustomStickerBinding) :
    ActivityItemHolder<CustomStickerBinding>(activity, binding), LoaderManager.LoaderCallbacks<Cursor> {

    private val externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    /**
     * Stays null until the first non-empty load finishes, then the binding is told through
     * BR.albumAdapter.
     */
    private var albumAdapter: ArrayAdapter<Pair<String, String>>? = null
    private var dialog: AlertDialog? = null
    /**
     * Entries are (display name, bucket id) pairs. The list is filled once and then kept, so later
     * filtered loads don't shrink the spinner.
     */
    private val albums = ArrayList<Pair<String, String>>()

    val backClickListener = View.OnClickListener { activity.onBackPressed() }

    /**
     * Each image tap calls back with that image's file path to open the preview.
     */
    val stickerAdapter = CreateCustomStickerAdapter { filePath -> showPreviewDialog(filePath) }

    /**
     * Starts the first load as soon as the view model is built. If permission is refused, only a
     * toast appears and the grid stays empty.
     */
    init {
        initLoaderWithPermission()
    }

    fun getAlbumSelectedListener(): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                @Suppress("UNCHECKED_CAST")
                val selectedAlbum = parent.adapter.getItem(position) as Pair<String, String>
                // The leading All entry has an empty id, which onCreateLoader treats as no filter,
                // so choosing it reloads every image.
                val id = selectedAlbum.second

                val bundle = Bundle()
                // The key must equal the name onCreateLoader reads, MediaStore's BUCKET_ID column
                // name, which is bucket_id.
                bundle.putString("bucket_id", id)
                reloadAlbumWithPermission(bundle)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    fun getAlbumAdapter(): ArrayAdapter<Pair<String, String>>? {
        return albumAdapter
    }

    fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    private fun showPreviewDialog(filePath: String) {
        val binding = DataBindingUtil.inflate<CustomStickerAlertBinding>(LayoutInflater.from(activity),
                R.layout.view_custom_sticker_alert, null, false)

        val builder = AlertDialog.Builder(activity)
        // The dialog is kept in a field so dismissDialog can close it later. It is shown before
        // the image is loaded into it.
        dialog = builder.setView(binding.root).create()
        dialog?.let {
            it.showDialogSafely()
        }
        val imageView = binding.previewImage
        DelegatingImageLoader.loadImageWithPlaceholder(imageView, filePath, R.color.gray, 200, 200)

        binding.sureButton.setOnClickListener {
            val retIntent = Intent()
            // CustomStickerListViewModel.handleActivityResult reads the path back under this same
            // key.
            retIntent.putExtra(CustomStickerListViewModel.extraFilePath, filePath)
            activity.setResult(Activity.RESULT_OK, retIntent)
            activity.finish()
            dialog?.let {
                it.showDialogSafely()
            }
        }
    }

    // Queries all images, or only those of one bucket when the bundle names it
    override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<Cursor> {
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATA)
        // Example: a bundle with bucket id abc gives where BUCKET_ID = ? with args [abc]. A null
        // bundle or an empty id leaves both null, so every image loads.
        var where: String? = null

        var whereArgs: Array<String>? = null
        var bucketID: String? = null
        if (bundle != null) {
            bucketID = bundle.getString(MediaStore.Images.Media.BUCKET_ID)
        }
        if (bucketID != null && bucketID.isNotEmpty()) {
            whereArgs = arrayOf(bucketID)
            where = MediaStore.Images.Media.BUCKET_ID + " = ?"
        }
        val sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"

        return CursorLoader(activity, externalContentUri, projection, where, whereArgs, sortOrder)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        populateAlbums(loader, cursor)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    private fun populateAlbums(loader: Loader<Cursor>, cursor: Cursor?) {
        val list = ArrayList<String>()
        // A null or empty cursor leaves both the grid and the album list as they were.
        if (cursor != null && cursor.moveToFirst()) {
            val bucketNamePos = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val bucketIDPos = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
            val filePathPos = cursor.getColumnIndex(MediaStore.Images.Media.DATA)

            // android.util.Pair compares by content, so a bucket seen on many images is added
            // once. HashSet order is not fixed, so the albums after All come in no set order.
            val albumSet = HashSet<Pair<String, String>>()

            do {
                val album: String? = cursor.getString(bucketNamePos)
                val bid: String? = cursor.getString(bucketIDPos)
                val filePath: String? = cursor.getString(filePathPos)
                if (filePath != null) list.add(filePath)
                if (album != null && bid != null) albumSet.add(Pair(album, bid))
            } while (cursor.moveToNext())

            stickerAdapter.setNewData(list)

            // Only the first load, started with no bundle, sees every bucket. Filtered reloads
            // come from spinner picks after this list exists, so they only refresh the grid.
            if (albums.isEmpty()) {
                albums.add(Pair(activity.getString(R.string.all), ""))
                albums.addAll(albumSet)

                albumAdapter = object : ArrayAdapter<Pair<String, String>>(activity,
                        R.layout.spinner_item_album,
                        R.id.name, albums) {

                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val v = super.getView(position, convertView, parent)
                        bindText(v, position)
                        return v
                    }

                    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val v = super.getDropDownView(position, convertView, parent)
                        bindText(v, position)
                        return v
                    }

                    // Both the closed spinner and its drop-down show just the album's display
                    // name, not the Pair's default string.
                    private fun bindText(v: View, position: Int) {
                        val name = v.findViewById<TextView>(R.id.name)
                        val pair = getItem(position)
                        pair?.let {
                            name.text = pair.first
                        }
                    }
                }
                albumAdapter?.setDropDownViewResource(R.layout.spinner_dropdown_item_album)
                notifyPropertyChanged(BR.albumAdapter)
            }
        }
    }

    /**
     * The loader starts only when permission is granted. A denial shows a toast and loads nothing.
     */
    private fun initLoaderWithPermission() {
        activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                { activity.loaderManager.initLoader(0, null, this) },
                { Toast.makeText(activity, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show() })
    }

    /**
     * restartLoader is used instead of initLoader, so the new bucket bundle replaces loader 0's
     * current query.
     */
    private fun reloadAlbumWithPermission(bundle: Bundle) {
        activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                { activity.loaderManager.restartLoader(0, bundle, this) },
                { Toast.makeText(activity, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show() })
    }
}
