/*
 * Singleton ImageLoader that forwards every call to the loader last installed through
 * setImageLoader. Callers keep one fixed entry point while the implementation behind it is
 * swapped. setImageLoader must run before any other member: currentImageLoader is lateinit, so an
 * earlier call throws UninitializedPropertyAccessException. Installing a loader immediately calls
 * its init with the given context.
 */
package com.dradarix.horcrux.base.image

import android.content.Context
import android.widget.ImageView
import com.dradarix.horcrux.base.image.loader.ImageLoadCallback
import com.dradarix.horcrux.base.image.loader.ImageLoader

object DelegatingImageLoader : ImageLoader {

  /**
   * Holds the active delegate, and each setImageLoader call replaces it.
   */
  private lateinit var currentImageLoader: ImageLoader

  fun setImageLoader(context: Context, horcruxImageLoader: ImageLoader) {
    currentImageLoader = horcruxImageLoader
    // init runs after the assignment because it delegates to currentImageLoader. Reversing the
    // order would initialize the previous loader, or throw on the first install.
    init(context)
  }

  override fun init(context: Context) {
    currentImageLoader.init(context)
  }

  override fun loadImage(imageView: ImageView, url: String) {
    currentImageLoader.loadImage(imageView, url)
  }

  override fun loadResource(imageView: ImageView, resourceId: Int) {
    currentImageLoader.loadResource(imageView, resourceId)
  }

  override fun loadAvatar(imageView: ImageView, avatarUrl: String) {
    currentImageLoader.loadAvatar(imageView, avatarUrl)
  }

  override fun loadAvatarResource(imageView: ImageView, resourceId: Int) {
    currentImageLoader.loadAvatarResource(imageView, resourceId)
  }

  override fun loadThumbnail(imageView: ImageView, url: String) {
    currentImageLoader.loadThumbnail(imageView, url)
  }

  override fun loadImageWithPlaceholder(
    imageView: ImageView,
    url: String,
    placeholderResId: Int,
    width: Int,
    height: Int
  ) {
    currentImageLoader.loadImageWithPlaceholder(imageView, url, placeholderResId, width, height)
  }

  /**
   * The ImageView and Context overloads are forwarded separately, so the delegate decides how each
   * kind of target is handled.
   */
  override fun loadImageWithCallback(
    imageView: ImageView,
    url: String,
    callback: ImageLoadCallback?
  ) {
    currentImageLoader.loadImageWithCallback(imageView, url, callback)
  }

  override fun loadImageWithCallback(
    context: Context,
    url: String,
    callback: ImageLoadCallback?
  ) {
    currentImageLoader.loadImageWithCallback(context, url, callback)
  }

  override fun preloadImage(
    context: Context,
    url: String,
    callback: ImageLoadCallback?
  ) {
    currentImageLoader.preloadImage(context, url, callback)
  }

  override fun getCacheSize(context: Context): Long {
    return currentImageLoader.getCacheSize(context)
  }

  override fun clearCache(context: Context) {
    currentImageLoader.clearCache(context)
  }

  override fun downloadImage(
    context: Context,
    url: String,
    loadImageCallback: ImageLoadCallback
  ) {
    currentImageLoader.downloadImage(context, url, loadImageCallback)
  }

}
