/*
 * Holds a list of photo paths and shows them as a horizontal strip of thumbnails. Every method
 * that changes the list then calls selectionChangeListener with whether the list is now empty, so
 * a listener can react to the strip becoming empty or non-empty.
 */
package com.dradarix.horcrux.ui.chat.message.messageinput.adapter

import android.content.Context
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView

import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SelectedPhotoRecyclerAdapter(private val context: Context)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_selected_photo, null) {

    var selectionChangeListener: ((isEmpty: Boolean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: String?) {
        bindPhoto(helper, item)
    }

    fun addPhoto(photo: String) {
        addData(photo)
        selectionChangeListener?.invoke(data.isEmpty())
    }

    fun removePhoto(path: String) {
        // Only the first matching entry is removed. An unknown path changes nothing, but the
        // listener is still called with the current emptiness.
        val index: Int = data.indexOf(path)
        if (index != -1) {
            remove(index)
        }
        selectionChangeListener?.invoke(data.isEmpty())
    }

    fun removeLastPhoto() {
        remove(data.lastIndex)
        selectionChangeListener?.invoke(data.isEmpty())
    }

    /**
     * Returns -1 when there are no photos, following Kotlin's lastIndex.
     */
    fun lastPhotoIndex(): Int = data.lastIndex

    /**
     * Requires at least one photo; on an empty list last() throws NoSuchElementException.
     */
    fun lastPhoto(): String = data.last()

    fun hasNoPhotos(): Boolean = data.isEmpty()

    fun hasPhotos(): Boolean = data.isNotEmpty()

    fun getPhotos(): ArrayList<String> {
        // Returns a copy, so callers cannot alter the adapter's list through it.
        return ArrayList(data)
    }

    fun clearPhotos() {
        data.clear()
        // Clearing the backing list directly needs a full refresh before the strip updates.
        notifyDataSetChanged()
        selectionChangeListener?.invoke(data.isEmpty())
    }

    protected fun bindPhoto(holder: BaseViewHolder?, photo: String?) {
        if (holder == null || photo == null) return
        val image: ImageView = holder.getView(R.id.item_image)
        DelegatingImageLoader.loadImage(image, photo)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image.clipToOutline = true
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
    }
}
