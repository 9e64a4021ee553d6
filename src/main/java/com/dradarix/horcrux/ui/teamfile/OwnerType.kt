package com.dradarix.horcrux.ui.teamfile

/**
 *  Owner types that are supported by filters; "ALL" indicates any users.
 */
enum class OwnerType {
    /**
     * MINE adds the current user's uid as user_id to the fetch.
     */
    ALL, MINE
}
