/*
 * Receives the download progress of one URL as a whole-number percentage.
 */
package com.dradarix.horcrux.base.image.glide.interceptor

interface ProgressListener {

  fun onProgress(progress: Int)

}
