/*
 * Pages through a list of image files, inflating one zoomable view per page from the same layout
 * SimpleImagePreviewActivity uses. Each page loads its file's imageUrl. A tap finishes the hosting
 * activity. A long press opens a bottom sheet whose entries route through MenuClickListener to
 * ChatItemActions for download, starring or forwarding. The star entry's label is chosen from the
 * file's starId each time the sheet opens, and the star callbacks write starId back onto the
 * shared BearyFile.
 */
package com.dradarix.horcrux.ui.chat.imagepreview

import android.app.Activity
import android.content.Context
import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.ui.util.ChatItemActions
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.cocosw.bottomsheet.BottomSheet

class MultiImagePreviewPagerAdapter(
        val activity: Activity,
        private val images: ArrayList<BearyFile>
) : PagerAdapter() {

    override fun getCount(): Int {
        return images.size
    }

    /**
     * A NullPointerException thrown by the base finishUpdate is caught and its stack trace
     * printed, so it does not propagate out of the pager update.
     */
    override fun finishUpdate(container: ViewGroup) {
        try {
            super.finishUpdate(container)
        } catch (nullPointerException: NullPointerException) {
            nullPointerException.printStackTrace()
        }

    }

    /**
     * The inflated page view itself is the key object handed back to the pager, which is why
     * isViewFromObject compares by identity and destroyItem casts it back to View.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = images[position]

        val imageLayout = LayoutInflater.from(activity).inflate(R.layout.activity_simple_image_preview, container, false)
        val imageView = imageLayout.findViewById<BearyBigImageView>(R.id.image)

        // When imageUrl is null the page is still added, but nothing is loaded and no tap or
        // long-press handling is attached.
        image.imageUrl?.let {
            imageView.loadImage(it)
            imageView.onClickListener = object : BearyBigImageView.ClickCallback {
                override fun onClick() {
                    activity.finish()
                }

                override fun onLongClick(): Boolean {
                    // Once the activity is dead nothing is shown and false reports the long press
                    // as unhandled.
                    return if (!ActivityUtil.isDead(activity)) {
                        val sheet = BottomSheet.Builder(activity)
                                .sheet(R.menu.menu_image_preview)
                                .listener(MenuClickListener(activity, image))
                                .build()

                        sheet.menu.findItem(R.id.action_star)?.let {
                            // A null or empty starId means not starred, so the entry offers adding
                            // a star; any other value offers removal.
                            if (TextUtils.isEmpty(image.starId)) {
                                it.setIcon(R.drawable.ic_toolbar_unstar)
                                it.setTitle(R.string.add_star)
                            } else {
                                it.setIcon(R.drawable.ic_toolbar_star)
                                it.setTitle(R.string.remove_star)
                            }
                        }

                        sheet.showDialogSafely()

                        true
                    } else {
                        false
                    }
                }
            }
        }

        container.addView(imageLayout)
        return imageLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Download and forward need an Activity and return false for any other Context; starring works
     * with any Context.
     */
    internal inner class MenuClickListener(private val context: Context, private val file: BearyFile) : MenuItem.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_download -> return if (context is Activity) {
                    ChatItemActions.downloadFile(context, file)
                } else false

                R.id.action_star -> return if (TextUtils.isEmpty(file.starId)) {
                    // Both star callbacks mutate the BearyFile held in images, so a later long
                    // press on this page reads the updated starId.
                    ChatItemActions.starFile(context, file.id) { file.starId = it as String? }
                } else {
                    ChatItemActions.unstarFile(context, file.id) { file.starId = "" }
                }

                R.id.action_forward -> return if (context is Activity) {
                    ChatItemActions.forwardFile(context, file.channelId, file.id)
                } else false

                else -> return false
            }
        }
    }
}
