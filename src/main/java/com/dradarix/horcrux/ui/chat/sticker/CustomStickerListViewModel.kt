/*
 * Runs the custom sticker list screen. Two bound visibility flags swap a select bar for an action
 * bar, and the adapter's selection mode follows them. Deleting asks the server first and removes
 * the selected stickers from Realm only when the reply code is 0. Adding opens the create screen
 * for a result. The host must pass that result to handleActivityResult, which compresses the
 * picked image and uploads it.
 */
package com.dradarix.horcrux.ui.chat.sticker

import com.dradarix.horcrux.BR
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.utility.StickerHelper
import com.dradarix.horcrux.databinding.StickerFragmentBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.utils.ImageCompressor
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

class CustomStickerListViewModel(val realm: Realm,
                                 activity: Activity,
                                 binding: StickerFragmentBinding) :
    ActivityItemHolder<StickerFragmentBinding>(activity, binding) {

    /**
     * Bound to the select bar. The private setter notifies data binding, and the listeners here
     * always set it to the opposite of actionBarVisibility.
     */
    var selectBarVisibility = View.VISIBLE
        private set(selectBarVisibility) {
            field = selectBarVisibility
            notifyPropertyChanged(BR.selectBarVisibility)
        }

    var actionBarVisibility = View.GONE
        private set(actionBarVisibility) {
            field = actionBarVisibility
            notifyPropertyChanged(BR.actionBarVisibility)
        }

    /**
     * Filled from the custom stickers stored in the given Realm when the view model is built.
     */
    val stickerAdapter = CustomStickerAdapter(StickerHelper.getCustomStickers(realm))

    val backClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    val startSelectListener: View.OnClickListener
        get() = View.OnClickListener {
            selectBarVisibility = View.GONE
            actionBarVisibility = View.VISIBLE
            stickerAdapter.selectionMode = true
        }

    val cancelSelectListener: View.OnClickListener
        get() = View.OnClickListener {
            selectBarVisibility = View.VISIBLE
            actionBarVisibility = View.GONE
            stickerAdapter.selectionMode = false
        }

    val deleteClickListener: View.OnClickListener
        get() = View.OnClickListener {
            val stickerIds = JsonArray()
            for (id in stickerAdapter.selectedIds) {
                stickerIds.add(id)
            }

            val body = JsonObject()
            body.add("sticker_ids", stickerIds)

            // Only after a reply with code 0 are the local Realm copies removed; any other code
            // shows nothing, and errors go to the toast error handler. The selected ids are read
            // from the adapter again when the reply arrives.
            SnitchClient.current().deleteCustomStickers(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.code == 0) {
                            for (id in stickerAdapter.selectedIds) {
                                StickerHelper.deleteCustomStickerById(realm, id)
                            }
                            Toast.makeText(activity, R.string.delete_successfully, Toast.LENGTH_LONG).show()
                        }
                    },
                    ToastErrorHandler::reportError)
        }

    val addClickListener: View.OnClickListener
        get() = View.OnClickListener {
            val intent = Intent(activity, CreateCustomStickerActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

    val selectAllClickListener: View.OnClickListener
        get() = View.OnClickListener { stickerAdapter.selectAll() }

    /**
     * Only a result for this class's request code with RESULT_OK leads to an upload, so a canceled
     * create screen changes nothing.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        val listRequestCode = CustomStickerListViewModel.requestCode
        if (listRequestCode == requestCode && Activity.RESULT_OK == resultCode) {
            uploadPickedSticker(data)
        }
    }

    private fun uploadPickedSticker(data: Intent) {
        // ImageAlbumViewModel puts the picked image's path under this same key in its activity
        // result.
        val filePath = data.getStringExtra(extraFilePath)
        val compressedPath = ImageCompressor.compressImage(filePath)
        StickerHelper.uploadLocalSticker(compressedPath)
    }

    companion object {

        /**
         * Used by both startActivityForResult and handleActivityResult, so the two always match.
         */
        private val requestCode = 9

        // Intent extra carrying the picked image's path
        val extraFilePath = "filePath"
    }
}
