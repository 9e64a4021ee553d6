package com.dradarix.horcrux.utility

import android.os.Environment

object StorageUtils {

    /**
     * Whether the shared external storage, where downloads go, has at least size bytes free.
     */
    fun hasSpaceFor(size: Int): Boolean =
            Environment.getExternalStorageDirectory().usableSpace >= size
}
