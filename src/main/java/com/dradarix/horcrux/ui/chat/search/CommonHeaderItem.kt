/*
 * Header row for a result section, holding the section's search type and its total match count.
 */
package com.dradarix.horcrux.ui.chat.search

data class CommonHeaderItem(val searchType: Int,
                            val resultCount: Int) : SearchFilter(SearchFilter.commonHeader) {
    override fun toString(): String =
            "SearchResultCommonHeaderEntity(searchType=$searchType, resultCount=$resultCount)"
}
