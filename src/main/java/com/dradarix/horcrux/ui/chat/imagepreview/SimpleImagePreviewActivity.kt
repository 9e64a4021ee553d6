/*
 * Shows one image, given by the imageUrl intent extra, full screen under a translucent status bar,
 * and closes on a tap.
 */
package com.dradarix.horcrux.ui.chat.imagepreview

import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.util.BearyActivity
import com.dradarix.horcrux.utility.AppUtils

class SimpleImagePreviewActivity : BearyActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_simple_image_preview)
        AppUtils.setTranslucentStatusBar(window)

        intent.getStringExtra("imageUrl")?.let { imageUrl ->
            if (imageUrl.isEmpty()) {
                // An empty extra closes the screen at once without loading anything.
                finish()
                return
            }

            findViewById<BearyBigImageView>(R.id.image).apply {
                loadImage(imageUrl)

                onClickListener = object : BearyBigImageView.ClickCallback {
                    override fun onClick() {
                        onBackPressed()
                    }

                    // Returning false leaves long presses unhandled, unlike the pager, which opens
                    // an action sheet.
                    override fun onLongClick() = false
                }
            }
        } ?: {
            // The braces build a lambda and invoke runs it, so finish is called only when
            // getStringExtra returned null.
            finish()
        }.invoke()
    }
}
