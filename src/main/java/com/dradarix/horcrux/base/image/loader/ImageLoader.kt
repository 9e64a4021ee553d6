/*
 * Contract for interchangeable image-loading backends. It covers display into views, loads that
 * report through ImageLoadCallback without a view, preloading, cache management and downloads.
 * DelegatingImageLoader implements it by forwarding every call to the implementation it holds.
 */
package com.dradarix.horcrux.base.image.loader

import android.content.Context
import android.widget.ImageView

interface ImageLoader {

  fun init(context: Context)

  // 常规图片加载
  fun loadImage(imageView: ImageView, url: String)
  fun loadResource(imageView: ImageView, resourceId: Int)

  // 头像加载
  fun loadAvatar(imageView: ImageView, avatarUrl: String)
  fun loadAvatarResource(imageView: ImageView, resourceId: Int)

  // 缩略图加载
  fun loadThumbnail(imageView: ImageView, url: String)

  // 带占位符的加载
  fun loadImageWithPlaceholder(
    imageView: ImageView,
    url: String,
    placeholderResId: Int,
    width: Int,
    height: Int
  )

  // 带回调的加载
  fun loadImageWithCallback(imageView: ImageView, url: String, callback: ImageLoadCallback?)
  fun loadImageWithCallback(context: Context, url: String, callback: ImageLoadCallback?)

  // 预加载
  fun preloadImage(context: Context, url: String, callback: ImageLoadCallback?)

  // 缓存管理
  fun getCacheSize(context: Context): Long
  fun clearCache(context: Context)

  /**
   * Unlike the other methods that take a callback, downloadImage requires a non-null one.
   */
  fun downloadImage(context: Context, url: String, loadImageCallback: ImageLoadCallback)

}
