/*
 * Drives a data-bound screen that pages through image paths passed in the launching Intent, lets
 * the user mark images to send and toggle compression, and returns the choice as an activity
 * result. The constructor reads all extras once. The page listener then keeps index, the title and
 * isCurrentSelected in step with the visible page. The select listener edits selectedImages and
 * refreshes thumbnailAdapter after each change. Done and finishWithResult both build their result
 * through buildResultIntent, differing only in the finish flag.
 */
package com.dradarix.horcrux.ui.chat.imagepreview

import com.dradarix.horcrux.BR
import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ActivityImagePreviewToSendBinding as ImagePreviewBinding
import com.dradarix.horcrux.ui.util.ActivityItemHolder

class ImagePreviewPresenter(activity: Activity, binding: ImagePreviewBinding) : ActivityItemHolder<ImagePreviewBinding>(activity, binding) {

    private var title: String? = null

    /**
     * Bound flag for whether the page at index is in selectedImages; every set notifies the
     * binding so the select control redraws.
     */
    var isCurrentSelected: Boolean = false
        set(currentSelected) {
            field = currentSelected
            notifyPropertyChanged(BR.currentSelected)
        }
    /**
     * Starts true; init overrides it with the "compressed" extra, which also defaults to true.
     */
    var isCompressed: Boolean = true
        set(compressed) {
            field = compressed
            notifyPropertyChanged(BR.compressed)
        }
    private val images: ArrayList<String>
    private val fromPhotos: Boolean
    /**
     * Edited in place by the select and done listeners and returned as the "photos" extra.
     */
    private val selectedImages: ArrayList<String>
    private val pagerAdapter: ImagePreviewPagerAdapter
    private val thumbnailAdapter: PreviewAdapter

    var index: Int = 0

    init {
        val intent = activity.intent

        images = intent.getStringArrayListExtra("images") ?: ArrayList<String>()
        fromPhotos = intent.getBooleanExtra("from_photos", false)
        selectedImages = intent.getStringArrayListExtra("selected") ?: ArrayList<String>()
        index = intent.getIntExtra("index", 0)
        // The title is 1-based: index 0 with 5 images formats as 1 and 5.
        setTitle(activity.getString(R.string.preview_title, index + 1, images.size))
        // Must run after images and selectedImages are read, since isImageSelected reads both.
        isCurrentSelected = isImageSelected(index)
        isCompressed = intent.getBooleanExtra("compressed", true)
        pagerAdapter = ImagePreviewPagerAdapter(activity, images)
        thumbnailAdapter = PreviewAdapter(selectedImages)
    }

    /**
     * Sets a result only when opened with from_photos, and passes finish=false so the gallery
     * caller just syncs its selection and stays open. Otherwise the activity closes with no result
     * set.
     */
    fun finishWithResult() {
        if (fromPhotos) {
            activity.setResult(Activity.RESULT_OK, buildResultIntent(selectedImages,
                    isCompressed!!, false))
        }
        activity.finish()
    }

    /**
     * finish tells PhotoGalleryPresenter whether to close itself (true) or only replace its
     * selection (false); from_photo echoes fromPhotos.
     */
    private fun buildResultIntent(selectedImages: ArrayList<String>,
                                  isCompressed: Boolean, finish: Boolean): Intent {
        val intent = Intent()
        intent.putStringArrayListExtra("photos", selectedImages)
        intent.putExtra("compressed", isCompressed)
        intent.putExtra("finish", finish)
        intent.putExtra("from_photo", fromPhotos)
        return intent
    }

    private fun getImagePath(position: Int): String? {
        // Returns null for any position outside 0..size-1, including every position when images is
        // empty.
        if (position < 0 || images.size - 1 < position) {
            return null
        }
        return images[position]
    }

    private fun isImageSelected(position: Int): Boolean {
        if (position < 0 || images.size - 1 < position) {
            return false
        }
        // The match ignores case, so "A.JPG" counts as selected when the list holds "a.jpg".
        return selectedImages.any { it.equals(images[position], ignoreCase = true) }
    }

    fun createBackClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity.onBackPressed()
            }
        }
    }

    fun createCompressToggleListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                isCompressed = !isCompressed!!
            }
        }
    }

    fun createDoneClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                // send the current image if nothing has been selected
                if (selectedImages.isEmpty()) {
                    // If index is also out of range, the click returns early and the activity
                    // stays open with no result.
                    val path = getImagePath(index) ?: return
                    selectedImages.add(path)
                }

                // finish=true makes the gallery caller pass this result straight through and
                // close.
                activity.setResult(Activity.RESULT_OK, buildResultIntent(selectedImages,
                        isCompressed!!, true))
                activity.finish()
            }
        }
    }

    fun createSelectClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (isCurrentSelected!!) {
                    // Removes the first entry equal to the current path.
                    selectedImages.remove(getImagePath(index))
                    isCurrentSelected = false
                } else {
                    // Adding stops at limit (9): with 9 selected, another tap shows a toast and
                    // changes nothing.
                    if (selectedImages.size >= limit) {
                        Toast.makeText(activity, R.string.reach_the_limit, Toast.LENGTH_SHORT).show()
                        return
                    }

                    val path = getImagePath(index) ?: return

                    selectedImages.add(path)
                    isCurrentSelected = true
                }

                thumbnailAdapter.notifyDataSetChanged()
            }
        }
    }

    fun createPageChangeListener(): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            /**
             * Recomputes the title and selection flag for the new page; index must be updated
             * first because the select and done listeners read it.
             */
            override fun onPageSelected(position: Int) {
                index = position
                setTitle(activity.getString(R.string.preview_title, position + 1, images.size))
                isCurrentSelected = isImageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
    }

    fun getTitle(): String? {
        return title
    }

    fun setTitle(title: String?) {
        this.title = title
        notifyPropertyChanged(BR.title)
    }

    fun getPagerAdapter(): ImagePreviewPagerAdapter {
        return pagerAdapter
    }

    companion object {

        /**
         * Reads MAX_SELECTED on each access.
         */
        private val limit: Int
            get() = MAX_SELECTED

        private val MAX_SELECTED = 9
    }
}
