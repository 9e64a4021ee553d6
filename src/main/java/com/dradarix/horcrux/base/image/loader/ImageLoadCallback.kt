/*
 * Lets an image loader report start, the loaded resource, or failure.
 */
package com.dradarix.horcrux.base.image.loader

interface ImageLoadCallback {

  fun onStart()
  fun onSuccess(resource: Any)
  fun onError(error: Exception)

}
