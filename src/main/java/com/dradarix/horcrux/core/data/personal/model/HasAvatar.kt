/*
 * Lets any implementing type expose an avatar URL, which may be null.
 */
package com.dradarix.horcrux.core.data.personal.model

interface HasAvatar {
    val avatarUrl: String?
}
