/*
 * Loads the files for a list of image ids from Realm and keeps detached copies of the valid ones
 * for a pager adapter. It finishes the activity when none of them are valid.
 */
package com.dradarix.horcrux.base.preview

import android.app.Activity
import android.support.v4.view.PagerAdapter
import com.dradarix.horcrux.base.BaseBindingHolder
import com.dradarix.horcrux.base.databinding.HorcruxBaseActivityMultiImagePreviewBinding
import com.dradarix.horcrux.core.data.personal.model.BearyFile
import com.dradarix.horcrux.core.data.query.FileQuery
import io.realm.Realm

class MultiImagePresenter(activity: Activity,
                          binding: HorcruxBaseActivityMultiImagePreviewBinding,
                          position: Int,
                          private val imageIds: List<String>,
                          private val realm: Realm)
    : BaseBindingHolder<HorcruxBaseActivityMultiImagePreviewBinding>(activity, binding) {

    /**
     * Declared before the init block, so it already holds the requested index when loadFiles reads
     * it.
     */
    var position: Int = position
        private set

    val adapter: PagerAdapter

    init {
        val files = loadFiles()
        if (files.isEmpty()) {
            activity.finish()
        }

        adapter = MultiImagePreviewPagerAdapter(activity, files)
    }

    private fun loadFiles(): ArrayList<BearyFile> {
        val files = ArrayList<BearyFile>()
        var index = 0

        imageIds.forEachIndexed { i, it ->
            val file = FileQuery.findFile(realm, it)

            if (file != null && file.isValid) {
                files.add(realm.copyFromRealm(file))
            } else  if (i < position) {
                // Only skipped images before the start are counted. For example, with ids [a, b,
                // c], position 2 and a missing, index becomes 1, so position 1 still points at c
                // in [b, c]. A missing start image leaves position on the next valid one.
                index ++
            }
        }

        // Shift the position back by the number of invalid images in front of it
        position -= index

        return files
    }
}
