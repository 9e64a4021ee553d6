/*
 * One item to share. Text shares carry only text, while file shares carry title, path and size
 * with null text, which the list adapter uses to pick the row layout.
 */
package com.dradarix.horcrux.base.share

data class ShareInfoEntity(val shareType: ShareType, val text: String?,
                           val fileTitle: String?, val filePath: String?, val fileSize: String?) {
    companion object {
        fun createTextShare(text: String) =
                ShareInfoEntity(ShareType.SHARE_TEXT, text, null, null, null)

        fun createFileShare(shareType: ShareType, fileTitle: String,
                            filePath: String, fileSize: String) =
                ShareInfoEntity(shareType, null, fileTitle, filePath, fileSize)
    }
}
