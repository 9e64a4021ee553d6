/*
 * Shows feedback image thumbnails in a grid whose items are file paths plus one sentinel string
 * that marks the add-picture tile. Tapping the sentinel tile asks for storage permission and then
 * opens the image picker. Tapping a real item opens a preview, and its delete button removes it.
 * Removal appends the sentinel again whenever fewer than 8 items remain. getImagePaths strips the
 * sentinel, so callers see only real paths.
 */
package com.dradarix.horcrux.ui.mine.feedback

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.requestPermissions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FeedbackAdapter(private val activity: Activity) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feedback_image, null) {
    companion object {
        /**
         * The sentinel is stored among the real paths, so a picked path equal to it would be
         * treated as the add tile.
         */
        private val ADD_PIC = "add_pic"
        fun  getAddPicTag() = ADD_PIC
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        bindItem(helper, item)
    }


    /**
     * 针对不同的item种类编写相应的逻辑
     *
     * @param holder holder
     * @param data   data
     */
    protected fun bindItem(holder: BaseViewHolder?, data: String?) {
        // A null holder or item leaves the recycled view as it was.
        if (holder == null || data == null) {
            return
        }

        val deleteButton = holder.itemView.findViewById(R.id.delete) as ImageButton
        val logoImage = holder.itemView.findViewById(R.id.logo) as ImageView//加号
        val image = holder.itemView.findViewById(R.id.image) as ImageView


        if (data == getAddPicTag()) {//加号的布局
            deleteButton.visibility = View.GONE
            logoImage.visibility = View.VISIBLE

            holder.itemView.setOnClickListener {
                selectPic()
            }

            // The sentinel string itself is handed to the image loader here, the same way a real
            // path is.
            DelegatingImageLoader.loadImage(image, data)
        } else {//图片
            logoImage.visibility = View.GONE
            deleteButton.visibility = View.VISIBLE

            deleteButton.setOnClickListener {
                // A lone item is cleared by replacing the whole list rather than removing it by
                // position.
                if (mData.size == 1) {
                    setNewData(emptyList())
                } else {
                    // layoutPosition is read when the click happens, so it reflects any inserts
                    // made after binding, such as new images added at the front.
                    remove(holder.layoutPosition)
                }
            }
            DelegatingImageLoader.loadImage(image, data)

            holder.itemView.setOnClickListener {
                IntentLauncher.openSimpleImagePreview(activity, data)
            }
        }
    }


    override fun remove(position: Int) {
        super.remove(position)
        // Example: with 8 image items and no sentinel, deleting one leaves 7 items whose last is
        // an image, so the sentinel is appended and the count returns to 8.
        if (data.size < 8 && data.last() != getAddPicTag()) {
            addData(data.size, getAddPicTag())//数据不满且最后一项不是加号，添加加号
        }
    }


    fun getImagePaths(): List<String> {
        return data.filter { it != getAddPicTag() }
    }

    /**
     * The picker opens only after write-storage permission is granted; a refusal shows a long
     * toast instead.
     */
    private fun selectPic() {
        activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                {
                    IntentLauncher.openImagePicker(activity)
                },
                {
                    Toast.makeText(activity, R.string.permissions_not_granted, Toast.LENGTH_LONG).show()
                })
    }
}
