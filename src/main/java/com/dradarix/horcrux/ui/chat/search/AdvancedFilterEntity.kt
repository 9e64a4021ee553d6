/*
 * Carries one advanced filter's key, texts and optional value, typed TYPE_NONE.
 */
package com.dradarix.horcrux.ui.chat.search

data class AdvancedFilterEntity(
    val key: String,
    val keyText: String,
    val valueHint: String,
    val value: String?
) : SearchFilter(SearchFilter.TYPE_NONE)
