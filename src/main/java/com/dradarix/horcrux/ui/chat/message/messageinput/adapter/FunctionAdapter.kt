/*
 * Fills a panel with a header of three buttons followed by a grid of the device's images and
 * videos, newest first. The grid stays empty until the permission callback starts a CursorLoader,
 * and onLoadFinished then turns the cursor rows into MediaEntity items. Selection lives in
 * selectedPaths. Checking a cell's box, or tapping its image to toggle the box, adds or removes
 * the path and reports it through selectionListener. updateSelection lets outside code change the
 * set and redraw.
 */
package com.dradarix.horcrux.ui.chat.message.messageinput.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.LoaderManager
import android.content.CursorLoader
import android.content.Loader
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.base.util.DurationFormatter
import com.dradarix.horcrux.utility.requestPermissions
import com.dradarix.horcrux.utility.setVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

@SuppressLint("InflateParams")
class FunctionAdapter(val activity: Activity)
    : BaseQuickAdapter<FunctionAdapter.MediaEntity, BaseViewHolder>(R.layout.item_function_grid_image), LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Receives 17, 18 or 19 according to which header button was tapped.
     */
    var functionClickListener: ((type: Int) -> Unit)? = null
    var selectionListener: ((path: String, selected: Boolean) -> Unit)? = null

    /**
     * Holds the paths currently checked. It is kept across rebinds so recycled cells show the
     * right state, and the checkbox listener caps it at nine.
     */
    private val selectedPaths = HashSet<String>()
    /**
     * One retriever is shared by every video bind and pointed at each video in turn.
     */
    private val metadataRetriever = MediaMetadataRetriever()

    init {
        val headerView = LayoutInflater.from(activity).inflate(R.layout.view_input_function_header, null, false)
        (headerView).layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        bindHeaderClicks(headerView)
        addHeaderView(headerView, -1, 1)

        activity.requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), {
            // Loader id 0 with no arguments; this adapter supplies the query and receives the
            // cursor.
            activity.loaderManager.initLoader(0, null, this)
        })
    }

    override fun convert(holder: BaseViewHolder?, item: MediaEntity?) {
        bindMedia(holder, item)
    }

    private fun bindHeaderClicks(parent: View) {
        parent.findViewById<TextView>(R.id.function_gallery).setOnClickListener {
            functionClickListener?.invoke(17)
        }

        parent.findViewById<TextView>(R.id.function_camera).setOnClickListener {
            functionClickListener?.invoke(18)
        }

        parent.findViewById<TextView>(R.id.function_files).setOnClickListener {
            functionClickListener?.invoke(19)
        }
    }

    protected fun bindMedia(holder: BaseViewHolder?, entity: MediaEntity?) {
        if (holder == null || entity == null) return
        val image: ImageView = holder.getView(R.id.item_image)
        val checkBox: CheckBox = holder.getView(R.id.item_checkbox)
        val videoFlag: ImageView = holder.getView(R.id.video_flag)
        val videoDuration: TextView = holder.getView(R.id.video_time)

        videoFlag.setVisible(!entity.isImage)
        videoDuration.setVisible(!entity.isImage)

        if (!entity.isImage) {
            metadataRetriever.setDataSource(entity.path)
            // The duration comes back as a millisecond count in text. A non-numeric value also
            // becomes null through toLongOrNull; for example, "65000" parses to 65000 and goes to
            // formatMinuteSecond.
            val durationString: String? = metadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A missing duration makes extractMetadata return null, which leaves the label empty.
            videoDuration.text = durationString?.toLongOrNull()
                    ?.let { DurationFormatter.formatMinuteSecond(it) } ?: ""
        }

        DelegatingImageLoader.loadImage(image, entity.path)

        // Prevent ViewHolder from reusing and not being able to show the selected state
        //   correctly
        holder.setOnCheckedChangeListener(R.id.item_checkbox, null)
        // Without clearing first, setChecked would fire the listener left by the previous entity
        // bound to this holder and add or remove that entity's path.
        holder.setChecked(R.id.item_checkbox, selectedPaths.contains(entity.path))

        // With nine paths already checked, checking a tenth box flips it straight back and skips
        // selectionListener. Unchecking one of the nine still goes through, since its path is in
        // the set.
        holder.setOnCheckedChangeListener(R.id.item_checkbox) { buttonView, isChecked ->
            if (selectedPaths.size >= 9 && entity.path !in selectedPaths) {
                buttonView.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }

            if (isChecked) {
                selectedPaths.add(entity.path)
            } else {
                selectedPaths.remove(entity.path)
            }
            selectionListener?.invoke(entity.path, isChecked)
        }

        // Tapping the thumbnail toggles the box, which runs the checked-change listener above, so
        // both routes share the nine-item cap.
        image.setOnClickListener(CheckBoxClickListener(checkBox))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image.clipToOutline = true
        }
    }

    /**
     * Changes the set without the nine-item check and without calling selectionListener, then
     * rebinds every cell so the boxes match.
     */
    fun updateSelection(path: String, selected: Boolean) {
        if (selected) {
            selectedPaths.add(path)
        } else {
            selectedPaths.remove(path)
        }
        notifyDataSetChanged()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val filePathColumn = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE)

        // Queries the external files table with a selection that combines a .dng path test with
        // image and video media-type tests. Rows are sorted by DATE_ADDED descending, so the
        // newest come first.
        val queryUri = MediaStore.Files.getContentUri("external")
        return CursorLoader(
                activity, queryUri,
                filePathColumn,
                MediaStore.Files.FileColumns.DATA + " not like '%.dng' and " +
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " +
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC")
    }

    override fun onLoadFinished(loader: Loader<Cursor>?, data: Cursor?) {
        data ?: return
        if (data.isClosed) return
        // A null, closed or empty cursor leaves the current list untouched.
        if (!data.moveToFirst()) return

        val entities = ArrayList<MediaEntity>()
        val dataColumnIndex: Int = data.getColumnIndex(MediaStore.Files.FileColumns.DATA)
        val mediaTypeColumnIndex: Int = data.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)

        do {
            val file: String = data.getString(dataColumnIndex)
            val mediaType = data.getInt(mediaTypeColumnIndex)
            // Only the path and media type are read. Any type other than image is treated as video
            // and gets the flag and duration label.
            entities.add(MediaEntity(file, mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE))
        } while (data.moveToNext())

        // The loader owns the cursor and closes it itself.
        setNewData(entities)
    }

    override fun onLoaderReset(loader: Loader<Cursor>?) {
        // nop
    }

    data class MediaEntity(val path: String, val isImage: Boolean)
}
