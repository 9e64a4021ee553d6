/*
 * Measures and clears the app's cached data in five stores: the in-app cache folder, a named
 * external files folder, the image loader cache, FileDownloader's public folders and the emoji
 * span cache. totalSize sums all five, and clearAll empties the same five. Both folders are looked
 * up from the application context on each use, and init, run on the object's first access, creates
 * the external one ahead of time.
 */
package com.dradarix.horcrux.download

import util.log.Logger
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.filter.EmojiSpanLoader
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.nagini.utils.FileUtils
import java.io.File

object CacheManager {

    // the folders of the running app, read at each use
    private val inAppCacheDir get() = AppContextHolder.applicationContext.cacheDir
    private val externalCacheDir get() = AppContextHolder.applicationContext.getExternalFilesDir("beary")

    init {
        // create the external cache dir in advance
        val dir = externalCacheDir
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Logger.warning("Failed to create cache dir")
        }
    }

    fun totalSize(): Long {
        return FileUtils.getDirectorySize(inAppCacheDir.absolutePath) +
                FileUtils.calculateSize(externalCacheDir) +
                imageCacheSize() +
                FileDownloader.totalSize() +
                EmojiSpanLoader.getCacheSize()
    }

    /**
     * Because && short-circuits, the external folder is left alone when deleting the in-app folder
     * fails.
     */
    private fun deleteCacheDirs(): Boolean = FileUtils.deleteRecursively(inAppCacheDir) && (FileUtils.deleteRecursively(externalCacheDir))
    private fun deleteDownloadDirs(): Boolean = FileDownloader.deleteDirs()

    private fun clearImageCache() {
        DelegatingImageLoader.clearCache(AppContextHolder.applicationContext)
    }

    fun clearAll() {
        clearImageCache()
        // The Boolean results are discarded, so a failed delete does not stop the later steps.
        deleteCacheDirs()
        deleteDownloadDirs()
        EmojiSpanLoader.clearCache()
    }

    private fun imageCacheSize(): Long {
        return DelegatingImageLoader.getCacheSize(AppContextHolder.applicationContext)
    }
}
