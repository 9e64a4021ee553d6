/*
 * Screen listing the current team's custom stickers. It opens that team's Realm, binds a
 * CustomStickerListViewModel to the layout, and closes the Realm in onDestroy. Activity results
 * that carry data are passed to the view model.
 */
package com.dradarix.horcrux.ui.chat.sticker

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.StickerFragmentBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import io.realm.Realm

class CustomStickerActivity : BearySwipeBackActivity() {
    companion object CustomStickerActivityCompanion {
        fun start(context: Context) {
            context.startActivity(Intent(context, CustomStickerActivity::class.java))
        }
    }

    private var viewModel: CustomStickerListViewModel? = null
    private var realm: Realm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If there is no current team context, no layout is set and viewModel and realm stay null.
        TeamContext.current()?.let {
            val myRealm = it.realmInstance()
            val binding = DataBindingUtil.setContentView<StickerFragmentBinding>(this,
                    R.layout.activity_custom_sticker)
            val myViewModel = CustomStickerListViewModel(myRealm, this, binding)
            viewModel = myViewModel
            binding.setViewModel(myViewModel)
            realm = myRealm
        }
    }

    /**
     * Closes the Realm instance opened in onCreate; the safe call covers the case where none was
     * opened.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm?.close()
    }

    /**
     * Results without data go to the default handling, and results with data go to the view model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            viewModel?.handleActivityResult(requestCode, resultCode, data)
        }
    }
}
