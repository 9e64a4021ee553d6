/*
 * Pages through a list of image paths or URLs. Each page inflates its own layout, hands the string
 * to a BearyBigImageView and is removed on destroy, and the inflated root serves as the page key.
 */
package com.dradarix.horcrux.ui.chat.imagepreview

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.R
import java.util.ArrayList

class ImagePreviewPagerAdapter(private val activity: Activity,
                               private val images: ArrayList<String>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    /**
     * Matches because instantiateItem returns the inflated view itself as the key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val path = images[position]
        val view = LayoutInflater.from(activity).inflate(R.layout.activity_simple_image_preview, container, false)
        val bigImageView: BearyBigImageView = view.findViewById(R.id.image)
        bigImageView.loadImage(path)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
