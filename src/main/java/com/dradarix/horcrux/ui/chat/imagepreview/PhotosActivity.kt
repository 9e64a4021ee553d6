/*
 * Hosts the photo picker screen, which is built only after the storage write permission is
 * granted. The callback inflates the bound layout, creates a PhotoGalleryPresenter on it and sets
 * that presenter as the binding's viewModel. Activity results and teardown are then forwarded to
 * the presenter. Callers open the screen through start so that its result comes back to them.
 */
package com.dradarix.horcrux.ui.chat.imagepreview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.PhotosBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.utility.requestPermissions

class PhotosActivity : BearySwipeBackActivity() {
    /**
     * Stays null until the permission callback runs, so result forwarding does nothing before
     * that.
     */
    private var presenter: PhotoGalleryPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), {
            initPresenter()
        })
    }

    private fun initPresenter() {
        val binding = DataBindingUtil.setContentView<PhotosBinding>(
                this@PhotosActivity, R.layout.activity_photos)
        presenter = PhotoGalleryPresenter(this@PhotosActivity, binding)
        binding.viewModel = presenter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // reset runs after super.onDestroy and is skipped when no permission was granted.
        presenter?.reset()
    }

    companion object {
        /**
         * Uses startActivityForResult so the caller gets this screen's result back under its own
         * requestCode.
         */
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, PhotosActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
