/*
 * Holds a file type and content id as one value whose equality and hash both depend on those two
 * fields, so equal pairs match as map keys or set members.
 */
package com.dradarix.horcrux.ui.teamfile

class FileCategory(val fileType: FileType, val contentId: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileCategory) return false
        if (fileType != other.fileType) return false
        if (contentId != other.contentId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = fileType.hashCode()
        // Multiplying by 31 before adding contentId mixes both fields into the hash; for example,
        // a type hash of 2 and contentId 5 gives 67.
        result = 31 * result + contentId
        return result
    }

    override fun toString(): String {
        return "FileCategoryEntity(fileType=$fileType, contentId=$contentId)"
    }
}
