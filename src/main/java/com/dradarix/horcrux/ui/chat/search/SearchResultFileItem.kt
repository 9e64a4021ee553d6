/*
 * Wraps a file as a search result entry of the file item type, with equality and hash code taken
 * only from the wrapped file.
 */
package com.dradarix.horcrux.ui.chat.search

import com.dradarix.horcrux.data.personal.model.BearyFile

class SearchResultFileItem(val file: BearyFile) : SearchFilter(SearchFilter.ItemType.typeFile) {

    override fun toString(): String {
        return "SearchResultFileItemEntity(file=$file)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an is-check, so a subclass instance holding an equal file also counts as equal.
        if (other !is SearchResultFileItem) return false

        if (file != other.file) return false

        return true
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }
}
