/*
 * Holds one shared item, either text or a file with title, path and size, and compares by value.
 * equals and hashCode both cover all five fields, and the companion builds either kind with the
 * fields of the other kind left null.
 */
package com.dradarix.horcrux.ui.share

import com.dradarix.horcrux.base.share.ShareType

class ShareInfo(val shareType: ShareType,
                val text: String?,
                val fileTitle: String?,
                val filePath: String?,
                val fileSize: String?) {
    /**
     * Two instances are equal only when the type and all four nullable fields match; two nulls
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareInfo) return false

        if (shareType != other.shareType) return false
        if (text != other.text) return false
        if (fileTitle != other.fileTitle) return false
        if (filePath != other.filePath) return false
        if (fileSize != other.fileSize) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold in field order, with 0 for each null field, so it stays
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = shareType.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (fileTitle?.hashCode() ?: 0)
        result = 31 * result + (filePath?.hashCode() ?: 0)
        result = 31 * result + (fileSize?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShareInfoEntity(shareType=$shareType, text=$text, fileTitle=$fileTitle, filePath=$filePath, fileSize=$fileSize)"
    }


    companion object ShareInfoFactory {
        /**
         * Text shares always get SHARE_TEXT. File shares take the caller's type and leave text
         * null.
         */
        fun createTextShare(text: String) : ShareInfo {
            return ShareInfo(ShareType.SHARE_TEXT, text, null, null, null)
        }

        fun createFileShare(shareType: ShareType, fileTitle: String, filePath: String, fileSize: String) : ShareInfo {
            return ShareInfo(shareType, null, fileTitle, filePath, fileSize)
        }
    }

}
