/*
 * One search history row in a sectioned list, either a header or an item, with its text.
 */
package com.dradarix.horcrux.ui.chat.search

import com.chad.library.adapter.base.entity.SectionEntity
import java.io.Serializable

data class SearchHistoryEntity(
        private val isHeader: Boolean,
        val content: String
) : SectionEntity<String>(isHeader, content), Serializable
