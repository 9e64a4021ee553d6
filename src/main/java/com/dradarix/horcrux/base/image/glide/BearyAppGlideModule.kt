/*
 * Glide module that routes Glide's GlideUrl network loads through an OkHttp client with 20-second
 * timeouts. Image downloads therefore pass through ProgressInterceptor. The @GlideModule
 * annotation lets Glide's annotation processor find this class.
 */
package com.dradarix.horcrux.base.image.glide

import android.content.Context
import com.dradarix.horcrux.base.image.glide.interceptor.ProgressInterceptor
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

@GlideModule
class BearyAppGlideModule : AppGlideModule() {

  companion object {}

  override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    // 添加OkHttp支持
    val okHttpClient = OkHttpClient.Builder()
      .connectTimeout(20_000, TimeUnit.MILLISECONDS)
      .readTimeout(20_000, TimeUnit.MILLISECONDS)
      .writeTimeout(20_000, TimeUnit.MILLISECONDS)
      .addInterceptor(ProgressInterceptor())
      .build()

    // replace, rather than append, makes this OkHttp loader the one Glide uses for GlideUrl to
    // InputStream in place of its default.
    registry.replace(
      GlideUrl::class.java,
      InputStream::class.java,
      OkHttpUrlLoader.Factory(okHttpClient)
    )
  }

}
