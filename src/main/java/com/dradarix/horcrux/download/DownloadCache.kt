/*
 * Reports and clears several caches together: the app's internal cache dir, the given cacheDir,
 * Fresco's image cache and BearyDownloader's public folders.
 */
package com.dradarix.horcrux.download

import com.dradarix.horcrux.utility.Config
import com.dradarix.horcrux.utility.FileHelper
import com.facebook.drawee.backends.pipeline.Fresco

import java.io.File

import timber.log.Timber

open class DownloadCache(private val cacheDir: File) {
    private val inAppCacheDir:File = Config.getApplicationContext().cacheDir
    init {
        // A failure is only logged, and later file access under cacheDir may then fail.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Timber.wtf("Failed to create cache dir")
        }
    }

    /**
     * Total of four sizes: internal cache, cacheDir, Fresco disk cache and downloaded files.
     */
    fun getCacheSize() = FileHelper.getFolderSize(inAppCacheDir.absolutePath) + FileHelper.getFolderSize(cacheDir)+getImageCacheSize() + BearyDownloader.getCacheSize()


    /**
     * The key is a relative file name under cacheDir, and the file may not exist yet.
     */
    operator fun get(key: String): File {
        return File(cacheDir.absolutePath + "/" + key)
    }

    fun exists(key: String): Boolean {
        return cacheDir.exists() && get(key).exists()
    }

    /**
     * Because of &&, cacheDir is left uncleared when clearing the internal cache returns false.
     */
    fun clearDirCache() = (FileHelper.clearFolder(inAppCacheDir) && FileHelper.clearFolder(cacheDir))

    fun clearDownloadFile() = BearyDownloader.clearCache()

    fun clearImageCache() {
        Fresco.getImagePipeline().clearCaches()
    }

    private fun getImageCacheSize(): Long {
        // Math.max turns a negative reported size into 0.
        return Math.max(Fresco.getImagePipelineFactory().mainFileCache.size,0L)
    }

}
