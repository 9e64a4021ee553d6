package com.dradarix.horcrux.ui.chat.search

/**
 * Type constants are shared with the period picker; TYPE_ERROR and TYPE_NONE are outside the valid
 * range.
 */
abstract class SearchFilter(val type: Int) {
    /**
     * Result kinds: the search type asked for, and the view type of each result row. Messages and
     * files, the kinds the server searches, share the values that isValidType accepts.
     */
    object ItemType {
        const val typeMsg = 4
        const val typeFile = 5
        const val typeMember = 1
    }

    companion object {
        val TYPE_NONE = -1
        val TYPE_ERROR = -2

        val TYPE_ANYTIME = 0
        val TYPE_ONE_DAY = 1
        val TYPE_ONE_WEEK = 2
        val TYPE_ONE_MONTH = 3
        val TYPE_ONE_YEAR = 4
        val TYPE_CUSTOM = 5

        val all = 0
        val messageType = ItemType.typeMsg
        val fileType = ItemType.typeFile
        val memberType = ItemType.typeMember
        val channelType = 2
        val departmentType = 3
        val commonHeader = 6
        val advancedHeader = TYPE_NONE
        val typeFile = fileType
        val typeMember = memberType

        fun allType() = all
        fun msgType() = messageType
        fun fileType() = fileType
        fun memberType() = memberType
        fun channelType() = channelType
        fun departmentType() = departmentType
        fun headerType() = commonHeader
        fun advancedFilterType() = TYPE_NONE

        /** Messages and files (alone or in the all search) come from the server page by page; the other kinds are local. */
        fun isPagedType(type: Int) = type == all || type == messageType || type == fileType

        /**
         * Only ANYTIME, ONE_YEAR and CUSTOM are accepted; the day, week and month types return
         * false.
         */
        fun isValidType(type: Int): Boolean {
            return when (type) {
                TYPE_ANYTIME,
                TYPE_ONE_YEAR,
                TYPE_CUSTOM -> true
                else -> false
            }
        }
    }
}
