/*
 * Shows one image from a URL passed through ARouter, full screen, and closes on tap.
 */
package com.dradarix.horcrux.base.preview

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dradarix.horcrux.base.HorcruxSwipeBackActivity
import com.dradarix.horcrux.base.R
import com.dradarix.horcrux.base.view.HorcruxBigImageView

@Route(path = "/base/preview/simple")
class SimpleImagePreviewActivity : HorcruxSwipeBackActivity() {

    /**
     * Filled by ARouter from the "imageUrl" extra; ShareListAdapter sends a local file path here.
     */
    @Autowired
    @JvmField
    internal var imageUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the empty check, or imageUrl would still hold its default.
        ARouter.getInstance().inject(this@SimpleImagePreviewActivity)

        setContentView(R.layout.horcrux_base_activity_simple_image_preview)

        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // No URL means nothing to show, so the screen closes at once.
        if (imageUrl.isEmpty()) {
            finish()
            return
        }

        val image = findViewById<HorcruxBigImageView>(R.id.image)
        image.loadImage(imageUrl)
        image.setOnClickListener(object : HorcruxBigImageView.ImageClickListener {
            override fun onLongClick(): Boolean {
                // Returning false leaves the long press unconsumed; this screen has no menu.
                return false
            }

            override fun onClick() {
                onBackPressed()
            }
        })
    }
}
