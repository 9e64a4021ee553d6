/*
 * OkHttp interceptor that wraps each response body in a ProgressResponseBody keyed by the request
 * URL. A process-wide registry maps URLs to ProgressListeners. Register a listener with
 * addListener before the request starts, because each body looks its listener up once when built.
 */
package com.dradarix.horcrux.base.image.glide.interceptor

import java.io.IOException
import java.util.Collections
import java.util.HashMap
import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor : Interceptor {

  companion object {
    /**
     * synchronizedMap serializes each get, put and remove on this map.
     */
    private val progressListeners = Collections.synchronizedMap(HashMap<String, ProgressListener>())

    private fun getProgressListeners(): Map<String, ProgressListener> = progressListeners

    fun getListener(url: String): ProgressListener? {
      return getProgressListeners()[url]
    }

    fun addListener(url: String, listener: ProgressListener) {
      progressListeners[url] = listener
    }

    fun removeListener(url: String) {
      progressListeners.remove(url)
    }
  }

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain?): Response {
    if (chain == null) {
      throw IOException("chain is null!")
    }

    val request = chain.request()
    val response = chain.proceed(request)
    // The key must equal this full URL string, query included.
    val url = request.url().toString()
    val body = response.body()

    if (body != null) {
      return response.newBuilder().body(ProgressResponseBody(url, body)).build()
    }

    return response
  }

}
