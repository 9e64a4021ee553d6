/*
 * ResponseBody wrapper that passes length and type through from the wrapped body. It counts bytes
 * as its source is read and reports whole-percent progress to the listener registered for its URL.
 */
package com.dradarix.horcrux.base.image.glide.interceptor

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

class ProgressResponseBody(
  private val url: String,
  val responseBody: ResponseBody
) : ResponseBody() {

  private var bufferedSource: BufferedSource? = null
  /**
   * Looked up once at construction, so a listener added later for this URL is never seen by this
   * body.
   */
  private var listener: ProgressListener? = ProgressInterceptor.getListener(url)

  override fun contentLength(): Long {
    return responseBody.contentLength()
  }

  override fun contentType(): MediaType? {
    return responseBody.contentType()
  }

  override fun source(): BufferedSource {
    // Created once and cached, so repeated source() calls share one buffer and one byte count.
    if (bufferedSource == null) {
      bufferedSource = Okio.buffer(ProgressSource(responseBody.source()))
    }

    return bufferedSource!!
  }

  inner class ProgressSource(private val source: Source) : ForwardingSource(source) {

    private var totalBytesRead = 0L
    private var lastProgress = 0

    override fun read(sink: Buffer, byteCount: Long): Long {
      val bytesRead = super.read(sink, byteCount)
      val fullLength = responseBody.contentLength()

      if (bytesRead == -1L) {// this source is exhausted
        // At end of stream the total jumps to the full length, so the last computed percentage is
        // 100.
        totalBytesRead = fullLength
      } else {
        totalBytesRead += bytesRead
      }

      // Example: 25,000 of 100,000 bytes gives 25. The listener is called only when this value
      // differs from the last one.
      val progress = (100f * totalBytesRead / fullLength).toInt()
      if (listener != null && progress != lastProgress) {
        listener!!.onProgress(progress)
      }

      if (listener != null && totalBytesRead == fullLength) {
        // Dropping the listener once the full length is reached stops any further reports.
        listener = null
      }

      lastProgress = progress

      return bytesRead
    }

  }

}
