/*
 * Keeps the download cache in the app's external "beary" files folder.
 */
package com.dradarix.horcrux.download

import android.content.Context

class FileDownloadCache(context: Context) : DownloadCache(context.getExternalFilesDir("beary"))
