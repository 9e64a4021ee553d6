/*
 * Opens a Realm for the current user and reads the image ids from the intent. It hands both, with
 * the starting position, to a MultiImagePresenter bound to the layout. The Realm lives as long as
 * the activity and is closed in onDestroy.
 */
package com.dradarix.horcrux.base.preview

import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dradarix.horcrux.base.HorcruxBaseActivity
import com.dradarix.horcrux.base.R
import com.dradarix.horcrux.base.databinding.HorcruxBaseActivityMultiImagePreviewBinding
import com.dradarix.horcrux.core.UserContext
import io.realm.Realm

class MultiImagePreviewActivity : HorcruxBaseActivity() {
    @JvmField
    var position: Int = 0

    private lateinit var realm: Realm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ARouter.getInstance().inject(this)

        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // A missing extra makes the !! below throw.
        val imageIds = intent.getStringArrayListExtra("imageIds")

        val binding = DataBindingUtil.setContentView<HorcruxBaseActivityMultiImagePreviewBinding>(
                this@MultiImagePreviewActivity,
                R.layout.horcrux_base_activity_multi_image_preview)

        // With no user context the activity finishes before realm is set, which is why onDestroy
        // checks isInitialized.
        realm = UserContext.getInstance()?.openRealm() ?: kotlin.run {
            // When UserContext gone
            finish()
            return
        }

        binding.presenter = MultiImagePresenter(this@MultiImagePreviewActivity, binding, position,
                imageIds!!, realm)
    }

    override fun onDestroy() {
        super.onDestroy()

        if (::realm.isInitialized) {
            realm.close()
        }
    }
}
