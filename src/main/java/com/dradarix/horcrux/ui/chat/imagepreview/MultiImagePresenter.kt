/*
 * Resolves the file ids passed in the launching Intent to BearyFile records through the given
 * Realm and hands detached copies to a pager adapter, finishing the activity when none resolve.
 * index starts as the "index" extra and is lowered by the count of unresolved ids before it, so it
 * keeps pointing at the same image in the shorter list.
 */
package com.dradarix.horcrux.ui.chat.imagepreview

import android.app.Activity
import android.content.Intent
import android.support.v4.view.PagerAdapter
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.utility.FileHelper
import com.dradarix.horcrux.databinding.MultiImagePreviewBinding
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import io.realm.Realm

class MultiImagePresenter(activity: Activity, binding: MultiImagePreviewBinding, private val realm: Realm) : ActivityItemHolder<MultiImagePreviewBinding>(activity, binding) {

    private val pagerAdapter: PagerAdapter
    var index: Int = 0
        private set

    init {
        val bearyFiles = loadBearyFiles(activity.intent)
        // finish() does not stop construction, so pagerAdapter is still built, with an empty list.
        if (bearyFiles.isEmpty()) {
            activity.finish()
        }

        pagerAdapter = MultiImagePreviewPagerAdapter(activity, bearyFiles)
    }

    private fun loadBearyFiles(intent: Intent): ArrayList<BearyFile> {
        val bearyFiles = ArrayList<BearyFile>()
        var index = 0
        this.index = intent.getIntExtra("index", 0)
        val imageIds = intent.getStringArrayListExtra("imageIds")
        if (imageIds != null) {
            var skipped = 0
            for (s in imageIds) {
                val file = FileHelper.getFileById(realm, s)
                if (file == null || !file.isValid) {
                    // Only misses before the start index shift it: ids [a, b, c] with index 2 and
                    // b missing give skipped 1, so index becomes 1, which is c in [a, c].
                    if (index < this.index) {
                        skipped++
                    }
                } else {
                    // copyFromRealm yields an unmanaged copy, detached from this Realm instance.
                    bearyFiles.add(realm.copyFromRealm(file))
                }

                index++
            }
            this.index -= skipped
        }
        return bearyFiles
    }

    fun getPagerAdapter(): PagerAdapter {
        return pagerAdapter
    }
}
