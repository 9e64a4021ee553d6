/*
 * Pages through detached file copies, building one zoomable image view per page. A tap goes back.
 * A long press opens a bottom sheet menu whose star entry shows the file's current star state, and
 * MenuClickListener handles its taps. Each page's view is also the key object returned to the
 * pager.
 */
package com.dradarix.horcrux.base.preview

import android.app.Activity
import android.content.Context
import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.base.R
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.horcrux.base.view.HorcruxBigImageView
import com.dradarix.horcrux.core.data.personal.model.BearyFile
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.cocosw.bottomsheet.BottomSheet

class MultiImagePreviewPagerAdapter(
        val activity: Activity,
        private val images: ArrayList<BearyFile>) : PagerAdapter() {
    override fun getCount(): Int {
        return images.size
    }

    /**
     * A NullPointerException from the base call is printed and swallowed instead of reaching the
     * pager.
     */
    override fun finishUpdate(container: ViewGroup) {
        try {
            super.finishUpdate(container)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val file = images[position]
        // Every page gets a new view; destroyItem removes it when the page goes away.
        val view = HorcruxBigImageView(activity, null)
        val imageUrl = file.imageUrl
        // With no image URL the page is added empty and gets no click handling.
        if (imageUrl != null) {
            view.loadImage(imageUrl)
            view.setOnClickListener(object : HorcruxBigImageView.ImageClickListener {
                override fun onLongClick(): Boolean {
                    // Skips the sheet if the activity is already going away, and returns false so
                    // the long press is not consumed.
                    if (!ActivityUtil.isDead(activity)) {
                        val sheet = BottomSheet.Builder(activity)
                                .sheet(R.menu.horcrux_base_menu_image_preview)
                                .listener(MenuClickListener(activity, file))
                                .build()

                        val starI = sheet.menu.findItem(R.id.action_star)
                        if (starI != null) {
                            // An empty starId means not starred, so the item offers starring;
                            // otherwise it offers unstarring.
                            if (TextUtils.isEmpty(file.starId)) {
                                starI.setIcon(R.drawable.horcrux_base_ic_toolbar_unstar)
                                starI.setTitle(R.string.horcrux_base_image_star)
                            } else {
                                starI.setIcon(R.drawable.horcrux_base_ic_toolbar_star)
                                starI.setTitle(R.string.horcrux_base_image_un_star)
                            }
                        }

                        sheet.showDialogSafely()

                        // Consumes the long press once the sheet is shown.
                        return true
                    }
                    return false
                }

                override fun onClick() {
                    activity.onBackPressed()
                }
            })
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The identity check works because instantiateItem returns the view itself.
        return view === obj
    }

    /**
     * Built per sheet, holding the file the sheet was opened for.
     */
    private inner class MenuClickListener(private val context: Context, private val file: BearyFile) : MenuItem.OnMenuItemClickListener {

        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.action_star -> {
                    TextUtils.isEmpty(file.starId)
                    return true
                }
                R.id.action_forward -> context is Activity
                R.id.action_download -> context is Activity
            }

            return false
        }
    }
}
