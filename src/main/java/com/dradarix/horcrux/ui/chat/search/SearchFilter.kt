package com.dradarix.horcrux.ui.chat.search

/**
 * Type constants are shared with the period picker; TYPE_ERROR and TYPE_NONE are outside the valid
 * range.
 */
abstract class SearchFilter(val type: Int) {
    companion object {
        val TYPE_NONE = -1
        val TYPE_ERROR = -2

        val TYPE_ANYTIME = 0
        val TYPE_ONE_DAY = 1
        val TYPE_ONE_WEEK = 2
        val TYPE_ONE_MONTH = 3
        val TYPE_ONE_YEAR = 4
        val TYPE_CUSTOM = 5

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
